// Stand-in for Xiaomi's pay SDK entry point. There is no payment service here:
// init reports success and pay always answers "not paid".
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;

public class HyDJ {
	public static final int CODE_NOT_PAID = -1;

	// A test in this package may replace it with a subclass that answers paid.
	static HyDJ instance = new HyDJ();

	public static void init(Context context, String appId, String appKey, InitCallback callback) {
		callback.onInitCompleted();
	}

	public static HyDJ getInstance() {
		return instance;
	}

	public void pay(Activity activity, String productCode, PayResultCallback callback) {
		callback.onError(CODE_NOT_PAID, "No payment service: " + productCode + " not paid");
	}
}

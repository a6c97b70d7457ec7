// Test side of the pay stand-in: a HyDJ that answers paid, which only tests swap in.
package com.xiaomi.hy.dj;

import android.app.Activity;

public class PaidHyDJ extends HyDJ {
	/** Makes HyDJ.getInstance() answer paid, or unpaid again. */
	public static void answerPaid(boolean paid) {
		instance = paid ? new PaidHyDJ() : new HyDJ();
	}

	@Override
	public void pay(Activity activity, String productCode, PayResultCallback callback) {
		callback.onSuccess(productCode);
	}
}

// Stand-in for Xiaomi's ad SDK entry point: there is no ad network, init reports success.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
	public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
			IMediationConfigInitListener listener) {
		listener.onSuccess();
	}
}

// Stand-in for Xiaomi's ad SDK: the callback of MiMoNewSdk.init.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
	void onSuccess();

	void onFailed();
}

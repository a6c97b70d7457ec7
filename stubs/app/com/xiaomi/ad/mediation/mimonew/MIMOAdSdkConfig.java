// Stand-in for Xiaomi's ad SDK: the configuration passed to MiMoNewSdk.init.
// There is no ad network to configure, so the settings are not kept.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
	public static class Builder {
		public Builder setDebug(boolean debug) {
			return this;
		}

		public Builder setStaging(boolean staging) {
			return this;
		}

		public MIMOAdSdkConfig build() {
			return new MIMOAdSdkConfig();
		}
	}
}

/*
 * Sets up the app-wide Application object. attachBaseContext installs MultiDex first. onCreate
 * then starts the HyDJ SDK and the MiMoNewSdk ad SDK with the same app ID, and each SDK reports
 * its result only by printing to standard output.
 */
package com.garberix.zzzdd;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.garberix.zzzddd.mi.R;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class MyApplication extends Application {
	public int SimType=1;
	private final String APP_ID = "YOUR_APP_ID";
	private final String APP_KEY = "YOUR_APP_KEY";
	@Override
	public void onCreate() {
		super.onCreate();
		// Neither callback stops startup or retries. A failed init is only printed, and onCreate
		// goes on to start the ad SDK either way.
		HyDJ.init(this, APP_ID, APP_KEY, new InitCallback() {

			@Override
			public void onInitFail(String failMsg) {
				System.out.println(">> (MyApplication) 小米支付SDK初始化失败！init fail = " + failMsg);
			}

			@Override
			public void onInitCompleted() {
				System.out.println(">> (MyApplication) 小米支付SDK初始化成功！");
			}
		});

		// The ad SDK gets the app_name string resource as its app name, with debug and staging
		// both switched off in the built config.
		MiMoNewSdk.init(this, APP_ID, getString(R.string.app_name),
				new MIMOAdSdkConfig.Builder()
						.setDebug(false)
						.setStaging(false)
						.build(), new IMediationConfigInitListener() {
					@Override
					public void onSuccess() {
						System.out.println(">> (MyApplication) 小米广告SDK初始化成功");
					}

					@Override
					public void onFailed() {
						System.out.println(">> (MyApplication) 小米广告SDK初始化失败");
					}
				});

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so the secondary dex files are installed before
		// the SDK classes used in onCreate are loaded.
		MultiDex.install(base);
	}
}

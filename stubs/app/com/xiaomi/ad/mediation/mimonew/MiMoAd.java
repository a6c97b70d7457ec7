// Stand-in for Xiaomi's ad SDK ads (banner, interstitial, rewarded video). There is no ad
// network: each call reports at once, on the calling thread, and prints what it reports.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Activity;

public class MiMoAd {
	public interface AdListener {
		default void onAdShown() {
		}

		default void onAdClosed() {
		}

		default void onReward() {
		}
	}

	private final String adId;
	private AdListener banner;

	public MiMoAd(Activity activity, String adId) {
		this.adId = adId;
	}

	public void showBanner(AdListener l) {
		banner = l;
		shown("banner", l);
	}

	public void hideBanner() {
		if (banner != null) {
			AdListener l = banner;
			banner = null;
			closed("banner", l);
		}
	}

	public void showInterstitial(AdListener l) {
		shown("interstitial", l);
		closed("interstitial", l);
	}

	public void showRewardVideo(AdListener l) {
		shown("reward video", l);
		System.out.println(">> (MiMoAd) reward video " + adId + " watched to the end: reward");
		l.onReward();
		closed("reward video", l);
	}

	private void shown(String kind, AdListener l) {
		System.out.println(">> (MiMoAd) " + kind + " " + adId + " shown");
		l.onAdShown();
	}

	private void closed(String kind, AdListener l) {
		System.out.println(">> (MiMoAd) " + kind + " " + adId + " closed");
		l.onAdClosed();
	}
}

package com.zaltaNix;

import android.app.Activity;

import com.letang.adunion.JoyAdunion;
import com.letang.adunion.JoyBannerAdPosition;

/** The game's door to the ad SDK; callable from any thread, the SDK is asked on the UI thread. */
public class AdunionIns {
	private static AdunionIns instance;

	private final Activity activity;
	private final JoyAdunion sdk;

	private AdunionIns(Activity activity) {
		this.activity = activity;
		sdk = JoyAdunion.getInstance(activity);
	}

	public static synchronized AdunionIns GetInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new AdunionIns(activity);
		}
		return instance;
	}

	/** A full-screen ad for the placement ("gamestart", "gamepause", "gameexit"). */
	public void ShowAds(final String placement) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				sdk.showAd(placement);
			}
		});
	}

	public void ShowBannerAd(final JoyBannerAdPosition position) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				sdk.showBanner(position);
			}
		});
	}

	public void CloseBannerAd() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				sdk.closeBanner();
			}
		});
	}
}

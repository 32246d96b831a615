package com.letang.adunion;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK (com.letang.adunion), which can't be had. It shows no ads: it only
 * keeps what it was asked to show, so that the game's ad calls can be seen.
 */
public class JoyAdunion {
	private static JoyAdunion instance;

	/** Placements of the full-screen ads asked for, oldest first. */
	public final List<String> ads = new ArrayList<String>();
	/** Corner of the banner now shown; null while none is. */
	public JoyBannerAdPosition banner;

	public static synchronized JoyAdunion getInstance(Activity activity) {
		if (instance == null) {
			instance = new JoyAdunion();
		}
		return instance;
	}

	public synchronized void showAd(String placement) {
		ads.add(placement);
	}

	public synchronized void showBanner(JoyBannerAdPosition position) {
		banner = position;
	}

	public synchronized void closeBanner() {
		banner = null;
	}
}

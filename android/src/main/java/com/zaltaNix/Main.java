package com.zaltaNix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/** The activity: hosts DeviceUtils, the ads and the store for the game. */
public class Main extends AndroidApplication {
	public static Main instance;
	/** what == 1: open the store page to rate the game. */
	public static Handler myHandler;

	public BillingService mBillingService;
	/** The activity's ad place, over the game's top-right corner while shown. */
	public FrameLayout adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		myHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					rate();
				}
			}
		};
		mBillingService = new BillingService(this);
		adView = new FrameLayout(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		cfg.useImmersiveMode = true;
		initialize(new DeviceUtils(), cfg);
	}

	/** The store's page of this game, or its web page where no store app is. */
	void rate() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException e) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
			} catch (ActivityNotFoundException e2) {
			}
		}
	}

	public void addAdView() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (adView.getParent() == null) {
					addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
				}
			}
		});
	}

	public void closeAdView() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (adView.getParent() != null) {
					((ViewGroup) adView.getParent()).removeView(adView);
				}
			}
		});
	}
}

package com.zaltaNix;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.valviNo.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneRunner.class)
public class RateTest {
	static final String PAGE = "https://play.google.com/store/apps/details?id=com.zaltaNix";

	/** The strip under the main menu and openSetStar open the game's store page. */
	@Test
	public void rateOpensTheStorePage() {
		Main main = Phone.start();
		// (150, 460) lies in the strip at x 34 to 276, y 442 to 480, which the menu passes to
		// sdk.addAdvPro(6).
		Phone.tap(150, 460);
		assertEquals(PAGE, next(main));

		GameStage.sdk.openSetStar();
		Phone.frames(1);
		assertEquals("market://details?id=com.zaltaNix", next(main));

		// without a store app the page opens in the browser
		shadowOf(main.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Web");
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		pm.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		pm.addIntentFilterForActivity(browser, web);
		GameStage.sdk.openSetStar();
		Phone.frames(1);
		assertEquals(PAGE, next(main));
	}

	private static String next(Main main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}

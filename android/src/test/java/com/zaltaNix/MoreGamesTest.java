/*
 * Taps the main menu's fifth row and checks the browser intent that the activity starts.
 */
package com.zaltaNix;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(PhoneRunner.class)
public class MoreGamesTest {
	/** The main menu's fifth item opens the more-games page in the browser. */
	@Test
	public void moreGamesOpensThePage() {
		Main main = Phone.start();
		// y = 99 + 54 * 4 + 24 = 339 lies in the fifth row, 315 to 364, which the menu reads as
		// MENU_5.
		Phone.tap(150, 99 + 54 * 4 + 24);
		Phone.until(() -> shadowOf(main).peekNextStartedActivity() != null, 60);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://list.example/android?language=en&tag=moreapps", intent.getDataString());
	}
}

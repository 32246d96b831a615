/*
 * Drives the menu through Phone and checks what the ad SDK recorded: the placements shown and the
 * banner position.
 */
package com.zaltaNix;

import com.letang.adunion.JoyAdunion;
import com.letang.adunion.JoyBannerAdPosition;
import com.valviNo.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(PhoneRunner.class)
public class AdsTest {
	/** The main menu shows the start ad once and the banner top right; Continue moves it down. */
	@Test
	public void startAdAndBanners() {
		Main main = Phone.start();
		JoyAdunion ads = JoyAdunion.getInstance(main);
		assertEquals("[gamestart]", ads.ads.toString());
		assertEquals(JoyBannerAdPosition.POS_RIGHT_TOP, ads.banner);
		GameStage.sdk.addAdv();
		assertNotNull(main.adView.getParent());

		// With a saved game record, the tap at y 177 falls in the second menu row (153 to 202) and
		// loads the save instead of asking to start a new game.
		GameStage.save_GameData(new short[] { 0, 1, 100, 0, 0, 0 }, GameStage.RMS_NAME[4]);
		Phone.tap(150, 99 + 54 + 24);
		Phone.until(() -> ads.banner == JoyBannerAdPosition.POS_RIGHT_BOTTOM, 300);
		assertNull(main.adView.getParent());
		GameStage.sdk.addAdvPro(0);
		assertEquals("[gamestart]", ads.ads.toString());
	}
}

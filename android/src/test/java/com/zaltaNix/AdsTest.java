package com.zaltaNix;

import com.letang.adunion.JoyAdunion;
import com.letang.adunion.JoyBannerAdPosition;
import com.valviNo.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(PhoneRunner.class)
public class AdsTest {
	/** The main menu shows the start ad once and the banner top right; continue moves it down. */
	@Test
	public void startAdAndBanners() {
		Main main = Phone.start();
		JoyAdunion ads = JoyAdunion.getInstance(main);
		assertEquals("[gamestart]", ads.ads.toString());
		assertEquals(JoyBannerAdPosition.POS_RIGHT_TOP, ads.banner);

		GameStage.sdk.addAdvPro(1);
		assertEquals(JoyBannerAdPosition.POS_RIGHT_BOTTOM, ads.banner);
		GameStage.sdk.addAdv();
		assertSame(main.getWindow().getDecorView().findViewById(android.R.id.content), main.adView.getParent());

		GameStage.sdk.autoRemoveAdv();
		assertNull(ads.banner);
		assertNull(main.adView.getParent());
		GameStage.sdk.addAdvPro(0);
		assertEquals("[gamestart]", ads.ads.toString());
	}
}

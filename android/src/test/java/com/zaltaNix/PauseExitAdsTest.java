package com.zaltaNix;

import com.letang.adunion.JoyAdunion;
import com.valviNo.GameStage;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(PhoneRunner.class)
public class PauseExitAdsTest {
	@Test
	public void pauseAndExitAds() {
		Main main = Phone.start();
		GameStage.sdk.addAdvPro(2);
		GameStage.sdk.addAdvPro(3);
		assertEquals("[gamestart, gamepause, gameexit]", JoyAdunion.getInstance(main).ads.toString());
	}
}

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
		Phone.back(); // on the main menu: the exit confirm, with the exit ad
		assertEquals(GameStage.msg19, Phone.stage().tip);
		GameStage.sdk.addAdvPro(2); // as the win screen does
		assertEquals("[gamestart, gameexit, gamepause]", JoyAdunion.getInstance(main).ads.toString());
	}
}

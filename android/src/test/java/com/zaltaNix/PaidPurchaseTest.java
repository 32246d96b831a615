package com.zaltaNix;

import com.android.vending.billing.Store;
import com.valviNo.GameStage;
import com.valviNo.InGame;
import com.zaltaNix.Buy.Buy;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(PhoneRunner.class)
public class PaidPurchaseTest {
	/** A paid answer credits the pack of the product bought and saves the goods. */
	@Test
	public void paidPurchaseCreditsGems() {
		Phone.start();
		Store.paid = true;
		int gems = InGame.x_goods[4];
		GameStage.sms.buyId(Buy.BUY_GEM_32);
		Phone.frames(3);
		assertEquals(gems + 32, InGame.x_goods[4]);
		assertEquals(gems + 32, GameStage.load_GoodsData(GameStage.RMS_NAME[5])[4]);
	}
}

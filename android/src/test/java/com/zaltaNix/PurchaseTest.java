/*
 * Checks that an unpaid answer from the store leaves coins and money as they were.
 */
package com.zaltaNix;

import com.valviNo.GameStage;
import com.valviNo.InGame;
import com.zaltaNix.Buy.Buy;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.*;

@RunWith(PhoneRunner.class)
public class PurchaseTest {
	/** The store answers unpaid: nothing is credited. */
	@Test
	public void declinedPurchaseCreditsNothing() {
		Phone.start();
		int coins = InGame.x_goods[0], money = InGame.int_Money[0];
		// Unlike PaidPurchaseTest, this test does not set Store.paid before buying.
		GameStage.sms.buyId(Buy.BUY_GOLD_4000);
		Phone.frames(3);
		assertEquals(coins, InGame.x_goods[0]);
		assertEquals(money, InGame.int_Money[0]);
	}
}

package com.zaltaNix;

import com.android.vending.billing.Store;
import com.badlogic.gdx.Gdx;
import com.valviNo.GameStage;
import com.valviNo.InGame;
import com.zaltaNix.Buy.Buy;

import java.lang.reflect.Field;

/** Sells Buy's packs through the store's billing service. */
public class BillingService implements Store.Listener {
	private final Main main;

	public BillingService(Main main) {
		this.main = main;
	}

	/** Orders a consumable; callable from the game thread. False when the store can't sell. */
	public boolean requestPurchase(final String productId, final String payload) {
		if (!Store.isBillingSupported(main)) {
			return false;
		}
		main.runOnUiThread(new Runnable() {
			public void run() {
				Store.requestPurchase(main, productId, payload, BillingService.this);
			}
		});
		return true;
	}

	/** The store's answer: a paid pack is handed to GameStage.sms, credited on the game thread and saved. */
	public void onPurchaseState(final String productId, String payload, boolean paid) {
		final int row = rowOf(productId);
		if (!paid || row < 0) {
			return;
		}
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				Buy buy = (Buy) GameStage.sms;
				buy.id = row;
				buy.buySucceed(0, false);
				GameStage.save_GoodsData(InGame.x_goods, GameStage.RMS_NAME[5]);
				GameStage.save_GoodsData(InGame.int_Money, GameStage.RMS_NAME[6]);
			}
		});
		Store.consume(main, productId);
	}

	/** Buy's row for the product, -1 for one Buy doesn't sell. */
	static int rowOf(String productId) {
		try {
			Field f = Buy.class.getDeclaredField("purchaseItems");
			f.setAccessible(true);
			String[][] items = (String[][]) f.get(GameStage.sms);
			for (int i = 0; i < items.length; i++) {
				if (items[i][0].equals(productId)) {
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}

/*
 * Starts in-game purchases of gold and gem packs through the billing service and credits the
 * matching currency once a purchase completes. buyId stores the chosen pack index in id and
 * requests that pack's product code and description. buySucceed later reads the same id field to
 * decide what to credit, so both calls must reach one instance, in that order.
 */
package com.zaltaNix.Buy;

import com.zaltaNix.Main;
import com.valviNo.InGame;
import com.valviNo.SMS;

/**
 * Description:游戏内购买点<br>
 */
public class Buy extends SMS {
	/** 游戏内黄金1000 */
	public static final byte BUY_GOLD_1000 = 0;
	/** 游戏内黄金4000 */
	public static final byte BUY_GOLD_4000 = 1;
	/** 游戏内黄金6500 */
	public static final byte BUY_GOLD_6500 = 2;
	/** 游戏内黄金14000 */
	public static final byte BUY_GOLD_14000 = 3;
	/** 游戏内宝石8 */
	public static final byte BUY_GEM_8 = 4;
	/** 游戏内宝石32 */
	public static final byte BUY_GEM_32 = 5;
	/** 游戏内宝石53 */
	public static final byte BUY_GEM_53 = 6;
	/** 游戏内宝石113 */
	public static final byte BUY_GEM_113 = 7;


	/**
	 * Index of the last pack passed to buyId; buySucceed switches on this field, so it must still
	 * hold that pack when the callback arrives.
	 */
	public int id;
	
	// 商品编号与描述
	private String[][] purchaseItems = {
			{ "vampire005", "1000coins" },
			{ "vampire006", "4000coins" },
			{ "vampire007", "6500coins" },
			{ "vampire008", "14000coins" },
			{ "vampire001", "5gems" },
			{ "vampire002", "20gems" },
			{ "vampire003", "33gems" },
			{ "vampire004", "70gems" }
		};

		@Override
		public void buyId(int _id) {
			if(_id >= 0) {
				this.id = _id;
				if(id != 100) {

					// Row id of purchaseItems supplies the product code and its description; valid
					// ids run 0 to 7, matching the pack constants above.
					if(!Main.instance.mBillingService.requestPurchase(purchaseItems[id][0], purchaseItems[id][1])) {
						System.out.println("买不了");
					}
				}
			}
		}

		@Override
		public boolean buySucceed(int _id, boolean isQuickPay) {
			if(_id >= 0 ) {
				// Quick-pay amounts are tallied in x_goods[0] and others in x_goods[4], the same
				// slots that the gold and gem totals use below.
				if(isQuickPay){
					InGame.x_goods[0] += _id;
				} else {
				    InGame.x_goods[4] += _id;
				}

				// Switches on the stored id, not on _id; for example, after buyId(BUY_GEM_32) it
				// adds 32 to both int_Money[1] and x_goods[4], while gold packs go to slot 0.
				switch (id) {
				case BUY_GOLD_1000:
					InGame.int_Money[0]+=1000;
					InGame.x_goods[0] += 1000;
					break;
				case BUY_GOLD_4000:
					InGame.int_Money[0]+=4000;
					InGame.x_goods[0] += 4000;
					break;
				case BUY_GOLD_6500:
					InGame.int_Money[0]+=6500;
					InGame.x_goods[0] += 6500;
					break;
				case BUY_GOLD_14000:
					InGame.int_Money[0]+=14000;
					InGame.x_goods[0] += 14000;
					break;
				case BUY_GEM_8:
					InGame.int_Money[1]+=8;
					InGame.x_goods[4] +=8;
					break;
				case BUY_GEM_32:
					InGame.int_Money[1]+=32;
					InGame.x_goods[4] += 32;
					break;
				case BUY_GEM_53:
					InGame.int_Money[1]+=53;
					InGame.x_goods[4] += 53;
					break;
				case BUY_GEM_113:
					InGame.int_Money[1]+=113;
					InGame.x_goods[4] +=113;
					break;
				}
			}
			return false;
		}
	}

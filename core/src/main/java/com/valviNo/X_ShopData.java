package com.valviNo;

/**
 * Shop and upgrade tables. Upgrade rows are indexed by the current level in xs_otherData, and the
 * last row of each is the cap, never bought.
 */
public class X_ShopData {
	public static short[][][] shopData = {
		// [0] attack: {price, % of X_Player.getHurt added}
		{ {50, 10}, {100, 10}, {200, 15}, {400, 15}, {800, 20}, {0, 0} },
		// [1] critical rate: {price, + points}
		{ {50, 2}, {100, 2}, {200, 3}, {400, 3}, {0, 0} },
		// [2] life: {price, cumulative % of X_Player.getLife}
		{ {50, 10}, {100, 20}, {200, 35}, {400, 50}, {0, 50} },
		// [3] speed: {price, + x, + y} in pixels per tick
		{ {80, 1, 0}, {160, 1, 1}, {320, 1, 1}, {0, 0, 0} },
		// [4] shop items {price, amount}: rows 0..3 sell items 1, 0, 2, 3
		{ {60, 1}, {30, 1}, {100, 1}, {80, 1} },
	};
	/** Upgrade levels bought: [0] attack, [1] crit, [2] life, [3] speed. */
	public static short[] xs_otherData = new short[4];
}

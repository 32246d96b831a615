package com.valviNo;

/**
 * An inventory entry of InGame.items. The counts live in InGame.x_goods as well (the shop shows
 * and saves those): item 0 (potion) in [1], 1 (soul stone) in [5], 2 (elixir) in [7], 3 (holy
 * water) in [6].
 */
public class Item {
	public static final byte[] GOODS = {1, 5, 7, 6};
	public byte id;
	public int count;

	public Item(byte id, int count, OObject owner) {
		this.id = id;
		this.count = count;
		InGame.x_goods[GOODS[id]] = count;
	}

	public void addItem(int n) {
		count += n;
		InGame.x_goods[GOODS[id]] = count;
	}

	public boolean used(int n) {
		if (count < n) return false;
		addItem(-n);
		return true;
	}
}

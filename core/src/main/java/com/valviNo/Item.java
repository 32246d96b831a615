package com.valviNo;

public class Item {
	public byte id;
	public int count;

	public Item(byte id, int count, OObject owner) { this.id = id; this.count = count; }
	public void addItem(int n) { count += n; }
	public boolean used(int n) { if (count < n) return false; count -= n; return true; }
}

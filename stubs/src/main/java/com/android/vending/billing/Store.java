package com.android.vending.billing;

import android.content.Context;

/**
 * Stand-in for the app store's billing service, which can't be had. It takes every order and
 * answers it unpaid; only test code sets {@link #paid}.
 */
public class Store {
	/** Receives the store's answer to an order. */
	public interface Listener {
		void onPurchaseState(String productId, String payload, boolean paid);
	}

	/** The answer to every order: false (not paid) unless test code sets it. */
	public static boolean paid;

	public static boolean isBillingSupported(Context context) {
		return true;
	}

	/** Orders productId; the answer comes to listener. */
	public static void requestPurchase(Context context, String productId, String payload, Listener listener) {
		listener.onPurchaseState(productId, payload, paid);
	}

	/** Tells the store that a paid consumable has been handed out. */
	public static void consume(Context context, String productId) {
	}
}

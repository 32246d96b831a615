package com.android.vending.billing;

import com.valviNo.SMS;

/**
 * Stand-in for the app store on a machine that has none (the desktop). Like {@link Store}, it
 * answers every order unpaid: buyId credits nothing and buySucceed is never called.
 */
public class UnpaidStore extends SMS {
	public void buyId(int purchaseId) {
		System.out.println("no store here: order " + purchaseId + " not paid");
	}

	public boolean buySucceed(int purchaseId, boolean isQuickPay) {
		return false;
	}
}

/*
 * Base for payment handlers: subclasses supply buyId and the two-argument buySucceed; the other
 * hooks do nothing or return false.
 */
package com.valviNo;

public abstract class SMS {

	public void readyBuy(int id) {

	}

	public void spendPoints(int num) {

	}

	public boolean buySucceed(int idx) {
		return false;
	}

	public void sendSMS(byte price) {
	}

	public abstract void buyId(int purchaseId);//购买

	public abstract boolean buySucceed(int purchaseId, boolean isQuickPay);//回调


}

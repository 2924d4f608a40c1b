/*
 * Describes one prize: id, product name, pic and tag, gold cost, leftAccount, status and
 * startTime. The numeric fields are primitive ints, reading 0 when unset. leftAccount is the only
 * field with a setter, so the remaining count is the one value a caller can change after loading.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A prize that can be exchanged for gold.
 */
public class PrizeActivities implements Serializable {
	private int prizeActivitiesId;
	private String productName;
	private String productPic;
	private String productTag;
	private int gold;
	private int leftAccount;
	private int status;
	private String startTime;

	public int getPrizeActivitiesId() {
		return prizeActivitiesId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductPic() {
		return productPic;
	}

	public String getProductTag() {
		return productTag;
	}

	public int getGold() {
		return gold;
	}

	public int getLeftAccount() {
		return leftAccount;
	}

	public void setLeftAccount(int leftAccount) {
		this.leftAccount = leftAccount;
	}

	public int getStatus() {
		return status;
	}

	public String getStartTime() {
		return startTime;
	}
}

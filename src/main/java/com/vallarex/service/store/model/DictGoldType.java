/*
 * Read-only gold rule: name, gold, limitMax, memo, ifNow and redirectUrl. ifNow is a primitive int
 * reading 0 when unset, while gold is an Integer and may be null.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A gold rule (task): what it gives and where it leads.
 */
public class DictGoldType implements Serializable {
	private String name;
	private Integer gold;
	private String limitMax;
	private String memo;
	private int ifNow;
	private String redirectUrl;

	public String getName() {
		return name;
	}

	public Integer getGold() {
		return gold;
	}

	public String getLimitMax() {
		return limitMax;
	}

	public String getMemo() {
		return memo;
	}

	public int getIfNow() {
		return ifNow;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}
}

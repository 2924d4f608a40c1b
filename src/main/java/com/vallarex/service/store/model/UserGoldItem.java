package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * One entry of the user's gold record.
 */
public class UserGoldItem implements Serializable {
	private String name;
	private int gold;
	/**
	 * The date is kept as text and is not parsed here.
	 */
	private String createDt;

	public String getName() {
		return name;
	}

	public int getGold() {
		return gold;
	}

	public String getCreateDt() {
		return createDt;
	}
}

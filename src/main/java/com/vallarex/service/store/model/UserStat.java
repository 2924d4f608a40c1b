package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * The user's counters.
 */
public class UserStat implements Serializable {
	private Integer gold;

	public Integer getGold() {
		return gold;
	}
}

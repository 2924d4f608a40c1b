package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * The user's counters: gold and unread messages.
 */
public class UserStat implements Serializable {
	/**
	 * gold is boxed and may be null; messageCount is an int and reads 0 when unset.
	 */
	private Integer gold;
	private int messageCount;

	public Integer getGold() {
		return gold;
	}

	public int getMessageCount() {
		return messageCount;
	}
}

package com.vallarex.service.store.db;

/**
 * A message the user has seen, kept in the database.
 */
public class MessageDb {
	private Integer id;
	/**
	 * MessageDao looks up messageId together with userid.
	 */
	private Long messageId;
	private Long userid;

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}
}

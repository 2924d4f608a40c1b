package com.vallarex.app.update;

/**
 * Holds the count of the user's unread messages that the user centre shows, as the user's state
 * (UserStatCallback) last told it; reading the messages sets it back to 0.
 */
public class GoldManager {

	private static GoldManager instance;

	private int messageCount = 0;

	/**
	 * synchronized so threads calling at the same time still share one instance.
	 */
	public static synchronized GoldManager getInstance() {
		if (instance == null) {
			instance = new GoldManager();
		}
		return instance;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
}

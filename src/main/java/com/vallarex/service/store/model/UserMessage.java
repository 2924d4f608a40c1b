/*
 * Holds one message's id, msgType, status, sender name and picture, content and timeMemo. Only
 * status has a setter, so it is the one value changeable after loading; both int fields read 0
 * when unset.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A message to the user.
 */
public class UserMessage implements Serializable {
	private Long msgId;
	private int msgType;
	private int status;
	private String fromUserName;
	private String fromUserPic;
	private String content;
	private String timeMemo;

	public Long getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public String getFromUserPic() {
		return fromUserPic;
	}

	public String getContent() {
		return content;
	}

	public String getTimeMemo() {
		return timeMemo;
	}
}

package com.vallarex.app.framework.bean;

/**
 * The server's answer to every request: a code (200 is success), the payload as JSON text, and a
 * completed gold task as JSON text when the request finished one.
 */
public class ResultModel {
	/**
	 * There are no setters, so the fields are only set reflectively (as Gson does). A renamed
	 * field no longer matches its JSON key.
	 */
	private int respcode;
	private String json;
	private String userTask;

	public int getRespcode() {
		return respcode;
	}

	public String getJson() {
		return json;
	}

	public String getUserTask() {
		return userTask;
	}
}

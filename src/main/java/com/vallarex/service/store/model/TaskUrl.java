package com.vallarex.service.store.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Where a task leads: an activity class name and its string extras (maps with "key" and "val").
 */
public class TaskUrl implements Serializable {
	private String url;
	/**
	 * Each map holds one string extra: its name under "key" and its value under "val".
	 */
	private List<Map<String, String>> param;

	public String getUrl() {
		return url;
	}

	public List<Map<String, String>> getParam() {
		return param;
	}
}

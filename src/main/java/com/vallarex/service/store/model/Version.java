package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * An app version; state 2 means its apk is downloaded, type 2 a message only.
 */
public class Version implements Serializable {
	private String version;
	/**
	 * Type 2 is a message only, with no apk to fetch from url.
	 */
	private int type;
	/**
	 * State 2 marks the apk as downloaded; setState is how that gets recorded.
	 */
	private int state;
	/** Where the version's apk is fetched from. */
	private String url;

	public String getVersion() {
		return version;
	}

	public int getType() {
		return type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}
}

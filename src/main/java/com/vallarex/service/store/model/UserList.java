package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A user as the server sends it (login answer, author of a reply).
 */
public class UserList implements Serializable {
	/**
	 * These are the fields of db.User without id and userSource. There are no setters, so a
	 * UserList is only read.
	 */
	private Long userid;
	private String username;
	private String ico;
	private String tel;
	private String address;
	private String postno;
	private String relName;

	public Long getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getIco() {
		return ico;
	}

	public String getTel() {
		return tel;
	}

	public String getAddress() {
		return address;
	}

	public String getPostno() {
		return postno;
	}

	public String getRelName() {
		return relName;
	}
}

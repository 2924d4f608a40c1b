/*
 * Plain record of the user's account id and profile fields with getters and setters; id is the row
 * key and has no accessor.
 */
package com.vallarex.service.store.db;

/**
 * The signed-in user, as the server sends it and as the app keeps it (one row).
 */
public class User {
	private Integer id;
	/**
	 * Boxed, so it can be null; RequestSigner sends no userid field in that case.
	 */
	private Long userid;
	private String username;
	private String ico;
	private String tel;
	private String address;
	private String postno;
	private String relName;
	/**
	 * A primitive int, so it reads 0 when it was never set.
	 */
	private int userSource;

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostno() {
		return postno;
	}

	public void setPostno(String postno) {
		this.postno = postno;
	}

	public String getRelName() {
		return relName;
	}

	public void setRelName(String relName) {
		this.relName = relName;
	}

	public int getUserSource() {
		return userSource;
	}

	public void setUserSource(int userSource) {
		this.userSource = userSource;
	}
}

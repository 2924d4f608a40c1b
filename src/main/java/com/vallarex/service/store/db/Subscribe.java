package com.vallarex.service.store.db;

/**
 * A channel or category the user follows (type, bussinessId), kept in the database.
 */
public class Subscribe {
	private Integer id;
	private Integer type;
	private Integer bussinessId;
	private String name;
	private String img;
	private String memo;

	public Integer getType() {
		return type;
	}

	public Integer getBussinessId() {
		return bussinessId;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getMemo() {
		return memo;
	}
}

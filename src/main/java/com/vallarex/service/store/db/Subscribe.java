/*
 * Plain record of a followed channel or category with its name, image and memo, read and written
 * through getters and setters.
 */
package com.vallarex.service.store.db;

/**
 * A channel or category the user follows (type, bussinessId), kept in the database.
 */
public class Subscribe {
	/**
	 * Row key with no accessor; the boxed Integer fields can be null when never set.
	 */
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

	public void setType(Integer type) {
		this.type = type;
	}

	public void setBussinessId(Integer bussinessId) {
		this.bussinessId = bussinessId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}

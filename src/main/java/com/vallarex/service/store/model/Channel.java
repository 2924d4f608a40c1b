/*
 * Holds a channel's cid, name, img, memo and type, all settable, plus subscribe (a String),
 * subscribeAll and vidCount, which only have getters. Being Serializable lets a Channel ride in an
 * Intent extra, as MyVideoTest does after setting just cid, cidName and type; the other fields
 * then stay null.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A channel (cid) with its name, picture and counts.
 */
public class Channel implements Serializable {
	private Integer cid;
	private String cidName;
	private String img;
	private String memo;
	private Integer type;
	private String subscribe;
	private Integer subscribeAll;
	private Integer vidCount;

	public Integer getCid() {
		return cid;
	}

	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public String getCidName() {
		return cidName;
	}

	public void setCidName(String cidName) {
		this.cidName = cidName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getSubscribe() {
		return subscribe;
	}

	public Integer getSubscribeAll() {
		return subscribeAll;
	}

	public Integer getVidCount() {
		return vidCount;
	}
}

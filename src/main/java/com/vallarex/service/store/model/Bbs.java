/*
 * Holds a post's id, author id, title and type with getters only; bbsType is a primitive int, so
 * it reads 0 when unset.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * The post itself.
 */
public class Bbs implements Serializable {
	private Long bbsid;
	private Long userid;
	private String title;
	private int bbsType;

	public Long getBbsid() {
		return bbsid;
	}

	public Long getUserid() {
		return userid;
	}

	public String getTitle() {
		return title;
	}

	public int getBbsType() {
		return bbsType;
	}
}

/*
 * Holds a category's id, name, countMemo and img with getters only; nothing here sets them, so
 * each stays null until filled from outside.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A video category.
 */
public class Category implements Serializable {
	private Integer categoryId;
	private String categoryName;
	private String countMemo;
	private String img;

	public Integer getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCountMemo() {
		return countMemo;
	}

	public String getImg() {
		return img;
	}
}

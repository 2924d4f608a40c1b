/*
 * Holds a post's view and reply counts as Integers, so either is null when never filled.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * The counters of a post.
 */
public class BbsStat implements Serializable {
	private Integer viewCount;
	private Integer replyCount;

	public Integer getViewCount() {
		return viewCount;
	}

	public Integer getReplyCount() {
		return replyCount;
	}
}

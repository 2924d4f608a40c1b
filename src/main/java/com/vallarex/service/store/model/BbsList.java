package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A post of the community board as listed: the post, its counts, channel, video and content blocks.
 */
public class BbsList implements Serializable {
	private Bbs bbs;
	private BbsStat bbsStat;
	private Channel channel;
	private Video video;
	/**
	 * The post's blocks as an array; it can be null, so check it before taking its length.
	 */
	private String[] content;
	private String pubData;
	private String replyName;

	public Bbs getBbs() {
		return bbs;
	}

	public BbsStat getBbsStat() {
		return bbsStat;
	}

	public Channel getChannel() {
		return channel;
	}

	public Video getVideo() {
		return video;
	}

	public String[] getContent() {
		return content;
	}

	public String getPubData() {
		return pubData;
	}

	public String getReplyName() {
		return replyName;
	}
}

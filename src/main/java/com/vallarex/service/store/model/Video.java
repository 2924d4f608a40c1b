/*
 * Carries one video: id, title, memo, seconds, tags, type, three picture strings, the html page,
 * shareUrl, ofType and its Channel. All have setters except tags, type and hpic, so a Video
 * rebuilt on the client leaves those three null. Being Serializable, with a Serializable Channel
 * inside, lets a list of videos travel as the playList Intent extra.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A video as the server lists it; also rebuilt from a download to be played offline.
 */
public class Video implements Serializable {
	private Long itemId;
	private String title;
	private String memo;
	private String seconds;
	private String tags;
	private Integer type;
	private String spic;
	private String bpic;
	private String hpic;
	/**
	 * html is a page address: MyVideoTest points it at a local page whose source tag names the
	 * video file to download.
	 */
	private String html;
	private String shareUrl;
	private Integer ofType;
	/**
	 * channel may be null; a saved video without one still plays.
	 */
	private Channel channel;

	public Long getItemId() {
		return itemId;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSeconds() {
		return seconds;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public String getTags() {
		return tags;
	}

	public Integer getType() {
		return type;
	}

	public String getSpic() {
		return spic;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public String getBpic() {
		return bpic;
	}

	public void setBpic(String bpic) {
		this.bpic = bpic;
	}

	public String getHpic() {
		return hpic;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public Integer getOfType() {
		return ofType;
	}

	public void setOfType(Integer ofType) {
		this.ofType = ofType;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}
}

/*
 * Flat record of one watched video: the video fields itemId, title, seconds, spic, bpic, html,
 * shareUrl and ofType, which carry the same names and types as in Video, next to four channel
 * fields and watchTime. The channel sits in plain fields rather than a nested Channel, so one
 * entry is one flat object. Every field is a boxed type or a String, so whatever no setter filled
 * stays null. Each field has a plain setter and getter except id, which has neither here.
 */
package com.vallarex.service.store.db;

/**
 * A video the user has watched, with its channel and the time it was last watched; one row a
 * video, kept in the database for the watch history.
 */
public class Watch {
	private Integer id;
	private Long itemId;
	private String title;
	/**
	 * seconds is text, not a number, as it is in Video.
	 */
	private String seconds;
	private String spic;
	private String bpic;
	private String html;
	private String shareUrl;
	private Integer ofType;
	private Integer channelId;
	private String channelName;
	private String channelImage;
	private Integer channelType;
	private Long watchTime;

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setBpic(String bpic) {
		this.bpic = bpic;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setOfType(Integer ofType) {
		this.ofType = ofType;
	}

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelImage(String channelImage) {
		this.channelImage = channelImage;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public void setWatchTime(Long watchTime) {
		this.watchTime = watchTime;
	}

	public Long getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public String getSeconds() {
		return seconds;
	}

	public String getSpic() {
		return spic;
	}

	public String getBpic() {
		return bpic;
	}

	public String getHtml() {
		return html;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public Integer getOfType() {
		return ofType;
	}

	public Integer getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelImage() {
		return channelImage;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public Long getWatchTime() {
		return watchTime;
	}
}

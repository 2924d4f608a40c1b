/*
 * Plain record of an offline video and its channel fields, with getters and setters, that can also
 * be written to a Parcel. writeToParcel and the Parcel constructor handle the same fifteen fields
 * in the same order, id first and channelType last, and CREATOR is what Android uses to rebuild an
 * instance from a Parcel.
 */
package com.vallarex.service.store.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video saved or downloaded for offline play, with its channel; kept in the database and
 * carried in DownloadInfo.
 */
public class Offline implements Parcelable {
	/**
	 * Row key; it has no getter or setter, but it still goes through the Parcel so a rebuilt copy
	 * keeps it.
	 */
	private Integer id;
	private Long itemId;
	private String title;
	private String memo;
	private String seconds;
	private String spic;
	private String bpic;
	private String hpic;
	private String html;
	private String shareUrl;
	/**
	 * Boxed numbers let null stand for a value that was never set; writeValue and readValue carry
	 * that null through the Parcel.
	 */
	private Integer downloadType;
	private Integer channelId;
	private String channelName;
	private String channelImage;
	private Integer channelType;

	public Long getItemId() {
		return itemId;
	}

	public String getTitle() {
		return title;
	}

	public String getMemo() {
		return memo;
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

	public String getHpic() {
		return hpic;
	}

	public String getHtml() {
		return html;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public Integer getDownloadType() {
		return downloadType;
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

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMemo(String memo) {
		this.memo = memo;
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

	public void setHpic(String hpic) {
		this.hpic = hpic;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setDownloadType(Integer downloadType) {
		this.downloadType = downloadType;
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

	public static final Parcelable.Creator<Offline> CREATOR = new Parcelable.Creator<Offline>() {
		@Override
		public Offline createFromParcel(Parcel source) {
			return new Offline(source);
		}

		@Override
		public Offline[] newArray(int size) {
			return new Offline[size];
		}
	};

	public Offline() {
	}

	protected Offline(Parcel in) {
		// readValue returns Object, hence the casts; a field written as null comes back as null.
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		itemId = (Long) in.readValue(Long.class.getClassLoader());
		// Each read must match writeToParcel in position and kind, readValue for boxed numbers and
		// readString for strings; adding or moving a field on one side only shifts every later
		// field.
		title = in.readString();
		memo = in.readString();
		seconds = in.readString();
		spic = in.readString();
		bpic = in.readString();
		hpic = in.readString();
		html = in.readString();
		shareUrl = in.readString();
		downloadType = (Integer) in.readValue(Integer.class.getClassLoader());
		channelId = (Integer) in.readValue(Integer.class.getClassLoader());
		channelName = in.readString();
		channelImage = in.readString();
		channelType = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is what the Parcel constructor reads back, field by field.
		dest.writeValue(id);
		dest.writeValue(itemId);
		dest.writeString(title);
		dest.writeString(memo);
		dest.writeString(seconds);
		dest.writeString(spic);
		dest.writeString(bpic);
		dest.writeString(hpic);
		dest.writeString(html);
		dest.writeString(shareUrl);
		dest.writeValue(downloadType);
		dest.writeValue(channelId);
		dest.writeString(channelName);
		dest.writeString(channelImage);
		dest.writeValue(channelType);
	}
}

package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * One picture of the video flow: the video (vid) in its channel (cid), with the picture size.
 */
public class VideoFlow implements Serializable {
	/**
	 * vid is a primitive long, so it is 0 when missing; cid is boxed and may be null.
	 */
	private long vid;
	private Integer cid;
	private String pic;
	private int width;
	/**
	 * Together with width, this gives the size of the picture.
	 */
	private int heigth;
	private String tag;

	public long getVid() {
		return vid;
	}

	public Integer getCid() {
		return cid;
	}

	public String getPic() {
		return pic;
	}

	public int getWidth() {
		return width;
	}

	public int getHeigth() {
		return heigth;
	}

	public String getTag() {
		return tag;
	}
}

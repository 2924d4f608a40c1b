/*
 * Holds one reply's ids, text and picture. replyId can be read but not set, so a reply built
 * locally keeps it null; bbsid, userid, content and pic are settable, and userid has no getter.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A reply to a post; sent as JSON when replying.
 */
public class BbsReply implements Serializable {
	private Long replyId;
	private Long bbsid;
	private Long userid;
	private String content;
	private String pic;

	public Long getReplyId() {
		return replyId;
	}

	public Long getBbsid() {
		return bbsid;
	}

	public void setBbsid(Long bbsid) {
		this.bbsid = bbsid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}

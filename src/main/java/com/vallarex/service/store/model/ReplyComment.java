/*
 * Holds a comment on a reply: its own id, the reply's id, two user ids (userid, commentUserid)
 * with their names, and the text. Only replyId, userid, commentUserid and content have setters, so
 * a comment built locally for sending keeps commentId, userName and commentUserName null; all ids
 * are Longs and may be null.
 */
package com.vallarex.service.store.model;

import java.io.Serializable;

/**
 * A comment on a reply; sent as JSON when commenting.
 */
public class ReplyComment implements Serializable {
	private Long commentId;
	private Long replyId;
	private Long userid;
	private String userName;
	private Long commentUserid;
	private String commentUserName;
	private String content;

	public Long getCommentId() {
		return commentId;
	}

	public Long getReplyId() {
		return replyId;
	}

	public void setReplyId(Long replyId) {
		this.replyId = replyId;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public String getUserName() {
		return userName;
	}

	public Long getCommentUserid() {
		return commentUserid;
	}

	public void setCommentUserid(Long commentUserid) {
		this.commentUserid = commentUserid;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

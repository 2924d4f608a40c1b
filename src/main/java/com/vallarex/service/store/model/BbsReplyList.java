package com.vallarex.service.store.model;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a post page: either the post itself (bbsList) or a reply with its user and comments.
 */
public class BbsReplyList implements Serializable {
	/**
	 * A post row uses bbsList. A reply row uses bbsReply with replyUser, replyTime, seq and
	 * replyComment.
	 */
	private BbsList bbsList;
	private BbsReply bbsReply;
	private UserList replyUser;
	private String replyTime;
	private Integer seq;
	private List<ReplyComment> replyComment;

	public BbsList getBbsList() {
		return bbsList;
	}

	public void setBbsList(BbsList bbsList) {
		this.bbsList = bbsList;
	}

	public BbsReply getBbsReply() {
		return bbsReply;
	}

	public UserList getReplyUser() {
		return replyUser;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public Integer getSeq() {
		return seq;
	}

	public List<ReplyComment> getReplyComment() {
		return replyComment;
	}

	public void setReplyComment(List<ReplyComment> replyComment) {
		this.replyComment = replyComment;
	}

	/** Rows are the same reply when their reply ids are equal. */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BbsReplyList)) {
			return false;
		}
		BbsReplyList other = (BbsReplyList) o;
		// Only non-null, equal reply ids make two rows equal. Two post rows, or rows whose reply
		// has no id, are equal only when they are the same object.
		return bbsReply != null && other.bbsReply != null && bbsReply.getReplyId() != null
				&& bbsReply.getReplyId().equals(other.bbsReply.getReplyId());
	}
}

package com.melvenia.witfriend.demain;

/**
 * A comment on a post, a row of /dynamic/getComment.do. receiveName is empty for a plain comment
 * and names the one replied to for a reply.
 */
public class Comment {

	private String commentId;
	private String sendId;
	private String sendName;
	private String receiveName;
	private String content;

	public String getCommentId() {
		return commentId;
	}

	public String getSendId() {
		return sendId;
	}

	public String getSendName() {
		return sendName;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public String getContent() {
		return content;
	}
}

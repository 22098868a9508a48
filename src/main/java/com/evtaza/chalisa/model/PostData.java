/*
 * Holds one post as four strings filled by WSGetPostList from the service's JSON: id, comment,
 * image and create date. Nothing is validated, each field is null until its setter runs, and the
 * class is Serializable.
 */
package com.evtaza.chalisa.model;

import java.io.Serializable;

public class PostData implements Serializable {

	private String contentId;
	private String contentComment;
	private String contentImage;
	private String createDate;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentComment() {
		return contentComment;
	}

	public void setContentComment(String contentComment) {
		this.contentComment = contentComment;
	}

	public String getContentImage() {
		return contentImage;
	}

	public void setContentImage(String contentImage) {
		this.contentImage = contentImage;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}

/*
 * Plain serializable holder for one wallpaper category. It can therefore travel in an Intent or
 * Bundle.
 */
package com.evtaza.chalisa.model;

import java.io.Serializable;

/**
 * One wallpaper category as parsed by WSGetCatList. Each field comes from optString, so a missing
 * key gives an empty string.
 */
public class CategoriesModel implements Serializable {

	private String categoryId;
	private String categoryName;
	private String categoryDescription;
	private String categoryImage;
	private String createDate;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Description and creation date have setters only. They are stored but never read back through
	 * this class.
	 */
	public void setCategoryDescription(String categoryDescription) {
		this.categoryDescription = categoryDescription;
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}

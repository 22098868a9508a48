/*
 * Holds one arti record as five string fields, each with a plain getter and setter and no
 * validation, so any field is null until set. It implements Serializable so instances can go
 * through Java object serialization.
 */
package com.evtaza.chalisa.model;

import java.io.Serializable;

public class ArtiDataModel implements Serializable{

	private String artiId;
	private String artiName;
	private String artiDesc;
	private String artiFile;
	private String artiImage;

	public String getArtiId() {
		return artiId;
	}

	public void setArtiId(String artiId) {
		this.artiId = artiId;
	}

	public String getArtiName() {
		return artiName;
	}

	public void setArtiName(String artiName) {
		this.artiName = artiName;
	}

	public String getArtiDesc() {
		return artiDesc;
	}

	public void setArtiDesc(String artiDesc) {
		this.artiDesc = artiDesc;
	}

	public String getArtiFile() {
		return artiFile;
	}

	public void setArtiFile(String artiFile) {
		this.artiFile = artiFile;
	}

	public String getArtiImage() {
		return artiImage;
	}

	public void setArtiImage(String artiImage) {
		this.artiImage = artiImage;
	}
}

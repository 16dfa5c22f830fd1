/*
 * Serializable bean for a company card, with ten string fields and a plain getter and setter for
 * each. Its only other method is a toString that prints every field. No field is parsed or
 * validated here, so values such as times and URLs stay exactly as set.
 */
package com.melvenia.witfriend.demain;

import java.io.Serializable;

/** 企业名片 */
public class BusinessName  implements Serializable{
	/**
	 * Fixed at 1 so that serialized forms stay readable while the fields stay compatible. Changing
	 * it makes earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String addressName;

	private String businessName;

	private String companyName;

	/**
	 * createTime is kept as text, and nothing here parses it or enforces a format.
	 */
	private String createTime;

	private String description;

	private String id;

	/**
	 * videoFristImage and videoUrl are plain strings and are not checked as addresses.
	 */
	private String videoFristImage;

	private String videoUrl;
	
	/**
	 * indirectindustry and position are declared after the other fields and are printed last by
	 * toString.
	 */
	private String indirectindustry;
	
	private String position;
	
	/**
	 * Prints every field in declaration order, with each null field shown as "null".
	 */
	@Override
	public String toString() {
		return "BusinessName [addressName=" + addressName + ", businessName="
				+ businessName + ", companyName=" + companyName
				+ ", createTime=" + createTime + ", description=" + description
				+ ", id=" + id + ", videoFristImage=" + videoFristImage
				+ ", videoUrl=" + videoUrl + ", indirectindustry="
				+ indirectindustry + ", position=" + position + "]";
	}

	public String getIndirectindustry() {
		return indirectindustry;
	}


	public void setIndirectindustry(String indirectindustry) {
		this.indirectindustry = indirectindustry;
	}


	public String getPosition() {
		return position;
	}


	public void setPosition(String position) {
		this.position = position;
	}


	public String getAddressName() {
		return addressName;
	}


	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}


	public String getBusinessName() {
		return businessName;
	}


	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}


	public String getCompanyName() {
		return companyName;
	}


	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}


	public String getCreateTime() {
		return createTime;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getVideoFristImage() {
		return videoFristImage;
	}


	public void setVideoFristImage(String videoFristImage) {
		this.videoFristImage = videoFristImage;
	}


	public String getVideoUrl() {
		return videoUrl;
	}


	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
}

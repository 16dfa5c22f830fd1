package com.melvenia.witfriend.demain;

/**
 * A phone-book entry as it is uploaded: name, number and position.
 */
public class Contacts2 {

	private String realName;
	private String phone;
	private String position;

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}

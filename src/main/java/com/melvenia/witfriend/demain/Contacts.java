package com.melvenia.witfriend.demain;

import java.util.List;

/**
 * A contact of the phone book with all its numbers.
 */
public class Contacts {

	private String contactId;
	private String contactName;
	private List<String> phoneNumbers;

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}
}

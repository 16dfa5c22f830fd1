/*
 * Holds one add-status string with a getter and a setter.
 */
package com.melvenia.witfriend.demain;

public class AddSta {
	private String addStatus;

	public String getAddStatus() {
		return addStatus;
	}

	public void setAddStatus(String addStatus) {
		this.addStatus = addStatus;
	}
	
}

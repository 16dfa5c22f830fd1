package com.melvenia.witfriend.demain;

/**
 * A work-experience entry.
 */
public class Work {

	private String workId;
	private String userdetailcompany;
	private String startTime;
	private String endTime;
	private String position;
	private String business;
	private String businessId;
	private String companyLabel;

	public String getWorkId() {
		return workId;
	}

	public String getUserdetailcompany() {
		return userdetailcompany;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPosition() {
		return position;
	}

	public String getBusiness() {
		return business;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getCompanyLabel() {
		return companyLabel;
	}
}

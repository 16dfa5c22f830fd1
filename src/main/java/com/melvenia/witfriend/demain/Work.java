package com.melvenia.witfriend.demain;

import java.util.ArrayList;

/**
 * A work-experience entry; companyLabel holds the labels of its company.
 */
public class Work {

	private String workId;
	private String userdetailcompany;
	private String startTime;
	private String endTime;
	private String position;
	private String business;
	private String businessId;
	private ArrayList<CompanyLabel> companyLabel;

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

	public ArrayList<CompanyLabel> getCompanyLabel() {
		return companyLabel;
	}
}

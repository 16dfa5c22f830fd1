package com.melvenia.witfriend.demain;

import java.util.List;

/**
 * A user's profile, as /user/getInfo.do, /user/getDetailInfo.do, /user/getEditMyinfo.do and
 * /user/getPrivacySetting.do give it (getInfo also gives the level and the points).
 */
public class UserInfo {

	private String userHeadUrl;
	private String realName;
	private String nickName;
	private String sex;
	private String phone;
	private String email;
	private String signature;
	private String wxno;
	private String weixinNo;
	private String company;
	private String companyAdress;
	private String position;
	private String school;
	private String address;
	private String friendNo;
	private String videoUrl;
	private String inviter;
	private String inviteId;
	private String professorId;
	private String professorName;
	private String businessId;
	private String businessName;
	private String companiesId;
	private String companiesName;
	private String tabDescription;
	private String workDescription;
	private String readStatus;
	private String joinStatus;
	private String userLevel;
	private String integral;
	private List<Labele> label;
	private List<Work> work;

	public String getUserHeadUrl() {
		return userHeadUrl;
	}

	public String getRealName() {
		return realName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getSignature() {
		return signature;
	}

	public String getWxno() {
		return wxno;
	}

	public String getWeixinNo() {
		return weixinNo;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyAdress() {
		return companyAdress;
	}

	public String getPosition() {
		return position;
	}

	public String getSchool() {
		return school;
	}

	public String getAddress() {
		return address;
	}

	public String getFriendNo() {
		return friendNo;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getInviter() {
		return inviter;
	}

	public String getInviteId() {
		return inviteId;
	}

	public String getProfessorId() {
		return professorId;
	}

	public String getProfessorName() {
		return professorName;
	}

	public String getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getCompaniesId() {
		return companiesId;
	}

	public String getCompaniesName() {
		return companiesName;
	}

	public String getTabDescription() {
		return tabDescription;
	}

	public String getWorkDescription() {
		return workDescription;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public String getJoinStatus() {
		return joinStatus;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getIntegral() {
		return integral;
	}

	public List<Labele> getLabel() {
		return label;
	}

	public List<Work> getWork() {
		return work;
	}
}

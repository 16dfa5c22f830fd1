package com.melvenia.witfriend.demain;

/** A meeting in the started and joined lists. Times are "yyyy-MM-dd HH:mm:ss". */
public class MettingFragment_01 {

	private String meetingId;
	private String meetingName;
	private String meetingSubject;
	private String startTime;
	private String endTime;
	/** 1 not entered yet (立即参加), 2 entered before (继续参加). */
	private String joinStatus;

	public String getMeetingId() {
		return meetingId;
	}

	public String getMeetingName() {
		return meetingName;
	}

	public String getMeetingSubject() {
		return meetingSubject;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getJoinStatus() {
		return joinStatus;
	}
}

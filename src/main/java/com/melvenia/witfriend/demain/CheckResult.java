package com.melvenia.witfriend.demain;

/**
 * Whether the user may publish an activity now: 1 yes, 2 needs an upgrade, 3 today's count used up.
 */
public class CheckResult {

	private String checkResult;

	public String getCheckResult() {
		return checkResult;
	}
}

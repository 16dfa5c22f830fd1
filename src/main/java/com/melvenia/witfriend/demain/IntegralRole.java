/*
 * Wraps a single string with a getter and a setter and has no other behaviour.
 */
package com.melvenia.witfriend.demain;

/**
 * 积分规则
 */
public class IntegralRole {
	private String integralRole;

	public String getIntegralRole() {
		return integralRole;
	}

	public void setIntegralRole(String integralRole) {
		this.integralRole = integralRole;
	}
	
}

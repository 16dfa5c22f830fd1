/*
 * Holds a group type name and a count.
 */
package com.melvenia.witfriend.demain;

/** 好友或邀请人 */
public class SelfGroup {

	// 好友分组 acceptFriend acceptInvite
	private Object typeName;

	/**
	 * The count is a string and is not parsed here, while typeName is typed Object, so readers
	 * must cast it.
	 */
	private String typeSum;

	public Object getTypeName() {
		return typeName;
	}

	public void setTypeName(Object typeName) {
		this.typeName = typeName;
	}

	public String getTypeSum() {
		return typeSum;
	}

	public void setTypeSum(String typeSum) {
		this.typeSum = typeSum;
	}
}

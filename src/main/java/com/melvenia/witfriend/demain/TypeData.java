package com.melvenia.witfriend.demain;

/**
 * An activity category.
 */
public class TypeData {

	private String typeId;
	private String typeName;

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}
}

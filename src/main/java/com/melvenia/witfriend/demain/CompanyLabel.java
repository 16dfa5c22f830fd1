package com.melvenia.witfriend.demain;

import java.io.Serializable;

/**
 * A company label (listed company, state-owned ...), as /indirectindustry/getCompanyLabel.do lists
 * them and a work entry carries them.
 */
public class CompanyLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

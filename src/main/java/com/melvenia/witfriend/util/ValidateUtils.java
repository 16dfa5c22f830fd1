package com.melvenia.witfriend.util;

import java.util.regex.Pattern;

public class ValidateUtils {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobile(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}

package com.melvenia.witfriend.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screens that are open, so that choosing the pictures can close them all.
 */
public class PublicWay {

	public static List<Activity> activityList = new ArrayList<Activity>();
}

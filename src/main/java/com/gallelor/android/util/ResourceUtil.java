package com.gallelor.android.util;

import android.content.Context;

/**
 * Looks the module's resources up by name in the package of the app that embeds it.
 */
public class ResourceUtil {

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getColorId(Context context, String name) {
		return get(context, name, "color");
	}

	public static int getStyleId(Context context, String name) {
		return get(context, name, "style");
	}

	public static int getArrayId(Context context, String name) {
		return get(context, name, "array");
	}
}

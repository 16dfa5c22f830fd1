package com.melvenia.witfriend.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class GsonTools {

	private static final Gson gson = new Gson();

	public static <T> T gson2Bean(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public static <T> List<T> gson2List(String json, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
			list.add(gson.fromJson(e, cls));
		}
		return list;
	}

	/** A null array gives an empty list. */
	public static <T> List<T> jsonArray2List(JSONArray array, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				list.add(gson.fromJson(array.optString(i), cls));
			}
		}
		return list;
	}

	public static String list2GsonString(List<?> list) {
		return gson.toJson(list);
	}
}

package com.gallelor.android.domain;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a ConfigEntity in the "setting" preferences, one key per instance field under the field's
 * name (AudioRecPlay reads isAECEnable, echoTime and audioAlgorithm from there).
 */
public class ConfigService {

	public static final String PREF = "setting";

	public static ConfigEntity LoadConfig(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		ConfigEntity entity = new ConfigEntity();
		try {
			for (Field f : fields()) {
				if (!sp.contains(f.getName())) {
					continue;
				}
				if (f.getType() == int.class) {
					f.setInt(entity, sp.getInt(f.getName(), 0));
				} else if (f.getType() == boolean.class) {
					f.setBoolean(entity, sp.getBoolean(f.getName(), false));
				} else {
					f.set(entity, sp.getString(f.getName(), ""));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return entity;
	}

	public static void SaveConfig(Context context, ConfigEntity entity) {
		SharedPreferences.Editor ed = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
		try {
			for (Field f : fields()) {
				if (f.getType() == int.class) {
					ed.putInt(f.getName(), f.getInt(entity));
				} else if (f.getType() == boolean.class) {
					ed.putBoolean(f.getName(), f.getBoolean(entity));
				} else {
					ed.putString(f.getName(), (String) f.get(entity));
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		ed.commit();
	}

	private static List<Field> fields() {
		List<Field> own = new ArrayList<Field>();
		for (Field f : ConfigEntity.class.getFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				own.add(f);
			}
		}
		return own;
	}
}

package cn.com.lanrator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preferences ("IMM_IPHONE"), where the logged-in user's "userId" is kept.
 */
public class SpUtil {

	public static SharedPreferences getSharePerference(Context context) {
		return context.getSharedPreferences("IMM_IPHONE", Context.MODE_PRIVATE);
	}
}

package cn.com.lanrator.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gallelor.android.util.ResourceUtil;

/**
 * The module's information dialogs. m_dialog is the one showing; a new one replaces it.
 */
public class CommonUtil {

	public static AlertDialog m_dialog = null;

	public static void showInfoDialog(Context context, String message) {
		showInfoDialog(context, message, ResourceUtil.getStringId(context, "iactive_comm_dialog_title"),
				ResourceUtil.getStringId(context, "iactive_comm_dialog_positive"), null, true);
	}

	public static void showInfoDialog(Context context, String message, int titleId, int buttonId,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		if (m_dialog != null && m_dialog.isShowing()) {
			m_dialog.dismiss();
		}
		m_dialog = new AlertDialog.Builder(context).setTitle(titleId).setMessage(message)
				.setPositiveButton(buttonId, listener).setCancelable(cancelable).create();
		m_dialog.show();
	}
}

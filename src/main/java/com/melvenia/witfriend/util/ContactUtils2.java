package com.melvenia.witfriend.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.melvenia.witfriend.demain.Contacts2;

import java.util.ArrayList;
import java.util.List;

public class ContactUtils2 {
	/**
	 * The order of these columns must match the index constants 0 and 1 below.
	 */
	private static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME,
			Phone.NUMBER };

	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;
	private static ContactUtils2 contactUtils;
	private static ContentResolver contentResolver;
	private ContactListener contactListener;

	/** 初始化 */
	public static ContactUtils2 newInstance() {
		if (contactUtils == null) {
			contactUtils = new ContactUtils2();
		}
		return contactUtils;
	}

	public void setContactListener(ContactListener contactListener) {
		this.contactListener = contactListener;
	}

	/** 获取联系人，转为JSON后回调给监听器 */
	public static void getContact2(final Context context) {
		final List<Contacts2> contactList2 = new ArrayList<Contacts2>();
		ThreadPoolManager.getInstance().addTask(new Runnable() {

			@Override
			public void run() {
				contentResolver = context.getContentResolver();
				// Reads phone rows directly, so a contact with two numbers gives two entries.
				Cursor cur = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null,
						null, null);
				// Only a null cursor reports failure. An empty cursor still calls onSuccess, with
				// an empty JSON list.
				if (cur != null) {
					// 移动光标到目标行
					while (cur.moveToNext()) {
						// 获取联系人电话号
						String phoneNumber = cur.getString(PHONES_NUMBER_INDEX);
						// Rows without a number are skipped, and position is set to "" here.
						if (!TextUtils.isEmpty(phoneNumber)) {
							// 获取联系人姓名
							String contactName = cur.getString(PHONES_DISPLAY_NAME_INDEX);
							Contacts2 contacts2 = new Contacts2();
							contacts2.setRealName(contactName);
							contacts2.setPhone(phoneNumber);
							contacts2.setPosition("");
							contactList2.add(contacts2);
						}

					}
					String contactListString = GsonTools.list2GsonString(contactList2);
					contactUtils.contactListener.onSuccess(contactListString);
				}else{
					contactUtils.contactListener.onFailure("没有通讯录信息");
				}

			}
		});

	}

	public interface ContactListener {

		void onSuccess(String json);

		void onFailure(String message);
	}
}

package com.melvenia.witfriend.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.melvenia.witfriend.demain.Contacts;
import com.melvenia.witfriend.demain.Contacts2;

import java.util.ArrayList;
import java.util.List;

/**
 * contentResolver and contacts are static, so every call of getContacts writes the same fields.
 */
public class ContactUtils {

	private static ContactUtils contactUtils;
	private static ContentResolver contentResolver;
	private static Contacts contacts;
	private ContactListener contactListener;

	/** 初始化 */
	public static ContactUtils newInstance() {
		if (contactUtils == null) {
			contactUtils = new ContactUtils();
		}
		return contactUtils;
	}

	public void setContactListener(ContactListener contactListener) {
		this.contactListener = contactListener;
	}

	/** 获取联系人 */
	public static List<Contacts> getContacts(Context context) {
		List<Contacts> contactsList = new ArrayList<Contacts>();
		contentResolver = context.getContentResolver();
		// 获取手机联系人
		Cursor cur = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
				"display_name COLLATE LOCALIZED ASC");
		if (cur.moveToFirst()) {
			do {
				int idColumn = cur.getColumnIndex(ContactsContract.Contacts._ID);
				int displayNameColumn = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				// 获得联系人ID
				contacts = new Contacts();
				try {
					String contactId = cur.getString(idColumn);
					
					contacts.setContactId(contactId);
					// 获得联系人姓名
					String disPlayName = cur.getString(displayNameColumn);
					contacts.setContactName(disPlayName);
					// 获取联系人电话
					int phoneCount = cur.getInt(cur
							.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					List<String> phoneNumberList = new ArrayList<String>();
					// 有电话号码
					if (phoneCount > 0) {
						// 获取号码
						Cursor phones = contentResolver.query(Phone.CONTENT_URI, null,
								Phone.CONTACT_ID + " = " + contactId, null, null);
						if (phones.moveToFirst()) {
							do {
								String phoneNumber = phones.getString(phones
										.getColumnIndex(Phone.NUMBER));
								String phoneType = phones.getString(phones
										.getColumnIndex(Phone.TYPE));
								// All numbers of a contact are kept here, but getContact2 uses
								// only the first one.
								phoneNumberList.add(phoneNumber);
								Log.i("phoneNumber", phoneNumber);
								Log.i("phoneType", phoneType);
							} while (phones.moveToNext());
						}
						phones.close();
					}
					contacts.setPhoneNumbers(phoneNumberList);

				} catch (Exception e) {
				}
				contactsList.add(contacts);
			} while (cur.moveToNext());
			
			cur.close();
		} else {
			return contactsList;
		}
		return contactsList;
	}

	/** 获取联系人，转为JSON后回调给监听器 */
	public void getContact2(final Context context) {

		// The work runs as a ThreadPoolManager task, and the listener callbacks come from inside
		// that task.
		ThreadPoolManager.getInstance().addTask(new Runnable() {

			@Override
			public void run() {
				List<Contacts> contactList = getContacts(context);
				if (contactList != null && contactList.size() > 0) {
					List<Contacts2> contactList2 = new ArrayList<Contacts2>();
					for (Contacts contacts : contactList) {
						try {
							Contacts2 contacts2 = new Contacts2();
							contacts2.setRealName(contacts.getContactName());
							// get(0) throws for a contact with no numbers. That reports onFailure
							// and the loop goes on, so onFailure can fire several times before
							// onSuccess.
							contacts2.setPhone(contacts.getPhoneNumbers().get(0));
							contacts2.setPosition("未知");
							contactList2.add(contacts2);
						} catch (Exception e) {
							// The listener is reached through the static instance, so
							// newInstance().setContactListener must be called first.
							contactUtils.contactListener.onFailure("获取通讯录信息失败");
						}
					}
					String contactListString = GsonTools.list2GsonString(contactList2);
					contactUtils.contactListener.onSuccess(contactListString);
				} else {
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

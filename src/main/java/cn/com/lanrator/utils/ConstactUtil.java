/*
 * Reads the device contacts provider and pairs each contact's name with a phone number, in three
 * shapes: a map keyed by name, a plain list, and a list with a sort letter taken from
 * CharacterParser. All three query every contact sorted by display name with localized collation.
 * For a contact that reports a number, they run a second query on the phone table. A contact with
 * no number keeps a null number.
 */
package cn.com.lanrator.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.com.lanrator.sort.CharacterParser;
import cn.com.lanrator.vo.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取电话本联系人工具类 
 */
public class ConstactUtil {

	/**
	 * Names are map keys, so contacts with the same display name collapse into one entry, and the
	 * later one in cursor order wins.
	 */
	public static Map<String, String> getAllCallRecords(Context context) {
		Map<String, String> temp = new HashMap<String, String>();
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, "display_name" + " COLLATE LOCALIZED ASC");
		// An empty contacts table skips the loop and returns an empty result.
		if (c.moveToFirst()) {
			do {
				String contactId = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = c.getString(c
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String phoneNumber = null;
				int pNumber = c
						.getInt(c
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// HAS_PHONE_NUMBER is checked first so that the phone table is queried only for
				// contacts that have a number.
				if (pNumber > 0) {
					Cursor cursor = context.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					// Only the first matching phone row is read, so a contact with several numbers
					// keeps just one of them.
					if (cursor.moveToFirst()) {
						phoneNumber = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					// The inner cursor is closed on each pass, which keeps a cursor from staying
					// open for every contact.
					cursor.close();
				}
				temp.put(name, phoneNumber);
			} while (c.moveToNext());
		}
		c.close();
		return temp;
	}
	
	/**
	 * Keeps every contact, including duplicate names, in the order of the sorted query.
	 */
	public static List<Contact> getAllCallRecordList(Context context){
		List<Contact> recList = new ArrayList<Contact>();
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, "display_name" + " COLLATE LOCALIZED ASC");
		if (c.moveToFirst()) {
			do {
				String contactId = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = c.getString(c
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String phoneNumber = null;
				int pNumber = c
						.getInt(c
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (pNumber > 0) {
					Cursor cursor = context.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					if (cursor.moveToFirst()) {
						phoneNumber = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					cursor.close();
				}
				Contact rec = new Contact();
				rec.contactName = name;
				rec.contactNumber = phoneNumber;
				recList.add(rec);
			} while (c.moveToNext());
		}
		c.close();
		return recList;
	}
	
/**
 * Same as the list form, but each Contact also gets sortLetters, built from the name by the
 * caller's CharacterParser.
 */
public static List<Contact> getAllCallRecordList(Context context, CharacterParser characterParser){
		
		List<Contact> recList = new ArrayList<Contact>();
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null,
				null, "display_name" + " COLLATE LOCALIZED ASC");
		if (c.moveToFirst()) {
			do {
				String contactId = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = c.getString(c
						.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				String phoneNumber = null;
				int pNumber = c
						.getInt(c
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (pNumber > 0) {
					Cursor cursor = context.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = " + contactId, null, null);
					if (cursor.moveToFirst()) {
						phoneNumber = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
					cursor.close();
				}
				Contact temp = new Contact();
				temp.contactName = name;
				temp.contactNumber = phoneNumber;
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(name);
				// The uppercased first character of the pinyin becomes the sort key. For example,
				// pinyin starting with "z" gives "Z", and pinyin starting with a digit fails the
				// A-Z test and falls back to "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();
				
				String sortLetter = "#";
				if (sortString.matches("[A-Z]")) {
					sortLetter = sortString.toUpperCase();
				}
				temp.sortLetters = sortLetter;
				recList.add(temp);
			} while (c.moveToNext());
		}
		c.close();

		return recList;
	}
}

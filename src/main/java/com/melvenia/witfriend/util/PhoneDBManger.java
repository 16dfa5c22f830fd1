package com.melvenia.witfriend.util;

import android.content.Context;

import com.melvenia.witfriend.demain.PhoneInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * The friends of the logged-in user (PhoneInfo rows) in phone.db, as FriendDBManger keeps Value
 * rows. A row is matched on its phone column.
 */
public class PhoneDBManger {

	public static final String DATABASE_NAME = "phone.db";
	private static DbUtils db;

	public PhoneDBManger(Context context) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context.getApplicationContext());
		config.setDbName(DATABASE_NAME);
		config.setDbVersion(1);
		db = DbUtils.create(config);
		db.configAllowTransaction(true);
	}

	/** Each friend replaces a stored row with the same phone. */
	public void insertInfo(List<PhoneInfo> tempList) {
		if (tempList == null) {
			return;
		}
		for (PhoneInfo info : tempList) {
			try {
				db.createTableIfNotExist(PhoneInfo.class);
				PhoneInfo old = db.findFirst(Selector.from(PhoneInfo.class).where("phone", "=", info.getPhone()));
				if (old != null) {
					db.delete(old);
				}
				db.save(info);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/** The friend with this phone (the chat user name), or null. */
	public PhoneInfo findInfoByUserName(String phone) {
		try {
			return db.findFirst(Selector.from(PhoneInfo.class).where("phone", "=", phone));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** True once a friend list has been stored. */
	public boolean isExistClassInfo(PhoneInfo info) {
		try {
			return db.findAll(PhoneInfo.class) != null;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}
}

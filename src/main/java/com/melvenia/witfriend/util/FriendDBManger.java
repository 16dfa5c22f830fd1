/*
 * Keeps Value records in an xUtils database file named info.db and looks them up by their phone
 * column. The constructor builds the single static DbUtils handle, so an instance must be created
 * before any other method runs, and every instance shares and replaces that handle. The insert
 * methods check for a row with the same phone, call delete on the given record when one exists,
 * create the table if it is missing, then save. DbException is printed and swallowed throughout,
 * so callers see false, null or no effect instead of an exception.
 */
package com.melvenia.witfriend.util;

import android.content.Context;

import com.melvenia.witfriend.demain.Value;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendDBManger {

	public static final String DATABASE_NAME = "info.db";
	/**
	 * Static, so the private static existence checks can use it; each new instance overwrites it
	 * with a fresh handle.
	 */
	private static DbUtils db;

    public FriendDBManger(Context context) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(context.getApplicationContext());
        config.setDbName (DATABASE_NAME);
        // Any upgrade to a higher version makes the listener below drop the whole database, so
        // existing data is discarded, not migrated.
        config.setDbVersion(2);
        config.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {

            public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
                if (newVersion > oldVersion){
                    try {
                        dbUtils.dropDb();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        db = DbUtils.create (config);
        db.configAllowTransaction (true);
        db.configDebug (true);
        LogUtils.d("走着");
    }

	/**
	 * A null or empty list does nothing; each item is handled on its own, so a failed save does
	 * not stop the rest of the loop.
	 */
	public void insertInfo(List<Value> tempList) {
		if(tempList != null && tempList.size()>0){
	    	for(int i = 0,size = tempList.size();i< size;i++){
	    		Value info = tempList.get(i);
	    		boolean isExits = isExistInfo(info);
                LogUtils.d("info="+info.toString());
                if(isExits){
                    deleteInfo(info);
                }
                try {
                    db.createTableIfNotExist(Value.class);
                    LogUtils.d("创建");
                    db.save(info);
                    LogUtils.d("插入成功");
                } catch (DbException e) {
                    e.printStackTrace();
                }
	    	}
		}
	}

    /**
     * Same steps as one pass of insertInfo; info must be non-null because its toString is called
     * first.
     */
    public void insertPersonInfo(Value info){
        boolean isExits = isExistInfo(info);
        LogUtils.d("info="+info.toString());
        if(isExits){
            deleteInfo(info);
        }
        try {
            db.createTableIfNotExist(Value.class);
            LogUtils.d("创建");
            db.save(info);
            LogUtils.d("插入成功");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Returns true only when delete throws no DbException.
	 */
	public boolean deleteInfo(Value info) {
		try {
			db.delete(info);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Matches on the phone column; the existence check and the fetch are two separate queries, and
	 * the result is null when nothing matches or a query fails.
	 */
	public Value findInfoByUserName(String phone) {
		Value info = null;
		boolean isExits = isExistInfo(phone);
		if (isExits) {
			try {
				info = db.findFirst(Selector.from(Value.class).where("phone", "=",
						phone));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

    /**
     * True only when a row with the value's phone is found; a query error counts as not found.
     */
    private static boolean isExistInfo(Value value) {
        boolean result = false;
        try {
            Value info = db.findFirst(Selector.from(Value.class).where("phone", "=",
                    value.getPhone()));
            if (info != null) {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * True whenever findAll returns a non-null list, even an empty one; false when it returns null
     * or throws.
     */
    public boolean isExistClassInfo(Value value) {
        boolean result = false;
        try {
            List<Value> infos = new ArrayList<Value>();
            infos   = db.findAll(Value.class);
            if(infos == null){
                result = false;
            }else {
                result = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

	private static boolean isExistInfo(String phone) {
		boolean result = false;
		try {
			Value info = db.findFirst(Selector.from(Value.class).where("phone", "=",
                    phone));
			if (info != null) {
				result = true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Drops only the Value table; the next insert recreates it through createTableIfNotExist.
     */
    public void deleteData(Context context){
        try {
            db.dropTable(Value.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes the database file through the Context by the same literal name as DATABASE_NAME,
     * bypassing the DbUtils handle.
     */
    public boolean deleteDatabase(Context context){
        return context.deleteDatabase ("info.db");
    }

	/**
	 * Null if the query throws.
	 */
	public List<Value> getALL(Context context) {
		List<Value> services = null;
		try {
			services = db.findAll(Value.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return services;
	}
}

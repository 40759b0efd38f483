/*
 * Static helpers that read and write user rows in a table named by the caller, each opening a
 * fresh DBUtil, working on its writable database and closing it before returning. A list of users
 * is inserted inside one transaction, while deletes and updates run as separate statements.
 * findAll maps each result row into a User by column name. Rows are matched on the id column,
 * except in update and updateName, which match on phonenum.
 */
package com.cn.weltero.jpsp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.weltero.jpsp.bean.User;
import com.cn.weltero.jpsp.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作用户的数据库管理类
 */
public class UserDB {
	/**
	 * These static fields are overwritten by every call. Each method makes its own DBUtil and
	 * closes it, with both its databases, before it returns.
	 */
	public static DBUtil dbUtil;
	public static SQLiteDatabase db;
	public static List<User> beansList;
	public static Context context;
	/**
	 * 添加新的User信息
	 */
	public static void addUsers(Context context,String tableName,List<User> results){
		// tableName is concatenated into the SQL text, so it must be a known table name rather
		// than user input.
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		// All inserts share one transaction, so a failing row rolls back the whole list;
		// endTransaction commits only if setTransactionSuccessful was reached.
		db.beginTransaction();
		try{
			// The positional insert has five placeholders, so the table must have exactly these
			// five columns in this order, as DBUtil.onCreate creates its user table.
			for(User m:results){
				db.execSQL("insert into "+tableName+" values(?,?,?,?,?)",
						new Object[]{m.getId(),m.getNickname(),m.getPhonenum(),m.getPassword(),m.getHeadimage()});
			}
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		dbUtil.close();
	}

	/**
	 * 添加新的User信息
	 */
	public static void addUser(Context context,String tableName,User user){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		db.beginTransaction();
		try{
				db.execSQL("insert into "+tableName+" values(?,?,?,?,?)",
						new Object[]{user.getId(),user.getNickname(),user.getPhonenum(),user.getPassword(),user.getHeadimage()});
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		dbUtil.close();
	}


	public static void removeUser(Context context,String tableName,User user){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		// Deletes every row carrying this user's id, so duplicate ids are all removed at once.
		db.delete(tableName, "id=?", new String[]{String.valueOf(user.getId())});
		dbUtil.close();
	}
	
	public static void removeUsers(Context context,String tableName,List<User> results){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		// Each delete runs on its own without a transaction; an empty list opens and closes the
		// database with no change.
		for(int i=0;i<results.size();i++){
			String id = results.get(i).getId();
			db.delete(tableName, "id=?", new String[]{id});
		}
		dbUtil.close();
	}
	/**
	 * 查找所有User内容
	 */
	public static List<User> findAll(Context context,String tableName){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		beansList = new ArrayList<User>();
		String sql = "select * from " +tableName;
		// Columns are looked up by name, so extra columns in the table are ignored and the order
		// of columns does not matter.
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			User bean = new User();
			bean.setId(cursor.getString(cursor.getColumnIndex("id")));
			bean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
			bean.setPhonenum(cursor.getString(cursor.getColumnIndex("phonenum")));
			bean.setPassword(cursor.getString(cursor.getColumnIndex("password")));
			bean.setHeadimage(cursor.getString(cursor.getColumnIndex("headimage")));
			beansList.add(bean);
		}
		cursor.close();
		dbUtil.close();
		// The list is also left in the static beansList; it is empty when the table has no rows.
		return beansList;
	}
	

	
	public static void update(Context context,String tableName,String phonenum,String nickname){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		beansList = new ArrayList<User>();

		// Sets the nickname of every row with this phone number, the same effect as updateName but
		// through SQL text instead of ContentValues.
		String sql = "UPDATE " +tableName +" SET nickname=? WHERE phonenum = ?";

		db.execSQL(sql, new Object[]{nickname, phonenum});
		dbUtil.close();
	}

	public static void updatePsd(Context context,String tableName,String uid,String psd){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		beansList = new ArrayList<User>();
		ContentValues cv=new ContentValues();

		cv.put("password",psd);
		String[] whereArgs ={uid};

		// Changes the password of rows whose id equals uid; when none match, nothing changes and
		// no error is raised.
		db.update(tableName, cv, "id=?",whereArgs);
		dbUtil.close();
	}


	public static void updateHeadPic(Context context,String tableName,String uid,String headpic){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		beansList = new ArrayList<User>();
		ContentValues cv=new ContentValues();

		cv.put("headimage",headpic);
		String[] whereArgs ={uid};

		// Same pattern as updatePsd, writing the headimage column for rows whose id equals uid.
		db.update(tableName, cv, "id=?",whereArgs);
		dbUtil.close();
	}
	public static void updateName(Context context,String tableName,String phone,String name){
		dbUtil = new DBUtil(context);
		db = dbUtil.getWritableDatabase();
		beansList = new ArrayList<User>();
		ContentValues cv=new ContentValues();

		cv.put("nickname",name);
		String[] whereArgs ={phone};

		db.update(tableName, cv, "phonenum=?",whereArgs);

		dbUtil.close();
	}
}

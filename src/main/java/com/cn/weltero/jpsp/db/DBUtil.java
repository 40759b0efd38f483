/*
 * Opens two SQLite databases: its own "notes" file, whose onCreate builds the channel, news,
 * mydingyue, dingyue and user tables, and the SQLHelper "database.db" file, opened writable in the
 * constructor. insertData, updateData, deleteData and selectData all act on the notes table of the
 * SQLHelper database, whereas callers of getWritableDatabase reach the "notes" file. close shuts
 * both and clears the shared instance.
 */
package com.cn.weltero.jpsp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库工具类
 */
public class DBUtil extends SQLiteOpenHelper {
	private static DBUtil mInstance;
	private SQLHelper mSQLHelp;
	private SQLiteDatabase mSQLiteDatabase;
	public DBUtil(Context context) {
		// Version 1 with an empty onUpgrade, so the tables in onCreate are only built when the
		// "notes" file does not yet exist.
		super(context, "notes" , null, 1);
		mSQLHelp = new SQLHelper(context);
		mSQLiteDatabase = mSQLHelp.getWritableDatabase();
	}
	/**
	 * Not synchronized; the cached instance is returned until close resets it to null.
	 */
	public static DBUtil getInstance(Context context) {
		if(mInstance==null)
			mInstance = new DBUtil(context);
		return mInstance;
	}
	/**
	 * 关闭数据库
	 */
	@Override
	public void close() {
		// After close both fields are null, so any later data call on this object throws a
		// NullPointerException.
		mSQLHelp.close();
		mSQLHelp =null;
		mSQLiteDatabase.close();
		mSQLiteDatabase =null;
		mInstance =null;
		super.close();
	}
	/**
	 * 插入数据库
	 */
	public void insertData(ContentValues values) {
		mSQLiteDatabase.insert("notes", null, values);
	}
	/**
	 * 更改数据库
	 */
	public void updateData(ContentValues values,String whereClause,String[] args) {
		mSQLiteDatabase.update("notes", values,whereClause,args);
	}
	/**
	 * 删除数据库
	 */
	public void deleteData(String whereClause,String[] args) {
		mSQLiteDatabase.delete("notes", whereClause, args);

	}
	/**
	 * 查询数据
	 */
	public Cursor selectData(String[] columns,String selection,String[] selectionArgs,
								String groupBy,String having,String orderBy) {
		// The returned cursor stays open; the caller must close it.
		return mSQLiteDatabase.query("notes", columns, selection, selectionArgs, groupBy, having, orderBy);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table channel(id text,name text,channel_cid text," +
				"channel_url text,channel_type text,orderId text,selected text)");
		db.execSQL("create table news(notes_url text,notes_time text,notes_json text)");
		db.execSQL("create table mydingyue(id text,n text,t text," +
				"lmt text,ic text," +
				"url text)");
		db.execSQL("create table dingyue(id text,n text,t text,lmt text,ic text,url text)");
		db.execSQL("create table user(id text,nickname text,phonenum text,password text,headimage text)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}

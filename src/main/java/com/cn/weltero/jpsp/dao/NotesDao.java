/*
 * Adds, updates, deletes, clears and reads rows of the notes table, using a SQLHelper it builds
 * from the context. Each method opens the database, does one operation and closes it again. Reads
 * give each row as a map from column name to string value.
 */
package com.cn.weltero.jpsp.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.weltero.jpsp.bean.DBNotesBean;
import com.cn.weltero.jpsp.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * notes 表的增删改查
 */
public class NotesDao implements NotesDaoInface {
	private SQLHelper helper;

	public NotesDao(Context context) {
		// A separate SQLHelper from the one MyApplication.getSQLHelper provides.
		helper = new SQLHelper(context);
	}

	@Override
	public boolean addCache(DBNotesBean notesBean) {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.NOTES_URL, notesBean.getUrl());
		values.put(SQLHelper.NOTES_TIME, notesBean.getTime());
		values.put(SQLHelper.NOTES_JSON, notesBean.getJson());
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 when the insert fails, which becomes false.
		long id = db.insert(SQLHelper.TABLE_NOTES, null, values);
		db.close();
		return id != -1;
	}

	@Override
	public boolean updateCache(ContentValues values, String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where updates every row; the result is true only if at least one row changed.
		int count = db.update(SQLHelper.TABLE_NOTES, values, where, whereArgs);
		db.close();
		return count > 0;
	}

	@Override
	public boolean deleteCache(String where, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// true only if at least one row was deleted; a null where deletes all rows.
		int count = db.delete(SQLHelper.TABLE_NOTES, where, whereArgs);
		db.close();
		return count > 0;
	}

	/**
	 * 第一行，没有时返回 null
	 */
	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = listCache(selection, selectionArgs);
		// With no match this returns null, not an empty map, so callers must check for it.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 所有符合条件的行，每行是 列名 -> 值
	 */
	@Override
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// A null column list returns all columns, and each one becomes a map key below.
		Cursor cursor = db.query(SQLHelper.TABLE_NOTES, null, selection, selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				// Every value is read with getString, so numbers come back as text and SQL NULL as
				// null.
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		db.close();
		return list;
	}

	@Override
	public void clearNotesTable() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// A null where clause deletes every row, and the table stays in place.
		db.delete(SQLHelper.TABLE_NOTES, null, null);
		db.close();
	}
}

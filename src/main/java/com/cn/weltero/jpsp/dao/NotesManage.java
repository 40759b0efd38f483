/*
 * Keeps one lazily created NotesManage that owns a NotesDao and turns URL-keyed requests into
 * where clauses on the notes_url column. Single-row reads come back from the DAO as a column-name
 * map and are copied into a DBNotesBean, while updates replace only the JSON and time columns.
 */
package com.cn.weltero.jpsp.dao;

import android.content.ContentValues;
import android.database.SQLException;

import com.cn.weltero.jpsp.bean.DBNotesBean;
import com.cn.weltero.jpsp.db.SQLHelper;

import java.util.Map;

/**
 * 数据库管理类
 */
public class NotesManage {
	public static NotesManage notesManage;
	private NotesDao notesDao;
	private NotesManage(SQLHelper sqlHelper) throws SQLException {
		if(notesDao==null)
			notesDao = new NotesDao(sqlHelper.getContext());
	}
	/**
	 * Not synchronized; the first caller's SQLHelper supplies the context for the DAO, and the
	 * helper passed on later calls is ignored.
	 */
	public static NotesManage getManage(SQLHelper sqlHelper) throws SQLException {
		if(notesManage==null)
			notesManage = new NotesManage(sqlHelper);
		return notesManage;
	}
	/**
	 * 删除数据库表中数据
	 */
	public boolean deleteTableData(String url) {
		return notesDao.deleteCache("notes_url= ?",new String[]{url});
	}
	
	/**
	 * 获取数据
	 * 从数据库
	 */
	public DBNotesBean getNotesFromDB(String url) {
		Map<String, String> map = notesDao.viewCache("notes_url= ?",new String[]{url});
		// A null map from viewCache yields null instead of a bean with empty fields.
		if(map==null)
			return null;
		DBNotesBean notes = new DBNotesBean();
		notes.setUrl(map.get(SQLHelper.NOTES_URL));
		notes.setTime(map.get(SQLHelper.NOTES_TIME));
		notes.setJson(map.get(SQLHelper.NOTES_JSON));
		return notes;
	}
	/**
	 * 清除所有的数据
	 */
	public void clearAllData() {
		notesDao.clearNotesTable();
	}
	/**
	 * 更新数据库里的数据json
	 */
	public boolean updateNotesData(String json,String time,String url) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(SQLHelper.NOTES_JSON, json);
		contentValues.put(SQLHelper.NOTES_TIME, time);
		// Every row whose notes_url equals url gets the new json and time; the DAO's boolean is
		// passed back unchanged.
		return notesDao.updateCache(contentValues, "notes_url= ?", new String[]{url});
	}
	
	
	/**
	 * 保存数据库数据json
	 */
	public void saveNotesToDB(DBNotesBean notes) {
		notesDao.addCache(notes);
	}
}

/*
 * Declares the storage operations for cached notes rows: add a bean, update or delete by a where
 * clause, read one row or a list of rows as column-name maps, and empty the table.
 */
package com.cn.weltero.jpsp.dao;

import android.content.ContentValues;

import com.cn.weltero.jpsp.bean.DBNotesBean;

import java.util.List;
import java.util.Map;

public interface NotesDaoInface {
	 boolean addCache(DBNotesBean notesBean);
	    boolean updateCache(ContentValues values,String where, String[] whereArgs);
	    boolean deleteCache(String where, String[] whereArgs);
	    
	    Map<String, String> viewCache(String selection, String[] selectionArgs);
	    List<Map<String, String>> listCache(String selection, String[] selectionArgs);
	    void clearNotesTable();
}

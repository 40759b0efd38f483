/*
 * Defines the database.db schema and the table and column name constants that other code uses to
 * build queries and read cursor columns. onCreate builds the notes, reading, channel and user
 * tables, each with an autoincrement _id key, and skips any table that already exists. getContext
 * hands back the context given to the constructor, which NotesManage uses to build its DAO.
 */
package com.cn.weltero.jpsp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQL 语句帮助类， 用于数据的操作(增、删、改、查)
 */
public class SQLHelper extends SQLiteOpenHelper {
    /**
     * Raising VERSION makes onUpgrade run, and that only reruns onCreate, so existing tables keep
     * their old columns.
     */
    public static final String DB_NAME = "database.db";
    public static final int VERSION = 1;
    /**
     * Stored for getContext.
     */
    private Context context;

    public static final String TABLE_CHANNEL = "channel";
    public static final String TABLE_READING_CHANNEL = "reading";
    public static final String TABLE_NOTES = "notes";
    public static final String TABLE_USERS = "user";
    /**
     * Column names of the notes table; NotesManage also uses them as keys when reading the row
     * maps.
     */
    public static final String NOTES_URL = "notes_url";
    public static final String NOTES_TIME = "notes_time";
    public static final String NOTES_JSON = "notes_json";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String CHANNEL_CID = "channel_cid";
    public static final String CHANNEL_URL = "channel_url";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";
    public static final String NICKNAME = "nickname";
    public static final String PHONENUM = "phonenum";
    public static final String PASSWORD = "password";
    public static final String HEADIMAGE = "headimage";

    public static final String SAVETYPE = "save_type";
    public static final String NEWSTIME = "news_time";//新闻时间
    public static final String NEWSCOMMON = "news_common";//新闻评论
    public static final String NEWSTOP = "news_top";//新闻顶
    public static final String IMAGEURL = "image_url";//图片URL
    public static final String NEWSURL = "news_url";//新闻URL
    public static final String CONTENT = "content";//新闻内容
    public static final String NEWSPERSON = "news_person";//新闻作者

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // notes_url has no unique constraint, so saving the same URL twice leaves two rows, and a
        // delete or update by URL touches both.
        db.execSQL("create table if not exists "+TABLE_NOTES+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                NOTES_URL +" TEXT ," +
                " "+NOTES_TIME+" TEXT ," +
                " "+NOTES_JSON+" TEXT" +
                ")");
        // reading and channel share the same columns; selected is declared with the type name
        // SELECTED, which SQLite accepts and gives numeric affinity.
        db.execSQL("create table if not exists "+TABLE_READING_CHANNEL+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ID +" INTEGER ," +
                " "+NAME+" TEXT ," +
                " "+CHANNEL_CID+" TEXT ," +
                " "+CHANNEL_URL+" TEXT ," +
                " "+CHANNEL_TYPE+" TEXT ," +
                " "+ORDERID+" INTEGER ," +
                " "+SELECTED+" SELECTED" +
                ")");
        db.execSQL("create table if not exists "+TABLE_CHANNEL+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ID +" INTEGER ," +
                " "+NAME+" TEXT ," +
                " "+CHANNEL_CID+" TEXT ," +
                " "+CHANNEL_URL+" TEXT ," +
                " "+CHANNEL_TYPE+" TEXT ," +
                " "+ORDERID+" INTEGER ," +
                " "+SELECTED+" SELECTED" +
                ")");
        // id is TEXT beside the _id key, giving six columns, unlike the five-column user table in
        // DBUtil's database.
        db.execSQL("create table if not exists "+TABLE_USERS+"(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                ID +" TEXT ," +
                " "+NICKNAME+" TEXT ," +
                " "+PHONENUM+" TEXT ," +
                " "+PASSWORD+" TEXT ," +
                " "+HEADIMAGE+" TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No tables are dropped first, so an upgrade only adds tables that are missing.
        onCreate(db);
    }
}

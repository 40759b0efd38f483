/*
 * One row of the notes table: the address the JSON belongs to, the time it was stored, and the
 * JSON itself.
 */
package com.cn.weltero.jpsp.bean;

/**
 * notes 表中的一行：地址、时间和 json
 */
public class DBNotesBean {
    /**
     * Written to SQLHelper.NOTES_URL by NotesDao.addCache.
     */
    private String url;
    private String time;
    /**
     * Stored as raw text; nothing here parses it.
     */
    private String json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

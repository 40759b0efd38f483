/*
 * A schedule entry with name, content, start time and end time, all read-only here.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 日程
 */
public class NotesBean {
    private String name;
    private String content;
    /**
     * Named star_time in the data; it is the start time.
     */
    private String star_time;
    private String end_time;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getStar_time() {
        return star_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}

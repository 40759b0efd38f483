/*
 * A phone book department with id, name and member count.
 */
package com.cn.weltero.jpsp.bean;

/**
 * 电话簿中的部门
 */
public class DepartmentBean {
    /**
     * Can be set but has no getter here.
     */
    private String id;
    private String name;
    /**
     * Kept as a String so it can be shown with TextView.setText as text.
     */
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

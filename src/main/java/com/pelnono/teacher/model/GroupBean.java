/*
 * Plain data holder for one feedback entry and the replies listed under it.
 */
package com.pelnono.teacher.model;

import java.util.List;

/**
 * 反馈记录分组：反馈内容、处理状态、时间，子项为回复
 */
public class GroupBean {
    private String title;
    private int status;
    private String date;
    /**
     * No initializer, so it is null until set; code that iterates it must check for null first.
     */
    private List<ChildBean> childBeans;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ChildBean> getChildBeans() {
        return childBeans;
    }

    public void setChildBeans(List<ChildBean> childBeans) {
        this.childBeans = childBeans;
    }

    /**
     * One reply, with its text and its time as a string.
     */
    public static class ChildBean {
        private String title;
        private String datetime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }
    }
}

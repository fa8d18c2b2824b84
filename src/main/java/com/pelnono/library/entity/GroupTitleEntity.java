/*
 * Holds a group header's name and an icon id; the icon can be set but has no getter.
 */
package com.pelnono.library.entity;

/**
 * 列表分组标题（今天、昨天……）
 */
public class GroupTitleEntity {
    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}

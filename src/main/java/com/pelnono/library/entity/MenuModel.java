package com.pelnono.library.entity;

/**
 * 菜单项："id,name,flag"，flag 为上级菜单 id（0 为第一级）
 */
public class MenuModel {
    public int id;
    public String name;
    public int flag;
}

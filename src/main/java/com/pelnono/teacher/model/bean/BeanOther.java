/*
 * Holds an image address and a name for one list entry, as public fields that are also readable
 * through getters.
 */
package com.pelnono.teacher.model.bean;

/**
 * 列表中的图文项：图片地址与名称
 */
public class BeanOther {

    public String image;
    public String name;

    public BeanOther(String image, String name) {
        this.image = image;
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}

/*
 * Parcelable row model for the detail list: isTitle separates section header rows from entries,
 * and name is the text shown. writeToParcel and the Parcel constructor move the same nine fields
 * in the same order, and CREATOR links the two for the Android framework.
 */
package com.pelnono.library.widget.ganged.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RightBean implements Parcelable {
    public boolean isTitle;
    public String name;
    public String titleName;
    public String tag;
    public String img;
    public String pinyin;//拼音
    public String simple;//简称
    public int code;
    public int pid;

    /**
     * Sets only name; the other strings stay null, code and pid stay 0 and isTitle stays false, so
     * the bean is an entry row unless setTitle(true) is called.
     */
    public RightBean(String cityN) {
        name = cityN;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public static final Creator<RightBean> CREATOR = new Creator<RightBean>() {
        @Override
        public RightBean createFromParcel(Parcel source) {
            return new RightBean(source);
        }

        @Override
        public RightBean[] newArray(int size) {
            return new RightBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in RightBean(Parcel); swapping two writeString calls
        // would silently swap those fields on the reading side.
        dest.writeString(this.name);
        dest.writeString(this.titleName);
        dest.writeString(this.tag);
        // The boolean goes out as a byte: true becomes 1 and false 0.
        dest.writeByte((byte) (this.isTitle ? 1 : 0));
        dest.writeString(this.img);
        dest.writeString(this.pinyin);
        dest.writeString(this.simple);
        dest.writeInt(this.code);
        dest.writeInt(this.pid);
    }

    public RightBean(Parcel in) {
        this.name = in.readString();
        this.titleName = in.readString();
        this.tag = in.readString();
        // Any nonzero byte reads back as true, so 1 restores true and 0 restores false.
        this.isTitle = in.readByte() != 0;
        this.img = in.readString();
        this.pinyin = in.readString();
        this.simple = in.readString();
        this.code = in.readInt();
        this.pid = in.readInt();
    }
}

/*
 * Carries one picked area, with its names, pinyin, codes and parent province and city ids, and
 * passes it between Android components as a Parcelable. writeToParcel writes the four strings and
 * then the five ints, and the Parcel constructor reads them back in the same order. CREATOR lets
 * the framework rebuild instances from a parcel.
 */
package app.area.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地区数据实体类
 */
public class AreaEntity implements Parcelable {
    public AreaEntity() {
    }

    public String name;            //地区名称
    public String content;         //地区全称，如福建-福州市
    public String simple;          //首字母
    public String pinyin;          //拼音
    public int pid;                //市级上级id
    public int code;               //id
    public int provinceid;         //省ID
    public int cityid;             //市ID
    public int sortOrder;          //区ID

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getCityid() {
        return cityid;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public String getSimple() {
        return simple;
    }


    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    /**
     * Omits provinceid, cityid and sortOrder, so two entities that print the same can still
     * differ.
     */
    @Override
    public String toString() {
        return "AreaEntity{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", simple='" + simple + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", pid=" + pid +
                ", code=" + code +
                '}';
    }


    /**
     * Zero declares that the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写入顺序须与读取顺序一致
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(simple);
        dest.writeString(pinyin);
        dest.writeInt(pid);
        dest.writeInt(code);
        dest.writeInt(provinceid);
        dest.writeInt(cityid);
        dest.writeInt(sortOrder);
    }

    /**
     * Adding a field means changing this constructor and writeToParcel at the same position;
     * otherwise every later value is read into the wrong field.
     */
    public AreaEntity(Parcel in) {
        name = in.readString();
        content = in.readString();
        simple = in.readString();
        pinyin = in.readString();
        pid = in.readInt();
        code = in.readInt();
        provinceid = in.readInt();
        cityid = in.readInt();
        sortOrder = in.readInt();
    }

    /**
     * Android looks up this public static field by name to recreate entities, and it delegates to
     * AreaEntityCreator.
     */
    public static final Parcelable.Creator<AreaEntity> CREATOR = new AreaEntityCreator();
}

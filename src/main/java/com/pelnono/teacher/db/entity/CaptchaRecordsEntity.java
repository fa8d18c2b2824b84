/*
 * Maps one row of the captcha table through ActiveAndroid, recording a sent verification code with
 * its device id, phone number, send time and usage type. The accessors only read or write the
 * public fields, so values persist only after save() is called.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 验证码发送记录表
 */
@Table(id = "_id", name = "captcha")
public class CaptchaRecordsEntity extends Model {

    @Column(name = "deviceid")
    public String deviceid; //设备ID

    @Column(name = "tel")
    public String tel;       //手机号

    @Column(name = "code")
    public String code;       //发送验证码

    @Column(name = "datetime")
    public long datetime; //发送时间

    /**
     * Held as free text, so any category written here is matched as a plain string when rows are
     * queried.
     */
    @Column(name = "type")
    public String type;   //验证码使用类型

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, e.g. code='null'.
        return "CaptchaRecordsEntity{" +
                "deviceid='" + deviceid + '\'' +
                ", tel='" + tel + '\'' +
                ", code='" + code + '\'' +
                ", datetime=" + datetime +
                ", type='" + type + '\'' +
                '}';
    }
}

/*
 * Gson-mapped order parameters for starting a WeChat payment. Field names match the JSON keys,
 * except that "package" is a Java keyword, so it is read into packageX through SerializedName.
 * toString lists every field except sign.
 */
package com.pelnono.teacher.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单返回的参数，字段名同接口
 */
public class PaymentWxEntity {
    public String order_no;
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Maps the JSON key "package", which cannot be a Java field name.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getOrder_no() {
        return order_no;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "PaymentWxEntity{order_no='" + order_no + "', appid='" + appid + "', partnerid='" + partnerid
                + "', prepayid='" + prepayid + "', package='" + packageX + "', noncestr='" + noncestr
                + "', timestamp='" + timestamp + "'}";
    }
}

/*
 * Groups the parts of a payment order: OrderinfoBean with the order's text fields and SignBean
 * with appid, rsa1 and rsa2 strings. Every value is a String, total_amount included, so amounts
 * pass through as text with no parsing or rounding here. Neither class is Serializable, and the
 * outer fields stay null until assigned.
 */
package com.pelnono.teacher.model;

public class PaymentAliEntity {
    public OrderinfoBean orderinfo;
    public SignBean sign;

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public static class OrderinfoBean {
        public String body;
        public String out_trade_no;
        public String product_code;
        public String subject;
        public String timeout_express;
        /**
         * Kept as text; code that needs a number must parse it itself, and a null or empty value
         * is stored as given.
         */
        public String total_amount;

        public String getBody() {
            return body;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getProduct_code() {
            return product_code;
        }

        public String getSubject() {
            return subject;
        }

        public String getTimeout_express() {
            return timeout_express;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public void setProduct_code(String product_code) {
            this.product_code = product_code;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTimeout_express(String timeout_express) {
            this.timeout_express = timeout_express;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }

    /**
     * Holds strings only; this class performs no signing or checking with them.
     */
    public static class SignBean {
        public String appid;
        /**
         * rsa1 and rsa2 are independent fields; either can be null while the other is set, so
         * callers must check the one they read.
         */
        public String rsa1;
        public String rsa2;

        public String getAppid() {
            return appid;
        }

        public String getRsa1() {
            return rsa1;
        }

        public String getRsa2() {
            return rsa2;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setRsa1(String rsa1) {
            this.rsa1 = rsa1;
        }

        public void setRsa2(String rsa2) {
            this.rsa2 = rsa2;
        }
    }
}

/*
 * Holds one priced option as public fields with plain accessors: price, discount and
 * preferential_amount as float, duration and give_day as int, discount_endtime as long, and id,
 * label and type name as text. No method computes a final price from these, so callers do that
 * arithmetic.
 */
package com.pelnono.teacher.model;

public class VipEntity {

    public float discount;
    /**
     * Stored exactly as given; its unit is not fixed here, so compare it only with values produced
     * the same way.
     */
    public long discount_endtime;
    public String discount_label;
    public float discount_percent;
    public int duration;
    public int give_day;
    public String id;
    /**
     * Money values are float, so decimal amounts are approximate: 0.1f is stored as about
     * 0.10000000149, and sums of several such values drift unless they are rounded before display.
     */
    public float preferential_amount;
    public float price;
    public String type_name;

    public float getDiscount() {
        return discount;
    }

    public long getDiscount_endtime() {
        return discount_endtime;
    }

    public String getDiscount_label() {
        return discount_label;
    }

    public float getDiscount_percent() {
        return discount_percent;
    }

    public int getDuration() {
        return duration;
    }

    public int getGive_day() {
        return give_day;
    }

    public String getId() {
        return id;
    }

    public float getPreferential_amount() {
        return preferential_amount;
    }

    public float getPrice() {
        return price;
    }

    public String getType_name() {
        return type_name;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscount_endtime(long discount_endtime) {
        this.discount_endtime = discount_endtime;
    }

    public void setDiscount_label(String discount_label) {
        this.discount_label = discount_label;
    }

    public void setDiscount_percent(float discount_percent) {
        this.discount_percent = discount_percent;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGive_day(int give_day) {
        this.give_day = give_day;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreferential_amount(float preferential_amount) {
        this.preferential_amount = preferential_amount;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}

/*
 * Carries one notice: title, content, publish date, view count, node and info ids, region ids, and
 * a list of NearJobItem entries, each with an info id, a job name and a numbers string. Both the
 * notice and its nested item type are Serializable, so a whole notice, list included, can go
 * through Java serialization. Every scalar value is a String, so numeric-looking data such as
 * f_views is not parsed here.
 */
package com.pelnono.teacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a member changes it and makes streams written before the change unreadable.
 */
public class NotificationEntity implements Serializable {

    public String province_area_id;
    public String f_title;
    public String county_area_id;
    public String f_node_id;
    public String f_publish_date;
    public String city_area_id;
    public String f_info_id;
    public String f_views;
    public String f_content;

    /**
     * The List implementation stored here must itself be serializable, such as ArrayList, or
     * serializing the notice fails.
     */
    public List<NotificationEntity.NearJobItem> job_names;


    public String getCity_area_id() {
        return city_area_id;
    }

    public String getCounty_area_id() {
        return county_area_id;
    }

    public String getF_content() {
        return f_content;
    }

    public String getF_info_id() {
        return f_info_id;
    }

    public String getF_node_id() {
        return f_node_id;
    }

    public String getF_publish_date() {
        return f_publish_date;
    }

    public String getF_title() {
        return f_title;
    }

    public String getF_views() {
        return f_views;
    }

    /**
     * Returns the raw List type, so callers receive no element type and must cast each element to
     * NearJobItem.
     */
    public List getJob_names() {
        return job_names;
    }

    public String getProvince_area_id() {
        return province_area_id;
    }

    public void setCity_area_id(String city_area_id) {
        this.city_area_id = city_area_id;
    }

    public void setCounty_area_id(String county_area_id) {
        this.county_area_id = county_area_id;
    }

    public void setF_content(String f_content) {
        this.f_content = f_content;
    }

    public void setF_info_id(String f_info_id) {
        this.f_info_id = f_info_id;
    }

    public void setF_node_id(String f_node_id) {
        this.f_node_id = f_node_id;
    }

    public void setF_publish_date(String f_publish_date) {
        this.f_publish_date = f_publish_date;
    }

    public void setF_title(String f_title) {
        this.f_title = f_title;
    }

    public void setF_views(String f_views) {
        this.f_views = f_views;
    }

    /**
     * With a raw parameter the compiler accepts any List, so callers must make sure every element
     * is a NearJobItem.
     */
    public void setJob_names(List job_names) {
        this.job_names = job_names;
    }

    public void setProvince_area_id(String province_area_id) {
        this.province_area_id = province_area_id;
    }

    @Override
    public String toString() {
        return "NotificationEntity{" +
                "province_area_id='" + province_area_id + '\'' +
                ", f_title='" + f_title + '\'' +
                ", county_area_id='" + county_area_id + '\'' +
                ", f_node_id='" + f_node_id + '\'' +
                ", f_publish_date='" + f_publish_date + '\'' +
                ", city_area_id='" + city_area_id + '\'' +
                ", f_info_id='" + f_info_id + '\'' +
                ", f_views='" + f_views + '\'' +
                ", f_content='" + f_content + '\'' +
                '}';
    }


     /**
      * Must be Serializable because a notice's job_names list holds these items, and serializing
      * that list writes each element.
      */
     public static class NearJobItem implements Serializable{
        public String info_id;
        public String job_name;
        public String numbers;

        public String getInfo_id() {
            return info_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getNumbers() {
            return numbers;
        }

        public void setInfo_id(String info_id) {
            this.info_id = info_id;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

         @Override
         public String toString() {
             return "NearJobItem{" +
                     "job_name='" + job_name + '\'' +
                     ", numbers='" + numbers + '\'' +
                     ", info_id='" + info_id + '\'' +
                     '}';
         }
     }


}

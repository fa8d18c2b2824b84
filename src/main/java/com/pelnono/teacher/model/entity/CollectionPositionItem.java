/*
 * Holds one collected job position, with every field stored as a String. State and is_job_del get
 * special handling: both their setters and their getters turn "false" into "0" and "true" into "1"
 * and pass any other value through unchanged. As a result, the same flag arriving as a boolean
 * word or as a digit ends up as "0" or "1". The other members are plain accessors, and toString
 * lists every field.
 */
package com.pelnono.teacher.model.entity;

import java.io.Serializable;

public class CollectionPositionItem implements Serializable
{
    public String area_name;
    public String create_time;
    public String link_tel;
    public String link_man;
    public String educational_name;


    /**
     * Salary bounds are Strings, so comparing or sorting them needs parsing first; as text, "900"
     * sorts after "1000".
     */
    public String salary_text;
    public String max_salary;
    public String educational_id;
    public String job_name;
    public String pro_id;
    public String user_id;
    public String job_id;
    public String min_salary;
    public String id;

    /**
     * Repeats the setter's mapping because the field is public and may be assigned directly; a
     * field holding "true" still reads as "1". Calling this while is_job_del is null throws
     * NullPointerException, since equals is invoked on the field.
     */
    public String getIs_job_del()
    {
        if(is_job_del.equals("false"))
        {
            return "0";
        }
        else if(is_job_del.equals("true"))
        {
            return "1";
        }
        return is_job_del;
    }

    /**
     * Applies the same mapping as getIs_job_del to state: a stored "1" or "0" comes back
     * unchanged, and a null field throws NullPointerException.
     */
    public String getState()
    {
        if(state.equals("false"))
        {
            return "0";
        }
        else if(state.equals("true"))
        {
            return "1";
        }
        return state;
    }

    /**
     * These fields are declared after the getters that read them; field order does not matter in
     * Java, so these are the values getIs_job_del and getState convert.
     */
    public String is_job_del;
    public String state;
    public String salary_type;
    public String city_id;
    public String job_city_district;
    public String edate;

    /**
     * Area_name and city_id get no conversion and are returned exactly as stored.
     */
    public String getArea_name() {
        return area_name;
    }

    public String getCity_id() {
        return city_id;
    }

    @Override
    public String toString() {
        return "CollectionPositionItem{" +
                "area_name='" + area_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", link_tel='" + link_tel + '\'' +
                ", link_man='" + link_man + '\'' +
                ", educational_name='" + educational_name + '\'' +
                ", is_job_del='" + is_job_del + '\'' +
                ", salary_text='" + salary_text + '\'' +
                ", max_salary='" + max_salary + '\'' +
                ", educational_id='" + educational_id + '\'' +
                ", job_name='" + job_name + '\'' +
                ", pro_id='" + pro_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", job_id='" + job_id + '\'' +
                ", min_salary='" + min_salary + '\'' +
                ", id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", salary_type='" + salary_type + '\'' +
                ", city_id='" + city_id + '\'' +
                ", job_city_district='" + job_city_district + '\'' +
                ", edate='" + edate + '\'' +
                '}';
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEdate() {
        return edate;
    }

    public String getEducational_id() {
        return educational_id;
    }

    public String getEducational_name() {
        return educational_name;
    }

    public String getId() {
        return id;
    }

    public String getJob_city_district() {
        return job_city_district;
    }

    public String getJob_id() {
        return job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getLink_man() {
        return link_man;
    }

    public String getLink_tel() {
        return link_tel;
    }

    public String getMax_salary() {
        return max_salary;
    }

    public String getMin_salary() {
        return min_salary;
    }

    public String getPro_id() {
        return pro_id;
    }

    public String getSalary_text() {
        return salary_text;
    }

    public String getSalary_type() {
        return salary_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEdate(String edate) {
        this.edate = edate;
    }

    public void setEducational_id(String educational_id) {
        this.educational_id = educational_id;
    }

    public void setEducational_name(String educational_name) {
        this.educational_name = educational_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJob_city_district(String job_city_district) {
        this.job_city_district = job_city_district;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public void setLink_tel(String link_tel) {
        this.link_tel = link_tel;
    }

    public void setMax_salary(String max_salary) {
        this.max_salary = max_salary;
    }

    public void setMin_salary(String min_salary) {
        this.min_salary = min_salary;
    }

    public void setPro_id(String pro_id) {
        this.pro_id = pro_id;
    }

    public void setSalary_text(String salary_text) {
        this.salary_text = salary_text;
    }

    public void setSalary_type(String salary_type) {
        this.salary_type = salary_type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Maps "false" to "0" and "true" to "1" before storing; anything else, such as "2" or "", is
     * stored unchanged. The argument must not be null, because equals is called on it. The
     * comparison is case-sensitive, so "True" is kept as "True".
     */
    public void setIs_job_del(String is_job_del)
    {
        if(is_job_del.equals("false"))
        {
            this.is_job_del="0";
        }
        else if(is_job_del.equals("true"))
        {
            this.is_job_del="1";
        }
        else
        {
            this.is_job_del=is_job_del;
        }

    }

    /**
     * Applies the same conversion as setIs_job_del to state: setState("true") stores "1" and
     * setState("0") stores "0".
     */
    public void setState(String state)
    {
        if(state.equals("false"))
        {
            this.state="0";
        }
        else if(state.equals("true"))
        {
            this.state="1";
        }
        else
        {
            this.state=state;
        }
    }
}

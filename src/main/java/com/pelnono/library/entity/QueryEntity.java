/*
 * QueryEntity carries one set of job search criteria: a keyword, a job name and id, two category
 * levels, province, city and district names with codes, a salary text with numeric sal, maxsal and
 * minsal values, and experience, education and sex requirements, eighteen fields in all. An
 * instance is made in one of two ways. Either a nested builder collects values through chained
 * setters and its build() hands itself to a private constructor that copies every field through
 * the public setters, or Android rebuilds it from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must stay in the same field order. The fields are public and also have
 * getters and setters, so an instance can still change after it is built.
 */
package com.pelnono.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注释：String jobnaeme；//职位名称
 * int jobid;//某某工作的id/int	int二选一
 * int class_one_type;//一级分类
 * int class_two_type;//二级分类
 * <p>
 * <p>
 * String provinceName;//"上海"	中文名
 * int provinceCode;//"310000"	邮政编码
 * String cityName;//"上海市"
 * int cityCode;//"310100"
 * String districtName;//"虹口区"	必须得上海才有区，其他地市无区(包括县)
 * int districtCode;//"310109"
 * <p>
 * int sal;//字符类型
 * String salary;//薪酬待遇，比如3-4千，4-5千，5千-1万  也得与sal对应起来	<带*=””>
 * int maxsal;//最高薪酬，也得与sal对应起来
 * int minsal;//最低薪酬，也得与sal对应起来
 * int work_experience;
 * int education_experience;//学历要求	number类型：<br />1-初中及以下,<br />2-高中,<br />3-中专,<br />4-中技,<br />5-大专,<br />6-本科,<br />7-硕士,<br />8-博士 <br/>
 * int sex;//性别要求	1:可以男女,2:要求女,3:要求男
 */
public class QueryEntity implements Parcelable {
    /**
     * Fluent builder whose fields mirror the entity one for one. Nothing here checks the values: a
     * field that is never set reaches the entity as null for strings or 0 for ints, and the salary
     * text is never compared with sal, maxsal or minsal.
     */
    public static class JobIntentionBuilder {
        public String keyword;
        public String jobnaeme;
        public int jobid;
        public int class_one_type;
        public int class_two_type;
        public String provinceName;
        public int provinceCode;
        public String cityName;
        public int cityCode;
        public String districtName;
        public int districtCode;
        public int sal;
        public String salary;
        public int maxsal;
        public int minsal;
        public int work_experience;
        public int education_experience;
        public int sex;

        /**
         * Each setter returns this, so calls chain, for example new
         * JobIntentionBuilder().setKeyword("x").setCityCode(310100).build().
         */
        public JobIntentionBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public JobIntentionBuilder setJobnaeme(String jobnaeme) {
            this.jobnaeme = jobnaeme;
            return this;
        }

        public JobIntentionBuilder setJobid(int jobid) {
            this.jobid = jobid;
            return this;
        }

        public JobIntentionBuilder setClass_one_type(int class_one_type) {
            this.class_one_type = class_one_type;
            return this;
        }

        public JobIntentionBuilder setClass_two_type(int class_two_type) {
            this.class_two_type = class_two_type;
            return this;
        }

        public JobIntentionBuilder setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public JobIntentionBuilder setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public JobIntentionBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public JobIntentionBuilder setCityCode(int cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public JobIntentionBuilder setDistrictName(String districtName) {
            this.districtName = districtName;
            return this;
        }

        public JobIntentionBuilder setDistrictCode(int districtCode) {
            this.districtCode = districtCode;
            return this;
        }

        public JobIntentionBuilder setSal(int sal) {
            this.sal = sal;
            return this;
        }

        public JobIntentionBuilder setSalary(String salary) {
            this.salary = salary;
            return this;
        }

        public JobIntentionBuilder setMaxsal(int maxsal) {
            this.maxsal = maxsal;
            return this;
        }

        public JobIntentionBuilder setMinsal(int minsal) {
            this.minsal = minsal;
            return this;
        }

        public JobIntentionBuilder setWork_experience(int work_experience) {
            this.work_experience = work_experience;
            return this;
        }

        public JobIntentionBuilder setEducation_experience(int education_experience) {
            this.education_experience = education_experience;
            return this;
        }

        public JobIntentionBuilder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        /**
         * Makes a new entity on every call. The values are copied into it, so setting a field on
         * this builder later does not change an entity already built, and the builder can be
         * reused for another query.
         */
        public QueryEntity build() {
            return new QueryEntity(this);
        }
    }
    /**
     * Has the same fields and setters as JobIntentionBuilder. Its separate type only selects the
     * second private constructor, which copies values the same way, so both builders give equal
     * entities for equal inputs.
     */
    public static class JobBuilder {
        public String keyword;
        public String jobnaeme;
        public int jobid;
        public int class_one_type;
        public int class_two_type;
        public String provinceName;
        public int provinceCode;
        public String cityName;
        public int cityCode;
        public String districtName;
        public int districtCode;
        public int sal;
        public String salary;
        public int maxsal;
        public int minsal;
        public int work_experience;
        public int education_experience;
        public int sex;

        /**
         * Returns this to allow chaining, the same as the setters in the other builder.
         */
        public JobBuilder setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public JobBuilder setJobnaeme(String jobnaeme) {
            this.jobnaeme = jobnaeme;
            return this;
        }

        public JobBuilder setJobid(int jobid) {
            this.jobid = jobid;
            return this;
        }

        public JobBuilder setClass_one_type(int class_one_type) {
            this.class_one_type = class_one_type;
            return this;
        }

        public JobBuilder setClass_two_type(int class_two_type) {
            this.class_two_type = class_two_type;
            return this;
        }

        public JobBuilder setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public JobBuilder setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public JobBuilder setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public JobBuilder setCityCode(int cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public JobBuilder setDistrictName(String districtName) {
            this.districtName = districtName;
            return this;
        }

        public JobBuilder setDistrictCode(int districtCode) {
            this.districtCode = districtCode;
            return this;
        }

        public JobBuilder setSal(int sal) {
            this.sal = sal;
            return this;
        }

        public JobBuilder setSalary(String salary) {
            this.salary = salary;
            return this;
        }

        public JobBuilder setMaxsal(int maxsal) {
            this.maxsal = maxsal;
            return this;
        }

        public JobBuilder setMinsal(int minsal) {
            this.minsal = minsal;
            return this;
        }

        public JobBuilder setWork_experience(int work_experience) {
            this.work_experience = work_experience;
            return this;
        }

        public JobBuilder setEducation_experience(int education_experience) {
            this.education_experience = education_experience;
            return this;
        }

        public JobBuilder setSex(int sex) {
            this.sex = sex;
            return this;
        }

        /**
         * Returns a new entity each time and copies the values, as JobIntentionBuilder.build does.
         */
        public QueryEntity build() {
            return new QueryEntity(this);
        }
    }

    /**
     * The first value written to the parcel and the first read back; it has no comment of its own,
     * unlike the fields below.
     */
    public String keyword;
    public String jobnaeme;//职位名称
    public int jobid;//某某工作的id/int	int二选一
    public int class_one_type;//一级分类
    public int class_two_type;//二级分类

    public String provinceName;//"上海"	中文名
    /**
     * Although the note shows the code as quoted text, it is stored as an int, so a value such as
     * 310000 is kept as a number and parcelled with writeInt.
     */
    public int provinceCode;//"310000"	邮政编码
    public String cityName;//"上海市"
    public int cityCode;//"310100"
    public String districtName;//"虹口区"	必须得上海才有区，其他地市无区(包括县)
    public int districtCode;//"310109"

    /**
     * Nothing in this class ties sal, salary, maxsal and minsal together. Any agreement between
     * them has to be kept by whoever sets the values, because the builders, setters and parcel
     * code copy each one on its own.
     */
    public int sal;//字符类型
    public String salary;//薪酬待遇，比如3-4千，4-5千，5千-1万  也得与sal对应起来	<带*=””>
    public int maxsal;//最高薪酬，也得与sal对应起来
    public int minsal;//最低薪酬，也得与sal对应起来

    public int work_experience;
    public int education_experience;//学历要求	number类型：<br />1-初中及以下,<br />2-高中,<br />3-中专,<br />4-中技,<br />5-大专,<br />6-本科,<br />7-硕士,<br />8-博士 <br/>
    public int sex;//性别要求	1:可以男女,2:要求女,3:要求男


    /**
     * Reads the fields in exactly the order writeToParcel writes them, because a Parcel holds no
     * field names. If one read is moved or added on only one side, every later value shifts into
     * the wrong field, or a string read meets int data. The strings can come back null because
     * writeString accepts null.
     */
    public QueryEntity(Parcel in) {
        keyword = in.readString();
        jobnaeme = in.readString();
        jobid = in.readInt();
        class_one_type = in.readInt();
        class_two_type = in.readInt();
        provinceName = in.readString();
        provinceCode = in.readInt();
        cityName = in.readString();
        cityCode = in.readInt();
        districtName = in.readString();
        districtCode = in.readInt();
        // The salary string is read before sal, which follows the order in writeToParcel rather
        // than the order of the field declarations. Both sides must keep this order.
        salary = in.readString();
        sal = in.readInt();
        maxsal = in.readInt();
        minsal = in.readInt();
        work_experience = in.readInt();
        education_experience = in.readInt();
        sex = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when it unparcels a QueryEntity, for
     * example from an Intent extra. createFromParcel only hands off to the Parcel constructor.
     */
    public static final Creator<QueryEntity> CREATOR = new Creator<QueryEntity>() {
        @Override
        public QueryEntity createFromParcel(Parcel in) {
            return new QueryEntity(in);
        }

        @Override
        public QueryEntity[] newArray(int size) {
            // Gives an array of the requested size with every slot null. The framework fills the
            // slots itself when it reads typed arrays.
            return new QueryEntity[size];
        }
    };

    /**
     * These getters and setters use the same storage as the public fields. A value set either way
     * is visible through both.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getJobnaeme() {
        return jobnaeme;
    }

    public void setJobnaeme(String jobnaeme) {
        this.jobnaeme = jobnaeme;
    }

    public int getJobid() {
        return jobid;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }

    public int getClass_one_type() {
        return class_one_type;
    }

    public void setClass_one_type(int class_one_type) {
        this.class_one_type = class_one_type;
    }

    public int getClass_two_type() {
        return class_two_type;
    }

    public void setClass_two_type(int class_two_type) {
        this.class_two_type = class_two_type;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(int districtCode) {
        this.districtCode = districtCode;
    }

    public int getSal() {
        return sal;
    }

    public void setSal(int sal) {
        this.sal = sal;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getMaxsal() {
        return maxsal;
    }

    public void setMaxsal(int maxsal) {
        this.maxsal = maxsal;
    }

    public int getMinsal() {
        return minsal;
    }

    public void setMinsal(int minsal) {
        this.minsal = minsal;
    }

    public int getWork_experience() {
        return work_experience;
    }

    public void setWork_experience(int work_experience) {
        this.work_experience = work_experience;
    }

    public int getEducation_experience() {
        return education_experience;
    }

    public void setEducation_experience(int education_experience) {
        this.education_experience = education_experience;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // String fields are printed inside quotes and int fields bare, so an unset keyword prints
        // as keyword='null' and an unset jobid as jobid=0. Salary is printed before sal here,
        // matching the parcel order.
        return "QueryEntity{" +
                "keyword='" + keyword + '\'' +
                ", jobnaeme='" + jobnaeme + '\'' +
                ", jobid=" + jobid +
                ", class_one_type=" + class_one_type +
                ", class_two_type=" + class_two_type +
                ", provinceName='" + provinceName + '\'' +
                ", provinceCode=" + provinceCode +
                ", cityName='" + cityName + '\'' +
                ", cityCode=" + cityCode +
                ", districtName='" + districtName + '\'' +
                ", districtCode=" + districtCode +
                ", salary='" + salary + '\'' +
                ", sal=" + sal +
                ", maxsal=" + maxsal +
                ", minsal=" + minsal +
                ", work_experience=" + work_experience +
                ", education_experience=" + education_experience +
                ", sex=" + sex +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entity holds only strings and ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(jobnaeme);
        dest.writeInt(jobid);
        dest.writeInt(class_one_type);
        dest.writeInt(class_two_type);
        dest.writeString(provinceName);
        dest.writeInt(provinceCode);
        dest.writeString(cityName);
        dest.writeInt(cityCode);
        dest.writeString(districtName);
        dest.writeInt(districtCode);
        // Salary is written before sal. The Parcel constructor reads them in this same order, so
        // the two methods must change together.
        dest.writeString(salary);
        dest.writeInt(sal);
        dest.writeInt(maxsal);
        dest.writeInt(minsal);
        dest.writeInt(work_experience);
        dest.writeInt(education_experience);
        dest.writeInt(sex);
    }


    /**
     * Copies every builder field through the public setters instead of assigning the fields
     * directly. Each setter is a plain assignment, so the order of these calls does not matter,
     * even though codes are set before names here.
     */
    private QueryEntity(JobIntentionBuilder builder) {
        setKeyword(builder.keyword);
        setJobnaeme(builder.jobnaeme);
        setJobid(builder.jobid);
        setClass_one_type(builder.class_one_type);
        setClass_two_type(builder.class_two_type);
        setProvinceCode(builder.provinceCode);
        setProvinceName(builder.provinceName);
        setCityCode(builder.cityCode);
        setCityName(builder.cityName);
        setDistrictCode(builder.districtCode);
        setDistrictName(builder.districtName);
        setSal(builder.sal);
        setSalary(builder.salary);
        setMaxsal(builder.maxsal);
        setMinsal(builder.minsal);
        setWork_experience(builder.work_experience);
        setEducation_experience(builder.education_experience);
        setSex(builder.sex);
    }

    /**
     * Matches the JobIntentionBuilder constructor line for line. A field added to the entity has
     * to be copied in both constructors, or it stays at its default for entities built by the
     * builder that was missed.
     */
    private QueryEntity(JobBuilder builder) {
        setKeyword(builder.keyword);
        setJobnaeme(builder.jobnaeme);
        setJobid(builder.jobid);
        setClass_one_type(builder.class_one_type);
        setClass_two_type(builder.class_two_type);
        setProvinceCode(builder.provinceCode);
        setProvinceName(builder.provinceName);
        setCityCode(builder.cityCode);
        setCityName(builder.cityName);
        setDistrictCode(builder.districtCode);
        setDistrictName(builder.districtName);
        setSal(builder.sal);
        setSalary(builder.salary);
        setMaxsal(builder.maxsal);
        setMinsal(builder.minsal);
        setWork_experience(builder.work_experience);
        setEducation_experience(builder.education_experience);
        setSex(builder.sex);
    }

}

/*
 * Holds a set of job search criteria as plain fields: institution id, name and nature, teacher and
 * student counts, sex, province, city and area, experience, education, salary with min and max
 * bounds, job type, industry and nature, urgent, age, an intention job name and a status. Every
 * field is public and also has a getter and setter pair that reads or writes it directly, so
 * callers may use either style. Serializable lets a filled instance travel through Java
 * serialization with all its values.
 */
package com.pelnono.teacher.model.query;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it and stops older serialized forms from being read back.
 */
public class JobQueryEntity implements Serializable {
    /**
     * Until set, every int field reads 0, the same as an explicit 0, so the object alone cannot
     * tell an unset criterion from one set to 0.
     */
    public int educationalId;
    /**
     * Null until set; toString then prints it quoted as educationalName='null'.
     */
    public String educationalName;
    public int educationNatureId;

    public int educationTeacherNums;
    public int educationStudentNums;

    public int sex;
    public int province;
    public int city;
    public int area;
    public int experience;
    public int education;
    /**
     * salary, minsal and maxsal are stored independently, and nothing here keeps minsal at or
     * below maxsal or ties either to salary.
     */
    public int salary;
    public int minsal;
    public int maxsal;

    public int jobtype;
    public int jobIndustry;
    public int jobnature;
    public int urgent;

    public int age;

    /**
     * The only field that toString does not print.
     */
    public String intentionJobName;

    /**
     * The explicit 0 matches the int default, so a new instance reports status 0 either way.
     */
    public int status = 0;

    /**
     * Getters return the field as is, and direct writes to the public fields bypass the setters
     * entirely.
     */
    public int getAge() {
        return age;
    }

    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
    }

    public int getEducation() {
        return education;
    }

    public int getEducationNatureId() {
        return educationNatureId;
    }

    public int getEducationStudentNums() {
        return educationStudentNums;
    }

    public int getEducationTeacherNums() {
        return educationTeacherNums;
    }

    public int getEducationalId() {
        return educationalId;
    }

    public String getEducationalName() {
        return educationalName;
    }

    public int getExperience() {
        return experience;
    }

    public String getIntentionJobName() {
        return intentionJobName;
    }

    public int getJobIndustry() {
        return jobIndustry;
    }

    public int getJobnature() {
        return jobnature;
    }

    public int getJobtype() {
        return jobtype;
    }

    public int getMaxsal() {
        return maxsal;
    }

    public int getMinsal() {
        return minsal;
    }

    public int getProvince() {
        return province;
    }

    public int getSalary() {
        return salary;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getUrgent() {
        return urgent;
    }

    /**
     * Setters store the argument unchanged, with no range check, so negative or out-of-range codes
     * are kept as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEducationNatureId(int educationNatureId) {
        this.educationNatureId = educationNatureId;
    }

    public void setEducationStudentNums(int educationStudentNums) {
        this.educationStudentNums = educationStudentNums;
    }

    public void setEducationTeacherNums(int educationTeacherNums) {
        this.educationTeacherNums = educationTeacherNums;
    }

    public void setEducationalId(int educationalId) {
        this.educationalId = educationalId;
    }

    public void setEducationalName(String educationalName) {
        this.educationalName = educationalName;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setIntentionJobName(String intentionJobName) {
        this.intentionJobName = intentionJobName;
    }

    public void setJobIndustry(int jobIndustry) {
        this.jobIndustry = jobIndustry;
    }

    public void setJobnature(int jobnature) {
        this.jobnature = jobnature;
    }

    public void setJobtype(int jobtype) {
        this.jobtype = jobtype;
    }

    public void setMaxsal(int maxsal) {
        this.maxsal = maxsal;
    }

    public void setMinsal(int minsal) {
        this.minsal = minsal;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    @Override
    public String toString() {
        // A fresh instance renders as JobQueryEntity{educationalId=0, educationalName='null',
        // educationNatureId=0, … , age=0, status=0}, in declaration order except for
        // intentionJobName.
        return "JobQueryEntity{" +
                "educationalId=" + educationalId +
                ", educationalName='" + educationalName + '\'' +
                ", educationNatureId=" + educationNatureId +
                ", educationTeacherNums=" + educationTeacherNums +
                ", educationStudentNums=" + educationStudentNums +
                ", sex=" + sex +
                ", province=" + province +
                ", city=" + city +
                ", area=" + area +
                ", experience=" + experience +
                ", education=" + education +
                ", salary=" + salary +
                ", minsal=" + minsal +
                ", maxsal=" + maxsal +
                ", jobtype=" + jobtype +
                ", jobIndustry=" + jobIndustry +
                ", jobnature=" + jobnature +
                ", urgent=" + urgent +
                ", age=" + age +
                ", status=" + status +
                '}';
    }
}

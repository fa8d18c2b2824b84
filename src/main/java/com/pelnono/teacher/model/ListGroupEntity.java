/*
 * Describes a grouped list payload: ListGroupEntity wraps a ResultBean, whose taxonomics list
 * holds TaxonomicEntitiy items, each an ItemBeanEntity plus a string id. ItemBeanEntity is a flat
 * set of public fields covering jobs, resumes, contacts, locations, salary and dates, and any
 * instance may have only part of them set; unset fields keep Java defaults (null, 0) or the
 * explicit defaults of the three boolean flags. Only ItemBeanEntity and its subclass are
 * Serializable, so an item can be serialized on its own but the wrapper and its ResultBean cannot.
 */
package com.pelnono.teacher.model;

import com.pelnono.library.DateEnum;
import com.pelnono.teacher.common.enums.DatalistEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a single result; getResult returns null until the field is assigned.
 */
public class ListGroupEntity {

    public ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Does not implement Serializable, so writing it with ObjectOutputStream throws
     * NotSerializableException; individual taxonomic items can be serialized instead.
     */
    public static class ResultBean {
        /**
         * Null until assigned, so code that loops over it needs a null check first.
         */
        public List<TaxonomicEntitiy> taxonomics;

        public List<TaxonomicEntitiy> getTaxonomics() {
            return taxonomics;
        }

        public void setTaxonomics(List<TaxonomicEntitiy> taxonomics) {
            this.taxonomics = taxonomics;
        }

        /**
         * Inherits every ItemBeanEntity field and the Serializable marker, adding only the string
         * id below; toString is inherited and does not print that id.
         */
        public static class TaxonomicEntitiy extends ItemBeanEntity {

            /**
             * A separate key from the inherited itemId, dataId and jobid; this one is text, those
             * are int.
             */
            public String id;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Serializable lets an item be written whole with ObjectOutputStream; every non-null field
     * must then be serializable too, so the types behind datatypeid and groupName must support it
     * or writing such an item fails.
     */
    public static class ItemBeanEntity implements Serializable {
        /**
         * Java serialization reads this constant because it is static final long, whatever its
         * access modifier. Keeping it at 1L lets streams written earlier still load after fields
         * are added, while changing a field's type breaks them.
         */
        public static final long serialVersionUID = 1L;
        public String address;
        public String area;
        public String birthday;
        public int cid;
        public String city;
        /**
         * city_id, city_district and pro_id are int ids while province, city and area are text;
         * nothing in the class ties the numbers to the names.
         */
        public int city_district;
        public int city_id;
        public int dataId;
        /**
         * datatypeid and groupName hold typed objects rather than plain ids, so they stay null
         * until assigned and code reading them must allow for null.
         */
        public DatalistEnum datatypeid;
        public String datetime;
        /**
         * Dates here are kept as text; ordering them by String comparison orders characters, not
         * times, so callers must parse before comparing.
         */
        public String datetimeEnd;
        public String datetimeStart;
        /**
         * delstate is an int and isdel a boolean; no method here keeps the two consistent.
         */
        public int delstate;
        public String edu_text;
        public String educationId;
        public String educationName;
        public String eduid;
        public String expText;
        public String expectid;
        public String expid;
        public String groupId;
        public DateEnum groupName;
        public String handlerTime;//报名时间
        public int invatid;
        public String invite_tel;
        public int itemId;
        /**
         * Stored independently of any list size; nothing here updates it when items are added or
         * removed.
         */
        public int itemTotal;
        public int jobid;
        public String jobname;
        public String link_man;
        public String link_tel;
        public String logo;
        /**
         * min_salary and max_salary sit beside the text salary and the int salary_type; nothing
         * here derives one from the others or checks that min_salary is not above max_salary.
         */
        public int max_salary;
        public int min_salary;
        public String nature;
        public String nickname;
        public String numstr;
        public String phone;//联系号码
        public int pro_id;
        public String province;
        public String readTime;//查看时间
        public String remark;
        public String resumeIcon;
        public String resumeId;
        public String salary;
        public int salary_type;
        public String sex;
        public int state;//工作状态
        public String subTitle;
        public String title;//岗位
        public int uid;
        public String undeterminedTime;
        public int viewState;//0:默认 1:浏览  2:邀请面试
        /**
         * Starts false on every newly constructed item; since the field is public, code can change
         * it directly as well as through setReloadData.
         */
        public boolean reloadData = false;
        public boolean isdel = false;
        /**
         * Starts true, unlike the two flags above, so a new item allows this action until
         * setSendResumeEnable(false) is called or the field is assigned.
         */
        public boolean isSendResumeEnable = true;//是否在这里投递简历

        /**
         * Each accessor below only reads or writes one field, with no validation, so callers share
         * the very objects the item holds.
         */
        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getCid() {
            return cid;
        }

        public String getCity() {
            return city;
        }

        public int getCity_district() {
            return city_district;
        }

        public int getCity_id() {
            return city_id;
        }

        public int getDataId() {
            return dataId;
        }

        public DatalistEnum getDatatypeid() {
            return datatypeid;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getDatetimeEnd() {
            return datetimeEnd;
        }

        public String getDatetimeStart() {
            return datetimeStart;
        }

        public int getDelstate() {
            return delstate;
        }

        public String getEdu_text() {
            return edu_text;
        }

        public String getEducationId() {
            return educationId;
        }

        public String getEducationName() {
            return educationName;
        }

        public String getEduid() {
            return eduid;
        }

        public String getExpText() {
            return expText;
        }

        public String getExpectid() {
            return expectid;
        }

        public String getExpid() {
            return expid;
        }

        public String getGroupId() {
            return groupId;
        }

        public DateEnum getGroupName() {
            return groupName;
        }

        public String getHandlerTime() {
            return handlerTime;
        }

        public int getInvatid() {
            return invatid;
        }

        public String getInvite_tel() {
            return invite_tel;
        }

        public int getItemId() {
            return itemId;
        }

        public int getItemTotal() {
            return itemTotal;
        }

        public int getJobid() {
            return jobid;
        }

        public String getJobname() {
            return jobname;
        }

        public String getLink_man() {
            return link_man;
        }

        public String getLink_tel() {
            return link_tel;
        }

        public String getLogo() {
            return logo;
        }

        public int getMax_salary() {
            return max_salary;
        }

        public int getMin_salary() {
            return min_salary;
        }

        public String getNature() {
            return nature;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNumstr() {
            return numstr;
        }

        public String getPhone() {
            return phone;
        }

        public int getPro_id() {
            return pro_id;
        }

        public String getProvince() {
            return province;
        }

        public String getReadTime() {
            return readTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getResumeIcon() {
            return resumeIcon;
        }

        public String getResumeId() {
            return resumeId;
        }

        public String getSalary() {
            return salary;
        }

        public int getSalary_type() {
            return salary_type;
        }

        public String getSex() {
            return sex;
        }

        public int getState() {
            return state;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public String getUndeterminedTime() {
            return undeterminedTime;
        }

        public int getViewState() {
            return viewState;
        }

        /**
         * By bean naming, isIsdel and setIsdel together expose a property called isdel.
         */
        public boolean isIsdel() {
            return isdel;
        }

        public boolean isReloadData() {
            return reloadData;
        }

        /**
         * By bean naming, isSendResumeEnable and setSendResumeEnable expose a property called
         * sendResumeEnable, although the field itself is named isSendResumeEnable.
         */
        public boolean isSendResumeEnable() {
            return isSendResumeEnable;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_district(int city_district) {
            this.city_district = city_district;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setDatatypeid(DatalistEnum datatypeid) {
            this.datatypeid = datatypeid;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public void setDatetimeEnd(String datetimeEnd) {
            this.datetimeEnd = datetimeEnd;
        }

        public void setDatetimeStart(String datetimeStart) {
            this.datetimeStart = datetimeStart;
        }

        public void setDelstate(int delstate) {
            this.delstate = delstate;
        }

        public void setEdu_text(String edu_text) {
            this.edu_text = edu_text;
        }

        public void setEducationId(String educationId) {
            this.educationId = educationId;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public void setEduid(String eduid) {
            this.eduid = eduid;
        }

        public void setExpText(String expText) {
            this.expText = expText;
        }

        public void setExpectid(String expectid) {
            this.expectid = expectid;
        }

        public void setExpid(String expid) {
            this.expid = expid;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(DateEnum groupName) {
            this.groupName = groupName;
        }

        public void setHandlerTime(String handlerTime) {
            this.handlerTime = handlerTime;
        }

        public void setInvatid(int invatid) {
            this.invatid = invatid;
        }

        public void setInvite_tel(String invite_tel) {
            this.invite_tel = invite_tel;
        }

        public void setIsdel(boolean isdel) {
            this.isdel = isdel;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemTotal(int itemTotal) {
            this.itemTotal = itemTotal;
        }

        public void setJobid(int jobid) {
            this.jobid = jobid;
        }

        public void setJobname(String jobname) {
            this.jobname = jobname;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public void setLink_tel(String link_tel) {
            this.link_tel = link_tel;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMax_salary(int max_salary) {
            this.max_salary = max_salary;
        }

        public void setMin_salary(int min_salary) {
            this.min_salary = min_salary;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumstr(String numstr) {
            this.numstr = numstr;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPro_id(int pro_id) {
            this.pro_id = pro_id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setReadTime(String readTime) {
            this.readTime = readTime;
        }

        public void setReloadData(boolean reloadData) {
            this.reloadData = reloadData;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResumeIcon(String resumeIcon) {
            this.resumeIcon = resumeIcon;
        }

        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setSalary_type(int salary_type) {
            this.salary_type = salary_type;
        }

        public void setSendResumeEnable(boolean isSendResumeEnable) {
            this.isSendResumeEnable = isSendResumeEnable;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUndeterminedTime(String undeterminedTime) {
            this.undeterminedTime = undeterminedTime;
        }

        /**
         * Stores any int unchanged; values outside the states listed on the field are not
         * rejected.
         */
        public void setViewState(int viewState) {
            this.viewState = viewState;
        }

        @Override
        public String toString() {
            return "ItemBeanEntity{" +
                    "reloadData=" + reloadData +
                    ", groupName=" + groupName +
                    ", groupId='" + groupId + '\'' +
                    ", datatypeid=" + datatypeid +
                    ", jobid=" + jobid +
                    ", uid=" + uid +
                    ", dataId=" + dataId +
                    ", cid=" + cid +
                    ", invatid=" + invatid +
                    ", itemId=" + itemId +
                    ", state=" + state +
                    ", viewStete=" + viewState +
                    ", delstate=" + delstate +
                    ", readTime='" + readTime + '\'' +
                    ", remark='" + remark + '\'' +
                    ", handlerTime='" + handlerTime + '\'' +
                    ", phone='" + phone + '\'' +
                    ", logo='" + logo + '\'' +
                    ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", area='" + area + '\'' +
                    ", address='" + address + '\'' +
                    ", numstr='" + numstr + '\'' +
                    ", nature='" + nature + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", jobname='" + jobname + '\'' +
                    ", salary='" + salary + '\'' +
                    ", educationId='" + educationId + '\'' +
                    ", resumeId='" + resumeId + '\'' +
                    ", resumeIcon='" + resumeIcon + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", sex='" + sex + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", eduid='" + eduid + '\'' +
                    ", edu_text='" + edu_text + '\'' +
                    ", expid='" + expid + '\'' +
                    ", expText='" + expText + '\'' +
                    ", expectid='" + expectid + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", datetimeEnd='" + datetimeEnd + '\'' +
                    ", datetimeStart='" + datetimeStart + '\'' +
                    ", undeterminedTime='" + undeterminedTime + '\'' +
                    ", invite_tel='" + invite_tel + '\'' +
                    '}';
        }

        /**
         * Returns the same class-wide 1L constant that serialization reads; it does not vary per
         * instance.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }
}

/*
 * Maps one saved job to a row of the collection_job table through ActiveAndroid, which reads and
 * writes each @Column field by reflection. All eighteen columns are declared as String, including
 * the identifiers, the salary bounds and the salary type flag, so callers must parse them before
 * doing arithmetic or numeric comparison. The getters and setters only read and assign the public
 * fields, so assigning a field directly has the same effect. Changes reach the database only when
 * the inherited save() runs.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The id attribute names the primary key column _id, which the Model superclass fills in on the
 * first save. No column here is declared unique, so saving two fresh instances with the same
 * job_id stores two rows.
 */
@Table(name = "collection_job", id = "_id")
public class CollectionJobEntity extends Model {


	/**
	 * 地区名称
	 */
	@Column(name = "area_name")
	public String area_name;
	/**
	 * 城市id
	 */
	@Column(name = "city_id")
	public String city_id;
	/**
	 * 创建时间update_job_time
	 */
	@Column(name = "create_time")
	public String create_time;
	/**
	 * 地区id
	 */
	@Column(name = "district_id")
	public String district_id;
	/**
	 * 学历
	 */
	@Column(name = "educational_id")
	public String educational_id;
	/**
	 * 学历名称
	 */
	@Column(name = "educational_name")
	public String educational_name;
	/**
	 * 职位是否删除0是未删除
	 */
	@Column(name = "is_job_del")
	public String is_job_del;
	/**
	 * 职位id
	 */
	@Column(name = "job_id")
	public String job_id;
	/**
	 * 职位名称
	 */
	@Column(name = "job_name")
	public String job_name;
	/**
	 * 联系人
	 */
	@Column(name = "link_man")
	public String link_man;
	/**
	 * 联系方式
	 */
	@Column(name = "link_tel")
	public String link_tel;
	/**
	 * 最高工资
	 */
	@Column(name = "max_salary")
	public String max_salary;
	/**
	 * 最低工资
	 */
	@Column(name = "min_salary")
	public String min_salary;
	/**
	 * 省份
	 */
	@Column(name = "province_id")
	public String province_id;
	/**
	 * 简历id
	 */
	@Column(name = "resume_id")
	public String resume_id;
	/**
	 * 工资范围
	 */
	@Column(name = "salary_text")
	public String salary_text;
	/**
	 * 是否面议1正常3面议
	 */
	@Column(name = "salary_type")
	public String salary_type;
	/**
	 * 工作性质
	 */
	@Column(name = "state")
	public String state;


	/**
	 * Getters and setters from here on return and assign the public fields as they are, with no
	 * validation or trimming.
	 */
	public String getArea_name() {
		return area_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getEducational_id() {
		return educational_id;
	}

	public String getEducational_name() {
		return educational_name;
	}

	public String getIs_job_del() {
		return is_job_del;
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

	/**
	 * max_salary and min_salary are text, so comparing them as strings puts "9000" after "10000";
	 * parse both to numbers before comparing or computing a range.
	 */
	public String getMax_salary() {
		return max_salary;
	}

	public String getMin_salary() {
		return min_salary;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getResume_id() {
		return resume_id;
	}

	public String getSalary_text() {
		return salary_text;
	}

	/**
	 * The salary type codes are held as text, so checks compare against strings such as "3" and
	 * not the int 3.
	 */
	public String getSalary_type() {
		return salary_type;
	}

	public String getState() {
		return state;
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

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setEducational_id(String educational_id) {
		this.educational_id = educational_id;
	}

	public void setEducational_name(String educational_name) {
		this.educational_name = educational_name;
	}

	public void setIs_job_del(String is_job_del) {
		this.is_job_del = is_job_del;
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

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setResume_id(String resume_id) {
		this.resume_id = resume_id;
	}

	public void setSalary_text(String salary_text) {
		this.salary_text = salary_text;
	}

	public void setSalary_type(String salary_type) {
		this.salary_type = salary_type;
	}

	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// toString lists the fields in a different order from their declaration, starting with
		// resume_id and job_id, and quotes every value, so a null field prints as 'null' inside
		// quotes.
		return "CollectionJobEntity{" +
				"resume_id='" + resume_id + '\'' +
				", job_id='" + job_id + '\'' +
				", job_name='" + job_name + '\'' +
				", educational_id='" + educational_id + '\'' +
				", educational_name='" + educational_name + '\'' +
				", create_time='" + create_time + '\'' +
				", state='" + state + '\'' +
				", is_job_del='" + is_job_del + '\'' +
				", area_name='" + area_name + '\'' +
				", salary_text='" + salary_text + '\'' +
				", link_man='" + link_man + '\'' +
				", link_tel='" + link_tel + '\'' +
				", province_id='" + province_id + '\'' +
				", city_id='" + city_id + '\'' +
				", district_id='" + district_id + '\'' +
				", max_salary='" + max_salary + '\'' +
				", min_salary='" + min_salary + '\'' +
				", salary_type='" + salary_type + '\'' +
				'}';
	}
}

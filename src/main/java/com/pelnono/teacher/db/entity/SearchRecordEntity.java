/*
 * Maps one search history entry to the searchrecords table through ActiveAndroid, keyed by user id
 * and holding the search text, its time and its kind. All four columns are text, so ordering rows
 * by datetime compares strings rather than times.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "searchrecords", id = "_id")
public class SearchRecordEntity extends Model {

	public static final String TAG = "SearchRecordEntity";

	/**
	 * 用户ID
	 */
	@Column(name = "uid")
	public String uid;

	/**
	 * 搜索记录
	 */
	@Column(name = "record")
	public String record;

	/**
	 * 搜索时间
	 */
	@Column(name = "datetime")
	public String datetime;

	/**
	 * 搜索类型["机构","职位"]
	 */
	@Column(name = "searchType")
	public String searchType;

	public String getDatetime() {
		return datetime;
	}

	public String getRecord() {
		return record;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getUid() {
		return uid;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "SearchRecordEntity{" +
				"uid='" + uid + '\'' +
				", record='" + record + '\'' +
				", datetime='" + datetime + '\'' +
				", searchType='" + searchType + '\'' +
				'}';
	}
}

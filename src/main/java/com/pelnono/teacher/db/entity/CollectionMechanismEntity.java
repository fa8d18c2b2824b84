/*
 * Maps a saved education institution to a collection_mechanism row through ActiveAndroid, pairing
 * a user id with the institution's id and name. Both ids are int, so a field that is never set is
 * saved as 0.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "collection_mechanism", id = "_id")
public class CollectionMechanismEntity extends Model {

	/**
	 * 用户id
	 */
	@Column(name = "uid")
	public int      uid;
	/**
	 * 教育机构id
	 */
	@Column(name = "educationID")
	public int educationID;
	/**
	 * 教育机构名称
	 */
	@Column(name = "educationName")
	public String educationName;




	public int getEducationID() {
		return educationID;
	}

	public String getEducationName() {
		return educationName;
	}

	public int getUid() {
		return uid;
	}

	public void setEducationID(int educationID) {
		this.educationID = educationID;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}


	@Override
	public String toString() {
		// toString wraps the int ids in quotes as well, so a uid of 5 prints as uid='5'.
		return "CollectionMechanismEntity{" +
				"uid='" + uid + '\'' +
				", educationID='" + educationID + '\'' +
				", educationName='" + educationName + '\'' +
				'}';
	}
}

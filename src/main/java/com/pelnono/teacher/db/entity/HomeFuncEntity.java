/*
 * Maps one function entry to the homefunction table through ActiveAndroid. Each entry holds an
 * identifier, an icon URL, title texts, a web URL, a target type and an online flag. online is an
 * int while target, which holds a type code, is a String, so code that checks target must compare
 * strings. The accessors only read and write the public fields.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "homefunction", id = "_id")
public class HomeFuncEntity extends Model {
	/**
	 * 功能识别ID
	 */
	@Column(name = "function_identifier")
	public String function_identifier;

	/**
	 * 小图标
	 */
	@Column(name = "imgurl")
	public String imgurl;

	/**
	 * 跳转目标页面是否在线
	 */
	@Column(name = "online")
	public int online;


	/**
	 * 名称
	 */
	@Column(name = "title")
	public String title;

	/**
	 * 详细描述
	 */
	@Column(name = "subtitle")
	public String subtitle;

	/**
	 * 文本主语
	 */
	@Column(name = "description")
	public String description;

	/**
	 * 点击跳转页面的URL
	 */
	@Column(name = "weburl")
	public String weburl;
	/**
	 * 跳转的目标类型(0 页面｜ 1 跳转到已知目标页面)
	 */
	@Column(name = "target")
	public String target;


	public String getDescription() {
		return description;
	}

	public String getFunction_identifier() {
		return function_identifier;
	}

	public String getImgurl() {
		return imgurl;
	}

	public int getOnline() {
		return online;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTarget() {
		return target;
	}

	public String getTitle() {
		return title;
	}

	public String getWeburl() {
		return weburl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFunction_identifier(String function_identifier) {
		this.function_identifier = function_identifier;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	@Override
	public String toString() {
		// toString leaves out function_identifier and online, and it prints target without quotes
		// even though target is a String.
		return "HomeFuncEntity{" +
				"imgurl='" + imgurl + '\'' +
				", title='" + title + '\'' +
				", subtitle='" + subtitle + '\'' +
				", description='" + description + '\'' +
				", weburl='" + weburl + '\'' +
				", target=" + target +
				'}';
	}
}

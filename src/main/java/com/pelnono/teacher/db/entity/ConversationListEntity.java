/*
 * Stores one entry of the conversation list in the conversation_list table through ActiveAndroid.
 * Each entry links a resume and an education institution, each with an id, name, picture and jid,
 * and adds title texts, a pin state, latest-message details and an unread count. compareTo sets
 * the sort order: pinned entries come first, then entries ordered by create_time from newest to
 * oldest, so Collections.sort on a list of these entities yields that order. The accessors read
 * and write the public fields without checks.
 */
package com.pelnono.teacher.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The class is Comparable<Object> rather than Comparable<ConversationListEntity>, so compareTo
 * accepts any object and must handle foreign types itself.
 */
@Table(name = "conversation_list", id = "_id")
public class ConversationListEntity extends Model implements Comparable<Object>, Serializable {
	/**简历的ID标识和名字
	 * */
	@Column(name = "resume_id")
	public String resume_id;

	@Column(name ="resume_name")
	public String resume_Name;
	@Column(name ="resume_photo")
	public String resume_photo;
	@Column(name = "resume_jid")
	public String resume_jid;

	/**教育机构的ID标识和名字等信息
	 * */
	@Column(name = "educational_id")
	public String educational_id;

	@Column(name = "educational_name")
	public String educational_name;
	@Column(name ="educational_logo")
	public String educational_logo;
	@Column(name = "educational_jid")
	public String educational_jid;

	//会话创建的时间
	@Column(name = "create_time")
	public long create_time;

	@Column(name = "title")
	public String title;

	@Column(name = "sub_title")
	public String sub_title;

	@Column(name = "msg_text")
	public String msg_text;

	/**对话列表的置顶信息
	 * */
	@Column(name = "inTop")
	public int inTop;//0 不置顶 1 置顶

	/**
	 * compareTo does not read inTopTime, so among pinned entries the order comes from create_time
	 * and not from when each entry was pinned.
	 */
	@Column(name = "inTopTime")
	public long inTopTime;


	/**对话列表最近一条消息的信息
	 * */

	@Column(name = "latestType")
	public String latestType;//0 简历消息 1 教育机构消息

	/**
	 * lastMsgDate also plays no part in ordering, so a new message does not move an entry unless
	 * create_time is changed as well.
	 */
	@Column(name = "lastMsgDate")
	public long lastMsgDate;


	@Column(name = "latestText")
	public String latestText;

	/**
	 * Nothing in this class keeps the count at or above zero; callers set it through
	 * setUnReadMsgCounts.
	 */
	@Column(name = "unReadMsgCounts")
	public int unReadMsgCounts;


	/**
	 * Loads each epoch-millisecond time into a Calendar and calls Calendar.compareTo, which
	 * compares the underlying millisecond values. compareToTime(100, 500) returns -1, equal values
	 * return 0, and (500, 100) returns 1.
	 */
	public static int compareToTime(long mine,long target){

        Calendar mineCal = Calendar.getInstance();
        Calendar target_Cal = Calendar.getInstance();

        mineCal.setTimeInMillis(mine);
        target_Cal.setTimeInMillis(target);

        return mineCal.compareTo(target_Cal);
    }

	@Override
	public int compareTo(Object o) {
		if (null != o && o instanceof ConversationListEntity) {
			ConversationListEntity target = (ConversationListEntity) o;
			// Negating the difference puts the larger inTop first. When this entry is pinned (1)
			// and the target is not (0), the result is -(1 - 0) = -1, so this entry sorts ahead.
			// With values of 0 and 1 the subtraction cannot overflow.
			int res = -(this.inTop - target.getInTop());
			if (res == 0) {
				// A tie on pinning falls back to create_time, negated so that newer entries come
				// first. With this at 100 and the target at 500, compareToTime gives -1, which
				// becomes 1, so the newer target sorts ahead.
				res = -compareToTime(getCreate_time(),target.getCreate_time());
			}
			return res;
		}
		// A null argument or any object that is not a ConversationListEntity gives -1, which
		// places this entity before it.
		return -1;
	}

	public long getCreate_time() {
		return create_time;
	}

	public String getEducational_id() {
		return educational_id;
	}

	public String getEducational_jid() {
		return educational_jid;
	}

	public String getEducational_logo() {
		return educational_logo;
	}

	public String getEducational_name() {
		return educational_name;
	}

	public int getInTop() {
		return inTop;
	}

	public long getInTopTime() {
		return inTopTime;
	}

	public long getLastMsgDate() {
		return lastMsgDate;
	}

	public String getLatestText() {
		return latestText;
	}

	public String getLatestType() {
		return latestType;
	}

	public String getMsg_text() {
		return msg_text;
	}

	public String getResume_Name() {
		return resume_Name;
	}

	public String getResume_id() {
		return resume_id;
	}

	public String getResume_jid() {
		return resume_jid;
	}

	public String getResume_photo() {
		return resume_photo;
	}

	public String getSub_title() {
		return sub_title;
	}

	public String getTitle() {
		return title;
	}

	public int getUnReadMsgCounts() {
		return unReadMsgCounts;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setEducational_id(String educational_id) {
		this.educational_id = educational_id;
	}

	public void setEducational_jid(String educational_jid) {
		this.educational_jid = educational_jid;
	}

	public void setEducational_logo(String educational_logo) {
		this.educational_logo = educational_logo;
	}

	public void setEducational_name(String educational_name) {
		this.educational_name = educational_name;
	}

	public void setInTop(int inTop) {
		this.inTop = inTop;
	}

	public void setInTopTime(long inTopTime) {
		this.inTopTime = inTopTime;
	}

	public void setLastMsgDate(long lastMsgDate) {
		this.lastMsgDate = lastMsgDate;
	}

	public void setLatestText(String latestText) {
		this.latestText = latestText;
	}

	public void setLatestType(String latestType) {
		this.latestType = latestType;
	}

	public void setMsg_text(String msg_text) {
		this.msg_text = msg_text;
	}

	public void setResume_Name(String resume_Name) {
		this.resume_Name = resume_Name;
	}

	public void setResume_id(String resume_id) {
		this.resume_id = resume_id;
	}

	public void setResume_jid(String resume_jid) {
		this.resume_jid = resume_jid;
	}

	public void setResume_photo(String resume_photo) {
		this.resume_photo = resume_photo;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnReadMsgCounts(int unReadMsgCounts) {
		this.unReadMsgCounts = unReadMsgCounts;
	}

	@Override
	public String toString() {
		// toString prints the long and int fields without quotes and the String fields inside
		// quotes.
		return "ConversationListEntity{" +
				"resume_id='" + resume_id + '\'' +
				", resume_Name='" + resume_Name + '\'' +
				", resume_photo='" + resume_photo + '\'' +
				", resume_jid='" + resume_jid + '\'' +
				", educational_id='" + educational_id + '\'' +
				", educational_name='" + educational_name + '\'' +
				", educational_logo='" + educational_logo + '\'' +
				", educational_jid='" + educational_jid + '\'' +
				", create_time=" + create_time +
				", title='" + title + '\'' +
				", sub_title='" + sub_title + '\'' +
				", msg_text='" + msg_text + '\'' +
				", inTop=" + inTop +
				", inTopTime=" + inTopTime +
				", latestType='" + latestType + '\'' +
				", lastMsgDate=" + lastMsgDate +
				", latestText='" + latestText + '\'' +
				", unReadMsgCounts=" + unReadMsgCounts +
				'}';
	}
}

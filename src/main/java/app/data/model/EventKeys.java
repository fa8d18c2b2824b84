/*
 * Defines event names as string constants in groups, and every alias in a group is the same
 * string. A sender and a receiver that pick different names from one group still meet on the same
 * event, and editing a group's first literal renames the event for every alias at once. For prefix
 * keys, the listener must build the same suffix as the sender to receive the event.
 */
package app.data.model;

/**
 * LiveEventBus 事件名。同一事件的发送方和监听方用的几个名字取同一个值；
 * 带 "_%s" 的用法是前缀，后接 id 或时间戳。
 */
public class EventKeys {

    /** 手机号已修改（String） */
    public static final String TEL_CHANGED = "TEL_CHANGED";
    /**
     * All four resolve to TEL_CHANGED, so a change posted under ACCOUNT_CHANGED also reaches
     * listeners on MODIFY_TEL.
     */
    public static final String ACCOUNT_CHANGED = TEL_CHANGED;
    public static final String USERNAME_CHANGED = TEL_CHANGED;
    public static final String telChangedEvent = TEL_CHANGED;
    public static final String MODIFY_TEL = TEL_CHANGED;

    /** 邮箱已修改（String） */
    public static final String EMAIL_CHANGED = "EMAIL_CHANGED";
    public static final String mailChangedEvent = EMAIL_CHANGED;
    public static final String MODIFY_EMAIL = EMAIL_CHANGED;

    /** 求职状态已修改（String） */
    public static final String JOB_STATE_CHANGED = "JOB_STATE_CHANGED";
    public static final String JOB_STATE = JOB_STATE_CHANGED;

    /** 机构联系人头像已修改（String） */
    public static final String COMPANY_LINKMAN_PHOTO = "COMPANY_LINKMAN_PHOTO";
    public static final String LOGO_CHANGED = COMPANY_LINKMAN_PHOTO;

    /** 在线职位数已变（Boolean，数量从 PrefsStore 读） */
    public static final String JOB_RELEASE_CHANGED = "JOB_RELEASE_CHANGED";
    /**
     * Both aliases post the very same event as JOB_RELEASE_CHANGED; ACTION_JOB_LIST_REFRESH is not
     * a separate event.
     */
    public static final String JOB_RELEASE_COUNT_CHANGED = JOB_RELEASE_CHANGED;
    public static final String ACTION_JOB_LIST_REFRESH = JOB_RELEASE_CHANGED;

    /** 职位已编辑（前缀 + 职位 id，JobsItem） */
    public static final String JOB_UPDATE = "JOB_UPDATE";
    /**
     * All four equal JOB_UPDATE, so each works as a prefix; for example, formatting JOB_UPDATE +
     * "_%s" with id 42 gives JOB_UPDATE_42.
     */
    public static final String ONLINE_JOB_UPDATE = JOB_UPDATE;
    public static final String ACTION_JOB_EDITED = JOB_UPDATE;
    public static final String JOB_RELEASE_EVENT = JOB_UPDATE;
    public static final String EVENT_UPDATE_JOB_POSITION = JOB_UPDATE;

    /** 职位已上线（JobsItem） */
    public static final String JOB_ADDED = "JOB_ADDED";
    /**
     * All three equal JOB_ADDED, so adding a job and selecting one share one event name.
     */
    public static final String ONLINE_JOB_ADD = JOB_ADDED;
    public static final String RECRUITING_JOB_ADDED = JOB_ADDED;
    public static final String JOB_SELECTED_EVENT = JOB_ADDED;

    /** 求职意向已修改（前缀 + 意向 id，JSONObject） */
    public static final String INTENTION_EDITED = "INTENTION_EDITED";
    /**
     * All four equal INTENTION_EDITED and need the intention id appended; for id 7 the key is
     * INTENTION_EDITED_7.
     */
    public static final String UPDATE_EXPECT = INTENTION_EDITED;
    public static final String EVENT_UPDATE_INTENTION = INTENTION_EDITED;
    public static final String INTENTION_UPDATED = INTENTION_EDITED;
    public static final String RESUME_INTENTION_EDIT = INTENTION_EDITED;

    /** 求职意向已删除（前缀 + 意向 id，JSONObject） */
    public static final String INTENTION_DELETED = "INTENTION_DELETED";
    /**
     * RESUME_EXPECT_CHANGED resolves to the delete event, so listeners on it hear only deletions.
     */
    public static final String RESUME_EXPECT_CHANGED = INTENTION_DELETED;
    public static final String EVENT_DELETE_INTENTION = INTENTION_DELETED;

    /** 求职意向已新增（JSONObject） */
    public static final String INTENTION_ADDED = "INTENTION_ADDED";
    public static final String ADD_EXPECT = INTENTION_ADDED;
    public static final String INTENTION_SAVED_EVENT = INTENTION_ADDED;
    public static final String RESUME_INTENTION_ADD = INTENTION_ADDED;

    /** 简历基本信息已保存（JSONObject） */
    public static final String RESUME_BASE_INFO = "RESUME_BASE_INFO";
    /**
     * resumeUpdateEvent equals RESUME_BASE_INFO, not RESUME_UPDATED, so it carries the saved
     * object rather than a flag.
     */
    public static final String resumeUpdateEvent = RESUME_BASE_INFO;

    /** 简历已更新（Boolean） */
    public static final String RESUME_UPDATED = "RESUME_UPDATED";

    /** 面试邀请状态已变（JSONObject） */
    public static final String INTERVIEW_STATE_CHANGED = "INTERVIEW_STATE_CHANGED";

    /** 职位查询条件（JobQueryEntity） */
    public static final String JOB_QUERY = "JOB_QUERY";
    /**
     * JOB_QUERY_RESULT equals JOB_QUERY, so its listeners also receive every query posted under
     * JOB_QUERY.
     */
    public static final String JOB_QUERY_RESULT = JOB_QUERY;

    /** 交给下一页面、由它回发结果的事件名前缀 */
    public static final String RESUME_WORK_ADD = "RESUME_WORK_ADD";
    public static final String RESUME_WORK_EDIT = "RESUME_WORK_EDIT";
    public static final String RESUME_EDU_ADD = "RESUME_EDU_ADD";
    public static final String RESUME_EDU_EDIT = "RESUME_EDU_EDIT";
    public static final String RESUME_TRAIN_ADD = "RESUME_TRAIN_ADD";
    public static final String RESUME_TRAIN_EDIT = "RESUME_TRAIN_EDIT";
    public static final String RESUME_CERT_ADD = "RESUME_CERT_ADD";
    public static final String RESUME_CERT_EDIT = "RESUME_CERT_EDIT";
    public static final String INVITE_UPDATED = "INVITE_UPDATED";
    public static final String RESUME_EVENT_KEY = "RESUME_EVENT";
    public static final String CHAT_EVENT_PREFIX = "CHAT_EVENT";
    public static final String MEMBERSHIP_RESULT = "MEMBERSHIP_RESULT";

    /** 微信支付结果（前缀 + 时间戳，Boolean） */
    public static final String payActionPrefix = "WX_PAY_ACTION";
    /**
     * Both aliases equal payActionPrefix, so the payer and the result listener must append the
     * same timestamp, as in WX_PAY_ACTION_12345, or the result is missed.
     */
    public static final String ACTION_PREFIX = payActionPrefix;
    public static final String payResultKey = payActionPrefix;
}

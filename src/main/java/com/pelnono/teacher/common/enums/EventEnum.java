package com.pelnono.teacher.common.enums;

/**
 * event bus 事件枚举
 */

public enum EventEnum {
    //  职位列表item长按事件
    ACTION_LIST_ITEM_LONG_CLICK,
    //  简历列表item事件
    ACTION_LIST_ITEM_TO_RESUME_DETAIL,
    //  职位列表item事件
    ACTION_LIST_ITEM_TO_JOBDETAIL,
    //  最新按钮动作事件
    ACTION_LABEL_NEWEST,
    //  推荐按钮动作事件
    ACTION_LABEL_RECOMMEND,
    //  地区过滤选择事件
    ACTION_LABEL_REGION_FILTER,
    //  职位详情收藏
    ACTION_DETAIL_COLLECTION,
    //  职位详情取消收藏
    ACTION_DETAIL_COLLECTION_CANCEL,
    //  职位详情分享
    ACTION_DETAIL_SHARE,
    //  职位详情邀请
    ACTION_DETAIL_INVIT,
    //  职位详情沟通
    ACTION_DETAIL_COMMUNICATE,

    //  职位详情拨打电话
    ACTION_DETAIL_CALL_PHONE,
    //  首页切换至职位
    MAIN_ACTIVITY_TAB1,
    //  首页切换至资讯
    MAIN_ACTIVITY_TAB2,
    //  首页切换至聊天
    MAIN_ACTIVITY_TAB3,
    //  首页切换至培训机构
    MAIN_ACTIVITY_TAB4,
    //  聊天
    CONVERSATION,
    //  编辑我的简介
    MECHAINSM_CENTER_EDITOR,
    //  岗位管理
    MECHAINSM_CENTER_JOB_MANAGER,
    //  添加岗位
    MECHAINSM_CENTER_JOB_RELEASE,
    //  谁看过我
    MECHAINSM_CENTER_WHOLOOKME,
    //  基本信息
    BASE_INFO,
    //  资质辅证
    CERTIFICATE,
    //切换账号
    SWITCH_ACCOUNT,
    //意见反馈
    FEEDBACK,
    //设置
    SETTING,
    //升级版本
    UPDATE_VERSION,
    //面试邀请
    MECHAINSM_CENTER_INVIT_LIST,
    //面试邀请--面试记录
    INVIT_RECORDS,
    //面试邀请--详情
    INVIT_DETAIL,
    //面试邀请--修改面试
    INVIT_DETAIL_MODIFY,
    //面试邀请--取消面试
    INVIT_DETAIL_CANCEL,
    //面试邀请--预览面试邀请
    INVIT_DETAIL_PREVIEW,
    //面试邀请--呼叫电话
    INVIT_DETAIL_CALLPHONE,
    //面试邀请--沟通面试
    INVIT_DETAIL_CHAT,
    //面试邀请--待定
    INVIT_UNDETERMINED,
    //面试邀请--拒绝
    INVIT_REFUSE,
    //面试邀请--删除
    INVIT_DELETE,
    //收藏简历
    COLLECTION_RESUME_LIST,
    //收藏机构
    COLLECTION_JOBS_LIST,
    //面试邀请
    INTERVIEW_LIST,
    //申请职位
    APPLY_JOBS_LIST,
    //申请职位-->职位详情
    APPLY_JOBS_DETAIL,
    //申请详情-->聊天
    APPLY_JOBS_DETAIL_CHAT,
    //  其他转向
    OTHER
}

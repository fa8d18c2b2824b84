package com.pelnono.teacher.common.enums;

/**
 * 资料类型（简历，企业）
 */

public enum DatalistEnum {
    /**
     * Spellings such as INVATATION are the constant names, and valueOf() must match them exactly.
     */
    COLLECTION,                 //收藏简历
    WHOLOOKME,                  //谁看过我
    INVATATION,                 //面试邀请
    APPLYJOBS,                  //申请职位
    COLLECTION_NEWS,            //资讯搜藏列表
    COLLECTION_MECHANISM,       //收藏的培训机构
    APPLICATIONS,               //职位申请记录
    VIEW_RECORDS_BUY            //企业查看
}

package com.pelnono.teacher.common.enums;

/**
 * 搜索的类型
 */

public enum SearchEnum {
    /**
     * DEFAUTL is the constant's real spelling, and valueOf() must match it exactly.
     */
    DEFAUTL,            //  默认 综合
    POSITION,           //  岗位
    RESUMES,            //  简历
    ARTICLE,            //  文章
    NEWS,               //  新闻
    INFO                //  资讯
}

package com.pelnono.teacher.common.enums;

/**
 * 对企业简历（邀请，申请职位，收藏等）操作枚举
 */

public enum ActionEnum {
    /**
     * Add new actions at the end so existing ordinals stay unchanged.
     */
    AGREE,          //接受
    REFUSE,         //拒绝
    DELETE,         //删除
    UPDATE,         //更新中
    MODIFY,         //修改
    INSERT,         //添加
    SELECT          //查询
}

package com.pelnono.teacher.common.enums;

/**
 * 短信验证码枚举
 */

public enum  CodeEnum {
    /**
     * name() and valueOf() use these constant names, so renaming one changes those strings.
     */
    SIGNIN,         //登录
    FORGET,         //忘记密码
    MODIFY          //绑定手机

}

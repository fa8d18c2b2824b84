package com.pelnono.teacher.common.enums;

//  Human Resource Layout Style
public enum HRLayoutEnum {
    /**
     * Add new layout styles at the end so existing ordinals stay the same.
     */
    COMMIT_ACTIVITY,            //  申请职位
    IMG_HAPLOID,                //  一图
    IMG_DOUBLE,                 //  两图
    BUTTON                      //  按钮风格
}

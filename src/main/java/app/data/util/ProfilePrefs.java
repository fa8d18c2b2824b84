/*
 * Keeps profile, contact, teacher-account and unread-message values as typed entries in one
 * SharedPreferences file whose name the caller passes to init. Every getter and setter checks the
 * shared static sp first. Before init, setters silently do nothing and getters return a fallback
 * (null, 0, false or -1) instead of throwing. Writes go through apply, so they update the
 * in-memory values at once and reach disk asynchronously. clearAll resets most entries to blank or
 * sentinel values without removing their keys.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ProfilePrefs {

    /**
     * Single handle shared by every accessor; it stays null until init runs.
     */
    public static SharedPreferences sp;
    public static final String AREA_ID_KEY = "AREA_ID_CONSTKEY";
    public static final String COMPANYLINKMAN_KEY = "COMPANYLINKMAN_CONSTKEY";
    public static final String COMPANY_LINKMAN_PHOTO_KEY = "COMPANY_LINKMAN_PHOTO";
    public static final String COMPANYLINKADDRESS_KEY = "COMPANYLINKADDRESS_CONSTKEY";

    public static final String COMPANYREMARK_KEY = "COMPANYREMARK_CONSTKEY";
    public static final String PERSONAL_JOBSTATE_KEY = "PERSONAL_JOBSTATE";
    public static final String PERSONAL_RESUME_HIDE_STATE_KEY = "PERSONAL_RESUME_HIDE_STATE";
    public static final String CENTER_TITLE_KEY = "CENTER_TITLE";
    public static final String CENTER_SUB_TITLE_KEY = "CENTER_SUB_TITLE";

    public static final String PERSONAL_SEX_KEY = "PERSONAL_SEX";
    public static final String PERSONAL_EDU_KEY = "PERSONAL_EDU";
    public static final String UNREAD_MESSAGE_COUNT_KEY = "UNREAD_MESSAGE_COUNT";
    public static final String HS_UNREAD_MESSAGE_STATE_KEY = "HS_UNREAD_MESSAGE_STATE";

    public static final String HAS_PASSWORD_KEY = "HAS_PASSWORD";
    /**
     * Must run before the accessors have any effect; calling it again replaces sp, so values
     * written to the earlier file are no longer seen.
     */
    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }


    /**
     * Typical accessor shape: with sp null the getter returns null, the same value as an entry
     * that was never written, so callers cannot tell the two cases apart.
     */
    public static String getPersonalSex() {
        if (sp != null) {
            return sp.getString(PERSONAL_SEX_KEY, null);
        }
        return null;
    }
    public static void setPersonalSex(String personalSex) {
        if (sp != null) {
            sp.edit().putString(PERSONAL_SEX_KEY, personalSex).apply();
        }
    }


    public static String getPersonalEdu() {
        if (sp != null) {
            return sp.getString(PERSONAL_EDU_KEY, null);
        }
        return null;
    }
    public static void setPersonalEdu(String personalEdu) {
        if (sp != null) {
            sp.edit().putString(PERSONAL_EDU_KEY, personalEdu).apply();
        }
    }

    /**
     * 获取未读消息数量
     * @return !0有未读消息
     */
    public static int getUnreadMessageCount() {
        // Returns 0 both when nothing is stored and when init has not run; callers treat any
        // non-zero value as unread messages being present.
        if (sp != null) {
            return sp.getInt(UNREAD_MESSAGE_COUNT_KEY, 0);
        }
        return 0;
    }

    /**
     * Overwrites the count outright; the add and reduce methods below read and rewrite this same
     * stored value.
     */
    public static void setUnreadMessageCount(int unreadMessageCount) {
        if (sp != null) {
            sp.edit().putInt(UNREAD_MESSAGE_COUNT_KEY, unreadMessageCount).apply();
        }
    }

    /**
     * Reads the current count and writes back the sum, so a negative argument lowers the count
     * with no floor, and a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public static void addUnreadMessageCount(int unreadMessageCount) {
        if (sp != null) {
            int unReadCount = getUnreadMessageCount();
            sp.edit().putInt(UNREAD_MESSAGE_COUNT_KEY, unReadCount + unreadMessageCount).apply();
        }
    }

    public static void reduceUnreadMessageCount(int unreadMessageCount) {
        if (sp != null) {
            int unReadCount = getUnreadMessageCount();
            // Clamps at zero: a stored 5 minus 3 stores 2, but a stored 3 minus 5 stores 0 instead
            // of -2.
            if (unReadCount >= unreadMessageCount) {
                sp.edit().putInt(UNREAD_MESSAGE_COUNT_KEY, unReadCount - unreadMessageCount).apply();
            } else {
                sp.edit().putInt(UNREAD_MESSAGE_COUNT_KEY, 0).apply();
            }
        }
    }
    /**
     * 获取未读消息状态
     * @return 有未读消息
     */
    public static boolean getHsUnreadMessageState() {
        // A boolean badge flag kept apart from the numeric count; clearAll does not reset it, so
        // it survives a clear.
        if (sp != null) {
            return sp.getBoolean(HS_UNREAD_MESSAGE_STATE_KEY, false);
        }
        return false;
    }

    public static void setHsUnreadMessageState(boolean state) {
        if (sp != null) {
            sp.edit().putBoolean(HS_UNREAD_MESSAGE_STATE_KEY, state).apply();
        }
    }

    /**
     * 获取是否已经设置密码
     * @return 已经设置密码
     */
    public static boolean getHasPassword() {
        // Defaults to false both before init and when never stored; clearAll leaves this entry
        // untouched.
        if (sp != null) {
            return sp.getBoolean(HAS_PASSWORD_KEY, false);
        }
        return false;
    }

    public static void setHasPassword(boolean hasPwd) {
        if (sp != null) {
            sp.edit().putBoolean(HAS_PASSWORD_KEY, hasPwd).apply();
        }
    }

    /**
     * The resume-hide state is stored as a string, not a boolean, and reads as null until set.
     */
    public static String getPersonalResumeHideState() {
        if (sp != null) {
            return sp.getString(PERSONAL_RESUME_HIDE_STATE_KEY, null);
        }
        return null;
    }
    public static void setPersonalResumeHideState(String personalResumeHideState) {
        if (sp != null) {
            sp.edit().putString(PERSONAL_RESUME_HIDE_STATE_KEY, personalResumeHideState).apply();
        }
    }

    /**
     * Unlike its neighbours, this getter defaults to an empty string once initialized but to null
     * before init, so a caller checking for an unset value must handle both.
     */
    public static String getPersonalJobState() {
        if (sp != null) {
            return sp.getString(PERSONAL_JOBSTATE_KEY, "");
        }
        return null;
    }
    public static void setPersonalJobState(String personalJobState) {
        if (sp != null) {
            sp.edit().putString(PERSONAL_JOBSTATE_KEY, personalJobState).apply();
        }
    }

    /**
     * After clearAll the title and subtitle read as empty strings rather than null, because
     * clearAll overwrites them with "".
     */
    public static String getCenterTitle() {
        if (sp != null) {
            return sp.getString(CENTER_TITLE_KEY, null);
        }
        return null;
    }
    public static void setCenterTitle(String centerTitle) {
        if (sp != null) {
            sp.edit().putString(CENTER_TITLE_KEY, centerTitle).apply();
        }
    }

    public static String getCenterSubTitle() {
        if (sp != null) {
            return sp.getString(CENTER_SUB_TITLE_KEY, null);
        }
        return null;
    }
    public static void setCenterSubTitle(String centerSubTitle) {
        if (sp != null) {
            sp.edit().putString(CENTER_SUB_TITLE_KEY, centerSubTitle).apply();
        }
    }

    public static String getCompanyLinkman() {
        if (sp != null) {
            return sp.getString(COMPANYLINKMAN_KEY, null);
        }
        return null;
    }

    /**
     * The company contact fields share the null-default string pattern; clearAll blanks all four
     * of them: linkman, address, post and photo.
     */
    public static void setCompanyLinkman(String linkman) {
        if (sp != null) {
            sp.edit().putString(COMPANYLINKMAN_KEY, linkman).apply();
        }
    }

    public static String getCompanyLinkmanPost() {
        if (sp != null) {
            return sp.getString(COMPANY_LINKMAN_POST_KEY, null);
        }
        return null;
    }
    /**
     * Declared after the method that reads it; as a static final String it is a compile-time
     * constant, so this order does not change the key that is used.
     */
    public static final String COMPANY_LINKMAN_POST_KEY = "COMPANY_LINKMAN_POST";

    public static void setCompanyLinkmanPost(String LinkmanPost) {
        if (sp != null) {
            sp.edit().putString(COMPANY_LINKMAN_POST_KEY, LinkmanPost).apply();
        }
    }

    public static String getCompanyLinkmanPhoto() {
        if (sp != null) {
            return sp.getString(COMPANY_LINKMAN_PHOTO_KEY, null);
        }
        return null;
    }
    public static void setCompanyLinkmanPhoto(String LinkmanPhoto) {
        if (sp != null) {
            sp.edit().putString(COMPANY_LINKMAN_PHOTO_KEY, LinkmanPhoto).apply();
        }
    }

    public static String getCompanyLinkAddress() {
        if (sp != null) {
            return sp.getString(COMPANYLINKADDRESS_KEY, null);
        }
        return null;
    }
    public static void setCompanyLinkAddress(String linkaddress) {
        if (sp != null) {
            sp.edit().putString(COMPANYLINKADDRESS_KEY, linkaddress).apply();
        }
    }
    public static String getRemark() {
        if (sp != null) {
            return sp.getString(COMPANYREMARK_KEY, null);
        }
        return null;
    }
    public static void setRemark(String remark) {
        if (sp != null) {
            sp.edit().putString(COMPANYREMARK_KEY, remark).apply();
        }
    }
    /**
     * Returns 0 for a missing entry but -1 when init has not run, so -1 means there is no
     * preferences file and 0 means an area was never saved.
     */
    public static int getAreaId() {
        if (sp != null) {
            return sp.getInt(AREA_ID_KEY, 0);
        }
        return -1;
    }
    public static void setAreaId(int AreaId) {
        if (sp != null) {
            sp.edit().putInt(AREA_ID_KEY, AreaId).apply();
        }
    }
    /**
     * Uses the same two defaults as getAreaId, 0 when unset and -1 before init; clearAll resets
     * neither id.
     */
    public static int getProvinceId() {
        if (sp != null) {
            return sp.getInt(PROVINCE_ID_KEY, 0);
        }
        return -1;
    }
    public static void setProvinceId(int ProvinceId) {
        if (sp != null) {
            sp.edit().putInt(PROVINCE_ID_KEY, ProvinceId).apply();
        }
    }
    public static final String PROVINCE_ID_KEY = "PROVINCE_ID_CONSTKEY";
    public static final String TEACHER_PHONE_KEY = "TEACHER_PHONE_CONSTKEY";
    public static String getTeacherPhone() {
        if (sp != null) {
            return sp.getString(TEACHER_PHONE_KEY, null);
        }
        return null;
    }

    public static void setTeacherPhone(String phone) {
        if (sp != null) {
            sp.edit().putString(TEACHER_PHONE_KEY, phone).apply();
        }
    }

    public static final String TEACHER_UID_KEY = "TEACHER_UID_CONSTKEY";
    public static String getTeacherUid() {
        if (sp != null) {
            return sp.getString(TEACHER_UID_KEY, null);
        }
        return null;
    }

    public static void setTeacherUid(String uid) {
        if (sp != null) {
            sp.edit().putString(TEACHER_UID_KEY, uid).apply();
        }
    }

    public static final String TEACHER_USERNAME_KEY = "TEACHER_USERNAME_CONSTKEY";
    public static String getTeacherUsername() {
        if (sp != null) {
            return sp.getString(TEACHER_USERNAME_KEY, null);
        }
        return null;
    }

    public static void setTeacherUsername(String username) {
        if (sp != null) {
            sp.edit().putString(TEACHER_USERNAME_KEY, username).apply();
        }
    }

    public static final String TEACHER_TOKEN_KEY = "TEACHER_TOKEN_CONSTKEY";
    /**
     * Reads as "" when unset after init and as null before init; clearAll does not overwrite the
     * token, so it outlives a clear.
     */
    public static String getTeacherToken() {
        if (sp != null) {
            return sp.getString(TEACHER_TOKEN_KEY, "");
        }
        return null;
    }

    public static void setTeacherToken(String token) {
        if (sp != null) {
            sp.edit().putString(TEACHER_TOKEN_KEY, token).apply();
        }
    }

    public static final String TEACHER_EMAIL_KEY = "TEACHER_EMAIL_CONSTKEY";
    public static String getTeacherEmail() {
        if (sp != null) {
            return sp.getString(TEACHER_EMAIL_KEY, null);
        }
        return null;
    }

    public static void setTeacherEmail(String email) {
        if (sp != null) {
            sp.edit().putString(TEACHER_EMAIL_KEY, email).apply();
        }
    }

    public static final String TEACHER_PWD_KEY = "TEACHER_PWD_CONSTKEY";
    public static String getTeacherPwd() {
        if (sp != null) {
            return sp.getString(TEACHER_PWD_KEY, null);
        }
        return null;
    }

    public static void setTeacherPwd(String pwd) {
        if (sp != null) {
            sp.edit().putString(TEACHER_PWD_KEY, pwd).apply();
        }
    }

    public static final String TEACHER_NICKNAME_KEY = "TEACHER_NICKNAME_CONSTKEY";
    public static String getTeacherNickname() {
        if (sp != null) {
            return sp.getString(TEACHER_NICKNAME_KEY, null);
        }
        return null;
    }

    public static void setTeacherNickname(String nickname) {
        if (sp != null) {
            sp.edit().putString(TEACHER_NICKNAME_KEY, nickname).apply();
        }
    }

    public static final String TEACHER_SIGNTYPE_KEY = "TEACHER_SIGNTYPE_CONSTKEY";
    public static String getTeacherSigntype() {
        if (sp != null) {
            return sp.getString(TEACHER_SIGNTYPE_KEY, null);
        }
        return null;
    }

    public static void setTeacherSigntype(String signtype) {
        if (sp != null) {
            sp.edit().putString(TEACHER_SIGNTYPE_KEY, signtype).apply();
        }
    }

    public static final String TEACHER_HEADIMG_URL_KEY = "TEACHER_HEADIMG_URL_CONSTKEY";
    public static String getTeacherHeadImgUrl() {
        if (sp != null) {
            return sp.getString(TEACHER_HEADIMG_URL_KEY, null);
        }
        return null;
    }

    public static void setTeacherHeadImgUrl(String headImgUrl) {
        if (sp != null) {
            sp.edit().putString(TEACHER_HEADIMG_URL_KEY, headImgUrl).apply();
        }
    }

    public static final String USER_RESUME_COMPLETED_KEY = "USER_RESUME_COMPLETED";

    /**
     * Reads 0 when never stored, but clearAll writes -1, so after a clear callers see -1, which
     * differs from the untouched default.
     */
    public static int getUserResumeCompleted() {
        if (sp != null) {
            return sp.getInt(USER_RESUME_COMPLETED_KEY, 0);
        }
        return 0;
    }
    public static void setUserResumeCompleted(int resumeCompleted) {
        if (sp != null) {
            sp.edit().putInt(USER_RESUME_COMPLETED_KEY, resumeCompleted).apply();
        }
    }

    public static final String TEACHER_USERTYPE_KEY = "TEACHER_USERTYPE_CONSTKEY";
    /**
     * Follows the same pattern as the resume value: 0 when never stored, -1 after clearAll.
     */
    public static int getTeacherUserType() {
        if (sp != null) {
            return sp.getInt(TEACHER_USERTYPE_KEY, 0);
        }
        return 0;
    }
    public static void setTeacherUserType(int userType) {
        if (sp != null) {
            sp.edit().putInt(TEACHER_USERTYPE_KEY, userType).apply();
        }
    }

    public static final String TEACHER_JID_KEY = "TEACHER_JID_CONSTKEY";
    public static String getTeacherJid() {
        if (sp != null) {
            return sp.getString(TEACHER_JID_KEY, null);
        }
        return null;
    }
    public static void setTeacherJid(String teacherJid) {
        if (sp != null) {
            sp.edit().putString(TEACHER_JID_KEY, teacherJid).apply();
        }
    }

    public static final String TEACHER_JPD_KEY = "TEACHER_JPD_CONSTKEY";
    public static String getTeacherJpd() {
        if (sp != null) {
            return sp.getString(TEACHER_JPD_KEY, null);
        }
        return null;
    }
    public static void setTeacherJpd(String teacherJpd) {
        if (sp != null) {
            sp.edit().putString(TEACHER_JPD_KEY, teacherJpd).apply();
        }
    }


    public static final String TEACHER_CERTI_URL_KEY = "TEACHER_CERTI_URL_CONSTKEY";
    public static String getTeacherCertiUrl() {
        if (sp != null) {
            return sp.getString(TEACHER_CERTI_URL_KEY, null);
        }
        return null;
    }
    public static void setTeacherCertiUrl(String certiUrl) {
        if (sp != null) {
            sp.edit().putString(TEACHER_CERTI_URL_KEY, certiUrl).apply();
        }
    }

    public static final String TEACHER_CERTI_NAME_KEY = "TEACHER_CERTI_NAME_CONSTKEY";
    public static String getTeacherCertiName() {
        if (sp != null) {
            return sp.getString(TEACHER_CERTI_NAME_KEY, null);
        }
        return null;
    }
    public static void setTeacherCertiName(String certiName) {
        if (sp != null) {
            sp.edit().putString(TEACHER_CERTI_NAME_KEY, certiName).apply();
        }
    }



    /**
     * Resets 26 entries one setter at a time, each with its own apply, so the changes go through
     * as separate edits rather than one batch. Strings become "" and the two int values become -1,
     * so their keys stay present instead of being removed. Five entries are left as they were:
     * area id, province id, teacher token, the has-password flag and the HS unread state. With sp
     * null, every call here does nothing.
     */
    public static void clearAll() {
        setTeacherJpd("");
        setTeacherJid("");
        setUnreadMessageCount(0);
        setCenterTitle("");
        setCenterSubTitle("");
        setTeacherUid("");
        setTeacherPwd("");
        // Using -1 here instead of the getter's default of 0 lets readers tell a cleared value
        // apart from one that was never written.
        setUserResumeCompleted(-1);
        setTeacherHeadImgUrl("");
        setTeacherUserType(-1);
        setTeacherNickname("");
        setTeacherSigntype("");
        setTeacherPhone("");
        setTeacherEmail("");
        setTeacherUsername("");
        setTeacherCertiUrl("");
        setTeacherCertiName("");
        setPersonalJobState("");
        setPersonalResumeHideState("");
        setRemark("");
        setCompanyLinkman("");
        setCompanyLinkAddress("");
        setCompanyLinkmanPost("");
        setCompanyLinkmanPhoto("");
        setPersonalEdu("");
        setPersonalSex("");
    }
}

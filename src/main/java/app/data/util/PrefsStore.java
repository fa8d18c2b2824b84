/*
 * Keeps one signed-in account's profile, location, membership and counter values in an Android
 * SharedPreferences file, through static getters and setters that all share one handle. init must
 * run first. Until then every setter does nothing and every getter returns its fallback without
 * touching storage. Each setter writes one entry. The add and reduce helpers read the current
 * value and write back a derived one. clearAll overwrites most entries with blank or sentinel
 * values rather than removing them.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so every caller in the process reads and writes the one file opened by
 * the latest init call.
 */
public class PrefsStore {
    /**
     * Stays null until init runs. Each accessor tests it before use, so calls made earlier are
     * silently dropped or answered with the getter's fallback.
     */
    public static SharedPreferences prefs;
    /**
     * Each key names one entry in the preferences file. Changing a key's text leaves values saved
     * under the old text unreachable by the matching getter.
     */
    public static final String logoImgKey = "LOGO_IMG_CONSTKEY";
    public static final String teacherEmailKey = "TEACHER_EMAIL_CONSTKEY";
    public static final String companyLinkmanKey = "COMPANYLINKMAN_CONSTKEY";
    public static final String companyLinkmanPostKey = "COMPANY_LINKMAN_POST";
    public static final String companyLinkmanPhotoKey = "COMPANY_LINKMAN_PHOTO";
    public static final String teacherCertiUrlKey = "TEACHER_CERTI_URL_CONSTKEY";
    public static final String teacherPhoneKey = "TEACHER_PHONE_CONSTKEY";
    public static final String teacherNicknameKey = "TEACHER_NICKNAME_CONSTKEY";
    public static final String teacherUidKey = "TEACHER_UID_CONSTKEY";
    public static final String vipDueTimeKey = "VIP_DUE_TIME";
    public static final String vipStatusKey = "VIP_STATUS";
    public static final String vipStatusMembershipKey = "VIP_STATUS_MEMBER_SHIP";
    public static final String studentsNumberIdKey = "STUDENTS_NUMBER_ID_CONSTKEY";
    public static final String teachersNumberIdKey = "TEACHERS_NUMBER_ID_CONSTKEY";
    public static final String centerSubTitleTextKey = "CENTER_SUB_TITLE";
    /**
     * The int from setCenterSubTitleId has its own entry, apart from the string of
     * setCenterSubTitle under centerSubTitleTextKey.
     */
    public static final String centerSubTitleKey = "CENTER_SUB_TITLE_ID";
    public static final String natureNumberIdKey = "NATURE_NUMBER_ID_CONSTKEY";
    public static final String industryNumberIdKey = "INDUSTRY_NUMBER_ID_CONSTKEY";
    public static final String classOneTypeIdKey = "CLASS_ONE_TYPE_ID_CONSTKEY";
    public static final String classTwoTypeIdKey = "CLASS_TWO_TYPE_ID_CONSTKEY";
    public static final String jobReleaseCountsKey = "JOB_RELEASE_COUNTS";
    public static final String remarkKey = "REMARK_CONSTKEY";
    public static final String licensePassKey = "LICENSE_PASS_CONSTKEY";
    public static final String belongAdminKey = "BelongAdmin";
    public static final String openVipChannelKey = "Open Vip payment channel";
    public static final String keyCityIdKey = "KEY_CITY_ID_CONSTKEY";
    public static final String keyDistrictIdKey = "KEY_DISTRICT_ID_CONSTKEY";
    public static final String keyStreetIdKey = "KEY_STREET_ID_CONSTKEY";
    public static final String addressKey = "ADDRESS_CONSTKEY";
    public static final String viewUserCountKey = "view_user_count";
    public static final String centerTitleKey = "CENTER_TITLE";
    public static final String keyProvinceIdKey = "KEY_PROVINCE_ID_CONSTKEY";

    /**
     * The file name is the given userName, so each user gets a separate file. Calling again with
     * another name switches all later reads and writes to that file, and values saved earlier stay
     * in the previous one. MODE_PRIVATE keeps the file readable only by this app.
     */
    public static void init(Context context, String userName) {
        prefs = context.getSharedPreferences(userName, Context.MODE_PRIVATE);
    }

    public static void setLogoImg(String logoImg) {
        if (prefs != null) {
            // apply updates the in-memory copy at once and writes the file in the background, so a
            // getter called right after sees the new value. Every setter below follows the same
            // pattern.
            prefs.edit().putString(logoImgKey, logoImg).apply();
        }
    }

    /**
     * Falls back to an empty string, while several other string getters here fall back to null, so
     * callers must handle both kinds of blank.
     */
    public static String getLogoImg() {
        if (prefs != null) {
            return prefs.getString(logoImgKey, "");
        }
        return "";
    }

    public static void setTeacherEmail(String teacherEmail) {
        if (prefs != null) {
            prefs.edit().putString(teacherEmailKey, teacherEmail).apply();
        }
    }

    public static String getTeacherEmail() {
        if (prefs != null) {
            // Null here means either that the entry was never written or that init has not run;
            // the two cases are not distinguished.
            return prefs.getString(teacherEmailKey, null);
        }
        return null;
    }

    public static void setCompanyLinkman(String companyLinkman) {
        if (prefs != null) {
            prefs.edit().putString(companyLinkmanKey, companyLinkman).apply();
        }
    }


    public static String getCompanyLinkman() {
        if (prefs != null) {
            return prefs.getString(companyLinkmanKey, null);
        }
        return null;
    }

    public static void setCompanyLinkmanPost(String companyLinkmanPost) {
        if (prefs != null) {
            prefs.edit().putString(companyLinkmanPostKey, companyLinkmanPost).apply();
        }
    }

    public static String getCompanyLinkmanPost() {
        if (prefs != null) {
            return prefs.getString(companyLinkmanPostKey, null);
        }
        return null;
    }

    public static void setCompanyLinkmanPhoto(String companyLinkmanPhoto) {
        if (prefs != null) {
            prefs.edit().putString(companyLinkmanPhotoKey, companyLinkmanPhoto).apply();
        }
    }

    public static String getCompanyLinkmanPhoto() {
        if (prefs != null) {
            return prefs.getString(companyLinkmanPhotoKey, null);
        }
        return null;
    }

    public static void setTeacherCertiUrl(String certiUrl) {
        if (prefs != null) {
            prefs.edit().putString(teacherCertiUrlKey, certiUrl).apply();
        }
    }

    public static String getTeacherCertiUrl() {
        if (prefs != null) {
            return prefs.getString(teacherCertiUrlKey, null);
        }
        return null;
    }

    public static void setTeacherPhone(String phone) {
        if (prefs != null) {
            prefs.edit().putString(teacherPhoneKey, phone).apply();
        }
    }

    public static String getTeacherPhone() {
        if (prefs != null) {
            return prefs.getString(teacherPhoneKey, null);
        }
        return null;
    }

    public static void setTeacherNickname(String nickname) {
        if (prefs != null) {
            prefs.edit().putString(teacherNicknameKey, nickname).apply();
        }
    }

    public static String getTeacherNickname() {
        if (prefs != null) {
            return prefs.getString(teacherNicknameKey, null);
        }
        return null;
    }

    public static void setTeacherUid(String uid) {
        if (prefs != null) {
            prefs.edit().putString(teacherUidKey, uid).apply();
        }
    }

    /**
     * clearAll stores an empty string under this key, so after a clear this returns "" rather than
     * the null seen before anything was written.
     */
    public static String getTeacherUid() {
        if (prefs != null) {
            return prefs.getString(teacherUidKey, null);
        }
        return null;
    }

    public static void setVipDueTime(long dueTime) {
        if (prefs != null) {
            prefs.edit().putLong(vipDueTimeKey, dueTime).apply();
        }
    }

    /**
     * Adds to whatever getVipDueTime returns, including its -1 fallback. With nothing stored,
     * adding 30 stores 29. The sum is plain long addition, and a negative argument shortens the
     * stored time.
     */
    public static void addVipDueTime(long dueTime) {
        setVipDueTime(getVipDueTime() + dueTime);
    }

    public static long getVipDueTime() {
        if (prefs != null) {
            // -1 marks both a missing entry and a missing init.
            return prefs.getLong(vipDueTimeKey, -1);
        }
        return -1;
    }


    public static void setVipStatus(int vipStatus) {
        if (prefs != null) {
            prefs.edit().putInt(vipStatusKey, vipStatus).apply();
        }
    }

    public static int getVipStatus() {
        if (prefs != null) {
            // With no entry the status reads as 1, not 0.
            return prefs.getInt(vipStatusKey, 1);
        }
        return 1;
    }

    public static void setVipStatusMembership(String vipStatusMembership) {
        if (prefs != null) {
            prefs.edit().putString(vipStatusMembershipKey, vipStatusMembership).apply();
        }
    }

    public static String getVipStatusMembership() {
        if (prefs != null) {
            return prefs.getString(vipStatusMembershipKey, "");
        }
        return "";
    }

    //ID
    public static void setStudentsNumberId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(studentsNumberIdKey, id).apply();
        }
    }

    //ID
    public static int getStudentsNumberId() {
        if (prefs != null) {
            return prefs.getInt(studentsNumberIdKey, 0);
        }
        return 0;
    }

    //ID
    public static void setTeachersNumberId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(teachersNumberIdKey, id).apply();
        }
    }

    //ID
    public static int getTeachersNumberId() {
        if (prefs != null) {
            return prefs.getInt(teachersNumberIdKey, 0);
        }
        return 0;
    }

    /**
     * Writes the subtitle id as an int under its own entry.
     */
    public static void setCenterSubTitleId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(centerSubTitleKey, id).apply();
        }
    }

    public static int getCenterSubTitleId() {
        // Reads only the int entry, not the subtitle text. clearAll writes -1 here while the
        // fallback is 0, so a cleared store and a never-written one return different values.
        if (prefs != null) {
            return prefs.getInt(centerSubTitleKey, 0);
        }
        return 0;
    }

    //性质Id
    public static void setNatureNumberId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(natureNumberIdKey, id).apply();
        }
    }

    //性质id
    public static int getNatureNumberId() {
        if (prefs != null) {
            // Same split as the other id getters: 0 when never written, -1 after clearAll.
            return prefs.getInt(natureNumberIdKey, 0);
        }
        return 0;
    }

    //行业
    public static void setIndustryNumberId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(industryNumberIdKey, id).apply();
        }
    }

    //行业
    public static int getIndustryNumberId() {
        if (prefs != null) {
            return prefs.getInt(industryNumberIdKey, 0);
        }
        return 0;
    }

    //一级
    public static void setClassOneTypeId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(classOneTypeIdKey, id).apply();
        }
    }

    //一级
    public static int getClassOneTypeId() {
        if (prefs != null) {
            return prefs.getInt(classOneTypeIdKey, 0);
        }
        return 0;
    }

    //二级
    public static void setClassTwoTypeId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(classTwoTypeIdKey, id).apply();
        }
    }

    //二级
    public static int getClassTwoTypeId() {
        if (prefs != null) {
            return prefs.getInt(classTwoTypeIdKey, 0);
        }
        return 0;
    }

    //发布岗位数量
    public static void setJobReleaseCounts(int count) {
        if (prefs != null) {
            prefs.edit().putInt(jobReleaseCountsKey, count).apply();
        }
    }

    //发布岗位数量
    public static int getJobReleaseCounts() {
        if (prefs != null) {
            return prefs.getInt(jobReleaseCountsKey, 0);
        }
        return 0;
    }

    //发布岗位数量，添加
    public static void addJobReleaseCounts(int counts) {
        if (prefs != null) {
            // The stored count is read through the getter, which already returns 0 for a missing
            // entry.
            int jobCount = getJobReleaseCounts();
            // Only a count of zero or more is increased; a negative stored count is written back
            // unchanged. For example, 3 plus 2 stores 5, while a stored -1 plus 2 stays -1.
            if (jobCount >= 0) {
                jobCount += counts;
            }
            prefs.edit().putInt(jobReleaseCountsKey, jobCount).apply();
        }
    }

    //发布岗位数量，减去
    public static void reduceJobReleaseCounts(int counts) {
        if (prefs != null) {
            int jobCount = getJobReleaseCounts();
            // A stored value below zero, or one smaller than counts, clamps to 0; otherwise counts
            // is subtracted. For example, 5 minus 2 stores 3, 1 minus 2 stores 0, and a stored -4
            // becomes 0.
            if (jobCount < 0 || jobCount < counts) {
                jobCount = 0;
            } else {
                jobCount -= counts;
            }
            prefs.edit().putInt(jobReleaseCountsKey, jobCount).apply();
        }
    }

    //全局备注
    public static void setRemark(String remark) {
        if (prefs != null) {
            prefs.edit().putString(remarkKey, remark).apply();
        }
    }

    //全局备注
    public static String getRemark() {
        if (prefs != null) {
            // Falls back to an empty string, which is also the value clearAll writes, so a cleared
            // remark and an unset one read the same.
            return prefs.getString(remarkKey, "");
        }
        return "";
    }

    public static void setLicensePass(int licensePass) {
        if (prefs != null) {
            prefs.edit().putInt(licensePassKey, licensePass).apply();
        }
    }

    public static int getLicensePass() {
        if (prefs != null) {
            return prefs.getInt(licensePassKey, 0);
        }
        return 0;
    }

    //归属
    public static void setBelongAdmin(String belongAdmin) {
        if (prefs != null) {
            prefs.edit().putString(belongAdminKey, belongAdmin).apply();
        }
    }
    //归属
    public static String getBelongAdmin() {
        if (prefs != null) {
            return prefs.getString(belongAdminKey, "");
        }
        return "";
    }

    //支付渠道开启
    public static void setOpenVipChannel(boolean open) {
        if (prefs != null) {
            prefs.edit().putBoolean(openVipChannelKey, open).apply();
        }
    }
    //支付渠道开启
    public static boolean isOpenVipChannel() {
        if (prefs != null) {
            // Reads false when unset, so the channel counts as closed until something stores true.
            return prefs.getBoolean(openVipChannelKey, false);
        }
        return false;
    }

    //所在市
    public static void setKeyCityId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(keyCityIdKey, id).apply();
        }
    }
    //所在市
    public static int getKeyCityId() {
        if (prefs != null) {
            return prefs.getInt(keyCityIdKey, 0);
        }
        return 0;
    }
    //所在区县
    public static void setKeyDistrictId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(keyDistrictIdKey, id).apply();
        }
    }
    //所在区县
    public static int getKeyDistrictId() {
        if (prefs != null) {
            return prefs.getInt(keyDistrictIdKey, 0);
        }
        return 0;
    }
    //所在街道
    public static void setKeyStreetId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(keyStreetIdKey, id).apply();
        }
    }
    //所在街道
    public static int getKeyStreetId() {
        if (prefs != null) {
            return prefs.getInt(keyStreetIdKey, 0);
        }
        return 0;
    }

    //详细地址
    public static void setAddress(String address) {
        if (prefs != null) {
            prefs.edit().putString(addressKey, address).apply();
        }
    }
    //详细地址
    public static String getAddress() {
        if (prefs != null) {
            return prefs.getString(addressKey, "");
        }
        return "";
    }

    //浏览量
    public static void setViewUserCount(int count) {
        if(prefs != null){
            prefs.edit().putInt(viewUserCountKey, count).apply();
        }
    }
    //浏览量
    public static int getViewUserCount() {
        if(prefs != null){
            return prefs.getInt(viewUserCountKey, 0);
        }
        return 0;
    }

    //浏览量
    public static void addViewUserCount(int count) {
        // Has no null check of its own. Without init the read gives 0 and the write is dropped.
        // With 7 stored, adding 3 stores 10.
        int vUserCount = getViewUserCount();
        vUserCount += count;
        setViewUserCount(vUserCount);
    }

    //标题行一的内容
    public static void setCenterTitle(String centerTitle) {
        if(prefs != null){
            prefs.edit().putString(centerTitleKey, centerTitle).apply();
        }
    }

    //标题行一的内容
    public static String getCenterTitle() {
        if(prefs != null){
            // Falls back to null, but clearAll writes "", so after a clear this returns an empty
            // string.
            return prefs.getString(centerTitleKey, null);
        }
        return null;
    }

    //标题行二的内容
    public static void setCenterSubTitle(String centerSubTitle) {
        // Stores the text under centerSubTitleTextKey, apart from the int that setCenterSubTitleId
        // keeps under centerSubTitleKey.
        if(prefs != null){
            prefs.edit().putString(centerSubTitleTextKey, centerSubTitle).apply();
        }
    }

    //标题行二的内容
    public static String getCenterSubTitle() {
        if(prefs != null){
            return prefs.getString(centerSubTitleTextKey, null);
        }
        return null;
    }

    //所在省
    public static void setKeyProvinceId(int id) {
        if (prefs != null) {
            prefs.edit().putInt(keyProvinceIdKey, id).apply();
        }
    }

    public static int getKeyProvinceId() {
        if (prefs != null) {
            return prefs.getInt(keyProvinceIdKey, 0);
        }
        return 0;
    }

    /**
     * Overwrites entries instead of removing them, so afterwards the string getters touched here
     * return "" and the ids set to -1 return -1 rather than their fallbacks. Without init every
     * call inside is a no-op. Entries it never writes keep their current values: the logo image,
     * VIP due time, VIP status and membership, license pass, belong-admin value and pay channel
     * flag.
     */
    public static void clearAll() {
        setViewUserCount(0);
        addViewUserCount(0);
        setRemark("");
        setTeacherUid("");
        setTeacherNickname("");
        // After this reset, addJobReleaseCounts(2) stores 2, and reduceJobReleaseCounts on the
        // zero count keeps it at 0.
        setJobReleaseCounts(0);

        setTeacherPhone("");
        setTeacherCertiUrl("");
        setCompanyLinkman("");
        setCompanyLinkmanPost("");
        setCompanyLinkmanPhoto("");

        // The location ids go back to 0, the same as their getters' fallback, while the nature,
        // type, industry and number ids further down get -1.
        setKeyProvinceId(0);
        setKeyCityId(0);
        setKeyDistrictId(0);
        setKeyStreetId(0);
        setAddress("");
        setNatureNumberId(-1);
        setCenterTitle("");
        setCenterSubTitle("");
        setTeacherUid("");
        setTeacherNickname("");
        setTeacherPhone("");
        setTeacherEmail("");
        setTeacherCertiUrl("");
        setCompanyLinkman("");
        setCompanyLinkmanPost("");
        setCompanyLinkmanPhoto("");
        // -1 differs from the getters' 0 fallback. After clearAll these getters return -1, while a
        // file that never held the entry returns 0.
        setCenterSubTitleId(-1);
        setClassOneTypeId(-1);
        setClassTwoTypeId(-1);
        setIndustryNumberId(-1);
        setTeachersNumberId(-1);
        setStudentsNumberId(-1);
    }
}

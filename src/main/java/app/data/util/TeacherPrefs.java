/*
 * Keeps one app-wide SharedPreferences handle in a static field and wraps it in paired static
 * getters and setters, one pair per key constant, for profile, company contact, resume and
 * message-count values. init must run before any other call; until then every getter returns a
 * fallback value and every setter does nothing, with no exception thrown. Each setter writes
 * through its own edit and apply. The unread-count helpers read and then rewrite the same int, and
 * clearTeacherData overwrites most keys with blank or sentinel values.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the signed-in user's profile and session data in shared preferences.
 */
public class TeacherPrefs {

    /**
     * Shared by every method and null until init runs, which is the state all the null checks
     * guard against. Because it is public and static, any code may replace it, and every later
     * call then reads and writes that other file.
     */
    public static SharedPreferences preferences;

    /**
     * Each string names an entry inside the preference file; changing one leaves values saved
     * under the old string unreachable, since nothing here migrates them.
     */
    public static final String unreadMessageCountKey = "UNREAD_MESSAGE_COUNT";
    public static final String hsUnreadMessageStateKey = "HS_UNREAD_MESSAGE_STATE";
    public static final String hasPasswordKey = "HAS_PASSWORD";
    public static final String teacherPhoneKey = "TEACHER_PHONE_CONSTKEY";
    public static final String teacherUidKey = "TEACHER_UID_CONSTKEY";
    public static final String provinceIdKey = "PROVINCE_ID_CONSTKEY";
    public static final String areaIdKey = "AREA_ID_CONSTKEY";
    public static final String teacherUsernameKey = "TEACHER_USERNAME_CONSTKEY";
    public static final String teacherTokenKey = "TEACHER_TOKEN_CONSTKEY";
    public static final String teacherEmailKey = "TEACHER_EMAIL_CONSTKEY";
    public static final String teacherPwdKey = "TEACHER_PWD_CONSTKEY";
    public static final String teacherNicknameKey = "TEACHER_NICKNAME_CONSTKEY";
    public static final String teacherSignTypeKey = "TEACHER_SIGNTYPE_CONSTKEY";
    public static final String teacherHeadImgUrlKey = "TEACHER_HEADIMG_URL_CONSTKEY";
    public static final String userResumeCompletedKey = "USER_RESUME_COMPLETED";
    public static final String teacherUserTypeKey = "TEACHER_USERTYPE_CONSTKEY";
    public static final String teacherJidKey = "TEACHER_JID_CONSTKEY";
    public static final String teacherJpdKey = "TEACHER_JPD_CONSTKEY";
    public static final String teacherCertiUrlKey = "TEACHER_CERTI_URL_CONSTKEY";
    public static final String teacherCertiNameKey = "TEACHER_CERTI_NAME_CONSTKEY";
    public static final String companyLinkmanKey = "COMPANYLINKMAN_CONSTKEY";
    public static final String companyLinkmanPostKey = "COMPANY_LINKMAN_POST";
    public static final String companyLinkmanPhotoKey = "COMPANY_LINKMAN_PHOTO";
    public static final String companyLinkAddressKey = "COMPANYLINKADDRESS_CONSTKEY";
    public static final String companyRemarkKey = "COMPANYREMARK_CONSTKEY";

    public static final String personalSexKey = "PERSONAL_SEX";
    public static final String personalEduKey = "PERSONAL_EDU";
    public static final String personalJobStateKey = "PERSONAL_JOBSTATE";
    public static final String personalResumeHideStateKey = "PERSONAL_RESUME_HIDE_STATE";
    public static final String centerTitleKey = "CENTER_TITLE";
    public static final String centerSubTitleKey = "CENTER_SUB_TITLE";

    /**
     * Opens or creates the private preference file named configName. Calling it again with another
     * name switches every later read and write to that file without copying existing values
     * across.
     */
    public static void init(Context context, String configName){
        preferences = context.getSharedPreferences(configName, Context.MODE_PRIVATE);
    }

    public static String getCenterTitle() {
        // Returns null both before init and when no title was saved; after clearTeacherData it
        // returns an empty string instead, because that method writes "" rather than removing the
        // key.
        return null != preferences ? preferences.getString(centerTitleKey, null) : null;
    }

    public static void setCenterTitle(String title){
        if(null != preferences){
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a getter called right after sees the new value. Passing null to putString removes
            // the key, so the getter then falls back to its default.
            preferences.edit().putString(centerTitleKey, title).apply();
        }
    }

    public static String getCenterSubTitle(){
        return null != preferences ? preferences.getString(centerSubTitleKey, null) : null;
    }

    public static void setCenterSubTitle(String text){
        if(null != preferences){
            preferences.edit().putString(centerSubTitleKey, text).apply();
        }
    }

    public static String getPersonalSex(){
        return null != preferences ? preferences.getString(personalSexKey, null) : null;
    }

    public static void setPersonalSex(String sex){
        if(null != preferences){
            preferences.edit().putString(personalSexKey, sex).apply();
        }
    }

    public static String getPersonalEdu(){
        return null != preferences ? preferences.getString(personalEduKey, null) : null;
    }

    public static void setPersonalEdu(String edu){
        if(null != preferences){
            preferences.edit().putString(personalEduKey, edu).apply();
        }
    }

    public static String getPersonalJobState(){
        // Unlike most string getters here, a missing key yields "" rather than null, so null from
        // this method means only that init has not run.
        return null != preferences ? preferences.getString(personalJobStateKey, "") : null;
    }

    public static void setPersonalJobState(String jobState){
        if(null != preferences){
            preferences.edit().putString(personalJobStateKey, jobState).apply();
        }
    }

    public static String getPersonalResumeHideState(){
        return null != preferences ? preferences.getString(personalResumeHideStateKey, null) : null;
    }

    public static void setPersonalResumeHideState(String hide){
        if(null != preferences){
            preferences.edit().putString(personalResumeHideStateKey, hide).apply();
        }
    }

    public static String getRemark() {
        // Reads the company remark key even though the method name carries no company prefix;
        // setRemark writes the same key.
        return null != preferences ? preferences.getString(companyRemarkKey, null) : null;
    }

    public static void setRemark(String remark){
        if(null != preferences){
            preferences.edit().putString(companyRemarkKey, remark).apply();
        }
    }

    public static String getCompanyLinkAddress(){
        return null != preferences ? preferences.getString(companyLinkAddressKey, null) : null;
    }

    public static void setCompanyLinkAddress(String address){
        if(null != preferences){
            preferences.edit().putString(companyLinkAddressKey, address).apply();
        }
    }

    public static String getCompanyLinkmanPhoto(){
        return null != preferences ? preferences.getString(companyLinkmanPhotoKey, null) : null;
    }

    public static void setCompanyLinkmanPhoto(String photo){
        if(null != preferences ){
            preferences.edit().putString(companyLinkmanPhotoKey, photo).apply();
        }
    }

    public static String getCompanyLinkmanPost(){
        return null != preferences ? preferences.getString(companyLinkmanPostKey, null) : null;
    }

    public static void setCompanyLinkmanPost(String post){
        if(null != preferences ){
            preferences.edit().putString(companyLinkmanPostKey, post).apply();
        }
    }

    public static String getCompanyLinkman(){
        return null != preferences ? preferences.getString(companyLinkmanKey, null) : null;
    }

    public static void setCompanyLinkman(String linkman){
        if(null != preferences ){
            preferences.edit().putString(companyLinkmanKey, linkman).apply();
        }
    }

    public static String getTeacherJid(){
        return null != preferences ? preferences.getString(teacherJidKey, null) : null;
    }

    public static void setTeacherJid(String jid){

        if(null != preferences){
            preferences.edit().putString(teacherJidKey, jid).apply();
        }
    }

    public static String getTeacherJpd(){
        return null != preferences ? preferences.getString(teacherJpdKey, null) : null;
    }

    public static void setTeacherJpd(String jpd){

        if(null != preferences){
            preferences.edit().putString(teacherJpdKey, jpd).apply();
        }
    }

    public static int getTeacherUserType() {
        // Returns 0 both for a missing key and before init; clearTeacherData stores -1, so a
        // cleared store reads -1 rather than 0.
        return null != preferences ? preferences.getInt(teacherUserTypeKey, 0) : 0;
    }

    public static void setTeacherUserType(int userType){
        if(null != preferences){
            preferences.edit().putInt(teacherUserTypeKey, userType).apply();
        }
    }

    public static int getUserResumeCompleted() {
        // Same defaults as the user type: 0 when unset or before init, -1 after clearTeacherData.
        return null != preferences ? preferences.getInt(userResumeCompletedKey, 0) : 0;
    }

    public static void setUserResumeCompleted(int completed){
        if(null != preferences){
            preferences.edit().putInt(userResumeCompletedKey, completed).apply();
        }
    }

    public static String getTeacherHeadImgUrl() {
        return null != preferences ? preferences.getString(teacherHeadImgUrlKey, null) : null;
    }

    public static void setTeacherHeadImgUrl(String img) {
        if(null != preferences){
            preferences.edit().putString(teacherHeadImgUrlKey, img).apply();
        }
    }

    public static String getTeacherSignType() {
        return null != preferences ? preferences.getString(teacherSignTypeKey, null) : null;
    }

    public static void setTeacherSignType(String signType){
        if(null != preferences){
            preferences.edit().putString(teacherSignTypeKey, signType).apply();
        }
    }

    public static String getTeacherNickname() {
        return null != preferences ? preferences.getString(teacherNicknameKey, null) : null;
    }

    public static void setTeacherNickname(String nick) {
        if(null != preferences){
            preferences.edit().putString(teacherNicknameKey, nick).apply();
        }
    }

    public static String getTeacherPwd() {
        return null != preferences ? preferences.getString(teacherPwdKey, null) : null;
    }

    public static void setTeacherPwd(String pwd){
        if(null != preferences){
            preferences.edit().putString(teacherPwdKey, pwd).apply();
        }
    }

    public static String getTeacherEmail() {
        return null != preferences ? preferences.getString(teacherEmailKey, null) : null;
    }

    public static void setTeacherEmail(String email){
        if(null != preferences){
            preferences.edit().putString(teacherEmailKey, email).apply();
        }
    }

    public static String getTeacherToken() {
        // A missing token gives "" but an uninitialised store gives null, so callers checking only
        // for null will treat a never-saved token as present.
        return null != preferences ? preferences.getString(teacherTokenKey, "") : null;
    }

    public static void setTeacherToken(String token){
        if(null != preferences){
            preferences.edit().putString(teacherTokenKey, token).apply();
        }
    }

    public static String getTeacherUsername() {
        return null != preferences ? preferences.getString(teacherUsernameKey, null) : null;
    }

    public static void setTeacherUsername(String username){
        if(null != preferences){
            preferences.edit().putString(teacherUsernameKey, username).apply();
        }
    }

    public static int getAreaId(){
        // The two fallbacks differ: a missing key gives 0 while an uninitialised store gives -1,
        // so -1 signals that init never ran.
        return null != preferences ? preferences.getInt(areaIdKey, 0) : -1;
    }

    public static void setAreaId(int areaid){
        if(null != preferences){
            preferences.edit().putInt(areaIdKey, areaid).apply();
        }
    }

    public static int getProvinceId(){
        // Follows the same split as getAreaId: 0 for an unsaved province, -1 before init.
        return null != preferences ? preferences.getInt(provinceIdKey, 0) : -1;
    }

    public static void setProvinceId(int provinceid){
        if(null != preferences){
            preferences.edit().putInt(provinceIdKey, provinceid).apply();
        }
    }

    public static String getTeacherUid() {
        return null != preferences ? preferences.getString(teacherUidKey, null) : null;
    }

    public static void setTeacherUid(String uid){
        if(null != preferences){
            preferences.edit().putString(teacherUidKey, uid).apply();
        }
    }

    public static void setTeacherPhone(String phone){
        if(preferences != null){
            preferences.edit().putString(teacherPhoneKey, phone).apply();
        }
    }

    public static String getTeacherPhone(){
        return preferences != null ? preferences.getString(teacherPhoneKey, null) : null;
    }

    public static boolean hasPassword() {
        // Defaults to false both before init and when unset; clearTeacherData leaves this flag as
        // it was.
        return preferences != null ? preferences.getBoolean(hasPasswordKey, false) : false;
    }

    public static void setHasPassword(boolean has){
        if(preferences != null){
            preferences.edit().putBoolean(hasPasswordKey, has).apply();
        }
    }

    public static String getTeacherCertiUrl (){
        return preferences != null ? preferences.getString(teacherCertiUrlKey, null) : null;
    }

    public static void setTeacherCertiUrl(String url){
        if(preferences != null){
            preferences.edit().putString(teacherCertiUrlKey, url).apply();
        }
    }

    public static String getTeacherCertiName (){
        return preferences != null ? preferences.getString(teacherCertiNameKey, null) : null;
    }

    public static void setTeacherCertiName(String certiName){
        if(preferences != null){
            preferences.edit().putString(teacherCertiNameKey, certiName).apply();
        }
    }

    public static int getUnreadMessageCount(){
        // Missing key and uninitialised store both give 0, so the increase and decrease helpers
        // start from zero in either case.
        return preferences != null ? preferences.getInt(unreadMessageCountKey, 0) : 0;
    }

    /**
     * Stores the value exactly as given, negatives included, with none of the clamping that
     * decreaseUnreadMessageCount applies.
     */
    public static void setUnreadMessageCount(int unreadMessageCount){
        if(preferences != null){
            preferences.edit().putInt(unreadMessageCountKey, unreadMessageCount).apply();
        }
    }

    /**
     * Reads through getUnreadMessageCount, so a missing key counts as 0, then writes the sum: with
     * 3 stored and increaseCount 2 the result is 5. A negative argument lowers the count with no
     * floor, for example 1 stored plus -4 stores -3.
     */
    public static void increaseUnreadMessageCount(int increaseCount){
        if(preferences != null){
            int unreadMessageCount = getUnreadMessageCount();
            preferences.edit().putInt(unreadMessageCountKey, unreadMessageCount + increaseCount).apply();
        }
    }

    public static void decreaseUnreadMessageCount(int decreaseCount){
        if(preferences != null){
            int unreadMessageCount = getUnreadMessageCount();
            // Clamps at zero: 2 stored with decreaseCount 5 takes the else branch and stores 0,
            // while 5 stored with decreaseCount 2 stores 3. A negative decreaseCount passes this
            // test whenever the stored count is at least that value, so decreaseCount -2 on 5
            // stores 7.
            if(unreadMessageCount >= decreaseCount){
                preferences.edit().putInt(unreadMessageCountKey, unreadMessageCount - decreaseCount).apply();
            }else{
                preferences.edit().putInt(unreadMessageCountKey, 0).apply();
            }
        }
    }

    public static boolean isHsUnreadMessageState() {
        // Defaults to false before init or when unset; clearTeacherData does not touch this key.
        return null != preferences ? preferences.getBoolean(hsUnreadMessageStateKey, false) : false;
    }

    public static void setHsUnreadMessageState(boolean state){
        if(null != preferences){
            preferences.edit().putBoolean(hsUnreadMessageStateKey, state).apply();
        }
    }

    // Resets the stored profile; the token is kept.
    public static void clearTeacherData(){
        // Every call below runs its own edit and apply, 26 in all, and each is silently skipped if
        // init has not run. Blank strings are written instead of removing keys, so string getters
        // afterwards return "" rather than null. hasPassword, the area and province ids and the hs
        // unread state keep their current values.
        setTeacherJpd("");
        setTeacherJid("");
        // Zero here matches the getter's missing-key default, so a cleared count reads the same as
        // one never set.
        setUnreadMessageCount(0);
        setCenterTitle("");
        setCenterSubTitle("");
        setTeacherUid("");
        setTeacherPwd("");
        // -1 differs from the getter's missing-key default of 0, so callers can tell a cleared
        // profile from one that was never saved.
        setUserResumeCompleted(-1);
        setTeacherHeadImgUrl("");
        // Also -1 rather than 0, for the same reason as the resume flag above.
        setTeacherUserType(-1);
        setTeacherNickname("");
        setTeacherSignType("");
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

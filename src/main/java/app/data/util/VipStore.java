/*
 * Persists membership state and a set of usage counters in one private SharedPreferences file,
 * exposed through static getters and setters. init must run first to bind the shared static sp.
 * Until then every setter and adder silently does nothing and every getter returns its fallback
 * default. Each adder reads the stored value, adds to it and writes it back through apply.
 * consumeViewUserCount and resetCounters coordinate several counters at once.
 */
package app.data.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VipStore {

    /**
     * Shared by every method and assigned only by init. While it is null, reads return defaults
     * and writes are dropped rather than throwing.
     */
    public static SharedPreferences sp;

    /**
     * Preference keys, one per stored value. Changing a string orphans whatever was saved under
     * the old key, and that value reads back as its default. The payment-channel key contains
     * spaces, which SharedPreferences accepts as an ordinary key.
     */
    public static final String vipDueTimeKey = "VIP_DUE_TIME";
    public static final String viewUserCountKey = "view_user_count";
    public static final String vipStatusKey = "VIP_STATUS";
    public static final String belongAdminKey = "BelongAdmin";
    public static final String limitVipKey = "limit_Vip";
    public static final String lastUserCountKey = "last_user_count";
    public static final String totalUserCountKey = "total_user_count";
    public static final String jobUrgenCountKey = "job_urgen_count";
    public static final String membership_name = "membership_name";
    public static final String lastRefreshKey = "last_refresh";
    public static final String refreshCountKey = "refresh_count";
    public static final String refreshTotalKey = "refresh_total";
    public static final String lastInfoCountKey = "last_info_count";
    public static final String addJobKey = "add_job";
    public static final String lastJobKey = "last_job";
    public static final String totalJobKey = "total_job";
    public static final String infoCountKey = "info_count";
    public static final String infoTotalCountKey = "info_total_count";
    public static final String sendInfoCountKey = "send_info_count";
    public static final String sendJobCountKey = "send_job_count";
    public static final String sendResumeCountKey = "send_resume_count";
    public static final String jobUrgenKey = "job_urgen";
    public static final String lastJobUrgenKey = "last_job_urgen";
    public static final String openVipPaymentChannelKey = "Open Vip payment channel";

    /**
     * Uses branchPackage as the preferences file name, so builds passing different names keep
     * separate stores. Calling it again rebinds sp to the newly named file, and later reads see
     * only that file.
     */
    public static void init(Context c, String branchPackage) {
        sp = c.getSharedPreferences(branchPackage, Context.MODE_PRIVATE);
    }

    /**
     * Adds to the stored due time instead of replacing it. If no due time was ever saved, the base
     * is the -1 default, so extending by 1000 stores 999, not 1000. If init has not run, the final
     * set is dropped.
     */
    public static void extendVipDueTime(long time){
        setVipDueTime(getVipDueTime() + time);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * get right after this sees the new value.
     */
    public static void setVipDueTime(long time) {
        if (sp != null)
            sp.edit().putLong(vipDueTimeKey, time).apply();
    }

    /**
     * Returns -1 both when nothing is stored and before init, so callers cannot tell the two cases
     * apart.
     */
    public static long getVipDueTime() {
        if (sp != null)
            return sp.getLong(vipDueTimeKey, -1L);
        return -1L;
    }

    public static void setVipStatus(int status) {
        if (sp != null)
            sp.edit().putInt(vipStatusKey, status).apply();
    }

    /**
     * Falls back to 1, not 0, when the status is missing or sp is unset.
     */
    public static int getVipStatus() {
        if (sp != null)
            return sp.getInt(vipStatusKey, 1);
        return 1;
    }

    public static void setOpenVipPaymentChannel(boolean status){
        if (sp != null) {
            sp.edit().putBoolean(openVipPaymentChannelKey, status).apply();
        }
    }

    public static boolean isOpenVipPaymentChannel(){
        if (sp != null) {
            return sp.getBoolean(openVipPaymentChannelKey, false);
        }
        return false;
    }

    public static void setBelongAdmin(String admin){
        if (sp != null) {
            sp.edit().putString(belongAdminKey, admin).apply();
        }
    }

    /**
     * Returns an empty string rather than null when the admin was never stored or init has not
     * run.
     */
    public static String getBelongAdmin(){
        if (sp != null) {
            return sp.getString(belongAdminKey, "");
        }
        return "";
    }

    /**
     * Defaults to 0 when unset.
     */
    public static int getLimitVip() {
        if (sp != null)
            return sp.getInt(limitVipKey, 0);
        return 0;
    }

    public static void setLimitVip(int value) {
        if (sp != null)
            sp.edit().putInt(limitVipKey, value).apply();
    }

    public static int getLastUserCount() {
        if (sp != null)
            return sp.getInt(lastUserCountKey, 0);
        return 0;
    }

    /**
     * Read-add-write on the stored value, with 0 as the starting point if absent. A negative value
     * lowers the count, and the sum wraps around on int overflow.
     */
    public static void addLastUserCount(int value) {
        if (sp != null) {
            int total = sp.getInt(lastUserCountKey, 0) + value;
            sp.edit().putInt(lastUserCountKey, total).apply();
        }
    }

    public static void setLastUserCount(int value) {
        if (sp != null)
            sp.edit().putInt(lastUserCountKey, value).apply();
    }

    public static int getTotalUserCount() {
        if (sp != null) {
            return sp.getInt(totalUserCountKey, 0);
        }
        return 0;
    }

    public static void setTotalUserCount(int value) {
        if (sp != null)
            sp.edit().putInt(totalUserCountKey, value).apply();
    }

    public static void addTotalUserCount(int value) {
        if (sp != null) {
            int total = sp.getInt(totalUserCountKey, 0) + value;
            sp.edit().putInt(totalUserCountKey, total).apply();
        }
    }

    /**
     * Reaches the same stored result as addTotalUserCount by going through the getter and setter.
     * With sp null, the getter yields 0 and the setter drops the write, so nothing changes.
     */
    public static void increaseTotalUserCount(int value) {
        setTotalUserCount(getTotalUserCount() + value);
    }

    public static int getViewUserCount() {
        if (sp != null)
            return sp.getInt(viewUserCountKey, 0);
        return 0;
    }

    public static void setViewUserCount(int value) {
        if (sp != null)
            sp.edit().putInt(viewUserCountKey, value).apply();
    }

    public static void addViewUserCount(int value) {
        if (sp != null) {
            int total = sp.getInt(viewUserCountKey, 0) + value;
            sp.edit().putInt(viewUserCountKey, total).apply();
        }
    }

    // Moves value from the remaining user count to the viewed count while the total allows it
    public static void consumeViewUserCount(int value) {
        // All three reads happen before any write, so the checks use a consistent snapshot.
        // Example: total 10, viewed 3, remaining 5, value 2. Then 3 < 10 - 2 and 5 > 2, so viewed
        // becomes 5 and remaining becomes 3. With remaining 2 and value 2, the strict comparison
        // fails and neither counter changes. A total of 0 also blocks any change.
        int viewed = getViewUserCount();
        int totalUsers = getTotalUserCount();
        int lastUsers = getLastUserCount();
        // The three conditions must all hold: a nonzero total, room for value more views, and
        // strictly more remaining than value. Otherwise the call is a no-op with no signal to the
        // caller.
        if (totalUsers > 0 && viewed < totalUsers - value && lastUsers > value) {
            // Viewed is written before remaining. Each apply is separate, so a reader in between
            // could briefly see the new viewed count beside the old remaining count.
            setViewUserCount(viewed + value);
            int remaining = lastUsers - value;
            setLastUserCount(remaining < 0 ? 0 : remaining);
        }
    }

    public static int getJobUrgenCount() {
        if (sp != null) {
            return sp.getInt(jobUrgenCountKey, 0);
        }
        return 0;
    }

    public static void setJobUrgenCount(int value) {
        if (sp != null)
            sp.edit().putInt(jobUrgenCountKey, value).apply();
    }

    /**
     * Same read-add-write pattern as the other adders, applied to the job urgent count with 0 as
     * the start when absent.
     */
    public static void addJobUrgenCount(int value) {
        if (sp != null) {
            int total = sp.getInt(jobUrgenCountKey, 0) + value;
            sp.edit().putInt(jobUrgenCountKey, total).apply();
        }
    }

    public static int getJobUrgen() {
        if (sp != null) {
            return sp.getInt(jobUrgenKey, 0);
        }
        return 0;
    }

    public static void setJobUrgen(int value) {
        if (sp != null)
            sp.edit().putInt(jobUrgenKey, value).apply();
    }

    /**
     * Accumulates into the job urgent key, which is separate from the job urgent count key, even
     * though both names are similar.
     */
    public static void addJobUrgen(int value) {
        if (sp != null) {
            int total = sp.getInt(jobUrgenKey, 0) + value;
            sp.edit().putInt(jobUrgenKey, total).apply();
        }
    }

    public static int getLastJobUrgen() {
        if (sp != null) {
            return sp.getInt(lastJobUrgenKey, 0);
        }
        return 0;
    }

    public static void setLastJobUrgen(int value) {
        if (sp != null)
            sp.edit().putInt(lastJobUrgenKey, value).apply();
    }

    public static void addLastJobUrgen(int value) {
        if (sp != null) {
            int total = sp.getInt(lastJobUrgenKey, 0) + value;
            sp.edit().putInt(lastJobUrgenKey, total).apply();
        }
    }

    /**
     * Reads under the key whose string is membership_name and returns an empty string if it is
     * unset.
     */
    public static String getMembershipName() {
        if (sp != null) {
            return sp.getString(membership_name, "");
        }
        return "";
    }

    public static void setMembershipName(String value) {
        if (sp != null)
            sp.edit().putString(membership_name, value).apply();
    }

    public static int getLastRefresh() {
        if (sp != null) {
            return sp.getInt(lastRefreshKey, 0);
        }
        return 0;
    }

    public static void setLastRefresh(int value) {
        if (sp != null)
            sp.edit().putInt(lastRefreshKey, value).apply();
    }

    /**
     * Accumulates the last refresh value from a base of 0. It stores an int as written and does
     * not interpret it as a timestamp.
     */
    public static void addLastRefresh(int value) {
        if (sp != null) {
            int total = sp.getInt(lastRefreshKey, 0) + value;
            sp.edit().putInt(lastRefreshKey, total).apply();
        }
    }

    public static int getRefreshCount() {
        if (sp != null) {
            return sp.getInt(refreshCountKey, 0);
        }
        return 0;
    }

    public static void setRefreshCount(int value) {
        if (sp != null)
            sp.edit().putInt(refreshCountKey, value).apply();
    }

    /**
     * Read-add-write on the refresh count, starting from 0 if it was never set.
     */
    public static void addRefreshCount(int value) {
        if (sp != null) {
            int total = sp.getInt(refreshCountKey, 0) + value;
            sp.edit().putInt(refreshCountKey, total).apply();
        }
    }

    public static int getRefreshTotal() {
        if (sp != null) {
            return sp.getInt(refreshTotalKey, 0);
        }
        return 0;
    }

    public static void setRefreshTotal(int value) {
        if (sp != null)
            sp.edit().putInt(refreshTotalKey, value).apply();
    }

    public static void addRefreshTotal(int value) {
        if (sp != null) {
            int total = sp.getInt(refreshTotalKey, 0) + value;
            sp.edit().putInt(refreshTotalKey, total).apply();
        }
    }

    public static int getInfoCount() {
        if (sp != null) {
            return sp.getInt(infoCountKey, 0);
        }
        return 0;
    }

    public static void setInfoCount(int value) {
        if (sp != null)
            sp.edit().putInt(infoCountKey, value).apply();
    }

    /**
     * Adds to the info count; the info total and last info counts are not touched.
     */
    public static void addInfoCount(int value) {
        if (sp != null) {
            int total = sp.getInt(infoCountKey, 0) + value;
            sp.edit().putInt(infoCountKey, total).apply();
        }
    }

    public static int getLastInfoCount() {
        if (sp != null)
            return sp.getInt(lastInfoCountKey, 0);
        return 0;
    }

    public static void setLastInfoCount(int value) {
        if (sp != null)
            sp.edit().putInt(lastInfoCountKey, value).apply();
    }

    public static void addLastInfoCount(int value) {
        if (sp != null) {
            int total = sp.getInt(lastInfoCountKey, 0) + value;
            sp.edit().putInt(lastInfoCountKey, total).apply();
        }
    }

    public static int getInfoTotalCount() {
        if (sp != null)
            return sp.getInt(infoTotalCountKey, 0);
        return 0;
    }

    public static void setInfoTotalCount(int value) {
        if (sp != null)
            sp.edit().putInt(infoTotalCountKey, value).apply();
    }

    public static void addInfoTotalCount(int value) {
        if (sp != null) {
            int total = sp.getInt(infoTotalCountKey, 0) + value;
            sp.edit().putInt(infoTotalCountKey, total).apply();
        }
    }

    public static int getAddJob() {
        if (sp != null) {
            return sp.getInt(addJobKey, 0);
        }
        return 0;
    }

    public static void setAddJob(int value) {
        if (sp != null)
            sp.edit().putInt(addJobKey, value).apply();
    }

    /**
     * Named differently from the other adders but follows the same pattern on the add job key: the
     * stored value plus value, starting at 0.
     */
    public static void addNewJob(int value) {
        if (sp != null) {
            int total = sp.getInt(addJobKey, 0) + value;
            sp.edit().putInt(addJobKey, total).apply();
        }
    }

    public static int getLastJob() {
        if (sp != null) {
            return sp.getInt(lastJobKey, 0);
        }
        return 0;
    }

    public static void setLastJob(int value) {
        if (sp != null)
            sp.edit().putInt(lastJobKey, value).apply();
    }

    public static void addLastJob(int value) {
        if (sp != null) {
            int total = sp.getInt(lastJobKey, 0) + value;
            sp.edit().putInt(lastJobKey, total).apply();
        }
    }

    public static int getTotalJob() {
        if (sp != null) {
            return sp.getInt(totalJobKey, 0);
        }
        return 0;
    }

    public static void setTotalJob(int value) {
        if (sp != null)
            sp.edit().putInt(totalJobKey, value).apply();
    }

    /**
     * Adds to the total job count from a base of 0. Overflow wraps, as with every int adder here.
     */
    public static void addTotalJob(int value) {
        if (sp != null) {
            int total = sp.getInt(totalJobKey, 0) + value;
            sp.edit().putInt(totalJobKey, total).apply();
        }
    }

    /**
     * The three send counters have only getters and setters, with no adders, and all default to 0.
     */
    public static int getSendInfoCount() {
        if (sp != null) {
            return sp.getInt(sendInfoCountKey, 0);
        }
        return 0;
    }

    public static void setSendInfoCount(int value) {
        if (sp != null)
            sp.edit().putInt(sendInfoCountKey, value).apply();
    }

    public static int getSendJobCount() {
        if (sp != null) {
            return sp.getInt(sendJobCountKey, 0);
        }
        return 0;
    }

    public static void setSendJobCount(int value) {
        if (sp != null)
            sp.edit().putInt(sendJobCountKey, value).apply();
    }

    public static int getSendResumeCount() {
        if (sp != null) {
            return sp.getInt(sendResumeCountKey, 0);
        }
        return 0;
    }

    public static void setSendResumeCount(int value) {
        if (sp != null)
            sp.edit().putInt(sendResumeCountKey, value).apply();
    }

    /**
     * Zeroes the user, info, job, job urgent and refresh counters with one apply each. VIP due
     * time, VIP status, admin, limit, membership name, payment-channel flag and the three send
     * counters keep their stored values. Before init, each set is dropped and nothing is reset.
     */
    public static void resetCounters() {
        setViewUserCount(0);
        setLastUserCount(0);
        setTotalUserCount(0);
        setInfoCount(0);
        setInfoTotalCount(0);
        setLastInfoCount(0);
        setAddJob(0);
        setTotalJob(0);
        setLastJob(0);
        setJobUrgen(0);
        setJobUrgenCount(0);
        setLastJobUrgen(0);
        setRefreshCount(0);
        setRefreshTotal(0);
        setLastRefresh(0);
    }
}

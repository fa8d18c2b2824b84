/*
 * Resolves numeric region codes to display names and stores chat conversations, chat items and
 * verification-code request records. Region names come from two sources, both loaded by init. One
 * is a SortBean province tree parsed from the china.json asset; the other is an SQLite areas table
 * in address.db. init must run before any lookup, or the static db and sortBean fields are null.
 * Conversation and chat-item methods read and write ActiveAndroid entities keyed by four values:
 * resume_id, educational_id, resume_jid and educational_jid. Those values usually come from a
 * TextContent's string extras. Instance methods are reached through the lazily created getInstance
 * singleton.
 */
package app.data.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.richtext.area.local.entity.AreaEntity;
import app.richtext.area.local.db.DbManager;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;

import cn.jpush.im.android.api.content.TextContent;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.pelnono.library.widget.ganged.bean.SortBean;
import com.pelnono.teacher.common.enums.CodeEnum;
import com.pelnono.teacher.db.entity.CaptchaRecordsEntity;
import com.pelnono.teacher.db.entity.ChatItemEntity;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import java.util.List;
import java.util.Map;

/**
 * Static members hold the lookup state that init sets. Instance members keep no fields of their
 * own and work only through the ActiveAndroid tables.
 */
public class ChatRegionDb {

    /**
     * Handle to address.db. It is assigned in init and used by the three FromDb lookups, and stays
     * null until init runs.
     */
    public static SQLiteDatabase db;

    public static ChatRegionDb instance;

    /**
     * Province tree with nested city arrays, set by init or setSortBean. Every code-to-name lookup
     * that does not query the database searches this tree.
     */
    public static SortBean sortBean;

    public static String getRegionNameByCode(String provinceId) {
        // Integer.parseInt means null, blank or non-numeric input throws NumberFormatException
        // instead of returning an empty name.
        int province = Integer.parseInt(provinceId);
        // Four fixed codes are answered directly, before the tree is searched.
        if (province == 3) {//北京
            return "北京";
        }
        if (province == 23) {//天津
            return "天津";
        }
        if (province == 828) {//上海
            return "上海";
        }
        if (province == 2374) {//重庆
            return "重庆";
        }

        // The search visits each province's own code before its cities, and the first match in
        // array order wins. A code carried by both a province and a later city therefore resolves
        // to the province.
        for (SortBean.ProvinceArrayBean provinceBean : sortBean.getProvinceArray()) {
            if (provinceBean.getCode() == province) {
                return provinceBean.getName();
            }
            for (SortBean.ProvinceArrayBean.CityArrayBean regionCity : provinceBean.getCityArray()) {
                if (province == regionCity.getCode()) {
                    return regionCity.getName();
                }
            }
        }
        // Empty string when no province or city in the tree carries the code.
        return "";
    }

    public static String getProvinceNameByPid(int pid) {
        // Only cities are visited. A city whose pid equals the argument yields its province's
        // name, while a city whose own code equals it yields the city's name, whichever city comes
        // first. Provinces with an empty city array can never match.
        for (SortBean.ProvinceArrayBean provinceBean : sortBean.getProvinceArray()) {
            for (SortBean.ProvinceArrayBean.CityArrayBean regionCity : provinceBean.getCityArray()) {
                if (pid == regionCity.getPid()) {
                    return provinceBean.getName();
                }
                if (pid == regionCity.getCode()) {
                    return regionCity.getName();
                }
            }
        }
        // Empty string when no city matches either way.
        return "";
    }


    public static String getRegionName(String provinceId, String cityId) {
        // Blank ids become 0, which buildRegionName reads as whole country for the province and
        // province-only for the city. Non-blank, non-numeric ids still throw.
        int province = CommonUtils.isBlank(provinceId) ? 0 : Integer.parseInt(provinceId);
        int city = CommonUtils.isBlank(cityId) ? 0 : Integer.parseInt(cityId);
        return getRegionName(province, city);
    }

    /**
     * With level above 1 a matched city is returned as "province-city"; any other level returns
     * the city name alone. The city is searched under every province, not only the given one, and
     * the prefix is the name of the province that holds the matched city.
     */
    public static String buildRegionName(int province, int city, int level) {

        String region = "";//所在地

        // Each of four fixed pairs of codes yields one fixed name whatever the city. Province 0
        // yields the whole-country name.
        if (province == 2 || province == 3) {
            region = "北京";
        } else if (province == 22 || province == 23) {
            region = "天津";
        } else if (province == 827 || province == 828) {
            region = "上海";
        } else if (province == 2373 || province == 2374) {
            region = "重庆";
        } else if (province == 0) {
            region = "全国";
        } else if (city == 0 || city == province) {
            for (SortBean.ProvinceArrayBean provinceBean : sortBean.getProvinceArray()) {
                if (province == provinceBean.getCode()) {
                    region = provinceBean.getName();
                }
            }
        } else {
            // The province name is stored first as a fallback, so an unknown city still returns
            // it. If neither code is found, the result stays empty.
            for (SortBean.ProvinceArrayBean provinceBean : sortBean.getProvinceArray()) {
                if (province == provinceBean.getCode()) {
                    region = provinceBean.getName();
                }
                for (SortBean.ProvinceArrayBean.CityArrayBean regionCity : provinceBean.getCityArray()) {
                    if (city == regionCity.getCode()) {

                        // Example: city B found under province A gives "A-B" at level 2 and "B" at
                        // level 1.
                        if(level>1){
                            region = String.format("%s-%s",provinceBean.getName(),regionCity.getName());
                        }else{
                            region = regionCity.getName();
                        }
                    }
                }
            }
        }
        return region;
    }
    public static String getRegionNameById(int areaId){
        // Converted to text only to reuse getRegionNameByCode's fixed codes and tree search.
        return getRegionNameByCode(String.valueOf(areaId));
    }

    public static String getRegionName(int provinceId, int cityId) {
        // Level 1, so a matched city comes back without its province prefix.
        return buildRegionName(provinceId, cityId, 1);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers normally end up
     * sharing one object.
     */
    public static ChatRegionDb getInstance() {
        if (instance == null) {
            synchronized (ChatRegionDb.class) {
                if (instance == null) {
                    instance = new ChatRegionDb();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        // DbManager must be initialised with the context before openDatabase is called on it.
        DbManager.init(context);
        db = DbManager.getManager().openDatabase("address.db");

        //加载地址数据
        String areaJson = CommonUtils.readAssetText(context, "china.json");
        Gson gson = new Gson();
        // Each call replaces both db and sortBean with freshly loaded values.
        sortBean = gson.fromJson(areaJson, SortBean.class);
        Logger.error("application", sortBean.toString());
    }

    /**
     * 根据areaId获取地址名称
     */
    public static String getAreaNameFromDb(String areaId) {
        // Parameterised query on the id column of areas; only the first returned row is read.
        String sql = "select * from areas where id=?";
        String[] params = {areaId};
        Cursor cursor = db.rawQuery(sql, params);
        /**移动指针,从第一行开始查询。*/
        if (cursor != null && cursor.moveToFirst()) {
            AreaEntity areaEntity = new AreaEntity();
            areaEntity.id = cursor.getInt(cursor.getColumnIndex("id"));
            areaEntity.code = cursor.getString(cursor.getColumnIndex("code"));
            areaEntity.name = cursor.getString(cursor.getColumnIndex("name"));
            // The cursor is closed as soon as the columns are copied, before the name is
            // post-processed.
            cursor.close();
            String name = areaEntity.name;
            // Strips the 土家族苗族自治州 suffix from the stored name. The city and county lookups return
            // the stored name unchanged.
            name = name.replace("土家族苗族自治州", "");
            areaEntity.name = name;
            return areaEntity.name;
        }

        // Reached when no row has that id. The cursor is closed on this path too, so both paths
        // release it.
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    /**
     * 根据cityId获取城市名称
     */
    public static String getCityNameFromDb(String cityId) {
        // Same areas table and id column as the area lookup, without the suffix stripping.
        String sql = "select * from areas where id=?";
        String[] params = {cityId};
        Cursor cursor = db.rawQuery(sql, params);
        /**移动指针,从第一行开始查询。*/
        if (cursor != null && cursor.moveToFirst()) {
            AreaEntity cityEntity = new AreaEntity();
            cityEntity.id = cursor.getInt(cursor.getColumnIndex("id"));
            cityEntity.code = cursor.getString(cursor.getColumnIndex("code"));
            cityEntity.name = cursor.getString(cursor.getColumnIndex("name"));
            cursor.close();
            return cityEntity.name;
        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }
    /**
     * 根据cityId获取城市名称
     */
    public static String getCityNameById(int cityId) {
        // The int id is turned into text because rawQuery takes string arguments.
        return getCityNameFromDb(String.valueOf(cityId));
    }

    /**
     * 根据countyId获取地区名称
     */
    public static String getCountyNameFromDb(String countyId) {
        // Identical single-row lookup, used for county ids.
        String sql = "select * from areas where id=? ";
        String[] params = {countyId};
        Cursor cursor = db.rawQuery(sql, params);
        /**移动指针,从第一行开始查询。*/
        if (cursor != null && cursor.moveToFirst()) {
            AreaEntity countyEntity = new AreaEntity();
            countyEntity.id = cursor.getInt(cursor.getColumnIndex("id"));
            countyEntity.code = cursor.getString(cursor.getColumnIndex("code"));
            countyEntity.name = cursor.getString(cursor.getColumnIndex("name"));
            cursor.close();
            return countyEntity.name;
        }
        if (cursor != null) {
            cursor.close();
        }
        return "";
    }

    public static String getCityNameByCode(String code) {
        // Blank codes return an empty name instead of throwing.
        if (CommonUtils.isBlank(code))
            return "";
        // Delegates to getProvinceNameByPid, so a code that is some city's pid returns that city's
        // province name, not a city name.
        return getProvinceNameByPid(Integer.parseInt(code));
    }

    public static SortBean getSortBean() {
        return sortBean;
    }

    public static void setSortBean(SortBean sortBean) {
        // Replaces the tree that every sortBean-based lookup searches.
        ChatRegionDb.sortBean = sortBean;
    }

    /**
     * 保存最后一条对话内容
     */
    public void saveConversationFromMap(Map<String, String> extras, int unReadMsgCounts) {
        // Always inserts a new row and never checks for an existing conversation with the same
        // four keys; saveOrUpdateConversation does that check.
        ConversationListEntity target = new ConversationListEntity();
        String resume_jid = extras.get("resume_jid");
        String resume_id = extras.get("resume_id");
        String resume_name = extras.get("resume_name");
        String resume_photo = extras.get("resume_photo");

        String educational_jid = extras.get("educational_jid");
        String educational_id = extras.get("educational_id");
        String educational_name = extras.get("educational_name");
        // The logo field is filled from the educational_photo key.
        String educational_logo = extras.get("educational_photo");

        // The message time comes from the datetime extra, parsed with the yyyy-MM-dd HH:mm:ss
        // pattern into milliseconds.
        long lastMsgDate = DateUtil.toMillis(extras.get("datetime"), "yyyy-MM-dd HH:mm:ss");
        String latestType = extras.get("msgtype");
        String latestText = extras.get("msg");

        target.setResume_photo(resume_photo);
        target.setResume_jid(resume_jid);
        target.setResume_id(resume_id);
        target.setResume_Name(resume_name);
        target.setEducational_name(educational_name);
        target.setEducational_id(educational_id);
        target.setEducational_logo(educational_logo);
        target.setEducational_jid(educational_jid);

        target.setUnReadMsgCounts(unReadMsgCounts);

        // The title depends on the app type: the resume name for the mechanism type and the
        // educational name for the personal type. If both checks passed the educational name would
        // win; if neither does, no title is set.
        if (AppUtils.isMechanismType()) {
            target.setTitle(resume_name);
        }
        if (AppUtils.isPersonalType()) {
            target.setTitle(educational_name);
        }

        target.setLatestType(latestType);
        // The same message text goes into sub_title, msg_text and latestText.
        target.setSub_title(latestText);
        target.setMsg_text(latestText);
        target.setLatestText(latestText);

        target.setLastMsgDate(lastMsgDate);
        // create_time records the local save moment, while lastMsgDate comes from the message's
        // own datetime.
        target.setCreate_time(System.currentTimeMillis());
        target.setInTop(0);
        target.save();
    }

    /**
     * 对话查询，判断是否存在
     * 每一个对话关系由四个值共同决定
     * resume_id+educational_id+resume_jid+educational_jid
     * 存在对话，修改最后一条消息，否则插入一条数据库记录
     */
    public void saveOrUpdateConversation(TextContent target) {

        // Fields are read from the message's string extras, using the same keys as
        // saveConversationFromMap.
        Map<String, String> extras = target.getStringExtras();
        String resume_jid = extras.get("resume_jid");
        String resume_id = extras.get("resume_id");
        String resume_name = extras.get("resume_name");
        String resume_photo = extras.get("resume_photo");

        String educational_jid = extras.get("educational_jid");
        String educational_id = extras.get("educational_id");
        String educational_name = extras.get("educational_name");
        String educational_logo = extras.get("educational_photo");

        long lastMsgDate = DateUtil.toMillis(extras.get("datetime"), "yyyy-MM-dd HH:mm:ss");
        String latestType = extras.get("msgtype");
        String latestText = extras.get("msg");

        // The four keys together identify a conversation; the result only decides between updating
        // and inserting.
        List<ConversationListEntity> conversationList = new Select()
                .from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?", resume_id, educational_id, resume_jid, educational_jid)
                .execute();

        //存在对话
        if (conversationList != null && conversationList.size() > 0) {

            Logger.error("JMessage-DBHepler", "会话有本地消息");

            Logger.error("JMessage-DBHepler", "会话有本地消息:" + conversationList.get(0).toString());
            //未读消息数置为1
            int unReadMsgCounts = 1;

            Logger.error("JMessage-DBHepler", String.format("Field:unReadMsgCounts=%s,latestType=%s,lastMsgDate=%s,latestText=%s,msg_text=%s,sub_title=%s"
                    , unReadMsgCounts, latestType, lastMsgDate, latestText, latestText, latestText));
            Logger.error("JMessage-DBHepler", String.format("Condition:resume_id=%s and educational_id=%s and resume_jid=%s and educational_jid=%s"
                    , resume_id, educational_id, resume_jid, educational_jid));

            // The unread count is set to 1, not incremented; addUnReadCount is the method that
            // accumulates. Title, names, photos, inTop and create_time keep their stored values.
            new Update(ConversationListEntity.class)
                    .set("unReadMsgCounts=?,latestType=?,lastMsgDate=?,latestText=?,msg_text=?,sub_title=?"
                            , unReadMsgCounts, latestType, lastMsgDate, latestText, latestText, latestText)
                    .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                            , resume_id, educational_id, resume_jid, educational_jid)
                    .execute();

        } else {
            //不存在对话，插入一条会话数据  //添加一条未读消息
            Logger.error("JMessage-DBHepler", "会话没有本地消息，需要保存数据:");
            // No stored conversation yet: insert one with the same field mapping as
            // saveConversationFromMap and an unread count of 1.
            ConversationListEntity newConversation = new ConversationListEntity();
            newConversation.setResume_photo(resume_photo);
            newConversation.setResume_jid(resume_jid);
            newConversation.setResume_id(resume_id);
            newConversation.setResume_Name(resume_name);
            newConversation.setEducational_name(educational_name);
            newConversation.setEducational_id(educational_id);
            newConversation.setEducational_logo(educational_logo);
            newConversation.setEducational_jid(educational_jid);

            newConversation.setUnReadMsgCounts(1);

            if (AppUtils.isMechanismType()) {
                newConversation.setTitle(resume_name);
            }
            if (AppUtils.isPersonalType()) {
                newConversation.setTitle(educational_name);
            }

            newConversation.setLatestType(latestType);
            newConversation.setSub_title(latestText);
            newConversation.setMsg_text(latestText);
            newConversation.setLatestText(latestText);

            newConversation.setLastMsgDate(lastMsgDate);
            newConversation.setCreate_time(System.currentTimeMillis());
            newConversation.setInTop(0);
            newConversation.save();
        }


    }

    /**
     * 指定未读消息数量增加
     */
    public void addUnReadCount(int unReadMsgCount, ConversationListEntity target) {
        // Reads the current count from the first row matching the target's four keys. The target's
        // own count field is not used.
        List<ConversationListEntity> conversationList = new Select()
                .from(ConversationListEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                        , target.getResume_id(), target.getEducational_id(), target.getResume_jid(), target.getEducational_jid())
                .execute();
        //存在对话
        if (conversationList != null && conversationList.size() > 0) {
            ConversationListEntity currentConversation = conversationList.get(0);
            // Example: stored 3 plus an argument of 2 writes 5 through setUnReadCount. When no row
            // matches, nothing is written.
            int unReadMsgCounts = unReadMsgCount + currentConversation.getUnReadMsgCounts();
            setUnReadCount(unReadMsgCounts, currentConversation);
        }
    }

    /**
     * 返回指定对话的聊天记录条数加一
     */
    public int countChatItemsOf(ConversationListEntity target) {
        // Loads every chat item with the target's four keys and uses the list size. The result is
        // one more than the stored count, so 4 stored items give 5 and none gives 1.
        List<ChatItemEntity> chatItemEntities = new Select().from(ChatItemEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                        , target.getResume_id(), target.getEducational_id(), target.getResume_jid(), target.getEducational_jid()).execute();
        if (chatItemEntities != null && chatItemEntities.size() > 0) {
            return chatItemEntities.size() + 1;
        }
        return 1;
    }

    /**
     * 指定未读消息数量
     */
    public void setUnReadCount(int unReadMsgCount, ConversationListEntity target) {
        // Writes the count to every row matching the target's four keys. The in-memory target
        // object keeps its old value.
        new Update(ConversationListEntity.class)
                .set("unReadMsgCounts=?", unReadMsgCount)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                        , target.getResume_id(), target.getEducational_id(), target.getResume_jid(), target.getEducational_jid())
                .execute();
    }

    /**
     * 清空指定的未读消息数量
     */
    public void clearUnReadCount(ConversationListEntity target) {
        // Zero is written through setUnReadCount, so the same four-key matching applies.
        setUnReadCount(0, target);
    }

    /**
     * 查询该设备的本地短信获取记录
     */
    public List<CaptchaRecordsEntity> queryCaptchaRecords(String deviceid, CodeEnum codeEnum) {
        // Newest first. saveCaptchaRecord stores datetime as whole seconds, so records saved
        // within the same second share a value.
        List<CaptchaRecordsEntity> captchaRecords = new Select().from(CaptchaRecordsEntity.class)
                .where(" deviceid=? and type=? ", deviceid, codeEnum)
                .orderBy(" datetime desc ").execute();
        Logger.error("dbhelper", String.format("查询本地短信获取记录：deviceid=%s, and type=%s, ", deviceid, codeEnum));
        return captchaRecords;
    }

    public void saveCaptchaRecord(String deviceid, String tel, CodeEnum codeEnum) {
        CaptchaRecordsEntity record = new CaptchaRecordsEntity();
        record.setDeviceid(deviceid);
        record.setTel(tel);
        // The type is stored as codeEnum.toString(), while queryCaptchaRecords passes the enum
        // itself as its query argument.
        record.setType(codeEnum.toString());
        // A constant goes into the code column because this method receives no code value.
        record.setCode("000000");
        // Seconds, not milliseconds: the division truncates, so 5999 ms becomes 5.
        record.setDatetime(System.currentTimeMillis() / 1000);
        record.save();

        Logger.error("dbhelper", String.format("保存本地短信获取记录：tel:%s,type:%s", tel, codeEnum));

    }

    //保存一条聊天记录
    public void saveChatItem(TextContent target) {
        Map<String, String> extras = target.getStringExtras();
        // Only datetime is parsed to milliseconds; first_datetime is stored as its raw string.
        long datetime = DateUtil.toMillis(extras.get("datetime"), "yyyy-MM-dd HH:mm:ss");
        ChatItemEntity chatItem = new ChatItemEntity();
        chatItem.setEducational_jid(extras.get("educational_jid"));
        chatItem.setEducational_id(extras.get("educational_id"));
        chatItem.setEducational_name(extras.get("educational_name"));
        // Several extras feed differently named fields: educational_photo fills the logo,
        // expect_jobname and expect_report fill the expect_job setters, and jmsg_id becomes
        // msg_id.
        chatItem.setEducational_logo(extras.get("educational_photo"));

        chatItem.setResume_id(extras.get("resume_id"));
        chatItem.setResume_jid(extras.get("resume_jid"));
        chatItem.setResume_Name(extras.get("resume_name"));
        chatItem.setResume_photo(extras.get("resume_photo"));
        chatItem.setFromid(extras.get("fromid"));
        chatItem.setMsgtype(extras.get("msgtype"));
        chatItem.setMsg(extras.get("msg"));
        chatItem.setDatetime(datetime);
        chatItem.setJobname(extras.get("jobname"));
        chatItem.setJobid(extras.get("jobid"));
        chatItem.setSalary(extras.get("salary"));
        chatItem.setExp(extras.get("exp"));
        chatItem.setEdu(extras.get("edu"));
        chatItem.setExpect_job_name(extras.get("expect_jobname"));
        chatItem.setExpect_job_report(extras.get("expect_report"));
        chatItem.setExpect_job_address(extras.get("expect_address"));
        chatItem.setExpect_job_salary(extras.get("expect_salary"));
        chatItem.setAge(extras.get("age"));
        chatItem.setFirst_datetime(extras.get("first_datetime"));
        chatItem.setMsg_id(extras.get("jmsg_id"));
        // Each call inserts a new row.
        chatItem.save();
    }

    /**
     * 返回指定对话的聊天记录条数加一
     */
    public int countChatItems(String resume_id, String educational_id, String resume_jid, String educational_jid) {
        // Same count-plus-one rule as countChatItemsOf, with the four keys passed directly.
        List<ChatItemEntity> chatItemEntities = new Select().from(ChatItemEntity.class)
                .where("resume_id=? and educational_id=? and resume_jid=? and educational_jid=?"
                        , resume_id, educational_id, resume_jid, educational_jid).execute();
        if (chatItemEntities != null && chatItemEntities.size() > 0) {
            return chatItemEntities.size() + 1;
        }
        return 1;
    }
}

package webservice;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Institutions, news and collections: profile and licence updates, news filtered by node and keyword, per-account collections. */
public class InstitutionsNewsTest {
    private final Client c;

    public InstitutionsNewsTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    @Test
    public void profilesNewsAndCollections() throws Exception {
        JSONObject a = c.register("13500000001", false, "name", "甲学校");
        JSONObject b = c.register("13500000002", false, "name", "乙学校");
        JSONObject p = c.register("13500000003", true, "nickname", "周老师");
        JSONObject q = c.register("13500000004", true, "nickname", "吴老师");
        String e = "EducationalController/main", pc = "PersonalController/main", n = "NewsController/main";
        c.post(e, "datatype", "doUpdateEducationInfo", "uid", a.get("uid"), "token", a.get("token"), "address", "人民路1号", "license_pic", "PinTeacher/files/x.jpg");
        JSONObject basic = c.post(e, "datatype", "GetTitutionalBasicInf", "uid", a.get("uid"), "token", a.get("token"), "targetId", a.get("uid"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("人民路1号", basic.getString("address"));
        assertEquals(1, basic.getIntValue("license_pass"));   // the seed's operator setting approves licences at once

        c.post(pc, "datatype", "CollectionMechanism", "uid", p.get("uid"), "token", p.get("token"), "education_id", b.get("uid"), "state", 1);
        JSONArray schools = c.post(pc, "datatype", "GetCollectionMechanism", "uid", p.get("uid"), "token", p.get("token"), "page", 0, "pagesize", 10).getJSONArray("data");
        assertEquals(1, schools.size());
        assertEquals("乙学校", schools.getJSONObject(0).getString("education_name"));
        assertEquals(0, c.post(pc, "datatype", "GetCollectionMechanism", "uid", q.get("uid"), "token", q.get("token"), "page", 0).getJSONArray("data").size());

        JSONObject es = c.post(n, "datatype", "GetNewsList_ES", "nodeId", "211,293", "title", "", "page", 0, "size", 10).getJSONObject("data");
        assertEquals(2, es.getIntValue("count"));
        assertEquals(1, c.post(n, "datatype", "GetNewsList", "page", 0, "searchKey", "幼儿").getJSONArray("data").size());
        int id = es.getJSONArray("content").getJSONObject(0).getIntValue("id");
        c.post(n, "datatype", "GetNewsContent_ES", "infoid", id);
        c.post(n, "datatype", "CollectionNews", "uid", p.get("uid"), "token", p.get("token"), "f_info_id", id, "state", 1, "user_type", 1);
        JSONArray news = c.post(pc, "datatype", "GetCollectionNews", "uid", p.get("uid"), "token", p.get("token"), "page", 0, "pagesize", 10).getJSONArray("data");
        assertEquals(1, news.getJSONObject(0).getIntValue("f_views"));
        c.post(n, "datatype", "CollectionNews", "uid", p.get("uid"), "token", p.get("token"), "id", news.getJSONObject(0).get("id"), "state", "2");
        assertEquals(0, c.post(n, "datatype", "doGetCollectionState_Infos", "uid", p.get("uid"), "token", p.get("token"), "f_info_id", id)
                .getJSONObject("data").getIntValue("state"));
    }
}

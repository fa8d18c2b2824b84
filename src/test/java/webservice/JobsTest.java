package webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Jobs: posting within the quota, lists filtered and paged, collect, apply once, offline. */
public class JobsTest {
    private final Client c;

    public JobsTest() throws Exception {
        c = new Client();
    }

    @After
    public void stop() {
        c.server.stop();
    }

    private JSONObject post(JSONObject school, String name, int city) throws Exception {
        return c.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"),
                "id", 0, "job_name", name, "job_one_type_id", "3", "job_city_id", String.valueOf(city), "job_salary_text", "面议").getJSONObject("data");
    }

    @Test
    public void postedJobsAreListedCollectedAppliedAndTakenOffline() throws Exception {
        JSONObject school = c.register("13700000001", false, "name", "实验小学");
        JSONObject person = c.register("13700000002", true, "nickname", "赵老师");
        assertEquals(0, post(school, "语文教师", 5).getIntValue("id"));      // no allowance before the licence passes
        c.server.setLicensePass(school.getString("uid"), 1);
        int chinese = post(school, "语文教师", 5).getIntValue("id");
        post(school, "数学教师", 6);
        post(school, "英语教师", 6);
        assertTrue(post(school, "音乐教师", 6).getString("msg").contains("不足"));   // free allowance is 3 jobs

        String j = "JobController/main";
        JSONObject q = c.post(j, "datatype", "GetPositionListInf_ES", "uid", person.get("uid"), "token", person.get("token"),
                "city", 6, "page", 1, "size", 1, "status", -1).getJSONObject("data");
        assertEquals(2, q.getIntValue("totalElements"));
        assertEquals(1, q.getJSONArray("content").size());
        JSONArray found = c.post(j, "datatype", "GetJobListInf", "uid", person.get("uid"), "token", person.get("token"),
                "data", "{\"intentionJobName\":\"语文\"}", "page", 0, "size", 10).getJSONArray("data");
        assertEquals(chinese, found.getJSONObject(0).getIntValue("jobid"));
        assertEquals("实验小学", found.getJSONObject(0).getString("educationalname"));

        String p = "PersonalController/main";
        c.post(p, "datatype", "DoCollectionJob", "uid", person.get("uid"), "token", person.get("token"), "job_id", chinese, "is_del", 0);
        assertEquals(1, c.post(p, "datatype", "GetCollectionJobListInf", "uid", person.get("uid"), "token", person.get("token"), "page", 0)
                .getJSONObject("data").getIntValue("count"));
        assertEquals(0, c.post(p, "datatype", "doCommitJobApplication", "uid", person.get("uid"), "token", person.get("token"), "job_id", chinese).getIntValue("code"));
        assertEquals(1, c.post(p, "datatype", "doCommitJobApplication", "uid", person.get("uid"), "token", person.get("token"), "job_id", chinese).getIntValue("code"));
        assertEquals(1, c.post(p, "datatype", "doGetMyJobAPplicationRecords", "uid", person.get("uid"), "token", person.get("token"),
                "page", 0, "size", 10, "state", -1).getJSONArray("data").size());

        assertTrue(c.post("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"),
                "id", chinese, "is_over_date", 1, "status", 2, "isRefresh", 2).getString("data").contains("成功"));
        assertEquals(0, c.post(j, "datatype", "GetPositionListInf_ES", "uid", person.get("uid"), "token", person.get("token"), "city", 5)
                .getJSONObject("data").getJSONArray("content").size());
        assertEquals(1, c.post("EducationalController/main", "datatype", "GetJobsManager", "uid", school.get("uid"), "token", school.get("token"),
                "educational_id", school.get("uid"), "status", 2, "is_over_date", 1, "page", 0, "pagesize", 10).getJSONArray("data").size());
    }
}

package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.ApplyJobsListActivity;

import org.junit.Test;

/** Dated lists put a day header above the first row of each day. */
public class SectionHeadersTest extends AccountsTestBase {

    @Test
    public void applicationsSentTodayStandUnderTodaysHeader() {
        JSONObject school = signedIn("13966660005", 2, "name", "实验小学");
        server.setLicensePass(school.getString("uid"), 1);
        int job = call("EducationalController/main", "datatype", "PostOrEditorJob", "uid", school.get("uid"), "token", school.get("token"),
                "id", 0, "job_name", "语文教师", "job_one_type_id", "2").getJSONObject("data").getIntValue("id");
        JSONObject teacher = signedIn("13966660006", 1, "nickname", "李老师");
        call("PersonalController/main", "datatype", "doCommitJobApplication", "uid", teacher.get("uid"), "token", teacher.get("token"), "job_id", job);

        ApplyJobsListActivity list = reach(ApplyJobsListActivity.class, mine(), R.id.personal_mine_item_delivery_record);
        waitFor(() -> list.items.size() == 1);
        assertEquals("今天", list.groupTitles.get(0).getName());
        list.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.mRecyclerView.layout(0, 0, 720, 1280);
        list.mRecyclerView.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        // the first row of the day gets 40 dp above it for the header
        Rect header = new Rect();
        list.mRecyclerView.getItemDecorationAt(0).getItemOffsets(header, list.mRecyclerView.getChildAt(0), list.mRecyclerView, new RecyclerView.State());
        assertEquals(CommonUtils.dpToPx(list, 40), header.top);
    }
}

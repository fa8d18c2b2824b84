/*
 * Renders one conversation row of type "delivery" through the adapter's getView, after setting the
 * signed-in uid and sign type in TeacherPrefs. subtitle returns the row's title and subtitle
 * joined by "/". The school sign type shows the résumé's name and a received wording, while the
 * personal type shows the school's name and a sent wording.
 */
package app.ui.adapter2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.data.util.TeacherPrefs;

import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Conversation rows are worded from the signed-in side: a school receives a résumé, a teacher sends it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListAdapterTest {

    private static String subtitle(Activity activity, String signType) {
        // Both prefs are written before the adapter is built, so the row is worded for this side.
        TeacherPrefs.setTeacherUid("7");
        TeacherPrefs.setTeacherSignType(signType);
        ConversationListEntity row = new ConversationListEntity();
        row.setResume_Name("张老师");
        row.setEducational_name("第一中学");
        row.setLatestType("delivery");
        row.setCreate_time(System.currentTimeMillis());
        // A null convertView makes getView inflate a fresh row on each call.
        View view = new ConversationListAdapter(activity, Collections.singletonList(row)).getView(0, null, null);
        return ((TextView) view.findViewById(R.id.conversation_list_title_tex)).getText() + "/"
                + ((TextView) view.findViewById(R.id.conversation_list_subtitle_tex)).getText();
    }

    @Test
    public void deliveryIsWordedForTheSignedInSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under the school sign type, the title is the résumé name; under the personal type it is
        // the school name.
        assertEquals("张老师/收到一份简历", subtitle(activity, "mechainsm"));
        assertEquals("第一中学/您发出一份简历", subtitle(activity, "personal"));
    }
}

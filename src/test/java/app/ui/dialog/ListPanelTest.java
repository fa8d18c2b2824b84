package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import app.base.library.widget.region.entity.ChinaRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The region panel walks province, city and district from the region table and hands back the three picks. */
@RunWith(RobolectricTestRunner.class)
public class ListPanelTest {

    /** Waits until the list of the given level is loaded and shown. */
    private static ListView shownList(ListPanel panel, int level) throws InterruptedException {
        ListView list = ListPanel.getListView(panel);
        for (int i = 0; i < 200 && (ListPanel.getCurrentLevel(panel) != level || list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return list;
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ChinaRegion) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void threeLevelsComeBackToTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChinaRegion[] result = new ChinaRegion[4];
        ListPanel panel = new ListPanel(activity).builder();
        panel.setLevel(3);
        panel.show();
        panel.setListener((p, c, d, s) -> {
            result[0] = p;
            result[1] = c;
            result[2] = d;
            result[3] = s;
        });

        pick(shownList(panel, 0), "北京");
        pick(shownList(panel, 1), "北京市");
        pick(shownList(panel, 2), "海淀区");

        assertEquals("北京", result[0].name);
        assertEquals("北京市", result[1].name);
        assertEquals("海淀区", result[2].name);
        assertEquals(7, result[2].id);
        assertNull(result[3]);
    }
}

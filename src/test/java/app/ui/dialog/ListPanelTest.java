/*
 * Opens the school profile, taps the address row, and picks a province, a city and a district in
 * turn from the panel's single list, which is refilled after each pick. pick waits until the
 * list's current adapter holds an item with the wanted name, then clicks that position, because
 * each level loads only after the previous click. The test checks the joined address text and the
 * stored district id.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import app.base.library.widget.region.entity.ChinaRegion;

import com.pelnono.teacher.R;
import com.pelnono.teacher.ui.activity.AccountsTestBase;
import com.pelnono.teacher.ui.activity.EnterpriseInfoActivity;

import org.junit.Test;

/** The region panel on the school profile walks province, city and district from the region table. */
public class ListPanelTest extends AccountsTestBase {

    /** Taps the region of that name once the panel's list shows it. */
    private static void pick(ListView list, String name) {
        // A one-element array lets the lambda keep the found index; -1 means not found yet.
        int[] at = {-1};
        waitFor(() -> {
            ListAdapter shown = list.getAdapter();
            // The adapter can be null before the first level loads. If a name appears more than
            // once, the last match wins.
            for (int i = 0; shown != null && i < shown.getCount(); i++) {
                if (name.equals(((ChinaRegion) shown.getItem(i)).name)) at[0] = i;
            }
            return at[0] >= 0;
        });
        list.performItemClick(null, at[0], at[0]);
    }

    @Test
    public void schoolAddressTakesProvinceCityAndDistrict() {
        signedIn("13966660003", 2, "name", "实验小学");
        EnterpriseInfoActivity info = reach(EnterpriseInfoActivity.class, mine(), R.id.mechainsm_item_baseinfo);
        tap(info.activity_enterprise_info_address_layout);
        ListView list = dialog().findViewById(R.id.list_panel_list);
        for (String name : new String[]{"北京", "北京市", "海淀区"}) pick(list, name);

        assertEquals("北京 北京市 海淀区", info.activity_enterprise_info_address_tv.getText().toString());
        // The district id is the one the region table holds for the district picked.
        assertEquals(7, info.countyId);
    }
}

/*
 * Handles taps on second-level menu items. An item with children becomes menuDialog.selectedModel,
 * fills the third list and gets the third page appended to the pager. An item without children
 * ends the dialog, reporting itself and its first-level parent. The listener remembers that parent
 * across taps because second-level items overwrite selectedModel.
 */
package app.ui.dialog;

import static app.ui.dialog.MenuDialog.getContext;
import static app.ui.dialog.MenuDialog.getSecondAdapter;
import static app.ui.dialog.MenuDialog.getThirdAdapter;
import static app.ui.dialog.MenuDialog.getThirdListView;
import static app.ui.dialog.MenuDialog.getThirdPageView;
import static app.ui.dialog.MenuDialog.getViewPager;
import static app.ui.dialog.MenuDialog.getViews;
import static app.ui.dialog.MenuDialog.notifyResult;
import static app.ui.dialog.MenuDialog.setThirdAdapter;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.MenuAdapter;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.teacher.R;

import java.util.List;

public class SubMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final MenuDialog menuDialog;
    /**
     * mainModel caches the first-level parent. lastSecondModel is the last second-level item this
     * listener stored into selectedModel.
     */
    private MenuModel mainModel;
    private MenuModel lastSecondModel;

    public SubMenuItemClickListener(MenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != getSecondAdapter(menuDialog)) {
            getSecondAdapter(menuDialog).setSelectedPosition(position);
            getSecondAdapter(menuDialog).setSelectedBackground(R.drawable.select_gray);
        }

        // Any third page from an earlier second-level tap is removed before deciding whether a new
        // one is needed.
        if (getViews(menuDialog).contains(getThirdPageView(menuDialog))) {
            getViews(menuDialog).remove(getThirdPageView(menuDialog));
        }

        MenuModel secondModel = (MenuModel) parent.getItemAtPosition(position);
        // This must run before selectedModel is overwritten below, or the main item would already
        // be replaced by a second-level item.
        MenuModel main = currentMainModel();
        int subMenuId = secondModel.id;
        // Both null and empty child lists count as a leaf.
        List<MenuModel> thirdModels = menuDialog.menuDataManager.getChildMenus(getContext(menuDialog),
                subMenuId);
        // Null or empty children both mean a leaf; the main item is then reported as its parent.
        if (null != thirdModels && thirdModels.size() > 0) {
            menuDialog.selectedModel = secondModel;
            lastSecondModel = secondModel;
            if (null == getThirdAdapter(menuDialog)) {
                setThirdAdapter(menuDialog,new MenuAdapter(getContext(menuDialog), thirdModels));
                getThirdAdapter(menuDialog).setDividerVisible(false);
                getThirdAdapter(menuDialog).setNormalBackground(R.color.menudialog_bg_gray);
                getThirdListView(menuDialog).setAdapter(getThirdAdapter(menuDialog));
            } else {
                getThirdAdapter(menuDialog).setData(thirdModels);
                getThirdAdapter(menuDialog).notifyDataSetChanged();
            }
            // The third page is appended and the pager notified. If the pager is not already at
            // index 1, it is moved there after 300 ms.
            getViews(menuDialog).add(getThirdPageView(menuDialog));
            getViewPager(menuDialog).getAdapter().notifyDataSetChanged();
            if (getViewPager(menuDialog).getCurrentItem() != 1) {
                getViewPager(menuDialog).postDelayed(new ShowSecondPageTask(this),300);
            }
        } else {
            // Reports the leaf first and its first-level parent second, matching the order used by
            // the other levels.
            notifyResult(menuDialog, new MenuModel[]{secondModel, main});
        }
    }

    /**
     * Returns the first-level parent. If selectedModel differs from the last second-level item
     * stored here, a main tap replaced it, so it becomes the new parent. Example: tap main A, then
     * B with children (mainModel = A, selectedModel = B), then leaf C. selectedModel still equals
     * B, so A is kept and {C, A} is reported. Tapping main D then gives mainModel = D.
     */
    private MenuModel currentMainModel() {
        if (lastSecondModel == null || menuDialog.selectedModel != lastSecondModel) {
            mainModel = menuDialog.selectedModel;
        }
        return mainModel;
    }


}

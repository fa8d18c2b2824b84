/*
 * Handles a tap on a first-level MenuDialog item. It moves the first-level highlight, clears any
 * second-level highlight and drops the third page. It then either finishes the dialog, when the
 * item's id is 0, or loads that item's children into the second-level list. The tapped item is
 * stored in menuDialog.selectedModel, which SubMenuItemClickListener later uses to find the main
 * item.
 */
package app.ui.dialog;

import static app.ui.dialog.MenuDialog.getContext;
import static app.ui.dialog.MenuDialog.getFirstAdapter;
import static app.ui.dialog.MenuDialog.getSecondAdapter;
import static app.ui.dialog.MenuDialog.getSecondListView;
import static app.ui.dialog.MenuDialog.getThirdPageView;
import static app.ui.dialog.MenuDialog.getViewPager;
import static app.ui.dialog.MenuDialog.getViews;
import static app.ui.dialog.MenuDialog.notifyResult;
import static app.ui.dialog.MenuDialog.setSecondAdapter;

import android.view.View;
import android.widget.AdapterView;

import app.ui.adapter.MenuAdapter;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final MenuDialog menuDialog;

    public MainMenuItemClickListener(MenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != getFirstAdapter(menuDialog)) {
            getFirstAdapter(menuDialog).setSelectedPosition(position);
        }
        // -1 clears the second-level selection, since the old highlight belonged to the previous
        // main item's children.
        if (null != getSecondAdapter(menuDialog)) {
            getSecondAdapter(menuDialog).setSelectedPosition(-1);
        }

        // 移除第三级菜单页
        if (getViews(menuDialog).contains(getThirdPageView(menuDialog))) {
            // The third page belongs to the old second-level choice, so it is taken out of views.
            // The pager adapter is then notified so the pager stays in step with the list.
            getViews(menuDialog).remove(getThirdPageView(menuDialog));
            getViewPager(menuDialog).getAdapter().notifyDataSetChanged();
        }

        MenuModel menuModel = (MenuModel) parent.getItemAtPosition(position);
        menuDialog.selectedModel = menuModel;
        int mainMenuId = menuModel.id;
        // Id 0 ends selection at the first level. The second list is emptied and the same model is
        // reported twice, filling both the picked slot and the parent slot of the result.
        if (mainMenuId == 0) {
            if (null != getSecondAdapter(menuDialog)) {
                getSecondAdapter(menuDialog).setData(new ArrayList<MenuModel>());
                getSecondAdapter(menuDialog).notifyDataSetChanged();
            }
            notifyResult(menuDialog, new MenuModel[]{menuModel, menuModel});
        } else {
            // Children are looked up by the tapped id. The second adapter is created lazily on the
            // first such tap with a white normal background, and later taps reuse it with new
            // data.
            List<MenuModel> subMenuModels = menuDialog.menuDataManager.getChildMenus(getContext(menuDialog), mainMenuId);
            if (null == getSecondAdapter(this.menuDialog)) {
                setSecondAdapter(menuDialog,new MenuAdapter(getContext(menuDialog), subMenuModels));
                getSecondAdapter(this.menuDialog).setNormalBackground(R.color.white);
                getSecondListView(this.menuDialog).setAdapter(getSecondAdapter(this.menuDialog));
            } else {
                getSecondAdapter(this.menuDialog).setData(subMenuModels);
                getSecondAdapter(this.menuDialog).notifyDataSetChanged();
            }
        }
    }
}

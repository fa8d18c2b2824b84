/*
 * Handles a tap on a third-level item by finishing MenuDialog with that item and
 * menuDialog.selectedModel. SubMenuItemClickListener set selectedModel to the second-level item
 * whose children fill this list.
 */
package app.ui.dialog;

import static app.ui.dialog.MenuDialog.notifyResult;

import android.view.View;
import android.widget.AdapterView;

import com.pelnono.library.entity.MenuModel;

public class ThirdMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final MenuDialog menuDialog;

    public ThirdMenuItemClickListener(MenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuModel thirdModel = (MenuModel) parent.getItemAtPosition(position);
        notifyResult(menuDialog, new MenuModel[]{thirdModel, menuDialog.selectedModel});

    }
}

/*
 * Dismisses the dialog that RecyclerPagerHelper returns for the stored owner whenever the clicked
 * view is tapped.
 */
package app.ui.dialog;

import android.view.View;

/**
 * Dismisses the owner's dialog when clicked.
 */
public class DismissClickListener implements View.OnClickListener
{
    public final RecyclerPagerHelper owner;

    public DismissClickListener(RecyclerPagerHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        RecyclerPagerHelper.getDialog(owner).dismiss();
    }
}

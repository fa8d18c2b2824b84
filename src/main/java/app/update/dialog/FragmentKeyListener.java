/*
 * For the back key, returns the update's force flag, so a forced update consumes the key and the
 * dialog stays open. Other keys, or a missing update entity, return false and fall through to the
 * normal handling.
 */
package app.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.xuexiang.xupdate.widget.UpdateDialogFragment;

public class FragmentKeyListener implements DialogInterface.OnKeyListener
{
    public final UpdateDialogFragment fragment;
    public FragmentKeyListener(UpdateDialogFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event){/*按返回键阻止弹框消失*/
        if(keyCode== KeyEvent.KEYCODE_BACK && UpdateDialogFragment.getUpdateEntity(fragment)!=null){
            return UpdateDialogFragment.getUpdateEntity(fragment).isForce();
        }
        return false;
    }
}

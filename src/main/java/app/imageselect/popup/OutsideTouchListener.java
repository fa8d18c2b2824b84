package app.imageselect.popup;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {
    public final FolderPopupWindow popupWindow;

    public OutsideTouchListener(FolderPopupWindow window) {
        popupWindow = window;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.i("poPupWindowOutsideImpl", "poPupWindowOutsideImpl: ");
            popupWindow.dismiss();
            return true;
        }
        // Returns false so the popup still handles other events; an outside touch that has
        // dismissed it here is consumed.
        return false;
    }
}

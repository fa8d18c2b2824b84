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
        }
        // Returns false so the popup still handles the event, even after an outside touch has
        // dismissed it.
        return false;
    }
}

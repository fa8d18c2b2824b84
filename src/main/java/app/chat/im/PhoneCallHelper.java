/*
 * Shows an action sheet that calls a number, either right away or after the user edits it in the
 * dialer.
 */
package app.chat.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.CommonUtils;

import com.pelnono.library.widget.dialog.AlbumSelectionDialog;

public class PhoneCallHelper {

    @SuppressLint("MissingPermission")
    public static void showCallDialog(Context context, String teachername,
                                      String number) {
        // When CommonUtils.isBlank reports the number as blank, the method returns without showing
        // a dialog.
        if (CommonUtils.isBlank(number)) {
            return;
        }
        AlbumSelectionDialog dialog = new AlbumSelectionDialog(context).builder();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(String.format("打电话联系 %s", teachername));
        dialog.addSheetItem("直接呼叫", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
            // ACTION_CALL starts the call immediately and needs the call permission at run time;
            // the annotation above only silences the lint check.
            Intent phoneIntent = new Intent("android.intent.action.CALL");
            phoneIntent.setData(Uri.parse("tel:" + number));
            context.startActivity(phoneIntent);
        });
        dialog.addSheetItem("呼叫前编辑", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
            // ACTION_DIAL only opens the dialer with the number filled in.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("tel:%s", number)));
            context.startActivity(intent);
        });
        dialog.show();
    }

}

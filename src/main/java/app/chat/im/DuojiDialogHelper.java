/*
 * Builds the app's alert dialogs: an offline notice that is returned unshown, and a system notice
 * whose buttons lead to a contact sheet or to the authentication screen. It also parses the
 * duoji.json asset the same way DuojiDataUtils.init does, but stores the result in this class's
 * own ranges field. That list is loaded separately from DuojiDataUtils.ranges.
 */
package app.chat.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.ui.dialog.CustomAlertDialog;
import app.util.AppHelper;

import com.google.gson.Gson;
import com.pelnono.library.entity.DuojiModel;
import com.pelnono.library.widget.dialog.AlbumSelectionDialog;
import com.pelnono.teacher.ui.activity.EnterpriseAuthenticateActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class DuojiDialogHelper {

    public static List<DuojiModel.Range> ranges;

    /**
     * 下线提醒
     */
    public static CustomAlertDialog createOfflineDialog(Context context, String msg) {
        // The dialog is built but not shown and gets no buttons here; the caller must add any
        // buttons and call show.
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context).builder();
        customAlertDialog.setTitle("下线提醒");
        customAlertDialog.setMsg(msg);
        return customAlertDialog;
    }

    /**
     * 系统通知弹窗
     */
    public static void showSystemNoticeDialog(Context context, String msg) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(context).builder();
        customAlertDialog.setTitle("系统提示");
        customAlertDialog.setMsg(msg);
        customAlertDialog.setCancelable(true);
        // The negative button opens a second, cancellable action sheet that offers two ways to
        // reach support.
        customAlertDialog.setNegativeButton("联系客服", v -> {
            AlbumSelectionDialog dialog = new AlbumSelectionDialog(context).builder();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("请选择联系客服的沟通方式");
            dialog.addSheetItem("QQ联系", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                // When AppHelper.isQqInstalled returns true, the fixed chat URI is opened with
                // ACTION_VIEW; otherwise a short toast asks the user to install the client.
                if (AppHelper.isQqInstalled(context)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } else {
                    Toast.makeText(context, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.addSheetItem("电话联系", AlbumSelectionDialog.SheetItemColor.Blue, which -> {
                // ACTION_DIAL only fills the number into the dialer, so this option needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("tel:%s", "01000000000")));
                context.startActivity(intent);
            });
            dialog.show();
        });
        customAlertDialog.setPositiveButton("去认证", v -> {
            // These intents carry no new-task flag, so context should be an Activity for
            // startActivity to succeed.
            Intent intent = new Intent(context, EnterpriseAuthenticateActivity.class);
            context.startActivity(intent);
        });
        customAlertDialog.show();
    }

    /**
     * Uses the same parsing as DuojiDataUtils.init. The null prefix from the first format call is
     * stripped by the null replace. An empty asset ends in a caught exception that leaves this
     * ranges field unchanged.
     */
    public static void init(Context context) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(
                    context.getAssets().open("duoji.json"));
             BufferedReader bufReader = new BufferedReader(inputStreamReader)) {
            String line = null;
            String result = null;
            while ((line = bufReader.readLine()) != null) {
                result = String.format("%s%s", result, line);
            }
            result = result.trim().replace(" ", "");
            result = result.replace("null", "");
            Log.e("multi", "data：" + result);
            DuojiModel duoji = new Gson().fromJson(result, DuojiModel.class);
            ranges = duoji.getRange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

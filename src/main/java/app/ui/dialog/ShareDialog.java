/*
 * Shows a share picker anchored to the bottom of the screen, with three options and a cancel
 * button. It reports the choice to a listener as one of the SHARE_ constants. builder() creates
 * the title view and the Dialog that setTitle, the cancel setters and show rely on, so it must be
 * called first. show makes the window the screen width less 60 pixels and wraps its height.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnono.teacher.R;

public class ShareDialog {
    public static final int SHARE_WECHAT = 1;
    /**
     * The options are numbered 1 to 3 in order, which leaves 0 for cancel.
     */
    public static final int SHARE_MOMENTS = SHARE_WECHAT+1;
    public static final int SHARE_FAVORITE = SHARE_MOMENTS+1;

    public static final int SHARE_CANCEL = 0;

    public interface ShareListener {
        void onShareSelected(int share);
    }

    public Context context;
    public Dialog dialog;
    public TextView mTitle;
    public DisplayMetrics metrics;

    public ShareListener listener;

    public ShareDialog(Context context) {
        this.context = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        // Screen metrics are captured once, at construction.
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    public void setListener(ShareListener l){
        // Only the first listener is kept; later calls have no effect while one is set.
        if(listener == null)
            listener = l;
    }

    public ShareDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_selector_view, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(metrics.widthPixels);

        // 获取自定义Dialog布局中的控件
        mTitle = view.findViewById(R.id.tvTitle);
        // The title stays empty until setTitle fills it and makes it visible.
        mTitle.setText("");

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        // 设置控件监听
        view.findViewById(R.id.wechat_tv).setOnClickListener(v -> {
            // Each option reports and dismisses only when a listener is set; with no listener, the
            // tap leaves the dialog open.
            if(listener != null){
                listener.onShareSelected(SHARE_WECHAT);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.wechatmoments_tv).setOnClickListener(v -> {
            if(listener != null){
                listener.onShareSelected(SHARE_MOMENTS);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.wechatfavorite_tv).setOnClickListener(v -> {
            if(listener != null){
                listener.onShareSelected(SHARE_FAVORITE);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            // Cancel reports SHARE_CANCEL only when a listener exists, but it dismisses either
            // way.
            if(listener != null){
                listener.onShareSelected(SHARE_CANCEL);
            }
            dialog.dismiss();
        });
        return this;
    }

    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ShareDialog setTitle(String title) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        return this;
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The window is 60 pixels narrower than the screen and centered by the gravity above, so
        // 30 pixels remain on each side.
        lp.width = metrics.widthPixels - 60;
        // Height follows the layout's content, unlike ListDialog, which scales height by item
        // count.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

}

/*
 * Builds a centered alert whose title, icon, message and up to two buttons are shown only when a
 * setter asks for them. builder() inflates the layout, hides every optional view and must run
 * before any setter. Text setters fill views at once but only record flags for visibility. show()
 * then runs applyVisibility, which uses those flags to reveal views and pick button backgrounds.
 * Any empty text is replaced by a fixed default.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;

import com.pelnono.teacher.R;

public class CustomAlertDialog {
	public Context context;
	public Dialog dialog;
	public LinearLayout lLayout_bg;
	public LinearLayout dialog_title_layout;
	public TextView txt_title;
	public TextView txt_msg;
	public TextView btn_neg;
	public TextView btn_pos;
	public View img_line;
	public View img_title_line;
	public ImageView iconView;

	public Display display;
	/**
	 * showTitle, hasMessage, hasPositive and hasNegative are read in applyVisibility(), so the
	 * visibility of the title, message and buttons is decided at show time rather than when each
	 * setter runs.
	 */
	public boolean showTitle = false;
	public boolean hasMessage = false;
	public boolean hasIcon = false;
	public boolean hasPositive = false;
	public boolean hasNegative = false;
	
	public MessageViewListener msgListener;
 
	public CustomAlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) 
				context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	/**
	 * Must run before any setter or show(), because it creates dialog and looks up every view they
	 * touch. Each optional view starts GONE.
	 */
	public CustomAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_alert_dialog_view, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = view.findViewById(R.id.lLayout_bg);
		dialog_title_layout = view.findViewById(R.id.dialog_title_layout);
		txt_title = view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		btn_neg = view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = view.findViewById(R.id.btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = view.findViewById(R.id.img_line);
		img_line.setVisibility(View.GONE);
		img_title_line = view.findViewById(R.id.img_title_line);
		img_title_line.setVisibility(View.GONE);
		iconView = view.findViewById(R.id.img_icon);
		iconView.setVisibility(View.GONE);
		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// After the content is set, the background panel is sized to 85% of the display width,
		// with a height that wraps its content. For example, 1080 px gives (int)(918.0) = 918.
		dialog.setContentView(view);

		// 调整dialog背景大小  
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (display.getWidth() * 0.85), 
				FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public void show(){
		applyVisibility();
		dialog.show();
	}
 
	/**
	 * The title row becomes visible here. The title text view itself becomes visible only in
	 * applyVisibility().
	 */
	public CustomAlertDialog setTitle(String title){
		showTitle = true;
		if("".equals(title)){
			txt_title.setText("标题");
		}else{
			txt_title.setText(title);
		}
		dialog_title_layout.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * A resource id of 0 hides the icon, but still sets hasIcon and shows the title row.
	 */
	public CustomAlertDialog setIcon(int resId) {
		hasIcon = true;
		if (resId == 0) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(resId);
			iconView.setVisibility(View.VISIBLE);
		}

		dialog_title_layout.setVisibility(View.VISIBLE);
		return this;
	}
	
	public CustomAlertDialog setMsg(String msg){
		hasMessage = true;
		if("".equals(msg)){
			txt_msg.setText("内容");
		}else{
			txt_msg.setText(msg);
		}
		return this;
	}
	
	/**
	 * Accepts a styled CharSequence and uses CommonUtils.isEmpty, rather than a comparison with
	 * "", to decide whether to use the default text.
	 */
	public CustomAlertDialog setMessage(CharSequence msg){
		hasMessage = true;
		if(CommonUtils.isEmpty(msg)){
			txt_msg.setText("内容");
		}else{
			txt_msg.setText(msg);
		}
		return this;
	}

	public CustomAlertDialog setMsgColor(String msg, int color){
        hasMessage = true;
        if("".equals(msg)){
            txt_msg.setText("内容");
        }else{
            txt_msg.setText(msg);
        	// A color of 0 keeps the current text color. The color is also skipped when msg is
        	// empty and the default text is used.
        	if( color != 0 ) {
                txt_msg.setTextColor(color);
            }
        }
        return this;
    }
	
	/**
	 * LinkMovementMethod makes link spans in msg clickable. The listener is called with the
	 * message view only for non-empty msg, after the text is set, so it can adjust that view.
	 */
	public CustomAlertDialog setMsgWithLink(CharSequence msg, MessageViewListener listener){
		hasMessage = true;
		if(CommonUtils.isEmpty(msg)){
			txt_msg.setText("内容");
		}else{
			txt_msg.setText(msg);
			txt_msg.setMovementMethod(LinkMovementMethod.getInstance());
			
			listener.onMessageView(context, txt_msg);
		}
		return this;
	}

	public void setMsgListener(MessageViewListener listener) {
		this.msgListener = listener;
	}
	
	/**
	 * The handler runs the caller's listener before dismissing, so the listener still sees the
	 * dialog open.
	 */
	public CustomAlertDialog setPositiveButton(String text, final View.OnClickListener listener){
		hasPositive = true;

		if("".equals(text)){
			btn_pos.setText("确定");
		}else{
			btn_pos.setText(text);
		}

		btn_pos.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });

		return this;
	}

	/**
	 * The color is applied first. setPositiveButton does not touch the text color, and hasPositive
	 * stops applyVisibility from resetting it.
	 */
	public CustomAlertDialog setPositiveButtonWithColor(String text, int color, final View.OnClickListener listener){
		btn_pos.setTextColor(color);
		setPositiveButton(text, listener);
		return this;
	}

	public CustomAlertDialog setNegativeButton(String text, final View.OnClickListener listener){
		hasNegative = true;

		if("".equals(text)){
			btn_neg.setText("取消");
		}else {
			btn_neg.setText(text);
		}

		btn_neg.setOnClickListener(v -> {
            listener.onClick(v);
            dialog.dismiss();
        });

		return this;
	}

	public CustomAlertDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public CustomAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	/**
	 * Worked cases: with no title and no message, a default title and its divider are shown. With
	 * no buttons, a lone positive button appears with default text, the all-corners background and
	 * a dismiss-only click. With both buttons, they get left and right corner backgrounds plus the
	 * img_line divider. A single button gets the all-corners background.
	 */
	private void applyVisibility() {
		if(!showTitle && !hasMessage){
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
			img_title_line.setVisibility(View.VISIBLE);
		}
		
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
			img_title_line.setVisibility(View.VISIBLE);
		}

		if (hasMessage) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		if (!hasPositive && !hasNegative) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
			btn_pos.setTextColor(ContextCompat.getColor(context, R.color.alertdialog_bottom_bt_textcolor));
			btn_pos.setOnClickListener(v ->  dialog.dismiss());
		}

		if (hasPositive && hasNegative) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_right_corner_selector);
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_bottom_left_corner_selector);
			img_line.setVisibility(View.VISIBLE);
		}

		if (hasPositive && !hasNegative) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
		}

		if (!hasPositive && hasNegative) {
			btn_neg.setVisibility(View.VISIBLE);
			btn_neg.setBackgroundResource(R.drawable.alertdialog_bottom_corners_selector);
		}
	}

	public static abstract interface MessageViewListener {
		public abstract void onMessageView(Context context, TextView msgTextView);
	}

}

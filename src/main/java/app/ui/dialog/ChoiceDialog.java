/*
 * Builds a centered choice dialog from an inflated layout. It offers two tappable options, each
 * made of a container, an image and a text, plus an optional title, icon and message. builder()
 * must be called first: it inflates the layout, fills every view field and creates the Dialog that
 * the setters and show() use. The setters record flags and set content, and show() turns those
 * flags into visibility through applyVisibility() just before displaying. Each setter returns this
 * for chaining.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.teacher.R;

public class ChoiceDialog {
	public Context context;
	public Dialog dialog;
	public LinearLayout lLayout_bg;
	public LinearLayout dialog_title_layout;
	public TextView txt_title;
	public TextView txt_msg;
	public ImageView iconView;
	public View img_title_line;

	/**
	 * Set by setTitle, setMsg and setIcon. applyVisibility reads showTitle and hasMsg at show time
	 * to decide which views to switch on. Nothing here resets any of them to false.
	 */
	public boolean showTitle = false;
	public boolean hasMsg = false;
	public boolean hasIcon = false;
	/**
	 * Screen metrics are captured once in the constructor, and builder() reads widthPixels from
	 * them. The dialog width therefore follows the display as it was when this object was created.
	 */
	public DisplayMetrics displayMetrics;

	public ChoiceDialog(Context context) {
		this.context = context;
		// 获取窗口管理器
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	public ImageView choise_iv_find_job;
	public ImageView choise_iv_find_personal;

	public TextView choise_btn_find_job;
	public TextView choise_btn_find_personal;

	public RelativeLayout choise_find_job_layout;
	public RelativeLayout choise_find_personal_layout;
	/**
	 * Wraps clickListener so that a tap on this option's container, image or text first runs it
	 * with the tapped view and then dismisses the dialog. It must be called after builder(), and
	 * clickListener must be non-null or the tap throws NullPointerException.
	 */
	public ChoiceDialog setFindPersonalClickListener(
			final android.view.View.OnClickListener clickListener) {
		View.OnClickListener btnListener = new View.OnClickListener() {
			public void onClick(View v) {
				clickListener.onClick(v);
				dialog.dismiss();
			}
		};
		choise_find_personal_layout.setOnClickListener(btnListener);
		choise_iv_find_personal.setOnClickListener(btnListener);
		choise_btn_find_personal.setOnClickListener(btnListener);
		return this;
	}

	/**
	 * Uses the same wrapping as the other option: the caller's listener runs first and the dialog
	 * then closes. This applies to taps on any of the three views of this option.
	 */
	public ChoiceDialog setFindJobClickListener(
			final android.view.View.OnClickListener clickListener) {
		View.OnClickListener btnListener = new View.OnClickListener() {
			public void onClick(View v) {
				clickListener.onClick(v);
				dialog.dismiss();
			}
		};
		choise_find_job_layout.setOnClickListener(btnListener);
		choise_iv_find_job.setOnClickListener(btnListener);
		choise_btn_find_job.setOnClickListener(btnListener);
		return this;
	}

	/**
	 * Inflates the layout with a null parent and caches every view the setters and listeners use.
	 * It hides the title, message, divider line and icon so they appear only when requested, then
	 * wraps the view in a Dialog.
	 */
	public ChoiceDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_choise_dialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = view
				.findViewById(R.id.lLayout_bg);
		dialog_title_layout = view
				.findViewById(R.id.dialog_title_layout);
		txt_title = view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);
		txt_msg = view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		img_title_line = view
				.findViewById(R.id.img_title_line);
		img_title_line.setVisibility(View.GONE);
		iconView = view.findViewById(R.id.img_icon);
		iconView.setVisibility(View.GONE);

		choise_find_job_layout = view
				.findViewById(R.id.choise_find_job_layout);
		choise_find_personal_layout = view
				.findViewById(R.id.choise_find_personal_layout);

		choise_iv_find_job = view
				.findViewById(R.id.choise_iv_find_job);
		choise_iv_find_personal = view
				.findViewById(R.id.choise_iv_find_personal);
		choise_btn_find_job = view
				.findViewById(R.id.choise_btn_find_job);
		choise_btn_find_personal = view
				.findViewById(R.id.choise_btn_find_personal);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Once the view is attached, the background is sized to 85% of the screen width with
		// height following content. For example, 1080 px gives (int)(918.0) = 918 px.
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
				(int) (displayMetrics.widthPixels * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public ChoiceDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 设置Dialog的icon
	 */
	public ChoiceDialog setIcon(int pic) {
		hasIcon = true;
		// A zero resource id means no icon: the image stays hidden, yet hasIcon is set and the
		// title row is still made visible.
		if (pic == 0) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(pic);
			iconView.setVisibility(View.VISIBLE);
		}
		dialog_title_layout.setVisibility(View.VISIBLE);

		return this;
	}

	public ChoiceDialog setMsg(String msg) {
		hasMsg = true;
		// An empty string is replaced by a fixed placeholder text. The message view itself stays
		// hidden until show() sees hasMsg.
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	public ChoiceDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	/**
	 * 设置Dialog的标题
	 */
	public ChoiceDialog setTitle(String title) {
		showTitle = true;
		// An empty title falls back to a fixed placeholder text, as in setMsg. The title row
		// becomes visible at once, but txt_title only appears at show().
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		dialog_title_layout.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 显示Dialog
	 */
	public void show() {
		// Visibility is applied before dialog.show(). Flags that setters change after a show()
		// therefore take effect only on the next show() call.
		applyVisibility();
		dialog.show();
	}

	/**
	 * 设定各控件显示状态
	 */
	private void applyVisibility() {
		// Title和Mesage都没有时，显示系统Title
		if (!showTitle && !hasMsg) {
			// With neither a title nor a message set, a fixed default title text and the divider
			// line are switched on. A custom title never meets this branch because it runs only
			// while showTitle is false.
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
			img_title_line.setVisibility(View.VISIBLE);
		}
		// 显示Title
		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
			img_title_line.setVisibility(View.VISIBLE);
		}
		// 显示Message
		if (hasMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}
	}

}

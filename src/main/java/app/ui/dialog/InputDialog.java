/*
 * Centered text-input dialog with a live length counter and an optional panel of quick-edit
 * templates. builder() inflates the layout, wires the cancel, commit and template-shuffle buttons,
 * and sizes the window to 88% of the screen width. It then posts a delayed request to focus the
 * field and show the keyboard. It must run before any setter or show(), which all use the views it
 * finds. Commit, or Done in single-line mode, trims the text and hands it to submit(), which calls
 * the listener, hides the keyboard and dismisses. Static accessors let the separate watcher and
 * editor-action classes reach submit and the length state.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppHelper;
import app.util.CommonUtils;

import com.pelnono.teacher.R;

import java.util.List;
import java.util.Map;
import java.util.Random;

// 输入对话框，支持快捷编辑模板
public class InputDialog {

    public Context context;
    public OnInputListener listener;
    public Dialog dialog;
    public TextView input_dialog_title;
    public EditText input_dialog_content;
    public ImageView input_dialog_cancel;
    public TextView input_dialog_commit;
    // 快捷编辑按钮，用于打开快捷编辑窗口
    public TextView input_dialog_hint_showbtn;
    public TextView input_dialog_hint_input_size;
    // 提示框的容器
    public RelativeLayout input_dialog_hint_layout;
    // 用于切换提示内容的按钮
    public TextView input_dialog_hint_changebtn;
    // 对话框中的整个可视部分
    public View container;
    // 用于显示提示内容的标签
    public TextView input_dialog_hint_label;
    // 提示框展示的时候所显示的内容
    public TextView input_dialog_hint_content;
    // 最大输入长度
    public int maxLength = 20;
    // 是否显示快捷编辑按钮
    public boolean hintEnabled = false;
    // 快捷编辑提示列表
    public List<Map<String, Object>> hints;

    /**
     * Made with the instance and attached to the content field in builder(), so each edit rewrites
     * the counter, e.g. "5/20".
     */
    public TextWatcher textWatcher = new LengthWatcher(this);

    public InputDialog(Context context) {
        this.context = context;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    public InputDialog builder() {
        // 获取Dialog布局
        container = LayoutInflater.from(context).inflate(R.layout.layout_input_dialog, null);
        // 获取屏幕大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Makes the inflated content at least the full screen width before the window itself is
        // sized below.
        container.setMinimumWidth(displayMetrics.widthPixels);
        // 获取自定义Dialog布局中的控件
        input_dialog_cancel = container.findViewById(R.id.input_dialog_cancel);
        input_dialog_title = container.findViewById(R.id.input_dialog_title);
        input_dialog_commit = container.findViewById(R.id.input_dialog_commit);
        input_dialog_content = container.findViewById(R.id.input_dialog_content);
        // Moves the cursor to the trimmed text's length, which is the end when the text has no
        // surrounding spaces.
        input_dialog_content.setSelection(input_dialog_content.getText().toString().trim().length());
        input_dialog_content.addTextChangedListener(textWatcher);

        // 快捷编辑相关按钮及提示内容
        input_dialog_hint_showbtn = container.findViewById(R.id.input_dialog_hint_showbtn);
        input_dialog_hint_input_size = container.findViewById(R.id.input_dialog_hint_input_size);
        input_dialog_hint_changebtn = container.findViewById(R.id.input_dialog_hint_changebtn);
        input_dialog_hint_label = container.findViewById(R.id.input_dialog_hint_label);
        input_dialog_hint_layout = container.findViewById(R.id.input_dialog_hint_layout);
        input_dialog_hint_content = container.findViewById(R.id.input_dialog_hint_content);
        // The keyboard is hidden before dismissing.
        input_dialog_cancel.setOnClickListener(v -> {
            AppHelper.hideKeyboard(context, input_dialog_content);
            dialog.dismiss();
        });
        input_dialog_commit.setOnClickListener(v -> {
            // Blank input is refused with a toast naming the dialog title, so this button never
            // passes empty text to the listener.
            if (!CommonUtils.isBlank(input_dialog_content.getText().toString().trim())) {
                submit(input_dialog_content.getText().toString().trim());
            } else {
                Toast.makeText(context, String.format("请输入您的%s", input_dialog_title.getText().toString()), Toast.LENGTH_SHORT).show();
            }
        });

        // 快捷编辑中的重新选择提示语按钮
        input_dialog_hint_changebtn.setOnClickListener(v -> {
            // Picks a template by a uniform random index in [0, size); with 3 hints nextInt(3)
            // gives 0, 1 or 2. Title and content go through String.valueOf, so a missing key shows
            // as "null".
            if (getHints() != null && getHints().size() > 0) {
                Random random = new Random();
                int position = random.nextInt(getHints().size());
                Map<String, Object> hint = getHints().get(position);
                input_dialog_hint_label.setText(String.valueOf(hint.get("title")));
                input_dialog_hint_content.setText(String.valueOf(hint.get("content")));
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 获取手机屏幕大小
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Keeps the window from resizing or panning when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width is 88% of the screen, truncated; e.g. 1080 pixels gives 950.
        lp.width = (int) (displayMetrics.widthPixels * 0.88);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;// 新位置X坐标
        lp.y = 0;// 新位置Y坐标
        window.setAttributes(lp);

        // 对话框出现以后自动试图弹出键盘
        new Handler().postDelayed(() -> AppHelper.focusAndShowKeyboard(context, input_dialog_content), 300);

        return this;
    }

    public void setMaxLength(int maxLength) {
        // Zero or negative lengths are ignored; a valid one replaces the field's filters with a
        // single length filter.
        if (maxLength > 0) {
            this.maxLength = maxLength;
            input_dialog_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        }
    }

    private int getMaxLength() {
        return maxLength;
    }

    // 设置内容是否为单行
    public void setSingleLineMode(boolean singleLineMode) {
        // Only true has an effect; false leaves the field as it was. Single-line mode also routes
        // the keyboard's Done action to InputSubmitListener.
        if (singleLineMode) {
            input_dialog_content.setMaxLines(1);
            input_dialog_content.setSingleLine(singleLineMode);
            input_dialog_content.setOnEditorActionListener(new InputSubmitListener(this));
        }
    }

    public void setContent(String content) {

        // Blank content is skipped, leaving field and counter unchanged; the counter uses the
        // untrimmed length.
        if (!CommonUtils.isBlank(content)) {
            input_dialog_content.setText(content);
            input_dialog_content.setSelection(input_dialog_content.getText().toString().trim().length());
            // 设置文字长度显示
            input_dialog_hint_input_size.setText(String.format("%s/%s", content.length(), getMaxLength()));
        }
    }

    // 是否启用输入辅助功能
    public void setHintEnabled(boolean hintEnabled) {
        // Only attaches the click handler, and false removes none already set. A tap opens the
        // template panel when hints exist, otherwise it shows a toast.
        if (hintEnabled) {
            // 添加快捷编辑监听事件
            input_dialog_hint_showbtn.setOnClickListener(v -> {
                if (getHints() != null && getHints().size() > 0) {
                    input_dialog_hint_layout.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, "暂时没有供模板哦！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // 是否启用输入辅助按钮
    public void setHintButtonVisible(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
        if (this.hintEnabled) {
            input_dialog_hint_showbtn.setVisibility(View.VISIBLE);
        } else {
            input_dialog_hint_showbtn.setVisibility(View.GONE);
        }
    }

    public InputDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public InputDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public InputDialog setTitle(String title) {
        input_dialog_title.setText(title);
        input_dialog_content.setHint(String.format("请输入%s", title));

        return this;
    }

    public void show() {
        dialog.show();
    }

    public void setListener(OnInputListener listener) {
        // Only the first non-null listener is kept; later calls are ignored once one is stored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * The listener runs before the keyboard is hidden and the dialog dismissed; with no listener
     * the dialog still closes.
     */
    private void submit(String content) {
        if (null != listener) {
            listener.onSubmit(content);
        }
        AppHelper.hideKeyboard(context, input_dialog_content);
        dialog.dismiss();
    }

    public List<Map<String, Object>> getHints() {
        return hints;
    }

    public void setHints(List<Map<String, Object>> hints) {
        this.hints = hints;
    }

    public void setHintButtonText(String text) {
        // Blank text hides the button; any other text sets it and makes it visible, even after
        // setHintButtonVisible(false).
        if (!CommonUtils.isBlank(text)) {
            input_dialog_hint_showbtn.setText(text);
            input_dialog_hint_showbtn.setVisibility(View.VISIBLE);
        } else {
            input_dialog_hint_showbtn.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridges used by InputSubmitListener and LengthWatcher.
     */
    public static void submitText(InputDialog inputDialog, String content) {
        inputDialog.submit(content);
    }

    public static Context getContext(InputDialog inputDialog) {
        return inputDialog.context;
    }

    public static TextView getInputSizeView(InputDialog inputDialog) {
        return inputDialog.input_dialog_hint_input_size;
    }

    public static int getMaxLengthOf(InputDialog inputDialog) {
        return inputDialog.getMaxLength();
    }

    public interface OnInputListener {
        void onSubmit(String text);
    }

}

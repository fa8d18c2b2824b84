/*
 * Shows a list of image folders in a popup window. The constructor stores the context and the
 * folder list, then inflates the layout and puts a FolderAdapter on a vertical RecyclerView. It
 * then sizes the popup to the full screen width and 60% of the screen height. Touches outside the
 * popup go to OutsideTouchListener, which calls dismiss, and dismiss then notifies the optional
 * DismissListener. The adapter is exposed through getAdapter so callers can work with the list it
 * shows.
 */
package app.imageselect.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.picker.model.ImageFolder;
import app.imageselect.util.ScreenUtils;

import com.pelnono.library.widget.imageselecter.adapter.FolderAdapter;
import com.pelnono.teacher.R;

import java.util.ArrayList;

public class FolderPopupWindow extends PopupWindow {

    public final static int ANIMATION_DURATION = 300;
    public final static int DEFAULT_OFFSET = 0;

    public Context mContext;
    public ArrayList<ImageFolder> folders;
    public FolderAdapter adapter;
    public RecyclerView mRecyclerView;

    public FolderPopupWindow.DismissListener dismissListener;

    public FolderPopupWindow(Context context, ArrayList<ImageFolder> folders) {
        super();

        this.mContext = context;
        this.folders = folders;

        // initContent reads mContext and folders to build the adapter, so both fields must be set
        // before it runs.
        initContent();
    }

    private void initContent() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.window_image_folders, null);

        mRecyclerView = contentView.findViewById(R.id.rv_main_imageFolders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FolderAdapter(mContext, folders);
        mRecyclerView.setAdapter(adapter);

        setupPopup(contentView);
    }

    private void setupPopup(View contentView) {

        //设置 PopupWindow 大小
        setContentView(contentView);
        // Index 0 is used as the width and index 1 as the height.
        int[] screenSize = ScreenUtils.getScreenSize(mContext);
        setWidth(screenSize[0]);
        // The cast truncates: a 1920-pixel-high screen gives 1152, and 1281 gives 768 (from
        // 768.6).
        setHeight((int) (screenSize[1] * 0.6));
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // Being focusable lets the popup take key input while it is shown, in addition to the
        // outside-touch handling.
        setFocusable(true);
        setTouchInterceptor(new OutsideTouchListener(this));
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(FolderPopupWindow.DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The listener runs after the window has closed, on every dismiss call, including the one made
     * by OutsideTouchListener.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }


    public FolderAdapter getAdapter() {
        return adapter;
    }


}

/*
 * Shows a bottom sheet where the user picks sub-items from a two-level list of groups, read from
 * the duoji.json asset. The constructor parses the asset into ranges. builder() must be called
 * next to create the view, the ExpandableListView adapter and the Dialog that setTitle, the cancel
 * setters and show depend on. In multi-select mode a child click toggles an item, up to maxSelect
 * items; otherwise it toggles a single item. Each click rebuilds the comma-joined names and the
 * id:PID:pid strings. The confirm button passes the shown text and those strings to the listener,
 * and refuses when nothing is shown.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.MultiLevelAdapter;
import app.util.CommonUtils;

import com.google.gson.Gson;
import com.pelnono.library.entity.DuojiModel;
import com.pelnono.teacher.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MultiLevelSelectorDialog {
    public Context context;
    public Dialog dialog;
    public TextView titleText;
    /**
     * Groups parsed from the asset; the list stays empty if reading or parsing throws before the
     * assignment in loadData.
     */
    public List<DuojiModel.Range> ranges;
    public String dataJson;
    public MultiSelectListener listener;
    /**
     * When false, a child click handles a single item; when true, up to maxSelect sub-items can be
     * chosen, 3 by default.
     */
    public boolean multiSelect = false;
    public int maxSelect = 3;
    /**
     * Both builders are replaced after every child click, and the confirm button reads them.
     */
    public StringBuilder selectedNames = new StringBuilder();
    public StringBuilder selectedIds = new StringBuilder();
    /**
     * Sub-items chosen in multi-select mode, in click order; this order sets the order of the
     * joined strings.
     */
    public List<DuojiModel.Range.Sub> selectedSubs;

    public MultiLevelSelectorDialog(Context context) {
        this.context = context;
        this.ranges = new ArrayList<>();
        this.selectedSubs = new ArrayList<>();
        loadData(context);
    }

    /**
     * The new limit applies from the next click on; a selection that is already larger is not
     * trimmed.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    private int getMaxSelect() {
        return maxSelect;
    }

    private boolean isMultiSelect() {
        return multiSelect;
    }

    private void loadData(Context context) {
        // try-with-resources closes the reader. An IO or parse failure is only printed, and ranges
        // keeps its earlier value.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("duoji.json")))) {
            String line;
            // dataJson starts as null, so the leading "null" is stripped by the replace below
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks disappear from the text.
                dataJson = String.format("%s%s", dataJson, line);
            }
            // Every space and every "null" substring is removed, including inside JSON string
            // values, e.g. a name "a b" becomes "ab".
            dataJson = dataJson.trim().replace(" ", "").replace("null", "");
            Log.e("multi", "data：" + dataJson);
            DuojiModel model = new Gson().fromJson(dataJson, DuojiModel.class);

            ranges = model.getRange();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the confirm button, which calls the two methods in turn: first with the shown
     * text, then with the joined names and ids.
     */
    public interface MultiSelectListener {
        public void onTextSelected(String selectedText);

        public void onDataSelected(String selectedNames, String selectedIds);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @SuppressLint("NewApi")
    public MultiLevelSelectorDialog builder() {
        //inflate
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_selector_multi_level_dialog, null);
        //display
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The content is at least as wide as the screen and at least half as tall.
        view.setMinimumWidth(metrics.widthPixels);
        view.setMinimumHeight(metrics.heightPixels / 2);
        titleText = view.findViewById(R.id.dialog_header_title_tex);
        final TextView selectorTex = view.findViewById(R.id.choice_areas);
        final ExpandableListView expandableListView = view.findViewById(R.id.exListView);
        // Passing null removes the default expand and collapse arrow.
        expandableListView.setGroupIndicator(null);
        //adapter
        final MultiLevelAdapter adapter = new MultiLevelAdapter(context, ranges);
        //set adapter for ExpandableListView
        expandableListView.setAdapter(adapter);
        //set listeners
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Each group click flips that group's parent_select flag.
            if (ranges.get(groupPosition).isParent_select() == false) {
                ranges.get(groupPosition).setParent_select(true);
            } else {
                ranges.get(groupPosition).setParent_select(false);
            }

            // Returning false lets the list still expand or collapse the group itself.
            return false;
        });
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (isMultiSelect()) {
                // The checkbox is reached through the ViewHolder stored as the row's tag.
                MultiLevelAdapter.ViewHolder holder = (MultiLevelAdapter.ViewHolder) v.getTag();
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    // List.remove matches by equals, so the Sub instance added on an earlier click
                    // is found and taken out.
                    selectedSubs.remove(ranges.get(groupPosition).getSub().get(childPosition));
                    Log.e("dialog", "ischecked is cancel");
                } else {
                    // Adding is refused once the list holds maxSelect items, e.g. with the default
                    // of 3, a fourth click only shows a toast and the box stays unchecked.
                    if (selectedSubs.size() < getMaxSelect()) {
                        holder.checkBox.setChecked(true);
                        selectedSubs.add(ranges.get(groupPosition).getSub().get(childPosition));
                        Log.e("dialog", "ischecked");
                    } else {
                        Toast.makeText(context, String.format("最多只能选择%s项", maxSelect), Toast.LENGTH_SHORT).show();
                    }
                }

                // Stores the box's final state in the shared static map, keyed by group and then
                // child; the state is unchanged when the limit blocked the click.
                MultiLevelAdapter.checkedStates.get(groupPosition).put(childPosition, holder.checkBox.isChecked());

                // Rebuilt from the whole selection each time, e.g. picking A (id 5, pid 1) and
                // then B (id 7, pid 1) gives names "A,B" and ids "5:PID:1,7:PID:1".
                selectedNames = new StringBuilder();
                selectedIds = new StringBuilder();
                if (selectedSubs.size() == 0) {
                    selectorTex.setText("");
                } else {
                    for (int i = 0; i < selectedSubs.size(); i++) {
                        if (i == 0) {
                            // The first item resets the TextView with setText; each later item is
                            // appended after a comma.
                            selectorTex.setText(selectedSubs.get(i).getName());
                            selectedNames.append(selectedSubs.get(i).getName());
                            selectedIds.append(selectedSubs.get(i).getId()).append(":PID:").append(selectedSubs.get(i).getPid());
                        } else {
                            selectedNames.append(",").append(selectedSubs.get(i).getName());
                            selectedIds.append(",").append(selectedSubs.get(i).getId()).append(":PID:").append(selectedSubs.get(i).getPid());
                            selectorTex.append("," + selectedSubs.get(i).getName());
                        }
                    }
                }
            } else {
                MultiLevelAdapter.ViewHolder holder = (MultiLevelAdapter.ViewHolder) v.getTag();
                // Single-select: the tapped box is toggled, and clear() runs before the put below,
                // so this child's new state is written after whatever clear resets.
                holder.checkBox.toggle();
                adapter.clear();
                MultiLevelAdapter.checkedStates.get(groupPosition).put(childPosition, holder.checkBox.isChecked());

                selectedNames = new StringBuilder();
                selectedIds = new StringBuilder();
                // Tapping the item that is already checked unchecks it, which leaves the names,
                // the ids and the shown text empty.
                if (holder.checkBox.isChecked()) {
                    selectedNames.append(ranges.get(groupPosition).getSub().get(childPosition).getName());
                    selectedIds.append(ranges.get(groupPosition).getSub().get(childPosition).getId());
                    selectedIds.append(":PID:");
                    selectedIds.append(ranges.get(groupPosition).getSub().get(childPosition).getPid());
                    selectorTex.setText(ranges.get(groupPosition).getSub().get(childPosition).getName());
                } else {
                    selectorTex.setText("");
                }
            }

            return false;
        });

        //dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the window at the bottom of the screen, centred horizontally.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window is 90% of the screen height, e.g. 2000 pixels gives 1800; the cast drops any
        // fraction.
        params.height = (int) (metrics.heightPixels * 0.9);
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        view.findViewById(R.id.sure).setOnClickListener(v -> {
            // Confirm goes ahead only when the shown text is not blank after trimming. The
            // listener is optional, and the dialog closes whether or not one is set.
            if (!CommonUtils.isBlank(selectorTex.getText().toString().trim())) {
                if (listener != null) {
                    listener.onTextSelected(selectorTex.getText().toString());
                    listener.onDataSelected(selectedNames.toString(), selectedIds.toString());
                }
                dialog.dismiss();
            } else {
                Toast.makeText(context, "请选择您的求职意向，如不需要可点击取消。", Toast.LENGTH_SHORT).show();
            }
        });

        return this;
    }

    /**
     * Needs builder() first, because titleText is assigned there; a blank title clears the header.
     */
    public MultiLevelSelectorDialog setTitle(String title) {
        if (!CommonUtils.isBlank(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("");
        }

        return this;
    }

    public MultiLevelSelectorDialog setCanceledOnTouchOutside(boolean isCanceled) {
        dialog.setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public MultiLevelSelectorDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only the first listener that gets stored is kept; once one is set, later calls do nothing.
     */
    public void setListener(MultiSelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}

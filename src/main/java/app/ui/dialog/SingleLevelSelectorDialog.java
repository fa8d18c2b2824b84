/*
 * Shows a bottom sheet that lists the sub-items of the first group in the duoji.json asset, in
 * single- or multi-select mode. The constructor parses the asset into subItems. builder() must run
 * next to create the ListView, the MultiSelectAdapter and the Dialog that the setters and show
 * use. Item clicks toggle checkboxes and update a summary TextView, and the confirm button passes
 * that text to the listener and closes the dialog.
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
import android.widget.ListView;
import android.widget.TextView;

import app.ui.adapter.MultiSelectAdapter;

import com.google.gson.Gson;
import com.pelnono.library.entity.DuojiModel;
import com.pelnono.teacher.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SingleLevelSelectorDialog {
    public Context context;
    public Dialog dialog;
    public SingleSelectListener listener;
    /**
     * Sub-items of the first group only; the list stays empty if reading or parsing the asset
     * throws.
     */
    public List<DuojiModel.Range.Sub> subItems;
    /**
     * Names chosen in multi-select mode, in click order, and used to build the summary text.
     */
    public List<String> selectedNames;
    public String dataJson;
    public boolean multiSelect = false;

    public SingleLevelSelectorDialog(Context context) {
        this.context = context;
        subItems = new ArrayList<>();
        selectedNames = new ArrayList<>();
        loadData(context);
    }

    private boolean isMultiSelect() {
        return multiSelect;
    }

    /**
     * try-with-resources closes both readers; any failure is printed and leaves subItems
     * unchanged.
     */
    private void loadData(Context context) {
        try (InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("duoji.json"));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            // dataJson starts as null, so the leading "null" is stripped by the replace below
            while ((line = bufferedReader.readLine()) != null) {
                dataJson = String.format("%s%s", dataJson, line);
            }
            dataJson = dataJson.trim().replace(" ", "").replace("null", "");
            Log.e("multi", "data：" + dataJson);
            DuojiModel model = new Gson().fromJson(dataJson, DuojiModel.class);

            // Only group 0 is used; an empty group list makes get(0) throw, and the catch below
            // handles it.
            subItems = model.getRange().get(0).getSub();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SingleSelectListener {
        public void onItemSelected(String selectedText);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    @SuppressLint("NewApi")
    public SingleLevelSelectorDialog builder() {
        //inflate
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_selector_single_level_dialog, null);
        //display
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The content is at least as wide as the screen and at least half as tall.
        view.setMinimumWidth(metrics.widthPixels);
        view.setMinimumHeight(metrics.heightPixels / 2);

        final TextView selectorTex = view.findViewById(R.id.choice_areas);
        final ListView listView = view.findViewById(R.id.listView);
        //adapter
        final MultiSelectAdapter adapter = new MultiSelectAdapter(context, subItems);
        //set adapter for ListView
        listView.setAdapter(adapter);
        //set listener for ListView
        listView.setOnItemClickListener((parent, v, position, id) -> {
            if (isMultiSelect()) {
                MultiSelectAdapter.ViewHolder holder = (MultiSelectAdapter.ViewHolder) v.getTag();
                holder.checkBox.toggle();
                // Records the box's new state in the adapter's map, keyed by position.
                adapter.checkedStates.put(position, holder.checkBox.isChecked());

                if (holder.checkBox.isChecked()) {
                    selectedNames.add(subItems.get(position).getName());
                } else {
                    // Names are matched by text, so if two items share a name, unchecking either
                    // one removes the first matching entry.
                    selectedNames.remove(subItems.get(position).getName());
                }
                if (selectedNames.size() == 0) {
                    selectorTex.setText("");
                } else {

                    // The summary is rebuilt from scratch on each click, e.g. picking "A" and then
                    // "B" shows "A、B".
                    for (int i = 0; i < selectedNames.size(); i++) {
                        if (i == 0) {
                            selectorTex.setText(selectedNames.get(i));
                        } else {
                            selectorTex.append("、" + selectedNames.get(i));
                        }
                    }
                }
            } else {
                MultiSelectAdapter.ViewHolder holder = (MultiSelectAdapter.ViewHolder) v.getTag();
                holder.checkBox.toggle();
                // Single-select: clear() runs before the put below, so the tapped item's state is
                // the last one written. The summary shows the tapped name whether the box ended up
                // checked or unchecked.
                adapter.clear();
                adapter.checkedStates.put(position, holder.checkBox.isChecked());
                selectorTex.setText(subItems.get(position).getName());
            }
        });
        //dialog
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window fills the screen in both directions, while gravity keeps it anchored at the
        // bottom.
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Confirm always closes the dialog and, when a listener is set, passes it the summary
        // text, which may be empty.
        view.findViewById(R.id.sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(selectorTex.getText().toString());
            }

            dialog.dismiss();
        });
        return this;
    }

    public SingleLevelSelectorDialog setCanceledOnTouchOutside(boolean isCanceled) {
        dialog.setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public SingleLevelSelectorDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only the first listener that gets stored is kept; once one is set, later calls are ignored.
     */
    public void setListener(SingleSelectListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}

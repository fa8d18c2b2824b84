/*
 * Adapter for a menu list that highlights one selected row. setSelectedPosition and setData change
 * the state and trigger a redraw. getView then sets each row's title, selected state, text colour,
 * optional background pair and divider visibility. Child views are looked up through ViewFinder,
 * which caches them in the row's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnono.library.entity.MenuModel;
import com.pelnono.teacher.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	Context									mContext;
	private List<MenuModel> 				items						= null;
	/**
	 * -1 matches no position, so no row starts selected.
	 */
	private int								selectedPosition			= -1;
	/**
	 * 0 means no resource is set; getView replaces a zero normalBackground with R.color.white, and
	 * that replacement is stored.
	 */
	private int								normalBackground			= 0;
	private int								selectedBackground			= 0;
	private boolean							dividerVisible				= true;

	public void setNormalBackground(int normalBackground) {
		this.normalBackground = normalBackground;
	}

	public void setSelectedBackground(int selectedBackground) {
		this.selectedBackground = selectedBackground;
	}

	public void setDividerVisible(boolean status){
		this.dividerVisible = status;
	}

	public MenuAdapter(Context c, List<MenuModel> items) {
		this.mContext = c;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (this.items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if(this.items == null){
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int i) {
		this.selectedPosition = i;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_menu_item, parent, false);
		}

		LinearLayout ly = ViewFinder.findCachedView(convertView, R.id.menu_item_ly);

		TextView title = ViewFinder.findCachedView(convertView, R.id.menu_item_textview);

		TextView divider = ViewFinder.findCachedView(convertView, R.id.menu_item_divider);

		title.setText(items.get(position).name);

		convertView.setSelected(selectedPosition == position);

		title.setSelected(selectedPosition == position);

		// For example, with selectedPosition 2, row 2 gets 0xff00b4c9 and every other row gets
		// 0xff333333.
		title.setTextColor(selectedPosition == position ? 0xff00b4c9 : 0xff333333);

		if(normalBackground == 0){
			normalBackground = R.color.white;
		}

		// Backgrounds are applied only when a selected background has been set; otherwise the
		// layout keeps its own.
		if(selectedBackground != 0){
			ly.setBackgroundResource(
					selectedPosition == position ?
							selectedBackground : normalBackground);
		}

		if(dividerVisible){
			divider.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the divider's space in the layout, so row heights stay the same.
			divider.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Set Data
	 * */
	public void setData(List<MenuModel> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
}

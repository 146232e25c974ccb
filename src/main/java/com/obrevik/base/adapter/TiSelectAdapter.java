/*
 * Draws the options of a choice question. Each option gets a lettered marker by position and its
 * text. As in the true/false list, the marker style and the text colour come from the option's
 * select flag and getIsRight code.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TiOption;

import java.util.ArrayList;

/** 
 *选择题选项
 */

public class TiSelectAdapter extends BaseRecycleAdapter<TiOption> {

    int layoutId = R.layout.listitem_ti;
	private Context mContext;
	/**
	 * Selection mode flag, set and read through setSingle and isSingle. The row drawing in
	 * bindData does not depend on it.
	 */
	boolean isSingle = true;
	public void setSingle(boolean single){
		this.isSingle = single;
	}
	public boolean isSingle() {
		return isSingle;
	}

	public TiSelectAdapter(Context context, ArrayList<TiOption> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TiOption model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_content)).setText(model.getName());

		// Positions 0 to 5 label the marker A to F. For position 6 or later no case matches, and
		// tv_number keeps whatever text the recycled view had.
		switch (position){
			case 0:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("A");
				break;
			case 1:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("B");
				break;
			case 2:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("C");
				break;
			case 3:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("D");
				break;
			case 4:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("E");
				break;
			case 5:
				((TextView) viewHolder.getView(R.id.tv_number)).setText("F");
				break;
		}

		// Codes 2 and 3 overwrite the letter with the dui or cuo string, so a selected option
		// judged right or wrong loses its letter, while code 1 keeps it on the bg_ti_do marker.
		// For example, a selected option at position 2 with code 3 shows the cuo string instead of
		// C. A selected option with another code keeps the recycled view's previous colours.
		if (model.isSelect()) {
			if (model.getIsRight()==1) {
				((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundResource(R.drawable.bg_ti_do);
				((TextView) viewHolder.getView(R.id.tv_number)).setTextColor(mContext.getResources().getColor(R.color.white));
				((TextView) viewHolder.getView(R.id.tv_content)).setTextColor(0xfff6b44d);
			} else if (model.getIsRight()==2) {
				((TextView) viewHolder.getView(R.id.tv_number)).setText(mContext.getResources().getString(R.string.dui));
				((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundResource(R.drawable.bg_ti_dui);
				((TextView) viewHolder.getView(R.id.tv_number)).setTextColor(mContext.getResources().getColor(R.color.white));
				((TextView) viewHolder.getView(R.id.tv_content)).setTextColor(0xff6fae0c);
			} else if (model.getIsRight()==3) {
				((TextView) viewHolder.getView(R.id.tv_number)).setText(mContext.getResources().getString(R.string.cuo));
				((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundResource(R.drawable.bg_ti_cuo);
				((TextView) viewHolder.getView(R.id.tv_number)).setTextColor(mContext.getResources().getColor(R.color.white));
				((TextView) viewHolder.getView(R.id.tv_content)).setTextColor(0xffae0a12);
			}

		} else {
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundResource(R.drawable.bg_ti_black);
			((TextView) viewHolder.getView(R.id.tv_number)).setTextColor(mContext.getResources().getColor(R.color.word_black));
			((TextView) viewHolder.getView(R.id.tv_content)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		}
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}
}

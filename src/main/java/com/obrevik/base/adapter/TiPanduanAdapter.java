/*
 * Draws the options of a true/false question. Each row holds a marker (tv_number) and the option
 * text. The marker's text and background, and the colour of the option text, are derived on every
 * bind from the option's select flag and its getIsRight code.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TiOption;

import java.util.ArrayList;

/** 
 *判断题选项
 */

public class TiPanduanAdapter extends BaseRecycleAdapter<TiOption> {

    int layoutId = R.layout.listitem_ti;
	private Context mContext;
	/**
	 * Selection mode flag, stored and returned through setSingle and isSingle. bindData draws the
	 * rows the same way whatever value it holds.
	 */
	boolean isSingle = true;
	public void setSingle(boolean single){
		this.isSingle = single;
	}
	public boolean isSingle() {
		return isSingle;
	}

	public TiPanduanAdapter(Context context, ArrayList<TiOption> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		// The marker text is cleared first so a recycled row does not keep the dui or cuo label
		// from an earlier bind. Only codes 2 and 3 write one back.
		final TiOption model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_content)).setText(model.getName());
		((TextView) viewHolder.getView(R.id.tv_number)).setText("");

		// Unselected options get the bg_ti_black marker with word_black text. For selected
		// options, code 1 gives bg_ti_do with an empty marker, code 2 shows the dui string on
		// bg_ti_dui, and code 3 shows the cuo string on bg_ti_cuo, each with its own content
		// colour. A selected option with any other code gets no styling here and keeps whatever
		// the recycled view last showed.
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

/*
 * Draws one question cell of the report grid per TestType: its name, on a background chosen by
 * whether that question was answered right.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

/** 
 *报告题号
 */

public class TiBaogao2Adapter extends BaseRecycleAdapter<TestType> {

    int layoutId = R.layout.listitem_ka2;
	private Context mContext;

	public TiBaogao2Adapter(Context context, ArrayList<TestType> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TestType model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());

		// isRight chooses between bg_baogao_p and bg_baogao_n. The text colour is word_black in
		// both branches. Both values are set on each bind because the view may be recycled.
		if (model.isRight()) {
			((TextView) viewHolder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_baogao_p);
			((TextView) viewHolder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		} else {
			((TextView) viewHolder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_baogao_n);
			((TextView) viewHolder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		}

	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public int getItemCount() {
		// A null or empty list yields 0, so a missing list produces an empty grid instead of a
		// NullPointerException.
		if(datas == null || datas.size() == 0){
			return 0;
		}else {
			return datas.size();
		}
	}
}

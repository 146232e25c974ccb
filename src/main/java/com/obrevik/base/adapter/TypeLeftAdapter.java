/*
 * Lists home-page categories as name rows. The row whose TestType is checked is highlighted with
 * the main-type button background and white text.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

/** 
 *首页分类
 */

public class TypeLeftAdapter extends BaseRecycleAdapter<TestType> {

    int layoutId = R.layout.listitem_type_left;
	private Context mContext;

	public TypeLeftAdapter(Context context, ArrayList<TestType> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TestType model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());

		// Both branches set the background and the text colour, so a recycled row that was
		// highlighted returns to the plain background colour with word_black text when its new
		// model is not checked.
		if (model.isCheck()) {
			((TextView) viewHolder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_button_main_type);
			((TextView) viewHolder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			((TextView) viewHolder.getView(R.id.tv_name)).setBackgroundColor(mContext.getResources().getColor(R.color.background));
			((TextView) viewHolder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		}

	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}

/*
 * Shows subcategory names as plain text cells. It serves as the child grid inside each
 * TypeRightAdapter row.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

/** 
 *分类2
 */

public class TypeRight2Adapter extends BaseRecycleAdapter<TestType> {

    int layoutId = R.layout.listitem_type_right2;
	private Context mContext;

	public TypeRight2Adapter(Context context, ArrayList<TestType> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TestType model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());

	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public int getItemCount() {
		// Returns 0 for a null or empty list and the list size otherwise, so an absent subcategory
		// list shows no cells.
		if(datas == null || datas.size() == 0){
			return 0;
		}else {
			return datas.size();
		}
	}
}

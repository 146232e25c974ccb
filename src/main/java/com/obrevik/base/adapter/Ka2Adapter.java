/*
 * Renders TestType cells for one section's grid, each showing the item name with a background and
 * text color that depend on the adapter mode. Mode 1 styles cells by isCheck, and any other mode
 * styles them by isRight. Ka1Adapter sets the mode through setType before attaching the adapter.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

public class Ka2Adapter extends BaseRecycleAdapter<TestType> {
	int layoutId = R.layout.listitem_ka2;
	private Context mContext;
	/**
	 * Defaults to 1, so an adapter never given setType uses the isCheck styling.
	 */
	int type = 1;

	public Ka2Adapter(Context context, ArrayList<TestType> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		TestType item = datas.get(position);

		TextView tv_name = (TextView) holder.getView(R.id.tv_name);
		tv_name.setText(item.getName());

		// this.type is the adapter mode.
		if (this.type == 1) {
			// Both branches set background and color, since a recycled view may still carry the
			// other state's style.
			if (item.isCheck()) {
				((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_ka_p);
				((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_ka_n);
				((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
			}
		}else {
			// Here the text color is word_black in both branches, and only the drawable differs,
			// with bg_baogao_p when isRight.
			if (item.isRight()) {
				((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_baogao_p);
				((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
			}else {
				((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_baogao_n);
				((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
			}
		}

	}

	@Override
	public int getItemCount() {
		// A null list yields 0 rows instead of a NullPointerException from size(), and an empty
		// list gives 0 either way.
		if (datas == null || datas.size() == 0) {
			return 0;
		} else {
			return datas.size();
		}
	}
}

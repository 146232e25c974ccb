/*
 * Binds one Help entry per row, showing its text and creation time.
 */
package com.obrevik.base.adapter;

import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Help;

import java.util.ArrayList;

/**
 * Help-and-feedback rows: the text the user sent and its time.
 */
public class HelpAdapter extends BaseRecycleAdapter<Help> {
	int layoutId = R.layout.listitem_help;

	public HelpAdapter(ArrayList<Help> datas) {
		super(datas);
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		Help help = datas.get(position);
		((TextView) holder.getView(R.id.tv_content)).setText(help.getContent());
		((TextView) holder.getView(R.id.tv_time)).setText(help.getCreate_time());
	}
}

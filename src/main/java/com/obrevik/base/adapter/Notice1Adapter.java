/*
 * Lists Notice entries as rows of create_time and content, with a divider line under every row
 * except the last.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Notice;

import java.util.ArrayList;

public class Notice1Adapter extends BaseRecycleAdapter<Notice> {
	int layoutId = R.layout.listitem_notice1;
	private Context mContext;

	public Notice1Adapter(Context context, ArrayList<Notice> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		Notice notice = datas.get(position);

		// The last row is whichever position equals size minus 1 at bind time, and it keeps its
		// hidden line until it is bound again.
		if (position == datas.size() - 1) {
			// INVISIBLE keeps the line's space, so the last row has the same height as the others.
			holder.getView(R.id.iv_line).setVisibility(View.INVISIBLE);
		}else {
			// The line is reset explicitly because a recycled holder from the last row would
			// otherwise keep it hidden.
			holder.getView(R.id.iv_line).setVisibility(View.VISIBLE);
		}

		((TextView) holder.getView(R.id.tv_time)).setText(notice.getCreate_time());
		((TextView) holder.getView(R.id.tv_content)).setText(notice.getContent());

	}
}

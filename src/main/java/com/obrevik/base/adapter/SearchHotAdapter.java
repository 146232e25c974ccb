/*
 * Binds a ranked list of TestType entries into hot-search rows. Each row shows a 1-based rank
 * number and the entry's name. bindData picks the rank badge's background colour from the row
 * position: positions 0, 1 and 2 each get their own colour, and position 3 onward all share one
 * colour.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

/** 
 *首页搜索 热搜
 */

public class SearchHotAdapter extends BaseRecycleAdapter<TestType> {

    /**
     * Layout used for every row; the base class reads it through getLayoutId.
     */
    int layoutId = R.layout.listitem_search_hot;
	private Context mContext;

	public SearchHotAdapter(Context context, ArrayList<TestType> lists) {
		super(lists);
		this.mContext = context;
	}
	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TestType model = datas.get(position);

		// Every branch hides iv_number, so the rank appears only through tv_number's text and
		// background, and the mipmap images set for positions 0 to 3 stay out of view. Each branch
		// sets the colour again because holders are reused across positions. For example, row 4
		// shows "5" on the shared colour.
		if (position == 0) {
			((ImageView) viewHolder.getView(R.id.iv_number)).setVisibility(View.GONE);
			((ImageView) viewHolder.getView(R.id.iv_number)).setImageResource(R.mipmap.search_1);
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundColor(0xffcf0000);

		} else if (position == 1) {
			((ImageView) viewHolder.getView(R.id.iv_number)).setImageResource(R.mipmap.search_2);
			((ImageView) viewHolder.getView(R.id.iv_number)).setVisibility(View.GONE);
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundColor(0xffff7324);

		} else if (position == 2) {
			((ImageView) viewHolder.getView(R.id.iv_number)).setImageResource(R.mipmap.search_3);
			((ImageView) viewHolder.getView(R.id.iv_number)).setVisibility(View.GONE);
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundColor(0xffff8a02);

		} else if (position == 3) {
			((ImageView) viewHolder.getView(R.id.iv_number)).setImageResource(R.mipmap.search_4);
			((ImageView) viewHolder.getView(R.id.iv_number)).setVisibility(View.GONE);
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundColor(0xfffbd126);

		}else {
			((ImageView) viewHolder.getView(R.id.iv_number)).setVisibility(View.GONE);
			((TextView) viewHolder.getView(R.id.tv_number)).setBackgroundColor(0xfffbd126);
		}

		((TextView) viewHolder.getView(R.id.tv_number)).setText(String.valueOf(position + 1));
		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());
		
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}

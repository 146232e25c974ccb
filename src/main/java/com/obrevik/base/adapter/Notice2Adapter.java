/*
 * Binds Notice items into rows with an image loaded by URL, the name, the tent text, and a date
 * formatted by BaseUtil.TransTime with the pattern "MM-dd". A point marker is shown only when
 * state is "1".
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.R;
import com.obrevik.base.model.Notice;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Notice2Adapter extends BaseRecycleAdapter<Notice> {
	int layoutId = R.layout.listitem_notice2;
	private Context mContext;

	public Notice2Adapter(Context context, ArrayList<Notice> datas) {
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

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		// Radius 100, the same value the teacher rows use.
		ri.setCornerRadius(100);
		ImageLoader.getInstance().displayImage(notice.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.avatar_notice));

		((TextView) holder.getView(R.id.tv_name)).setText(notice.getName());
		((TextView) holder.getView(R.id.tv_conent)).setText(notice.getTent());
		((TextView) holder.getView(R.id.tv_time)).setText(BaseUtil.TransTime(notice.getTime(),"MM-dd"));

		// Exact string comparison: only "1" shows the point, and any other value hides it.
		// INVISIBLE keeps its space, so the row text does not shift when the marker toggles. Both
		// branches are needed because holders are recycled.
		if (notice.getState().equals("1")) {
			holder.getView(R.id.iv_point).setVisibility(View.VISIBLE);
		}else {
			holder.getView(R.id.iv_point).setVisibility(View.INVISIBLE);
		}

	}
}

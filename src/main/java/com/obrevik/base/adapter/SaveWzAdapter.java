/*
 * Binds saved ZiXun articles into listitem_wz_save rows: an image loaded through ImageLoader, the
 * title, fb_name in the teacher field and num in the count field.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SaveWzAdapter extends BaseRecycleAdapter<ZiXun> {
	int layoutId = R.layout.listitem_wz_save;
	private Context mContext;

	public SaveWzAdapter(Context context, ArrayList<ZiXun> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		final ZiXun ziXun = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		// Radius 5 is the same value the saved-course and order rows use for their image views.
		ri.setCornerRadius(5);
		// default_big is the drawable passed for the display options, as in the other course and
		// article rows.
		ImageLoader.getInstance().displayImage(ziXun.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(ziXun.getTitle());
		((TextView) holder.getView(R.id.tv_teacher)).setText(ziXun.getFb_name());
		((TextView) holder.getView(R.id.tv_count)).setText(ziXun.getNum());


	}
}

/*
 * Binds each ZiXun entry into a listitem_home_jingxuan row. The image is loaded by URL through the
 * shared ImageLoader, the title goes into tv_name and fb_name into tv_content.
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

public class HomeJIngXuanAdapter extends BaseRecycleAdapter<ZiXun> {
	int layoutId = R.layout.listitem_home_jingxuan;
	private Context mContext;

	public HomeJIngXuanAdapter(Context context, ArrayList<ZiXun> datas) {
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
		// Radius 0 here, against 100 and 5 in the sibling adapters, so this image gets no corner
		// rounding.
		ri.setCornerRadius(0);
		// default_big is the drawable handed to BaseApplication's getOptions, the same one the
		// course and article rows pass.
		ImageLoader.getInstance().displayImage(ziXun.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(ziXun.getTitle());
		((TextView) holder.getView(R.id.tv_content)).setText(ziXun.getFb_name());

	}
}

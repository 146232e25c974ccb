/*
 * Fills each listitem_home_teacher row from one Teacher: an image fetched by URL through
 * ImageLoader, and the real_name text.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Teacher;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeTeacherAdapter extends BaseRecycleAdapter<Teacher> {
	int layoutId = R.layout.listitem_home_teacher;
	private Context mContext;

	public HomeTeacherAdapter(Context context, ArrayList<Teacher> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		final Teacher teacher = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		// Radius 100 is larger than the 0 and 5 the sibling adapters give their image views.
		ri.setCornerRadius(100);
		// avatar_default is handed to BaseApplication's getOptions, so teacher rows use a
		// different drawable in their options than course and article rows, which pass
		// default_big.
		ImageLoader.getInstance().displayImage(teacher.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.avatar_default));

		((TextView) holder.getView(R.id.tv_name)).setText(teacher.getReal_name());

	}
}

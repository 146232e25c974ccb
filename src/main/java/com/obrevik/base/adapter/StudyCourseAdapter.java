/*
 * Shows recently studied courses as rows with a cover image and the course name, reading each
 * ZuiJin entry from the base adapter's list by position.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.ZuiJin;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 *最近学习的课程
 */

public class StudyCourseAdapter extends BaseRecycleAdapter<ZuiJin> {

    int layoutId = R.layout.listitem_study_course;
	private Context mContext;

	public StudyCourseAdapter(Context context, ArrayList<ZuiJin> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final ZuiJin model = datas.get(position);

		RoundedImageView iv = (RoundedImageView) viewHolder.getView(R.id.iv_avatar);
		iv.setCornerRadius(5);
		// The cover loads through the shared ImageLoader instance, with options that
		// BaseApplication.getOptions builds from the default_big mipmap. The corner radius of 5 is
		// set on the view just before the load.
		ImageLoader.getInstance().displayImage(model.getCourse_image(), iv, BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getCourse_name());

	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}
}

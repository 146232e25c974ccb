/*
 * Shows micro-courses as rows with a rounded cover image, the course name and a study count
 * followed by 人在学, using the listitem_wei_course layout.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.WeiCourse;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 *微课程
 */

public class WeiCourseAdapter extends BaseRecycleAdapter<WeiCourse> {

    int layoutId = R.layout.listitem_wei_course;
	private Context mContext;

	public WeiCourseAdapter(Context context, ArrayList<WeiCourse> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final WeiCourse model = datas.get(position);

		RoundedImageView iv = (RoundedImageView) viewHolder.getView(R.id.iv_avatar);
		iv.setCornerRadius(5);
		// The corner radius is set before the asynchronous load, and the default_big options come
		// from BaseApplication. For example, a study count of 45 displays as 45人在学.
		ImageLoader.getInstance().displayImage(model.getImage(), iv, BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());
		((TextView) viewHolder.getView(R.id.tv_count)).setText(model.getStudy_num()+"人在学");


	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}

/*
 * Binds one Course per row through BaseRecycleAdapter and chooses between the free label and the
 * price.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Course rows of the home page lists (newest, public-benefit and micro-major courses): cover,
 * name, learner count and price, or the free label when the course has no price.
 */
public class HomeCourseAdapter extends BaseRecycleAdapter<Course> {
	int layoutId = R.layout.listitem_home_course;
	private Context mContext;

	/**
	 * The context is kept for its resources: the learner-count format and the currency sign.
	 */
	public HomeCourseAdapter(Context context, ArrayList<Course> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		// Example: a course priced "99" shows the currency sign followed by 99 and hides the free
		// label; a price that BaseActivity.isNull reports as empty shows only the free label.
		final Course course = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		// Set on every bind, so recycled views keep their rounded corners.
		ri.setCornerRadius(5);
		// Loads the cover through the shared ImageLoader, with the application's options built for
		// default_big.
		ImageLoader.getInstance().displayImage(course.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(course.getName());
		((TextView) holder.getView(R.id.tv_count)).setText(mContext.getResources().getString(R.string.home_course_study_num, course.getStudy_num()));
		// Visibility is set both ways because rows are recycled.
		if (BaseActivity.isNull(course.getPrice())) {
			((TextView) holder.getView(R.id.tv_free)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_price)).setVisibility(View.GONE);
		} else {
			((TextView) holder.getView(R.id.tv_free)).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.tv_price)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_price)).setText(mContext.getResources().getString(R.string.rmb) + course.getPrice());
		}
	}

}

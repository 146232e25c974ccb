/*
 * Binds one Course per row of the question-bank list from the adapter's datas.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the question-bank course list: cover, name, introduction and learner count. A tap opens
 * the course's questions (set by the fragment).
 */
public class CourseTiKuAdapter extends BaseRecycleAdapter<Course> {
	/**
	 * BaseRecycleAdapter reads this through getLayoutId and inflates it for every row.
	 */
	int layoutId = R.layout.listitem_course_tiku;
	private Context mContext;

	public CourseTiKuAdapter(Context context, ArrayList<Course> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		// position indexes datas directly, so the list must not change without the adapter being
		// notified.
		final Course course = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		// Set on every bind, so a recycled view keeps its rounded corners.
		ri.setCornerRadius(5);
		// Loads the cover asynchronously through the shared ImageLoader, with the application's
		// options built for default_big.
		ImageLoader.getInstance().displayImage(course.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(course.getName());
		((TextView) holder.getView(R.id.tv_content)).setText(course.getContent());
		((TextView) holder.getView(R.id.tv_count)).setText(mContext.getResources().getString(R.string.home_course_study_num, course.getStudy_num()));
	}

}

/*
 * Binds saved Course items into listitem_course_save rows: image, name, a count line built as
 * study_num followed by a fixed suffix, and a price block that switches between a free label and
 * two prices. On every bind, setFlags replaces tv_price2's whole paint flag set with
 * strike-through plus anti-aliasing, so the second price is always drawn struck through.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.graphics.Paint;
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

public class SaveCourseAdapter extends BaseRecycleAdapter<Course> {
	int layoutId = R.layout.listitem_course_save;
	boolean isNew = false;
	private Context mContext;

	public SaveCourseAdapter(Context context, ArrayList<Course> datas) {
		super(datas);
		this.mContext = context;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		Course course = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		ri.setCornerRadius(5);
		ImageLoader.getInstance().displayImage(course.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);

		((TextView) holder.getView(R.id.tv_name)).setText(course.getName());
		((TextView) holder.getView(R.id.tv_count)).setText(course.getStudy_num()+"人正在学");
		// When BaseActivity.isNull reports the price as empty, only tv_free is shown and the three
		// price views are GONE. Otherwise it is the reverse, with tv_price from price and
		// tv_price2 from proposal_price, for example price "99" giving the rmb string followed by
		// "99". Each branch sets all four visibilities, which a holder recycled from a row of the
		// other kind needs.
		if(BaseActivity.isNull(course.getPrice())) {
			((TextView) holder.getView(R.id.tv_free)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_price)).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.tv_price2)).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.GONE);
		} else {
			((TextView) holder.getView(R.id.tv_free)).setVisibility(View.GONE);
			((TextView) holder.getView(R.id.tv_price)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_price2)).setVisibility(View.VISIBLE);
			((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.VISIBLE);

			((TextView) holder.getView(R.id.tv_price))
					.setText(mContext.getResources().getString(R.string.rmb)+course.getPrice());
			((TextView) holder.getView(R.id.tv_price2))
					.setText(mContext.getResources().getString(R.string.rmb)+course.getProposal_price());
		}


	}
}

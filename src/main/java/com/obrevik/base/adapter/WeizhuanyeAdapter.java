/*
 * Shows micro-specialty courses with a rounded cover, the name, the current price and a
 * struck-through second price. Both prices are prefixed with the rmb string resource.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 *微专业课程
 */

public class WeizhuanyeAdapter extends BaseRecycleAdapter<Course> {

    int layoutId = R.layout.listitem_weizhuanye;
	private Context mContext;

	public WeizhuanyeAdapter(Context context, ArrayList<Course> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final Course model = datas.get(position);

		RoundedImageView iv = (RoundedImageView) viewHolder.getView(R.id.iv_avatar);
		iv.setCornerRadius(7);
		// setFlags replaces the paint's whole flag set with strike-through plus anti-alias, and
		// this is reapplied on every bind. The struck-through tv_price2 holds getProposal_price,
		// and tv_price holds getPrice. For example, prices 99 and 199 show as the rmb prefix with
		// 99, then the rmb prefix with 199 crossed out.
		ImageLoader.getInstance().displayImage(model.getImage(), iv, BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) viewHolder.getView(R.id.tv_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());
		((TextView) viewHolder.getView(R.id.tv_price)).setText(mContext.getResources().getString(R.string.rmb)+model.getPrice());
		((TextView) viewHolder.getView(R.id.tv_price2)).setText(mContext.getResources().getString(R.string.rmb)+model.getProposal_price());


	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}

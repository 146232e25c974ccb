/*
 * Binds Course items to listitem_home_tuijian rows with image, name, content and a button whose
 * label depends on buy_sta. A button click goes through the double-click check and then calls ok
 * with the row position. ok has an empty body here, so only an instance that overrides it gives
 * the click an effect.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeTuijanAdapter extends BaseRecycleAdapter<Course> {
	int layoutId = R.layout.listitem_home_tuijian;
	private Context mContext;

	public HomeTuijanAdapter(Context context, ArrayList<Course> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		final Course course = datas.get(position);

		// No setCornerRadius call here, so the rounding is whatever the view already has.
		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		ImageLoader.getInstance().displayImage(course.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(course.getName());
		((TextView) holder.getView(R.id.tv_content)).setText(course.getContent());
		// Only the exact string "1" selects the first label, and any other buy_sta value gets the
		// second. Both branches set the text because the holder may be recycled from a row in the
		// other state.
		if (course.getBuy_sta().equals("1")) {
			((Button) holder.getView(R.id.bt_ok)).setText("去学习");
		}else {
			((Button) holder.getView(R.id.bt_ok)).setText("马上抢");
		}
		((Button) holder.getView(R.id.bt_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When isFastDoubleClick reports true the tap is dropped, so quick repeated taps
				// reach ok once.
				if (CheckDoubleClick.isFastDoubleClick()) {
					return;
				}
				ok(position);
			}
		});
	}

	/**
	 * Receives the adapter position captured when the row was bound.
	 */
	public void ok(int position){

	}
}

/*
 * Shows Order rows with image, course name, an order line of order_num and create_time joined by a
 * space, course_price and real_price each prefixed with the rmb string, and an action label styled
 * by order state. The click listener is replaced on every bind. After the double-click check it
 * acts only for state "1", by calling pay with the row position. pay's body here is empty, so an
 * overriding instance supplies the action.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Order;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderAdapter extends BaseRecycleAdapter<Order> {
	int layoutId = R.layout.listitem_order;
	boolean isNew = false;
	private Context mContext;

	public OrderAdapter(Context context, ArrayList<Order> datas) {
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
	protected void bindData(BaseViewHolder holder, final int position) {
		// Final so that the click listener reads this order's state at tap time.
		final Order infor = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		ri.setCornerRadius(5);
		ImageLoader.getInstance().displayImage(infor.getImage(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(infor.getCourse_name());
		((TextView) holder.getView(R.id.tv_order_id)).setText("订单号:" + infor.getOrder_num()+" "+infor.getCreate_time());

		((TextView) holder.getView(R.id.tv_price))
				.setText(mContext.getResources().getString(R.string.rmb)+infor.getCourse_price());
		((TextView) holder.getView(R.id.tv_price2))
				.setText(mContext.getResources().getString(R.string.rmb)+infor.getReal_price());

		// States "1", "2" and "4" each set the label, background and text color. State "1" uses a
		// drawable background, and the others use plain white. Any other state value sets none of
		// the three, so the view keeps what its layout or an earlier bind left there.
		if (infor.getState().equals("1")) {
			((TextView) holder.getView(R.id.tv_ok)).setText("立即支付");
			((TextView) holder.getView(R.id.tv_ok)).setBackgroundResource(R.drawable.bg_button_lijizhifu);
			((TextView) holder.getView(R.id.tv_ok)).setTextColor(mContext.getResources().getColor(R.color.white));
		}else if (infor.getState().equals("2")) {
			((TextView) holder.getView(R.id.tv_ok)).setText("已完成");
			((TextView) holder.getView(R.id.tv_ok)).setBackgroundColor(mContext.getResources().getColor(R.color.white));
			((TextView) holder.getView(R.id.tv_ok)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		}else if (infor.getState().equals("4")) {
			((TextView) holder.getView(R.id.tv_ok)).setText("已关闭");
			((TextView) holder.getView(R.id.tv_ok)).setBackgroundColor(mContext.getResources().getColor(R.color.white));
			((TextView) holder.getView(R.id.tv_ok)).setTextColor(mContext.getResources().getColor(R.color.word_black));
		}
		((TextView) holder.getView(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (CheckDoubleClick.isFastDoubleClick()) {
					return;
				}
				// Taps on rows whose state is not "1" do nothing beyond the double-click check.
				if (infor.getState().equals("1")) {
					pay(position);
				}
			}
		});

	}

	/**
	 * Receives the position captured when the row was bound.
	 */
	public void pay(int position){

	}
}

/*
 * Shows cached-course entries (HuanCun) with image, course name, a count line and a selection icon
 * that appears only in edit mode. The isEdit flag is shared by all rows. setEdit changes it and
 * rebinds everything, and bindData reads it for each row together with that item's own isSelect.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HuanCunAdapter extends BaseRecycleAdapter<HuanCun> {
	int layoutId = R.layout.listitem_huancun;
	/**
	 * False by default, so the icon stays hidden until setEdit(true) is called.
	 */
	boolean isEdit = false;
	private Context mContext;

	public HuanCunAdapter(Context context, ArrayList<HuanCun> datas) {
		super(datas);
		this.mContext = context;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		// Without a full rebind, rows already on screen would keep their old icon visibility.
		this.notifyDataSetChanged();
	}

	public boolean isEdit(){
		return isEdit;
	}
	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		final HuanCun huanCun = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		ri.setCornerRadius(5);
		ImageLoader.getInstance().displayImage(huanCun.getCourse_image(), ri,
				BaseApplication.getInstance().getOptions(R.mipmap.default_big));

		((TextView) holder.getView(R.id.tv_name)).setText(huanCun.getCourse_name());
		((TextView) holder.getView(R.id.tv_count)).setText("已缓存："+huanCun.getCount());
		ImageView iv = (ImageView) holder.getView(R.id.iv_elect);
		// The icon reflects isSelect even while hidden, so entering edit mode shows the current
		// selection at once.
		if (huanCun.isSelect()) {
			iv.setImageResource(R.mipmap.edit_select_p);
		} else {
			iv.setImageResource(R.mipmap.edit_select_n);
		}
		// GONE rather than INVISIBLE, so the icon takes no layout space outside edit mode.
		if (isEdit) {
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}
	}

}

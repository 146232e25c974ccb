/*
 * Binds each cached lesson's name and asks the shared DownloadManager for the state of the
 * lesson's file, keyed by its url.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.okdown.DownloadManager;
import com.liulishuo.okdownload.StatusUtil;

import java.util.ArrayList;

/**
 * Rows of one course's cached lessons: the lesson name and whether its file is complete.
 */
public class HuanCunVideoAdapter extends BaseRecycleAdapter<HuanCun> {
	int layoutId = R.layout.listitem_huancun_video;
	private Context mContext;

	public HuanCunVideoAdapter(Context context, ArrayList<HuanCun> datas) {
		super(datas);
		this.mContext = context;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		final HuanCun huanCun = datas.get(position);
		((TextView) holder.getView(R.id.tv_name)).setText(huanCun.getName());
		// Read on every bind, so a row shows the state of the file as it is now.
		TextView tvState = (TextView) holder.getView(R.id.tv_state);
		// Only COMPLETED counts as cached. Every other status, such as pending, running or
		// unknown, shows as still caching in grey.
		if (DownloadManager.getInstance().getFileStatus(huanCun.getUrl()) == StatusUtil.Status.COMPLETED) {
			tvState.setText("已缓存");
			tvState.setTextColor(mContext.getResources().getColor(R.color.green));
		} else {
			tvState.setText("缓存中");
			tvState.setTextColor(mContext.getResources().getColor(R.color.grgray));
		}
	}

}

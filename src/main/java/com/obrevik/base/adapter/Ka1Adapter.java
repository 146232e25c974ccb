/*
 * Shows sections, each made of a title from datas and a nested grid backed by a fresh Ka2Adapter
 * over the matching list in kas. The type set on this adapter is copied into each child adapter at
 * bind time. A cell click posts that cell's number on the default EventBus.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class Ka1Adapter extends BaseRecycleAdapter<String> {
	int layoutId = R.layout.listitem_ka1;
	private Context mContext;
	/**
	 * Indexed in parallel with datas: row i uses kas.get(i), so kas needs at least as many lists
	 * as datas has names, or binding throws.
	 */
	ArrayList<ArrayList<TestType>> kas = new ArrayList<>();
	int type = 1;

	public Ka1Adapter(Context context, ArrayList<String> datas, ArrayList<ArrayList<TestType>> kas) {
		super(datas);
		this.mContext = context;
		this.kas = kas;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	/**
	 * Read only in bindData, so rows already bound keep the old type until they are bound again.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		String name = datas.get(position);

		TextView tv_name = (TextView) holder.getView(R.id.tv_name);
		tv_name.setText(name);

		RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_list);
		// A new child adapter is built on every bind, so nothing of a recycled row's previous grid
		// is reused.
		Ka2Adapter adapter = new Ka2Adapter(mContext, kas.get(position));
		// The 6 is passed through unchanged to RecycleUtils.
		RecycleUtils.initGridRecyleNoScroll(rv,6);
		adapter.setType(type);
		rv.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int cellPosition) {
				// position is the section and cellPosition the cell within it. That cell's number
				// is posted with KA_CLICK.
				EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_CLICK,kas.get(position).get(cellPosition).getNumber()));
			}
		});
	}

	/**
	 * Empty body, and nothing in this adapter calls it.
	 */
	public void clickType(int position, int type){

	}
}

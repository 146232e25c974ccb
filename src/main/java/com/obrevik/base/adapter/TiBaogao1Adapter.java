/*
 * Renders a report as groups. Each row shows a group title from datas and a 6-column grid of that
 * group's questions drawn by TiBaogao2Adapter. datas and kas are parallel lists matched by index.
 * Tapping a question posts a BAOGAO_CLICK event on the default EventBus carrying that question's
 * number.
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

/** 
 *报告题组
 */

public class TiBaogao1Adapter extends BaseRecycleAdapter<String> {

    int layoutId = R.layout.listitem_ka1;
	private Context mContext;
	ArrayList<ArrayList<TestType>> kas = new ArrayList<ArrayList<TestType>>();

	public TiBaogao1Adapter(Context context, ArrayList<String> lists, ArrayList<ArrayList<TestType>> inkas) {
		super(lists);
		this.mContext = context;
		// kas must hold at least as many groups as datas has titles, because bindData indexes both
		// lists with the same position.
		this.kas = inkas;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final String model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model);

		RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_list);
		// A new child adapter is built on every bind, so a recycled row always shows the questions
		// of the group it is now bound to.
		TiBaogao2Adapter adapter = new TiBaogao2Adapter(mContext, kas.get(position));
		RecycleUtils.initGridRecyleNoScroll(rv, 6);
		rv.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int i) {
				// position and i are captured when the listener is created, so
				// kas.get(position).get(i) resolves to the tapped question within this row's
				// group.
				EventBus.getDefault().post(new EventBusModel(EventBusConfig.BAOGAO_CLICK, kas.get(position).get(i).getNumber()));
			}
		});
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	public void clickType(int groupPosition, int questionPosition) {

	}
}

/*
 * Lists categories, each as a title above a 2-column grid of its subcategories. Taps in a child
 * grid are reported through clickType with the category's row position and the subcategory's
 * index.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

/** 
 *首页分类 right
 */

public class TypeRightAdapter extends BaseRecycleAdapter<TestType> {

    int layoutId = R.layout.listitem_type_right1;
	private Context mContext;

	public TypeRightAdapter(Context context, ArrayList<TestType> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final TestType model = datas.get(position);

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getName());

		RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rv_list);

		// getPs_type is copied into a fresh list, so the child adapter does not hold the model's
		// own list. A null getPs_type leaves the grid empty.
		ArrayList<TestType> lists = new ArrayList<TestType>();
		if (model.getPs_type() != null) {
			lists.addAll(model.getPs_type());
		}
		TypeRight2Adapter adapter = new TypeRight2Adapter(mContext,lists);
		// A new grid adapter is built for each bind, so a recycled row shows only the
		// subcategories of the category now bound to it.
		RecycleUtils.initGridRecyleNoScroll(rv,2);
		rv.setAdapter(adapter);

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(int i) {
				// position is captured at bind time. Tapping subcategory 1 in row 3, for example,
				// calls clickType(3, 1).
				clickType(position,i);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	/**
	 * The body here is empty, so a tap has an effect only if a subclass overrides this public
	 * method.
	 */
	public void clickType(int typePosition, int subTypePosition) {

	}
}

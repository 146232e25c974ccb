/*
 * Lists XingQu groups, with each row showing the group name above a non-scrolling grid of its
 * types rendered by XingQu2Adapter. Tapping a type flips its check flag and redraws only that
 * inner grid.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.model.XingQu;
import com.obrevik.base.utils.CheckDoubleClick;

import java.util.ArrayList;

public class XingQuAdapter extends BaseRecycleAdapter<XingQu> {

    int layoutId = R.layout.listitem_xingqu;
    private Context mContext;

    public XingQuAdapter(Context context, ArrayList<XingQu> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        XingQu item = datas.get(position);

        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());

        // The new list holds the same Type objects as the item, so a toggle made through it also
        // changes the item's data and survives later rebinds. Every bind builds a fresh inner
        // adapter from that data.
        ArrayList<XingQu.Type> types = new ArrayList<>();
        types.addAll(item.getPe_type());
        XingQu2Adapter adapter = new XingQu2Adapter(mContext, types);
        RecyclerView rv_list = (RecyclerView) holder.getView(R.id.rv_list);
        RecycleUtils.initGridRecyleNoScroll(rv_list, 4);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onClick(int index) {
                // Taps that isFastDoubleClick flags are dropped, so one quick double tap cannot
                // toggle a type on and straight back off.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    types.get(index).setCheck(!types.get(index).isCheck());
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

/*
 * Binds SearchHistory rows and turns a tap on a row's delete icon into a delete call carrying that
 * row's text.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.SearchHistory;
import com.obrevik.base.utils.CheckDoubleClick;

import java.util.ArrayList;

/**
 * 搜索历史: one row per searched text, with a button that asks the screen to forget it.
 */
public class SearchHistoryAdapter extends BaseRecycleAdapter<SearchHistory> {

    int layoutId = R.layout.listitem_search_history;
    private Context mContext;

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistory> lists) {
        super(lists);
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, final int position) {
        final SearchHistory model = datas.get(position);
        ((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getKey());
        // A fresh listener is set on every bind and captures the model of that bind, so a recycled
        // row deletes the entry it shows now.
        viewHolder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeated taps would ask for the same deletion twice; CheckDoubleClick drops
                // them.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // Only the key is passed; removing the row from datas and refreshing the list is
                // left to the override.
                delete(model.getKey());
            }
        });
    }

    /**
     * Called with the row's search text when its delete button is tapped; the screen overrides it
     * to forget that entry.
     */
    public void delete(String key) {
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

}

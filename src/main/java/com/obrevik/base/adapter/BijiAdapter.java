/*
 * Binds each Note to a row of the listitem_biji layout, showing the course name, creation time and
 * title; the base adapter supplies the list and view holder and asks getLayoutId for the row
 * layout.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Note;

import java.util.ArrayList;

public class BijiAdapter extends BaseRecycleAdapter<Note> {
 
    /**
     * Layout handed back by getLayoutId for every row.
     */
    int layoutId = R.layout.listitem_biji;
    private Context mContext;

    public BijiAdapter(Context mContext, ArrayList<Note> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final Note infor = datas.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getCourse_name());
        ((TextView) holder.getView(R.id.tv_time)).setText(infor.getCreate_time());
        ((TextView) holder.getView(R.id.tv_content)).setText(infor.getTitle());

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

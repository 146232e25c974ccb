/*
 * Lists TestType items by name, drawing the checked item in red_main and the others in word_black,
 * so the selection shows by text color alone.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.TestType;

import java.util.ArrayList;

public class BijiCourseAdapter extends BaseRecycleAdapter<TestType> {
 
    int layoutId = R.layout.listitem_biji_course;
    private Context mContext;

    public BijiCourseAdapter(Context mContext, ArrayList<TestType> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final TestType infor = datas.get(position);
        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getName());
        // Both branches set a color because a recycled holder would otherwise keep the color of
        // its previous item.
        if (infor.isCheck()) {
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.red_main));
        } else {
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a count of zero, so the list draws no rows instead of reading
        // a null list.
        if (datas != null && datas.size() != 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

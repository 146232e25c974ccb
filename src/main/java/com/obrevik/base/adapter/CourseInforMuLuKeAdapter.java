/*
 * Lists the lessons of one chapter by name and decides whether to show tv_tag on each one: it is
 * visible only when keytype is "1" and the lesson has both is_buy and is_see equal to "1".
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.MuLu;

import java.util.ArrayList;

public class CourseInforMuLuKeAdapter extends BaseRecycleAdapter<MuLu.Infor> {
 
    int layoutId = R.layout.listitem_infor_mulu_ke;
    private Context mContext;
    String keytype;

    public CourseInforMuLuKeAdapter(Context mContext, ArrayList<MuLu.Infor> mListl, String keytype) {
        super(mListl);
        this.mContext = mContext;
        this.keytype = keytype;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final MuLu.Infor infor = datas.get(position);

        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getName());

        // Every other combination uses INVISIBLE rather than GONE, so the tag keeps its space and
        // the row layout does not shift.
        if (keytype.equals("1")) {
            if (infor.getIs_buy().equals("1")) {
                // For example, keytype "1" with is_buy "1" and is_see "0" leaves the tag
                // invisible.
                if(infor.getIs_see().equals("1"))
                {
                    ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.VISIBLE);
                }else
                {
                    ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.INVISIBLE);
                }
            } else {
                ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.INVISIBLE);
            }
        }else
        {
            ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

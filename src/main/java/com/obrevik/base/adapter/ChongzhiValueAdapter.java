/*
 * Lays out top-up amount options, each a tv_name label showing the rmb string followed by the
 * price; the checked option gets the bg_chongzhivalue_p background with white text, and the others
 * get bg_chongzhivalue_n with word_black text.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.ChongZhi;

import java.util.ArrayList;

public class ChongzhiValueAdapter extends BaseRecycleAdapter<ChongZhi> {
    int layoutId = R.layout.listitem_chongzhi_value;
    boolean isNew = false;
    private Context mContext;

    public ChongzhiValueAdapter(Context mContext, ArrayList<ChongZhi> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final ChongZhi infor = datas.get(position);
        // Background and color are set in both branches because a recycled row keeps the previous
        // option's look.
        if (infor.isCheck()) {
            ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_chongzhivalue_p);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_chongzhivalue_n);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.word_black));
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(mContext.getResources().getString(R.string.rmb)+infor.getPrice());

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

/*
 * Renders coupon rows with the reduction amount, an expiry line, the coupon name and a threshold
 * line, then picks colors and a background image from the list type passed in and each coupon's
 * state. With type "1", state "1" gets red_main accents on coupon_bg_1 and any other state is
 * grayed on coupon_bg3; any other type is grayed on coupon_bg2.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Coupon;

import java.util.ArrayList;

public class CouponAdapter extends BaseRecycleAdapter<Coupon> {
 
    int layoutId = R.layout.listitem_coupon;
    private Context mContext;
    /**
     * Fixed for the adapter at construction and compared with "1" on every bind.
     */
    String type;
    public CouponAdapter(Context mContext, ArrayList<Coupon> mListl,String type) {
        super(mListl);
        this.mContext = mContext;
        this.type=type;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final Coupon infor = datas.get(position);
        ((TextView) holder.getView(R.id.tv_price)).setText(infor.getReduce());
        ((TextView) holder.getView(R.id.tv_time)).setText("有效期至"+infor.getValid_time());
        // A threshold that BaseActivity.isNull rejects, or one equal to "0", counts as no
        // threshold; for example full "100" with reduce "20" reads 满100元减20元, while full "0" reads
        // 无门槛.
        if (!BaseActivity.isNull(infor.getFull())&&!infor.getFull().equals("0")) {
            ((TextView) holder.getView(R.id.tv_price3)).setText("满" + infor.getFull() + "元减" + infor.getReduce() + "元");
        }else
        {
            ((TextView) holder.getView(R.id.tv_price3)).setText("无门槛");
        }
        ((TextView) holder.getView(R.id.tv_price2)).setText(infor.getName());

        if(type.equals("1")) {
            // Only state "1" gets the red highlight; every other state value falls through to the
            // gray branch.
            if (infor.getState().equals("1")) {
                ((TextView) holder.getView(R.id.tv_unit)).setTextColor(mContext.getResources().getColor(R.color.red_main));
                ((TextView) holder.getView(R.id.tv_price)).setTextColor(mContext.getResources().getColor(R.color.red_main));
                ((TextView) holder.getView(R.id.tv_price2)).setTextColor(mContext.getResources().getColor(R.color.word_black));
                ((TextView) holder.getView(R.id.tv_price3)).setTextColor(mContext.getResources().getColor(R.color.red_main));

                holder.getView(R.id.lv_bg).setBackgroundResource(R.mipmap.coupon_bg_1);
            } else  {

                ((TextView) holder.getView(R.id.tv_price)).setTextColor(mContext.getResources().getColor(R.color.grgray));
                ((TextView) holder.getView(R.id.tv_unit)).setTextColor(mContext.getResources().getColor(R.color.grgray));
                ((TextView) holder.getView(R.id.tv_price2)).setTextColor(mContext.getResources().getColor(R.color.grgray));
                ((TextView) holder.getView(R.id.tv_price3)).setTextColor(mContext.getResources().getColor(R.color.grgray));

                holder.getView(R.id.lv_bg).setBackgroundResource(R.mipmap.coupon_bg3);
            }
        }else
        {
            ((TextView) holder.getView(R.id.tv_price)).setTextColor(mContext.getResources().getColor(R.color.grgray));
            ((TextView) holder.getView(R.id.tv_unit)).setTextColor(mContext.getResources().getColor(R.color.grgray));
            ((TextView) holder.getView(R.id.tv_price2)).setTextColor(mContext.getResources().getColor(R.color.grgray));
            ((TextView) holder.getView(R.id.tv_price3)).setTextColor(mContext.getResources().getColor(R.color.grgray));

            holder.getView(R.id.lv_bg).setBackgroundResource(R.mipmap.coupon_bg2);
        }
    }
    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

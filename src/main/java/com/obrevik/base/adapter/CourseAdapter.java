/*
 * Binds Course items to catalog rows: the cover image, name, learner count, and either a free
 * marker or a sale price shown beside a struck-through proposal price. One isNew flag, set through
 * setNew, shows or hides the iv_zuixin badge on every row alike.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseAdapter extends BaseRecycleAdapter<Course> {
    int layoutId = R.layout.listitem_course;
    /**
     * One flag for the whole adapter, not per item; setNew does not refresh, so rows already bound
     * keep the old badge until they are bound again.
     */
    boolean isNew = false;
    private Context mContext;

    public CourseAdapter(Context mContext, ArrayList<Course> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final Course infor = datas.get(position);

        if (isNew) {
            holder.getView(R.id.iv_zuixin).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_zuixin).setVisibility(View.GONE);
        }

        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(5);
        ImageLoader.getInstance().displayImage(infor.getImage(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
        ((TextView) holder.getView(R.id.tv_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getName());
        ((TextView) holder.getView(R.id.tv_count)).setText(infor.getStudy_num() + "人正在学");
        // A price that isNull rejects marks the course free: the free label shows and the price,
        // original price and tag are hidden.
        if (BaseActivity.isNull(infor.getPrice())) {
            ((TextView) holder.getView(R.id.tv_free)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_price)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_price2)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.GONE);

        } else {
            ((TextView) holder.getView(R.id.tv_free)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_price)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_price2)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_tag)).setVisibility(View.VISIBLE);

            ((TextView) holder.getView(R.id.tv_price)).setText(mContext.getResources().getString(R.string.rmb)+infor.getPrice());
            ((TextView) holder.getView(R.id.tv_price2)).setText(mContext.getResources().getString(R.string.rmb)+infor.getProposal_price());
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

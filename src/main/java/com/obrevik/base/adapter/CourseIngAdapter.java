/*
 * Lists courses in progress with the cover, name and study percent, plus an edit mode in which
 * each row shows a select marker. setEdit switches the adapter-wide mode and refreshes all rows,
 * while each ZuiJin item keeps its own selected state, which is read at bind.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.ZuiJin;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseIngAdapter extends BaseRecycleAdapter<ZuiJin> {
    int layoutId = R.layout.listitem_course_ing;
    /**
     * Adapter-wide mode; while it is false the select markers are hidden on every row.
     */
    boolean isEdit = false;
    private Context mContext;

    public CourseIngAdapter(Context mContext, ArrayList<ZuiJin> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // The refresh rebinds every row, so the markers appear or vanish at once.
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final ZuiJin infor = datas.get(position);

        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(5);
        ImageLoader.getInstance().displayImage(infor.getCourse_image(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));

        ((ProgressBar) holder.getView(R.id.progress)).setProgress(infor.getPercent());

        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getCourse_name());
        ((TextView) holder.getView(R.id.tv_count)).setText("已学" + infor.getPercent() + "%");

        ImageView iv_elect = ((ImageView) holder.getView(R.id.iv_elect));

        // The icon follows the item's selection even while hidden, so entering edit mode shows the
        // current choices.
        if (infor.isSelect()) {
            iv_elect.setImageResource(R.mipmap.edit_select_p);
        } else {
            iv_elect.setImageResource(R.mipmap.edit_select_n);
        }

        if (isEdit) {
            iv_elect.setVisibility(View.VISIBLE);
        } else {
            iv_elect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

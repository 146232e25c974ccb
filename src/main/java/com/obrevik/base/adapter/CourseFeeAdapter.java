/*
 * Shows courses with study progress: the cover image, the name, and getPercent used both as the
 * ProgressBar value and in a "已学N%" label, so a percent of 40 sets the bar to 40 and reads 已学40%.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Course;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseFeeAdapter extends BaseRecycleAdapter<Course> {
 
    int layoutId = R.layout.listitem_course_fee;

    private Context mContext;

    public CourseFeeAdapter(Context mContext, ArrayList<Course> mListl) {
        super(mListl);
        this.mContext = mContext;
    }


    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final Course infor = datas.get(position);

        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        // Corner radius 5 on the cover, the same value CourseAdapter and CourseIngAdapter use.
        iv_avatar.setCornerRadius(5);
        ImageLoader.getInstance().displayImage(infor.getImage(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));

        ((ProgressBar) holder.getView(R.id.progress)).setProgress(infor.getPercent());

        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getName());
        ((TextView) holder.getView(R.id.tv_count)).setText("已学" + infor.getPercent() + "%");
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

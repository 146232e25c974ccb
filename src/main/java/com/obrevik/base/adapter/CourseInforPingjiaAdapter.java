/*
 * Shows course reviews, one row per reply with the reviewer's avatar, name and content, and shows
 * the iv_b element only on the last row.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.CourseReply;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CourseInforPingjiaAdapter extends BaseRecycleAdapter<CourseReply.Infor> {
 
    int layoutId = R.layout.listitem_infor_pingjia;
    private Context mContext;

    public CourseInforPingjiaAdapter(Context mContext, ArrayList<CourseReply.Infor> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final CourseReply.Infor infor = datas.get(position);

        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(100);
        // The last row is judged against datas.size() - 1 at bind time, so after items are
        // appended the old last row keeps iv_b until it is rebound.
        if (position == datas.size() - 1) {
            holder.getView(R.id.iv_b).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_b).setVisibility(View.GONE);

        }
        // The avatar loads from the reviewer's image URL through the shared ImageLoader instance,
        // with options built around avatar_default.
        ImageLoader.getInstance().displayImage(infor.getUser_image(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.avatar_default));

        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getUser_name());
        ((TextView) holder.getView(R.id.tv_content)).setText(infor.getContent());
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

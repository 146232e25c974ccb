/*
 * Binds ZiXun items to rows with a rounded cover image loaded by URL through the shared
 * ImageLoader, plus the title, the fb_name text and the count text.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ZiXunAdapter extends BaseRecycleAdapter<ZiXun> {

    int layoutId = R.layout.listitem_zixun;
    private Context mContext;

    public ZiXunAdapter(Context context, ArrayList<ZiXun> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        ZiXun item = datas.get(position);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        // A radius of 5 keeps the cover only slightly rounded, unlike the radius of 100 used for
        // avatars in the other adapters.
        iv_avatar.setCornerRadius(5);
        // The image is displayed through Universal Image Loader with options that BaseApplication
        // builds from the default_big resource, and the text fields are filled whether or not the
        // picture has arrived.
        ImageLoader.getInstance().displayImage(item.getImage(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_teacher)).setText(item.getFb_name());
        ((TextView) holder.getView(R.id.tv_count)).setText(item.getNum());

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

/*
 * Feeds a banner carousel: each Banner item's image URL is loaded with Glide into a rounded
 * ImageView inflated from the banner_image layout, and updateData swaps the whole list in place.
 */
package com.obrevik.base.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obrevik.base.R;
import com.obrevik.base.model.Banner;
import com.obrevik.base.model.ImageHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter<Banner, ImageHolder> {

    public BannerImageAdapter(List<Banner> mDatas) {
        super(mDatas);
    }

    //更新数据
    public void updateData(List<Banner> data) {
        // Replaces the contents of the list the base adapter holds rather than the reference, then
        // notifyDataSetChanged redraws every page.
        mDatas.clear();
        mDatas.addAll(data);

        notifyDataSetChanged();

    }


    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.banner_image);
        //通过裁剪实现圆角
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//一定要是longer than API 21
            // A radius of 20 is applied on API 21 and later; on older devices this branch is
            // skipped and the corners stay square.
            BannerUtils.setBannerRound(imageView, 20f);


        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Banner data, int position, int size) {
        // The default_big resource is requested as the thumbnail, so it shows until the remote
        // image finishes loading.
        Glide.with(holder.itemView).load(data.getImgurl()).thumbnail(Glide.with(holder.itemView).load(R.mipmap.default_big)).into(holder.imageView);
    }

}

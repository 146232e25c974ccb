/*
 * Lists ZiXun.Relevant items in the same row layout as ZiXunAdapter and makes each row open
 * ZiXunInforActivity for that item. Before opening, a tap reports the item id through clicIt, and
 * its callbacks do not affect navigation because the activity starts right after the request is
 * issued.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.activity.ZiXunInforActivity;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class ZiXunInforAdapter extends BaseRecycleAdapter<ZiXun.Relevant> {

    int layoutId = R.layout.listitem_zixun;
    private Context mContext;

    public ZiXunInforAdapter(Context context, ArrayList<ZiXun.Relevant> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        ZiXun.Relevant item = datas.get(position);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(5);
        ImageLoader.getInstance().displayImage(item.getImage(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getTitle());
        ((TextView) holder.getView(R.id.tv_teacher)).setText(item.getFb_name());
        ((TextView) holder.getView(R.id.tv_count)).setText(item.getNum());

        // The listener reads datas at click time using the position captured at bind. The list
        // must therefore be rebound whenever its order or contents change, or a tap will use
        // another item's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Fast repeated taps are ignored, so a double tap neither posts two click reports
                // nor starts the activity twice.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    clicIt(datas.get(position).getId());
                    Intent intent = new Intent(mContext, ZiXunInforActivity.class);
                    intent.putExtra("id", datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    void clicIt(String id) {
        // Posts the id to the ZIXUN_CLICK url and logs the parameters. Error codes and IO failures
        // are dropped silently, and a successful reply is only checked, so nothing in the list
        // changes as a result.
        OKHttpUtils.newBuilder().url(BaseConfig.ZIXUN_CLICK).post().addParam("id", id).logParams().build().enqueue(new OKHttpCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model.isSuccess()) {
                    model.getData();
                }
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

}

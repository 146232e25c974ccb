/*
 * Shows ZiXun.Reply comments with an avatar, author line, time, like count and content. A long
 * press on a reply written by the signed-in user passes its id to delete. Tapping the like count
 * either prompts sign-in or passes the id to zan. Both handlers look up the reply in datas using
 * the position captured when the row was bound.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.User;
import com.obrevik.base.model.ZiXun;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.obrevik.base.view.ToLogin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class ZiXunReplyAdapter extends BaseRecycleAdapter<ZiXun.Reply> {

    int layoutId = R.layout.listitem_reply;
    private Context mContext;

    public ZiXunReplyAdapter(Context context, ArrayList<ZiXun.Reply> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        ZiXun.Reply item = datas.get(position);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(100);
        final String u_id = item.getUser_id();
        String name = item.getUser_name();
        // When pl_user_id is set, the author line becomes the user name, then the huifu string,
        // then the other user's name, for example A, huifu, B. Otherwise it is the user name
        // alone.
        if (!BaseActivity.isNull(item.getPl_user_id())) {
            name = item.getUser_name() + mContext.getResources().getString(R.string.huifu) + item.getPl_user_name();
        }
        // The author line is passed through Html.fromHtml below, so any markup in the names or in
        // the huifu string is rendered rather than shown literally.
        ImageLoader.getInstance().displayImage(item.getUser_image(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.default_big));
        ((TextView) holder.getView(R.id.tv_name)).setText(Html.fromHtml(name));
        ((TextView) holder.getView(R.id.tv_time)).setText(item.getCreate_time());
        ((TextView) holder.getView(R.id.tv_zan)).setText(item.getNum());
        ((TextView) holder.getView(R.id.tv_conent)).setText(item.getContent());

        // A state of "1" gives the wz_zan_n icon and every other value gives wz_zan_p. The icon is
        // set on every bind so recycled rows never keep a previous reply's state.
        if (item.getZx_comment_sta().equals("1")) {
            ((TextView) holder.getView(R.id.tv_zan)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_zan_n, 0, 0, 0);
        } else {
            ((TextView) holder.getView(R.id.tv_zan)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.wz_zan_p, 0, 0, 0);
        }
        // Returning true in every branch consumes the long press, including when nobody is signed
        // in, so no ordinary click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                User user = BaseApplication.getInstance().getUser_2();
                if (user == null) {
                    return true;
                }
                // Only the reply's own author, matched by comparing the signed-in user's id
                // against the author id captured at bind, can trigger delete.
                if (user.getUser_info().getId().equals(u_id)) {
                    delete(datas.get(position).getId());
                }
                return true;
            }
        });
        holder.getView(R.id.tv_zan).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    // Signed-out users get the login prompt, which requires mContext to be a
                    // BaseActivity, because the cast here fails for any other Context.
                    if (BaseApplication.getInstance().getUser_2() == null) {
                        ToLogin.showLogin((BaseActivity) mContext);
                        return;
                    }
                    zan(datas.get(position).getId());

                }

            }
        });
    }

    public void reply(String id) {

    }

    public void delete(String id) {

    }

    public void zan(String id) {

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    void clicIt(String id) {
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

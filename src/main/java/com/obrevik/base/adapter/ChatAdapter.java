/*
 * Shows a chat thread where each Chat row carries an avatar plus either text or an image: type "1"
 * puts the text in tv_content, and any other type treats the content as an image path under
 * BaseConfig.ROOT_IMG. getItemViewType splits rows by getSta, and the adapter supplies two row
 * layouts, listitem_chat_my and listitem_chat_his. Tapping the image opens a full-screen viewer.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draggable.library.extension.ImageViewerHelper;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseRecycleChatAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Chat;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseRecycleChatAdapter<Chat> {
 
    private Context mContext;

    public ChatAdapter(Context mContext, ArrayList<Chat> mListl) {
        super(mListl);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final Chat infor = datas.get(position);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(100);
        ImageLoader.getInstance().displayImage(infor.getImage(), iv_avatar, BaseApplication.getInstance().getOptions(R.mipmap.avatar_notice));

        // Text and image views are toggled in both branches because holders are recycled between
        // text and image messages.
        if (infor.getType().equals("1")) {
            ((TextView) holder.getView(R.id.tv_content)).setVisibility(View.VISIBLE);
            ((RoundedImageView) holder.getView(R.id.iv_image)).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.tv_content)).setText(infor.getTent());
        } else
        {
            ((TextView) holder.getView(R.id.tv_content)).setVisibility(View.GONE);
            ((RoundedImageView) holder.getView(R.id.iv_image)).setVisibility(View.VISIBLE);
            // For image messages getTent holds a relative path, joined to ROOT_IMG here and again
            // in the click handler.
            ImageLoader.getInstance().displayImage(BaseConfig.ROOT_IMG + infor.getTent(),  (RoundedImageView) holder.getView(R.id.iv_image), BaseApplication.getInstance().getOptions(R.mipmap.img_default));
        }
        ((RoundedImageView) holder.getView(R.id.iv_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a tap that CheckDoubleClick reports as a fast repeat, so one tap opens one
                // viewer.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                List<String> photoList = new ArrayList<>();
                photoList.add(BaseConfig.ROOT_IMG + infor.getTent());
                // Opens the viewer on this single image, starting at index 0.
                ImageViewerHelper.INSTANCE.showImages(mContext, photoList, 0, true);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields 100 without reading any item; otherwise sta "2" yields 0 and any
        // other value yields 1.
        if (datas.size() == 0) {
            return 100;
        } else {
            if (datas.get(position).getSta().equals("2")) {
                return 0;
            } else {
                return 1;
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.listitem_chat_my;
    }

    @Override
    public int getLayoutIdHis() {
        return R.layout.listitem_chat_his;
    }
}

/*
 * Renders Score records as rows with an icon, message, creation time and a signed amount. The icon
 * is chosen from the message text and the sign from the type code.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Score;
import com.obrevik.base.view.RoundedImageView;

import java.util.ArrayList;

public class YueAdapter extends BaseRecycleAdapter<Score> {

    int layoutId = R.layout.listitem_yue;
    private Context mContext;
    boolean isNew = false;

    public YueAdapter(Context context, ArrayList<Score> list) {
        super(list);
        mContext = context;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        Score item = datas.get(position);
        RoundedImageView iv_avatar = (RoundedImageView) holder.getView(R.id.iv_avatar);
        iv_avatar.setCornerRadius(100);
        iv_avatar.setImageResource(R.mipmap.score_buy);

        // Only a message exactly equal to the fixed text gets score_buy, and any other message
        // gets score_chong, so the default set just above is always replaced.
        if (item.getMsg().equals("购买课程")) {
            iv_avatar.setImageResource(R.mipmap.score_buy);
        } else {
            iv_avatar.setImageResource(R.mipmap.score_chong);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(item.getMsg());

        ((TextView) holder.getView(R.id.tv_time)).setText(item.getCreate_time());
        // Type "1" prefixes a plus and any other type a minus. With num 20, type "1" shows +20 and
        // type "2" shows -20, so every non-"1" code counts as a deduction.
        if (item.getType().equals("1")) {
            ((TextView) holder.getView(R.id.tv_count)).setText("+" + item.getNum());
        } else {
            ((TextView) holder.getView(R.id.tv_count)).setText("-" + item.getNum());
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

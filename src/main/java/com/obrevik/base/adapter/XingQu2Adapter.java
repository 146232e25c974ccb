/*
 * Shows each XingQu.Type as a single name label whose background and text colour follow its check
 * flag. XingQuAdapter nests this adapter inside each of its rows, toggles that flag on tap and
 * then asks this adapter to redraw.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.XingQu;

import java.util.ArrayList;

public class XingQu2Adapter extends BaseRecycleAdapter<XingQu.Type> {

    int layoutId = R.layout.listitem_xingqu2;
    private Context mContext;

    public XingQu2Adapter(Context context, ArrayList<XingQu.Type> list) {
        super(list);
        mContext = context;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {

        XingQu.Type item = datas.get(position);

        ((TextView) holder.getView(R.id.tv_name)).setText(item.getName());
        // Checked items get the bg_xingqu_p background with white text, and unchecked ones get
        // bg_xingqu_n with grgray text. Both branches set both properties because a reused holder
        // keeps whatever the previous bind left on it.
        if (item.isCheck()) {
            ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_xingqu_p);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((TextView) holder.getView(R.id.tv_name)).setBackgroundResource(R.drawable.bg_xingqu_n);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.grgray));
        }

    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() != 0) {
            return datas.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }


}

/*
 * Lists Score records with an icon picked from the message text, then the message, create_time,
 * and num signed by type.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Score;
import com.obrevik.base.view.RoundedImageView;

import java.util.ArrayList;

public class ScoreAdapter extends BaseRecycleAdapter<Score> {
	int layoutId = R.layout.listitem_score;
	boolean isNew = false;
	private Context mContext;

	public ScoreAdapter(Context context, ArrayList<Score> datas) {
		super(datas);
		this.mContext = context;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, int position) {
		Score score = datas.get(position);

		RoundedImageView ri = (RoundedImageView) holder
				.getView(R.id.iv_avatar);
		ri.setCornerRadius(100);
		// Only a msg exactly equal to this string selects score_buy, and every other message gets
		// score_chong. The icon is a local resource, so no ImageLoader call is involved.
		if (score.getMsg().equals("购买课程")) {
			ri.setImageResource(R.mipmap.score_buy);
		} else {
			ri.setImageResource(R.mipmap.score_chong);
		}


		((TextView) holder.getView(R.id.tv_name)).setText(score.getMsg());
		((TextView) holder.getView(R.id.tv_time)).setText(score.getCreate_time());
		// Type "1" prefixes "+" and anything else prefixes "-": num "20" shows "+20" with type "1"
		// and "-20" with type "2".
		if (score.getType().equals("1")) {
			((TextView) holder.getView(R.id.tv_count)).setText("+" + score.getNum());
		} else {
			((TextView) holder.getView(R.id.tv_count)).setText("-" + score.getNum());
		}

	}
}

/*
 * Binds one lesson per row and colours it by its select flag. Whoever changes the selection must
 * update isSelect on the items and notify the adapter so that the rows are redrawn.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.MuLu;

import java.util.ArrayList;

/**
 * The lesson strip under the player. The selected lesson is highlighted. On a paid course
 * (keytype "1") a lesson not yet bought (is_buy "1") is tagged as a trial (is_see "1") or as
 * needing the purchase (is_see "2").
 */
public class CourseVideoAdapter extends BaseRecycleAdapter<MuLu.Infor> {
	int layoutId = R.layout.listitem_course_video;
	private Context mContext;
	/**
	 * The course's type, fixed at construction; only "1" allows the trial and lock tags.
	 */
	private String keytype;

	public CourseVideoAdapter(Context context, ArrayList<MuLu.Infor> datas, String keytype) {
		super(datas);
		this.mContext = context;
		this.keytype = keytype;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	protected void bindData(BaseViewHolder holder, final int position) {
		final MuLu.Infor infor = datas.get(position);

		TextView tvName = (TextView) holder.getView(R.id.tv_name);
		tvName.setText(infor.getName());
		// Colours are set both ways because rows are recycled.
		if (infor.isSelect()) {
			// The selected and normal branches each set both the text colour and the background,
			// so no colour is carried over from an earlier bind.
			tvName.setTextColor(mContext.getResources().getColor(R.color.course_video_select));
			holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.course_video_bg_select));
		} else {
			tvName.setTextColor(mContext.getResources().getColor(R.color.course_video_normal));
			holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.course_video_bg_normal));
		}

		TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
		// Example: keytype "1", is_buy "1" and is_see "1" give the trial tag, and the same with
		// is_see "2" gives the lock tag. Any other keytype or is_buy hides the tag, whatever
		// is_see holds.
		if ("1".equals(keytype) && "1".equals(infor.getIs_buy()) && "1".equals(infor.getIs_see())) {
			tvTag.setText(R.string.course_video_try);
			tvTag.setVisibility(View.VISIBLE);
		} else if ("1".equals(keytype) && "1".equals(infor.getIs_buy()) && "2".equals(infor.getIs_see())) {
			tvTag.setText(R.string.course_video_lock);
			tvTag.setVisibility(View.VISIBLE);
		} else {
			// The tag is hidden rather than left as is, since a recycled row may still show the
			// previous lesson's tag.
			tvTag.setVisibility(View.GONE);
		}
	}

}

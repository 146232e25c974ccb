/*
 * Fills teacher rows with a rounded avatar, the real name, a work caption and a description, each
 * taken from the Teacher at that position.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.widget.TextView;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.model.Teacher;
import com.obrevik.base.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 
 *老师列表
 */

public class TeacherAdapter extends BaseRecycleAdapter<Teacher> {

    int layoutId = R.layout.listitem_teacher;
	private Context mContext;

	public TeacherAdapter(Context context, ArrayList<Teacher> lists) {
		super(lists);
		this.mContext = context;
	}

	@Override
	protected void bindData(BaseViewHolder viewHolder, final int position) {
		final Teacher model = datas.get(position);

		RoundedImageView iv = (RoundedImageView) viewHolder.getView(R.id.iv_avatar);
		iv.setCornerRadius(100);
		// After the avatar load request, the text fields are filled. The work caption joins the
		// position, a line break, then 从业, the age and 年. For example, position "Lecturer" with
		// age 8 gives "Lecturer" followed by a new line reading 从业8年.
		ImageLoader.getInstance().displayImage(model.getImage(), iv, BaseApplication.getInstance().getOptions(R.mipmap.avatar_default));

		((TextView) viewHolder.getView(R.id.tv_name)).setText(model.getReal_name());
		((TextView) viewHolder.getView(R.id.tv_work)).setText(model.getPosition()+"\n从业"+model.getAge()+"年");
		((TextView) viewHolder.getView(R.id.tv_content)).setText(model.getContent());

	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

}

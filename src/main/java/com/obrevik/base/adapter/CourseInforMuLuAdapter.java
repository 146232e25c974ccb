/*
 * Builds a course table of contents as nested lists: each MuLu chapter row gets its own
 * CourseInforMuLuKeAdapter for its lessons, shown in a RecyclerView set up by
 * RecycleUtils.initVerticalRecyleNoScrll. Lesson clicks go to play with the chapter and lesson
 * indexes, and keytype is passed unchanged to every lesson adapter.
 */
package com.obrevik.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.model.MuLu;

import java.util.ArrayList;

public class CourseInforMuLuAdapter extends BaseRecycleAdapter<MuLu> {
 
    int layoutId = R.layout.listitem_infor_mulu;
    private Context mContext;
    String keytype;

    public CourseInforMuLuAdapter(Context mContext, ArrayList<MuLu> mListl,String keytype) {
        super(mListl);
        this.mContext = mContext;
        this.keytype=keytype;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        final MuLu infor = datas.get(position);
        // Only the first chapter shows tv_top; the else hides it again on recycled rows.
        if(position==0)
        {
            ((TextView) holder.getView(R.id.tv_top)).setVisibility(View.VISIBLE);

        }else
        {
            ((TextView) holder.getView(R.id.tv_top)).setVisibility(View.GONE);
        }

        RecyclerView rv_list =(RecyclerView) holder.getView(R.id.rv_list);

        // Copies the chapter's lessons into a new list for a new child adapter, both built afresh
        // on every bind.
        ArrayList<MuLu.Infor> lessons = new ArrayList<>();
        lessons.addAll(infor.getChapter());

        CourseInforMuLuKeAdapter courseInforMuLuKeAdapter=new CourseInforMuLuKeAdapter(mContext,lessons,keytype);
        RecycleUtils.initVerticalRecyleNoScrll(rv_list);
        rv_list.setAdapter(courseInforMuLuKeAdapter);
        courseInforMuLuKeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // position is the chapter index captured at this bind, and i comes from the child
                // adapter's click callback.
                play(position,i);
            }
        });

        ((TextView) holder.getView(R.id.tv_name)).setText(infor.getName());
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The body is empty, so lesson clicks do nothing unless a subclass overrides this method.
     */
    public void play(int chapterPosition,int lessonPosition) {
    }
}

/*
 * Reads the course id and name from the intent and fills the list from BaseApplication's download
 * record for that course. It reloads that list whenever a DOWNLOAD_SUCCESS event arrives. datas is
 * the one list the adapter holds, so getData refills it in place and notifies the adapter instead
 * of handing over a new list. A row tap opens VideoActivity with the course id, the row's keytype
 * and its url.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.HuanCunVideoAdapter;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.utils.CheckDoubleClick;

import java.util.ArrayList;

/**
 * One cached course (extras "course_id", "course_name"): its cached lessons as kept in
 * BaseApplication's downloads. A row opens VideoActivity on that lesson, which plays the local
 * file once it is complete.
 */
public class HuanCunActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    String course_id, course_name;
    /**
     * Shared with the adapter by reference; assigning a new list here would leave the adapter
     * showing the old one.
     */
    ArrayList<HuanCun> datas = new ArrayList<>();
    HuanCunVideoAdapter adapter;

    /**
     * A finished download changes a row's state, so the list is read again.
     */
    @Override
    public void onEventMainThread(EventBusModel model) {
        // Only DOWNLOAD_SUCCESS is handled; every other event type is ignored here.
        switch (model.getType()) {
            case DOWNLOAD_SUCCESS:
                getData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huancun;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        course_id = getIntent().getStringExtra("course_id");
        course_name = getIntent().getStringExtra("course_name");
        tvTitle.setText(course_name);
        // The right text is not used on this screen.
        tvRight.setVisibility(View.GONE);
        // The adapter must exist before the first getData, which calls notifyDataSetChanged on it.
        adapter = new HuanCunVideoAdapter(mContext, datas);
        RecycleUtils.initVerticalRecyle(rvList);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A tap that CheckDoubleClick counts as too fast after the previous one opens
                // nothing.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // VideoActivity starts on the lesson whose video address equals "download".
                HuanCun video = datas.get(position);
                Intent intent = new Intent(mContext, VideoActivity.class);
                intent.putExtra("id", course_id);
                intent.putExtra("keytype", video.getKeytype());
                intent.putExtra("download", video.getUrl());
                startActivity(intent);
            }
        });
        getData();
    }

    void getData() {
        // Cleared first so repeated reloads, one per DOWNLOAD_SUCCESS, never stack duplicate rows.
        datas.clear();
        HuanCun huanCun = BaseApplication.getInstance().getDownload(course_id);
        // The course row is gone once its downloads were deleted; the list is then empty.
        if (huanCun != null) {
            datas.addAll(huanCun.getDatas());
        }
        // Notified even when nothing was added, so the rows of a removed course disappear.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_left})
    public void onClick(View view) {
        // Same fast-tap guard as the row click.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}

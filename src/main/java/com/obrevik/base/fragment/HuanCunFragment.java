/*
 * Shows the cached download courses kept by BaseApplication, split by the "keytype" argument into
 * finished courses or unfinished ones. getData() checks each course's items against the download
 * manager and refills the shared list the adapter shows. An event-bus message switches edit mode
 * on or off. In edit mode, taps toggle selection, the select-all box stays in sync, and the OK
 * button stops the selected courses, deletes their files and records, and reloads the list.
 */
package com.obrevik.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrevik.base.BaseApplication;
import com.obrevik.base.BaseFragment;
import com.obrevik.base.BaseRecycleAdapter;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.activity.HuanCunActivity;
import com.obrevik.base.adapter.HuanCunAdapter;
import com.obrevik.base.model.HuanCun;
import com.obrevik.base.model.User;
import com.obrevik.base.okdown.DownloadManager;
import com.obrevik.base.utils.CheckDoubleClick;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.util.ArrayList;

public class HuanCunFragment extends BaseFragment {

  @BindView(R.id.rv_list)
  RecyclerView rvList;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.cb_all)
  CheckBox cbAll;
  /**
   * Read from the arguments in init(). getData() calls equals on it, so it has to be set before
   * the first getData().
   */
  String keytype;
  @BindView(R.id.lv_b)
  LinearLayout lvB;
  /**
   * The same list object the adapter was built with. getData() clears and refills it in place
   * instead of replacing it, so the adapter keeps seeing the current contents.
   */
  ArrayList<HuanCun> datas=new ArrayList<>();
  HuanCunAdapter adapter;
  /**
   * True only while checkAll() is changing cbAll. It keeps the select-all listener from pushing
   * that programmatic change back onto every item.
   */
  boolean checking=false;
  DownloadManager downloadManager;
  User user;
  public static HuanCunFragment newInstance(String keytype) {
    HuanCunFragment fragment=new HuanCunFragment();
    Bundle bundle=new Bundle();
    bundle.putString("keytype",keytype);
    fragment.setArguments(bundle);
    return fragment;
  }



  @Override
  public void onEventMainThread(EventBusModel model) {
    switch (model.getType()){
      case DOWNLOAD_SUCCESS:
        getData();
        break;
      case DOWNLOAD_EDIT:
        if(model.getCode()==1){
          adapter.setEdit(true);
          lvB.setVisibility(View.VISIBLE);
        }else{
          adapter.setEdit(false);
          lvB.setVisibility(View.GONE);
        }
        break;
    }
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    downloadManager=DownloadManager.getInstance();
    user= BaseApplication.getInstance().getUser_2();
    keytype=getArguments().getString("keytype");

    adapter=new HuanCunAdapter(getActivity(),datas);

    RecycleUtils.initVerticalRecyle(rvList);
    rvList.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
      @Override
      public void onClick(int pos) {
        // A tap that follows another too quickly is dropped before it can toggle a selection or
        // open a second activity.
        if(CheckDoubleClick.isFastDoubleClick()){
          return;
        }
        // In edit mode a tap flips that course's selection, and checkAll() then brings the
        // select-all box back in line.
        if(adapter.isEdit()){
          datas.get(pos).setSelect(!datas.get(pos).isSelect());
          adapter.notifyDataSetChanged();
          checkAll();
        }else {
          Intent intent=new Intent(getActivity(), HuanCunActivity.class);
          intent.putExtra("course_id",datas.get(pos).getCourse_id());
          intent.putExtra("course_name",datas.get(pos).getCourse_name());
          startActivity(intent);
        }
      }
    });
    getData();
    // The listener is attached after the first load. While checking is false the change came from
    // the user, so every item takes the box's new state.
    cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!checking){
          for(HuanCun d:datas){
            d.setSelect(isChecked);
          }
          adapter.notifyDataSetChanged();
        }
      }
    });
  }
  /**
   * Sets cbAll to true only if every item is selected, and an empty list also gives true. Example:
   * with 3 items and 1 deselected, check is false. Without the checking flag, the listener would
   * then clear all 3 selections.
   */
  void checkAll() {
    checking=true;
    boolean check=true;
    for(HuanCun d:datas){
      if(!d.isSelect()){
        check=false;
        break;
      }
    }
    cbAll.setChecked(check);
    checking=false;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_huancun_list;
  }

  @Override
  protected void initData() {

  }

  /**
   * For each course, isDone stays true only if every item's file status is COMPLETED, and count is
   * the number of completed items. Example: 3 items with 2 completed gives isDone false and count
   * 2, so the course appears only when keytype is not "1". A course with no items ends with isDone
   * true and count 0.
   */
  void getData(){
    datas.clear();
    for(HuanCun h:BaseApplication.getInstance().getDownloads()){
      boolean isDone = true;
      int count=0;
      for (HuanCun d:h.getDatas()) {
        if (downloadManager.getFileStatus(d.getUrl()) != StatusUtil.Status.COMPLETED) {
          isDone = false;
        }else {
          count++;
        }
      }
      h.setDone(isDone);
      h.setCount(count);
      // keytype "1" lists fully downloaded courses, otherwise unfinished ones
      if(keytype.equals("1")) {
        if (isDone)
          datas.add(h);
      }else {
        if (!isDone)
          datas.add(h);
      }
    }
    adapter.notifyDataSetChanged();
  }
  @OnClick(R.id.tv_ok)
  public void onClick() {
    for(HuanCun h:datas){
      if(h.isSelect()){
        for (HuanCun d:h.getDatas()) {
          downloadManager.stop(d.getUrl());
          // The substring starts at the last "/" and keeps it, so "a/b.mp4" yields "/b.mp4".
          // java.io.File joins that onto the cache directory as a child path.
          String fileName=d.getUrl().substring(d.getUrl().lastIndexOf("/"),d.getUrl().length());
          File file=new File(DownloadManager.getCacheFile(),fileName);
          if(file.exists()){
            log_e("删除的文件："+fileName);
            file.delete();
          }
        }
        BaseApplication.getInstance().deleteDownload(h.getCourse_id());
      }
    }
    // Runs after all deletions and before getData(), so the reload reads file statuses from the
    // refreshed cache.
    downloadManager.refreshCache();
    getData();
  }
}

/*
 * Runs one question-bank session, either practice or exam, depending on the "exam" intent extra.
 * getInfor loads a TiKu from the server and turns each topic into a ViewPager2 page. It also
 * builds the answer-card groups shown in the side drawer. EventBus events from the pages and
 * timers update the done count, move between pages, open the drawer and count focus loss.
 * Submitting grades every topic in tijiao and opens TiCompletedActivity. In exam mode, submission
 * first needs a camera photo that passes face verification through uploadFile and getFace.
 */
package com.obrevik.base.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrevik.base.BaseActivity;
import com.obrevik.base.BaseConfig;
import com.obrevik.base.BaseUtil;
import com.obrevik.base.EventBusConfig;
import com.obrevik.base.EventBusModel;
import com.obrevik.base.R;
import com.obrevik.base.RecycleUtils;
import com.obrevik.base.adapter.InforViewPagerAdapter;
import com.obrevik.base.adapter.Ka1Adapter;
import com.obrevik.base.fragment.TikuDanxuanFragment;
import com.obrevik.base.fragment.TikuJianDaFragment;
import com.obrevik.base.fragment.TikuPanduanFragment;
import com.obrevik.base.model.BaseModel;
import com.obrevik.base.model.FaceVer2;
import com.obrevik.base.model.TestType;
import com.obrevik.base.model.Ti;
import com.obrevik.base.model.TiKu;
import com.obrevik.base.model.TiOption;
import com.obrevik.base.okhttp.OKHttpCallBack;
import com.obrevik.base.okhttp.OKHttpUtils;
import com.obrevik.base.utils.CheckDoubleClick;
import com.obrevik.base.utils.LostFocsTime;
import com.obrevik.base.utils.StydyTime;
import com.obrevik.base.view.CommonDialog;
import com.obrevik.base.view.ToFaceKS;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class Tiku2Activity extends BaseActivity {

    /**
     * Set once in initData from the exam mode, and read by getInfor on both the first load and
     * each reset.
     */
    String URL;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.rv_ka)
    RecyclerView rvKa;
    @BindView(R.id.drawer_select)
    LinearLayout drawerSelect;
    @BindView(R.id.tv_yizuo)
    TextView tvYizuo;
    @BindView(R.id.tv_yizuo2)
    TextView tvYizuo2;

    List<String> titles = new ArrayList<>();
    /**
     * Holds one page per topic whose type is 1 to 4, in topic order; its size is the denominator
     * of the done counter.
     */
    List<Fragment> fragments = new ArrayList<>();
    private InforViewPagerAdapter viewPagerAdapter;

    /**
     * Answer-card sections, one inner list per entry of infor.getList().getCount(); each TestType
     * name is a question number counted across all sections.
     */
    ArrayList<ArrayList<TestType>> kas = new ArrayList<>();
    Ka1Adapter ka1Adapter;
    TiKu infor;
    String id;
    String name;
    String exam;
    /**
     * Never updated step by step; KA_REFRESH recounts it from the card state, and getInfor resets
     * it to zero.
     */
    int hasDone = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiku;
    }

    @Override
    protected View getLayoutBar() {
        return null;
    }

    /**
     * Dispatches EventBus events on the main thread; the card, submit flow and anti-leave counters
     * all change state only through here and the lifecycle methods.
     */
    @Override
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            case KA_OPEN:
                openOrCloseDrawer();
                break;
            case KA_CLICK:
                int pos = event.getCode();
                viewpager.setCurrentItem(pos);
                openOrCloseDrawer();
                break;
            case BAOGAO_CLICK:
                int k = event.getCode();
                viewpager.setCurrentItem(k);
                break;
            case KA_REFRESH:
                // Only the text before the first "/" is used as the question name; for example,
                // content "7/..." marks card entry "7".
                String k2 = event.getContent().split("/")[0];
                // The count is rebuilt from every checked entry, so reporting the same question
                // twice doesn't count it twice.
                hasDone = 0;

                for (ArrayList<TestType> d : kas) {
                    for (TestType t: d) {
                        if (t.getName().equals(k2)) {
                            t.setCheck(true);
                        }
                        if(t.isCheck()) {
                            hasDone++;
                        }
                    }
                }

                tvYizuo.setText("已做" + hasDone+ "道");
                // Shows answered over total pages; for example, 3 done out of 10 pages gives
                // "3/10".
                tvYizuo2.setText(hasDone+"/"+fragments.size());
                ka1Adapter.notifyDataSetChanged();

                break;
            case RESET_EXAM:
                finish();
                break;
            case EXAM_COMPLETE:
                finish();
                break;
            case STUDY_TIME:
                studyTime();
                break;
            case LOST_FOCUS:
                // Counted only before submission; onResume auto-submits once this passes 10.
                if (!tijiao)
                    lostTime++;
                break;

            case FACE_TIME:
                ToFaceKS.clearTime(mContext);
                ToFaceKS.cancelLogin(mContext);

                break;
            case PAUSE_CAMERA:
                // Set so that the onPause caused by opening the camera isn't counted as leaving
                // the exam; onResume clears it again.
                isCamera = true;

                break;
        }
    }

    @Override
    protected void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        exam = getIntent().getStringExtra("exam");
        // Mode "2" uses TIKU_GET and shows the reset button. Any other value uses EXAM_GET and
        // hides reset, and submit then goes through face verification.
        if (exam.equals("2")) {
            URL = BaseConfig.TIKU_GET;
            tvReset.setVisibility(View.VISIBLE);
        } else {
            tvReset.setVisibility(View.INVISIBLE);
            URL = BaseConfig.EXAM_GET;

        }

        tvTitle.setText(name);
        tvRight.setText("提交");

        getInfor();

        ViewGroup.LayoutParams params = drawerSelect.getLayoutParams();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;

        // The drawer is widened to the full screen width, so the open answer card covers the
        // pager.
        params.width = displayWidth;

        drawerSelect.setLayoutParams(params);

        // Both timers run from here until onDestroy stops them with setStart(false).
        stydyTime = new StydyTime();
        stydyTime.start();

        lostFocsTime = new LostFocsTime();
        lostFocsTime.start();

    }

    /**
     * Toggles instead of setting a state, so callers that run while the drawer is open close it.
     */
    private void openOrCloseDrawer() {
        if (drawerlayout.isDrawerOpen(drawerSelect)) {
            drawerlayout.closeDrawer(drawerSelect);
        } else {
            drawerlayout.openDrawer(drawerSelect);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open drawer. Otherwise it asks before finishing, and
                // returning true stops the default back handling from closing the activity at
                // once.
                if (drawerlayout.isDrawerOpen(drawerSelect)) {
                    drawerlayout.closeDrawer(drawerSelect);
                } else {
                    final CommonDialog dialog = new CommonDialog(mContext);
                    dialog.setMessage("确定要结束做题？").setTitle("结束做题").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();
                }


                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_left, R.id.tv_reset, R.id.tv_right})
    public void onClick(View v) {
        // Fast repeated taps are dropped before any dialog opens, so one tap can't stack two
        // confirmations.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_reset:

                final CommonDialog dialog = new CommonDialog(mContext);
                dialog.setMessage("确定要重新做题？").setTitle("重新做题").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        // Reloading rebuilds all pages and card sections from the server, which
                        // throws away every answer given so far.
                        getInfor();
                        openOrCloseDrawer();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_right:
                // infor stays null until the first successful getInfor, so submitting before the
                // bank loads does nothing.
                if (infor == null) {
                    return;
                }

                // Checks whether every topic is answered; this only changes the dialog text, and
                // an empty topic list counts as fully answered.
                boolean isSubmit = true;
                for (Ti t : infor.getTopic()) {
                    if (!t.isSelect()) {
                        isSubmit = false;
                        break;
                    }
                }

                if (!isSubmit) {
                    final CommonDialog dialog2 = new CommonDialog(mContext);
                    dialog2.setMessage("还有未作答的题目，确定要提交？").setTitle("提交").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog2.dismiss();
                            // Practice grades at once. Exam mode only shows the face prompt, and
                            // tijiao is reached later through getFace when a camera photo passes.
                            if (exam.equals("2")) {
                                tijiao();
                            } else {
                                ToFaceKS.showLogin(mContext);
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog2.dismiss();
                        }
                    }).show();
                } else {
                    final CommonDialog dialog2 = new CommonDialog(mContext);
                    dialog2.setMessage("确定要提交？").setTitle("提交").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog2.dismiss();
                            if (exam.equals("2")) {
                                tijiao();
                            } else {
                                ToFaceKS.showLogin(mContext);
                            }
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog2.dismiss();
                        }
                    }).show();
                }

                break;
        }
    }

    /**
     * Once true, onPause and LOST_FOCUS stop counting and onResume no longer auto-submits.
     */
    boolean tijiao = false;

    void toFace(int isSubmit) {
        ToFaceKS.showLogin(mContext);

    }

    void tijiao() {
        // Unanswered topics count as wrong and add no score, and their card entries are not
        // marked.
        int cuo = 0;
        String t_score = "0";
        int dui = 0;
        for (Ti t : infor.getTopic()) {
            if (t.isSelect()) {   //判断题目是否作答完毕
                t.setJiexi(true);   //提交后显示解析
                String my_daan = "";
                for (TiOption o : t.getOptions()) {
                    if (o.isSelect()) {
                        // Each chosen option is judged alone by whether its letter appears in the
                        // answer string: 2 marks it right and 3 marks it wrong.
                        if (t.getAnswer().contains(o.getZimu())) {
                            o.setIsRight(2);
                        } else {
                            o.setIsRight(3);

                        }

                        // Builds the chosen letters in option order joined by commas; for example,
                        // A and C give "A,C". The equals check below only passes when the answer
                        // uses the same format.
                        if (isNull(my_daan))
                            my_daan = o.getZimu();
                        else
                            my_daan += "," + o.getZimu();
                    }
                }
                log_e("my_daan=" + my_daan);
                if (!t.getType().equals("4")) t.setRight(my_daan.equals(t.getAnswer())); // a short answer keeps judge_jianda_topic's isRight

                if (t.isRight()) {
                    dui++;

                    if (t.getType().equals("4")) {
                        // Score is kept as a string through BaseUtil.add; short answers add
                        // getFs_jd and the other types add getFs.
                        t_score = BaseUtil.add(t_score + "", t.getFs_jd() + "");
                    } else {
                        t_score = BaseUtil.add(t_score + "", t.getFs() + "");
                    }

                } else {
                    cuo++;
                }

                // The card entry whose name equals the topic's sort gets the result. The break
                // leaves only the inner loop, so later sections are still searched.
                for (ArrayList<TestType> d : kas) {
                    for (TestType d2 : d) {
                        if (d2.getName().equals(t.getSort())) {
                            d2.setRight(t.isRight());
                            break;
                        }
                    }
                }

            } else {
                cuo++;
            }
        }
        // Switches the card adapter to its post-submit display so it can show the right and wrong
        // marks just set.
        ka1Adapter.setType(2);
        ka1Adapter.notifyDataSetChanged();

        log_e("t_score====" + t_score);

        EventBus.getDefault().post(new EventBusModel(EventBusConfig.KA_TIJIAO));

        // The graded TiKu goes along as an extra together with the counts and score, so the result
        // screen can show the explanations that setJiexi turned on.
        Intent intent = new Intent(mContext, TiCompletedActivity.class);
        intent.putExtra("ti", infor);
        intent.putExtra("score", t_score);
        intent.putExtra("cuo", cuo);
        intent.putExtra("dui", dui);
        intent.putExtra("course_id", id);
        intent.putExtra("exam", exam);
        startActivity(intent);

        // Set after the result screen starts; tvRight is hidden so the session can't be submitted
        // twice.
        tijiao = true;

        tvRight.setVisibility(View.INVISIBLE);

    }

//获取题库信息
    void getInfor() {
        // Posts the course id to the mode's URL; every callback hides the loading indicator first.
        OKHttpUtils.newBuilder().url(URL).post().addParam("id", id).logParams().build().enqueue(new OKHttpCallBack<BaseModel<TiKu>>() {
            @Override
            public void onSuccess(BaseModel<TiKu> model) {
                hideLoading();

                if (model.isSuccess()) {
                    infor = model.getData();

                    // Old pages and the adapter are dropped first so a reset doesn't add pages on
                    // top of the old ones.
                    fragments.clear();

                    viewpager.setAdapter(null);

                    hasDone = 0;
                    tvYizuo.setText("已做0道");
                    // Types 1 and 2 share the single-choice page with the type passed in, 3 uses
                    // the judgement page and 4 the short-answer page; any other type gets no page.
                    for (int i = 0; i < infor.getTopic().size(); i++) {
                        if (infor.getTopic().get(i).getType().equals("1")) {
                            fragments.add(TikuDanxuanFragment.newInstance("1", infor.getTopic().get(i), exam));
                        } else if (infor.getTopic().get(i).getType().equals("2")) {
                            fragments.add(TikuDanxuanFragment.newInstance("2", infor.getTopic().get(i), exam));
                        } else if (infor.getTopic().get(i).getType().equals("3")) {
                            fragments.add(TikuPanduanFragment.newInstance("3", infor.getTopic().get(i), exam));
                        } else if (infor.getTopic().get(i).getType().equals("4")) {
                            fragments.add(TikuJianDaFragment.newInstance("4", infor.getTopic().get(i), exam));
                        }
                    }
                    tvYizuo2.setText("0/" + fragments.size());

                    viewPagerAdapter = new InforViewPagerAdapter(mContext, fragments, titles);

                    viewpager.setAdapter(viewPagerAdapter);
                    // Keeps up to 8 pages on each side alive, so answers in nearby pages survive
                    // swiping.
                    viewpager.setOffscreenPageLimit(8);

                    //监听是viewpager是否滑动了
                    viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                        @Override
                        public void onPageSelected(int position) {
                            super.onPageSelected(position);
                        }
                    });

                    kas.clear();
                    rvKa.setAdapter(null);
                    // qian is the running offset across sections. For example, counts [3,2] give
                    // section 0 names "1","2","3" at indices 0 to 2, and section 1 names "4","5"
                    // at indices 3 and 4. These names match t.getSort() in tijiao and the
                    // KA_REFRESH content.
                    int qian = 0;
                    for (int i = 0; i < infor.getList().getCount().size(); i++) {
                        ArrayList<TestType> ary = new ArrayList<>();
                        for (int j = 0; j < infor.getList().getCount().get(i); j++) {
                            ary.add(new TestType((j + 1 + qian) + "", j + qian));
                        }
                        qian += infor.getList().getCount().get(i);
                        kas.add(ary);
                    }

                    ka1Adapter = new Ka1Adapter(mContext, infor.getList().getContain(), kas);

                    RecycleUtils.initVerticalRecyle(rvKa);

                    rvKa.setAdapter(ka1Adapter);


                } else {
                    // A failure message that mentions the login token is replaced by a plain login
                    // prompt.
                    if (model.getMsg().contains("登录令牌")) {
                        showToast("请登录");
                    } else {
                        showToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();

                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }

    /**
     * Reports study time with no parameters whenever a STUDY_TIME event arrives; the response
     * changes no state.
     */
    void studyTime() {
        OKHttpUtils.newBuilder().url(BaseConfig.STUDY_TIME).post().logParams().build().enqueue(new OKHttpCallBack<BaseModel<Ti>>() {
            @Override
            public void onSuccess(BaseModel<Ti> model) {
                hideLoading();

                model.isSuccess();
            }

            @Override
            public void onError(int code) {
                hideLoading();

                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                log_e("onFailure:" + e.toString());
            }
        });
    }

    StydyTime stydyTime;
    LostFocsTime lostFocsTime;

    /**
     * Timers are stopped and dropped here, so they don't keep running after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stydyTime != null) {
            stydyTime.setStart(false);
            stydyTime = null;
        }
        if(lostFocsTime!=null){
            lostFocsTime.setStart(false);
            lostFocsTime=null;
        }
    }

    int lostFocs = 0;
    int lostTime = 0;

    /**
     * Each pause before submission counts as leaving the exam and starts lostFocsTime, unless the
     * camera caused it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!isCamera) {
            log_e("onPause-------------------------------------");
            if (!tijiao) {
                lostFocs++;
                lostFocsTime.setPlaying(true);
            }
        }
    }

    boolean isCamera=false;

    @Override
    protected void onResume() {
        super.onResume();
        isCamera=false;

        // Stops the away timer on return before the counts are checked.
        lostFocsTime.setPlaying(false);

        // Auto-submits when the page was left more than 5 times or more than 10 LOST_FOCUS events
        // built up; for example, the sixth return submits. infor must be loaded, since tijiao
        // reads its topics.
        if ((lostFocs > 5 || lostTime > 10)&&!tijiao&&infor!=null) {
            tijiao();
        }
        ToFaceKS.clearTime(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK gets every result first, even cancelled ones.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path = "";
            // Only the first picked image is used: its compressed path before Android Q, and the
            // copied path from Q on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                path = selectList.get(0).getCompressPath();
            } else {
                path = selectList.get(0).getAndroidQToPath();
            }
            log_e("path:" + path);
            uploadFile(new File(path), "", 2);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the image as multipart form data along with the user's token; groupName and PLATFORM
     * are not added to the request.
     */
    void uploadFile(File file, String groupName, int PLATFORM) {
        showLoading();

        MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", user.getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        OKHttpUtils.newBuilder().url(BaseConfig.FILE_UPLOAD).postFile().requestBody(multipartBody).build().enqueue(new OKHttpCallBack<BaseModel<String>>() {

            @Override
            public void onSuccess(BaseModel<String> model) {
                log_e("FileResult:" + model.toString());
                if (model.isSuccess()) {
                    String path = model.getData();
                    // Loading stays visible on success, because getFace hides it once verification
                    // returns.
                    getFace(path);
                } else {
                    hideLoading();
                    showToast(model.getMsg());
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();
                showError("上传失败(" + code + ")");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
            }
        });

    }

    void getFace(String img) {
        OKHttpUtils.newBuilder().url(BaseConfig.FACE_VER).post().addParam("img", img).addParam("msg", "开始观看人脸识别").logParams().build().enqueue(new OKHttpCallBack<BaseModel<FaceVer2>>() {
            @Override
            public void onSuccess(BaseModel<FaceVer2> model) {
                hideLoading();

                // Submits only when the server reports success and the confidence is strictly
                // above 0.7; for example, exactly 0.7 fails and shows the rejection toast.
                if (model.isSuccess() && model.getData().getConfidence() > 0.7) {
                    ToFaceKS.clearTime(mContext);
                    tijiao();
                } else {
                    showToast("验证未通过");
                }
            }

            @Override
            public void onError(int code) {
                hideLoading();

                showToast("onError:" + code);
                log_e("onError:" + code);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                showError("网络连接失败");
                log_e("onFailure:" + e.toString());
            }
        });
    }

}

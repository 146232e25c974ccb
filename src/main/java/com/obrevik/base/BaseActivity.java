/*
 * Gives every screen a shared base. onCreate inflates the layout from getLayoutId, binds views,
 * subscribes to the default EventBus and loads the cached user from the application. It then calls
 * initData and registers a receiver for the FINISHI_ALL and REFRESH_USER broadcasts. onDestroy
 * undoes both registrations and dismisses any dialogs. Loading and progress dialogs are created
 * lazily and reused. Touch dispatch hides the soft keyboard when a press lands outside the views
 * from filterViewByIds while focus is on one of the EditText ids from hideSoftByEditViewIds.
 */
package com.obrevik.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obrevik.base.activity.LoginActivity;
import com.obrevik.base.model.User;
import com.obrevik.base.utils.KeyBoardUtils;
import com.obrevik.base.view.LoadingDialog;
import com.obrevik.base.view.ProgressDialog;
import com.obrevik.base.view.ToReLogin;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    public BaseActivity mContext;
    protected User user;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Fallback height in pixels, used by setStatusBar when the platform status_bar_height
     * dimension cannot be found.
     */
    protected int statusBarHeight = 79;
    MyBroadcaseReceiver myBroadcaseReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(mContext);
        user = BaseApplication.getInstance().getUser_2();
        // initData runs after views are bound and the user is loaded, so subclasses can use both
        // there.
        initData();
        myBroadcaseReceiver = new MyBroadcaseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FINISHI_ALL");
        intentFilter.addAction("REFRESH_USER");
        // Each live activity registers its own receiver, so a single FINISHI_ALL broadcast
        // finishes every open activity built on this class.
        registerReceiver(myBroadcaseReceiver, intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {

        }
    }

    /**
     * Set true in onResume and false in onPause, so only the foreground activity answers
     * REFRESH_USER with the re-login prompt.
     */
    protected boolean isVisibleNow;

    /**
     * Inner class, so it can finish this activity and update its user field. REFRESH_USER reloads
     * the user from the application cache, and shows the re-login prompt only when this activity
     * is visible.
     */
    public class MyBroadcaseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FINISHI_ALL")) {
                finish();
            } else if (intent.getAction().equals("REFRESH_USER")) {
                user = BaseApplication.getInstance().getUser_2();
                if (isVisibleNow) {
                    ToReLogin.showLogin(mContext);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        isVisibleNow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisibleNow = false;
    }

    public boolean isVisibleNow() {
        return isVisibleNow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    protected abstract int getLayoutId();

    protected abstract View getLayoutBar();

    protected abstract void initData();


    /**
     * Makes the status bar transparent with dark icons, then sets the spacer view from
     * getLayoutBar to the status bar height so content starts below it. That view's parent must be
     * a LinearLayout, because its layout params are cast to LinearLayout.LayoutParams.
     */
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusBarUtil.setLightMode(this);
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and then statusBarHeight keeps its
        // default of 79 px.
        if (resId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resId);
        }
        if (getLayoutBar() != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutBar()
                    .getLayoutParams();
            layoutParams.height = statusBarHeight;
            getLayoutBar().setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows msg as a toast. When msg equals the exact prompt string compared below, it also opens
     * LoginActivity and broadcasts FINISHI_ALL, which finishes every open base activity, this one
     * included. msg must not be null.
     */
    public void showToast(String msg) {
        ToastUtils.show(msg);
        if (msg.equals("请登录")) {
            startActivity(new Intent(mContext, LoginActivity.class));
            Intent intent = new Intent();
            intent.setAction("FINISHI_ALL");
            sendBroadcast(intent);
        }
    }

    public void showLongToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Goes through showToast, so an error carrying the same prompt text triggers the same login
     * redirect.
     */
    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dissMissDialog();
    }

    protected void log_e(String msg) {
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /**
     * Reuses one dialog instance. The message is set before the isShowing check, so a call while
     * the dialog is visible only changes its text.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(content);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dissMissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and bus registrations made in onCreate.
        unregisterReceiver(myBroadcaseReceiver);
        EventBus.getDefault().unregister(mContext);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Restarts the bar animation on every call, even when the dialog is already showing;
     * hideProgress releases it before dismissing.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.getProgressBar().performAnimation();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.getProgressBar().releaseAnimation();
            progressDialog.dismiss();
        }
    }
    /**
     * Does nothing until showProgress has created the dialog.
     */
    public void onProgress(int percent) {
        if (progressDialog != null) {
            progressDialog.updateProgress(percent);
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);

    }

    /**
     * A null bundle adds no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * @param ids 焦点时，对应的需要隐藏软键盘的editview
     */
    public void clearViewFocus(View view, int... ids) {
        // Clears focus only when the view's own id is among ids. A null view, or null or empty
        // ids, does nothing.
        if (view == null || ids == null || ids.length <= 0) {
            return;
        }
        for (int id : ids) {
            if (view.getId() == id) {
                view.clearFocus();
                return;
            }
        }
    }

    /**
     * @方法描述 是否是想要主动隐藏软键盘的editview
     */
    public boolean isFocusEditText(View v, int... ids) {
        // Returns false for null or non-EditText views, which covers getCurrentFocus returning
        // null.
        if (v instanceof EditText) {
            EditText et = (EditText) v;
            for (int id : ids) {
                if (et.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @方法描述 判断是否是点击该view
     */
    public boolean isTouchView(View[] vs, MotionEvent ev) {
        if (vs == null || vs.length == 0) {
            return false;
        }
        int[] location = new int[2];
        for (View v : vs) {// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
            v.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + v.getWidth();
            int bootm = top + v.getHeight();
            // Bounds are exclusive. For example, a view at left 100 with width 50 gives right 150:
            // rawX 120 counts as inside, 150 does not.
            if (ev.getRawX() > left && ev.getRawX() < right && ev.getRawY() > top
                    && ev.getRawY() < bootm) {// 点击的是输入框区域，保留点击EditText的事件
                return true;
            }
        }
        return false;
    }

    /**
     * @方法描述 按下时若焦点在指定的editview上，则隐藏软键盘并清除焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected. Every path ends by passing the event to super, so hiding
        // the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Presses inside the views from filterViewByIds leave the keyboard and focus as they
            // are.
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            View view;
            if (hideSoftByEditViewIds() == null
                    || hideSoftByEditViewIds().length == 0) {
                return super.dispatchTouchEvent(ev);
            }
            view = getCurrentFocus();
            if (isFocusEditText(view, hideSoftByEditViewIds())) {
                KeyBoardUtils.hideInputForce(this);
                clearViewFocus(view, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @方法描述 空字符串判定
     */
    public static final boolean isNull(String param) {
        // Whitespace-only strings count as empty, e.g. "  " returns true.
        if (param == null) {
            return true;
        } else {
            return "".equals(param.trim());
        }
    }

    /**
     * @方法描述 点击这些View时不会主动隐藏软键盘
     */
    public View[] filterViewByIds() {
        // Default null excludes no views; subclasses override it to list views that keep the
        // keyboard open.
        return null;

    }

    /**
     * @方法描述 主动隐藏软键盘对应的editview.
     */
    public int[] hideSoftByEditViewIds() {
        // Default null makes dispatchTouchEvent skip keyboard hiding; subclasses override it to
        // return EditText ids.
        return null;
    }
}

/*
 * Abstract base fragment that subclasses extend by supplying getLayoutId(), initData() and init().
 * onCreate stores the host activity and registers with the default EventBus, and onCreateView
 * inflates and binds the layout, then runs initData(). onViewCreated calls init(), and onDestroy
 * unregisters and dismisses dialogs. Loading and progress dialogs are created lazily on first show
 * and reused afterward.
 */
package com.obrevik.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.obrevik.base.activity.LoginActivity;
import com.obrevik.base.view.LoadingDialog;
import com.obrevik.base.view.ProgressDialog;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Resolves to the concrete subclass name, not BaseFragment.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected static final String BUNDLE_KEY = "/bundle/key";
    /**
     * Set in onCreateView and nulled in onDestroy, and findViewById reads it, so calling that
     * outside this window throws NullPointerException.
     */
    public View view;

    private LoadingDialog loadingDialog;//加载dialog
    private ProgressDialog progressDialog;//进度dialog

    public Context mContext;//宿主Activity上下文

    protected void log_e(String msg) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // EventBus requires a @Subscribe method, which onEventMainThread supplies; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        view = rootView;
        ButterKnife.bind(this, rootView);
        // Runs after view binding but before onViewCreated, so initData always precedes init.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

    /**
     * 内部初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    public void showToast(String str){
        ToastUtils.show(str);
        // Only this exact text triggers the redirect, and a null str throws here.
        if (str.equals("请登录")) {
            startActivity(new Intent(mContext, LoginActivity.class));
            Intent intent = new Intent();
            intent.setAction("FINISHI_ALL");
            // Asks any receiver registered for this action to close its screen.
            getActivity().sendBroadcast(intent);
        }
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dissMissDialog();
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String hint) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        // The message is updated on every call, and show() is skipped while already visible, so
        // repeated calls just retitle one dialog.
        loadingDialog.setMessage(hint);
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        view = null;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        // The animation is restarted on each call and stopped again in hideProgress.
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
     * Updates are dropped until showProgress has created the dialog.
     */
    public void onProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.updateProgress(progress);
        }
    }

    /**
     * 界面跳转
     *
     * @param cls 目标界面
     * @param bundle 附带参数，可为null
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, code);
    }

    public static final boolean isNull(String str){
        // Whitespace counts as empty: "  " trims to "" and returns true.
        if(str == null || "".equals(str.trim()))
            return true;
        else
            return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusModel event) {
        switch (event.getType()) {
            default:
                break;
        }
    }

    protected abstract void initData();
}

/*
 * Base for every screen. onCreate runs the splash hook before super.onCreate, sets the layout from
 * getLayoutId and then calls init, so subclasses build their views in init after the layout
 * exists. It holds at most one loading dialog, which onDestroy dismisses along with any EventBus
 * registration made by initBase. It also shows tip dialogs that close themselves.
 */
package com.bralerix.exif.diy.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类：设置布局后调用 init()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mContext;
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    /** 启动页在设置布局前安装启动画面 */
    protected void installSplashScreen() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The splash hook has to run before super.onCreate and setContentView, the order the
        // splash-screen API expects.
        installSplashScreen();
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        init();
    }

    /** 注册 EventBus 事件，页面销毁时注销 */
    protected void initBase() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so only one loading dialog is ever held.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showErrorTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_FAIL, msg);
    }

    public void showNoticeTip(View view, String msg) {
        showTip(view, QMUITipDialog.Builder.ICON_TYPE_INFO, msg);
    }

    private void showTip(View view, int iconType, String msg) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(iconType)
                .setTipWord(msg)
                .create();
        tipDialog.show();
        // The tip closes after 1500 ms, timed on the given view's message queue.
        view.postDelayed(tipDialog::dismiss, 1500);
    }
}

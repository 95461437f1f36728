/*
 * Base screen whose ad hooks lead straight to the screen's own action: showAd calls onResumeReady
 * (or save when a subclass makes shouldShowAd return false), requestSave runs saveToAlbum then
 * saveDoodle, and each "without ad" method forwards to its "with ad" counterpart. Subclasses
 * override only the hooks they need; the rest do nothing. Pressing back cancels first, then
 * finishes.
 */
package com.bralerix.exif.diy.ad;

import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bralerix.exif.diy.base.BaseActivity;

/**
 * 带广告入口的页面基类。广告为替身：从不展示广告，每个触发点直接执行页面自己的动作。
 */
public abstract class AdActivity extends BaseActivity {

    /** 看完广告后进入下一步；不展示广告的页面直接保存 */
    protected void showAd() {
        // shouldShowAd is true by default, so save() is reached only in subclasses that override
        // it to return false.
        if (shouldShowAd()) {
            onResumeReady();
        } else {
            save();
        }
    }

    protected boolean shouldShowAd() {
        return true;
    }

    protected void onResumeReady() {
    }

    protected void save() {
    }

    protected void requestSave() {
        saveToAlbum();
        saveDoodle();
    }

    protected void saveToAlbum() {
    }

    protected void saveDoodle() {
    }

    protected void convertWithoutAd() {
        convertAfterAd();
    }

    protected void convertAfterAd() {
    }

    protected void compressWithoutAd() {
        compressWithAd();
    }

    protected void compressWithAd() {
    }

    protected void saveResult() {
    }

    protected void onCancel() {
    }

    /** 返回：先取消，再关闭页面 */
    protected void onBackPressedAction() {
        onCancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackPressedAction();
    }

    /** Results for registerForActivityResult (the picker) go only to their own callbacks. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // dispatchResult returns true when the request code belongs to a launcher registered
        // through registerForActivityResult; returning here keeps those results out of
        // handleActivityResult.
        if (getActivityResultRegistry().dispatchResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    /** 还没有选择图片时的提示 */
    protected void showNoPictureTip() {
        Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
    }
}

/*
 * WebView with JavaScript enabled that draws a thin progress bar as a child view along its top
 * edge. The chrome client feeds load progress to the bar and hides it at 100. The view client
 * forwards page-finished to one optional listener.
 */
package com.bralerix.exif.diy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 顶部带加载进度条的 WebView
 */
public class ProgressWebView extends WebView {

    private final ProgressView progressView;
    private OnPageFinishedListener onPageFinishedListener;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressView = new ProgressView(context);
        progressView.setColor(Color.parseColor("#6295FF"));
        // This is 3 dp in pixels with the fraction dropped; at density 2.0 it is 6 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's LayoutParams take absolute x and y, which pin the bar at 0,0.
        addView(progressView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                // The bar hides at 100 and shows again when a new load reports less.
                progressView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener may be set late or never, so it is checked on each call.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        onPageFinishedListener = listener;
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }
}

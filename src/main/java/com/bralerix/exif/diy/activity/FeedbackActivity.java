/*
 * An activity that shows a titled top bar with a back button and a submit button. Both the back
 * button and submit close the screen, and submit first shows a long toast. Views are found through
 * a per-activity cache keyed by id, so each id is searched in the layout at most once after it is
 * found.
 */
package com.bralerix.exif.diy.activity;

import android.view.View;
import android.widget.Toast;

import com.bralerix.exif.diy.R;
import com.bralerix.exif.diy.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FeedbackActivity extends BaseActivity {
    /**
     * Cache of views keyed by id, filled lazily by getView; only non-null lookups are stored.
     */
    public Map<Integer, View> views;

    public FeedbackActivity() {
        this.views = new LinkedHashMap<>();
    }

    private static final void closeOnClick(FeedbackActivity activity, View view) {
        activity.finish();
    }

    private static final void onFeedbackSent(FeedbackActivity activity, View view) {
        Toast.makeText(activity, "谢谢您的宝贵建议~", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) getView(R.id.topBar)).setTitle("给点建议");
        ((QMUITopBarLayout) getView(R.id.topBar)).addLeftBackImageButton().setOnClickListener(view -> closeOnClick(this, view));
        // The submit handler reads no input fields; it only toasts and finishes.
        getView(R.id.submitButton).setOnClickListener(view -> onFeedbackSent(this, view));
    }

    // Looks up a view by id, caching the result.
    public View getView(int id) {
        Map<Integer, View> map = this.views;
        View view = map.get(id);
        if (view != null) {
            return view;
        }
        // A null result is not cached, so a later call with the same id searches the layout again.
        View foundView = findViewById(id);
        if (foundView == null) {
            return null;
        }
        map.put(id, foundView);
        return foundView;
    }
}

// Replacement for the doodle library (cn.hzw.doodle is not served): turns a finger's way into a stroke.
package cn.hzw.doodle;

import android.view.MotionEvent;

public class DoodleOnTouchGestureListener {
    private final DoodleView doodle;
    private DoodlePath path;

    /** The selection listener is not used: strokes are not picked up again. */
    public DoodleOnTouchGestureListener(DoodleView doodle, Object selectionListener) {
        this.doodle = doodle;
    }

    void onScrollBegin(MotionEvent e) {
        path = new DoodlePath(doodle, doodle.toX(e.getX()), doodle.toY(e.getY()));
        doodle.setCurrent(path);
    }

    void onScroll(MotionEvent e) {
        if (path == null) return;
        path.to(doodle.toX(e.getX()), doodle.toY(e.getY()));
        doodle.invalidate();
    }

    void onScrollEnd(MotionEvent e) {
        onScroll(e);
        doodle.addItem(path);
        path = null;
    }
}

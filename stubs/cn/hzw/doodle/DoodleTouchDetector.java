// Replacement for the doodle library (cn.hzw.doodle is not served): hands a view's touches to its listener.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

public class DoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Only one finger's down, move, up and cancel reach the listener here; the doodle library also
     * handles two-finger zoom.
     */
    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onScrollBegin(event);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onScroll(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onScrollEnd(event);
                break;
        }
        return true;
    }
}

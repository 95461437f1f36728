// Replacement for the doodle library (cn.hzw.doodle is not served): what the doodle reports to its screen.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {

    /** save(): the picture with every stroke drawn into it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /** The view is laid out and takes strokes. */
    void onReady(IDoodle doodle);
}

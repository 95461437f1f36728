// Replacement for the doodle library (cn.hzw.doodle is not served): a doodle over a picture.
package cn.hzw.doodle.core;

import android.graphics.Bitmap;

public interface IDoodle {

    /** The picture being doodled on, as it was given. */
    Bitmap getBitmap();
}

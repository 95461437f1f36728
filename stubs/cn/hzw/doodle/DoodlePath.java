// Replacement for the doodle library (cn.hzw.doodle is not served): one stroke, in the picture's pixels.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;

public class DoodlePath {
    private final DoodleShape shape;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final float startX, startY;
    private float endX, endY;

    DoodlePath(DoodleView doodle, float x, float y) {
        shape = doodle.getShape();
        DoodleColor color = doodle.getPen() == DoodlePen.ERASER
                ? new DoodleColor(doodle.getBitmap(), new Matrix()) : doodle.getColor();
        color.config(paint);
        paint.setAntiAlias(true);
        // mosaic blocks and the erased picture keep sharp pixels
        paint.setFilterBitmap(false);
        paint.setStrokeWidth(doodle.getSizeInPicture());
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(shape == DoodleShape.FILL_CIRCLE ? Paint.Style.FILL : Paint.Style.STROKE);
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        path.lineTo(x, y);
    }

    void to(float x, float y) {
        endX = x;
        endY = y;
        path.lineTo(x, y);
    }

    void draw(Canvas canvas) {
        if (shape == DoodleShape.FILL_CIRCLE) {
            canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }

    /** The picture shrunk by level and painted back at full size: blocks of level x level pixels. */
    public static DoodleColor getMosaicColor(IDoodle doodle, int level) {
        Bitmap bitmap = doodle.getBitmap();
        int w = Math.max(1, bitmap.getWidth() / level);
        int h = Math.max(1, bitmap.getHeight() / level);
        Matrix matrix = new Matrix();
        matrix.setScale((float) bitmap.getWidth() / w, (float) bitmap.getHeight() / h);
        return new DoodleColor(Bitmap.createScaledBitmap(bitmap, w, h, false), matrix);
    }
}

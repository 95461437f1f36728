// Replacement for the doodle library (cn.hzw.doodle is not served): a view showing a picture, fitted and
// centred, that takes strokes by touch and hands back the picture with its strokes on save().
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;

public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final Bitmap doodleBitmap;
    private final Canvas doodleCanvas;
    private final IDoodleListener listener;
    private DoodleTouchDetector touchDetector;
    private DoodlePath current;
    private boolean ready;
    private boolean editMode;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(Color.BLACK);
    private float size = 10;
    // picture to view: view = picture * scale + offset
    private float scale = 1, offsetX, offsetY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        this.doodleBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.doodleCanvas = new Canvas(doodleBitmap);
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * scale) / 2;
        offsetY = (h - bitmap.getHeight() * scale) / 2;
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(doodleBitmap, 0, 0, null);
        if (current != null) current.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector == null || editMode) return super.onTouchEvent(event);
        return touchDetector.onTouchEvent(event);
    }

    float toX(float viewX) {
        return (viewX - offsetX) / scale;
    }

    float toY(float viewY) {
        return (viewY - offsetY) / scale;
    }

    /** The size is in the view's pixels; strokes are kept in the picture's. */
    float getSizeInPicture() {
        return size / scale;
    }

    void setCurrent(DoodlePath path) {
        current = path;
        invalidate();
    }

    /** A finished stroke is drawn into the picture. */
    void addItem(DoodlePath path) {
        // The doodle library keeps each finished stroke as an item that undo or selection can
        // reach again, but this replacement paints the stroke straight into doodleBitmap and drops
        // it, so it cannot be taken back or picked up later.
        path.draw(doodleCanvas);
        current = null;
        invalidate();
    }

    public void save() {
        listener.onSaved(this, doodleBitmap, null);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    /** In edit mode touches draw nothing. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public DoodlePen getPen() {
        return pen;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleColor getColor() {
        return color;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

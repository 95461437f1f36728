/*
 * Lets the user pick one image, paint on it with a brush or an eraser, choose a color from a strip
 * of shades, and save the result. The picked image is loaded with Glide as a bitmap, and only then
 * is a DoodleView built over it and added to fl_mosaic. Until that happens doodleView is null, and
 * every call on it is null-safe. The seek bar, radio group and color list all push settings into
 * that view, and the size for each tool is kept separately. Saving goes through saveDoodle, which
 * asks the view to save; its onSaved callback writes the PNG on a worker thread.
 */
package com.bralerix.exif.diy.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.hzw.doodle.DoodleColor
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.util.ImageSaver
import com.bralerix.exif.diy.util.PickerDataUtil
import com.bralerix.exif.diy.view.ColorfulBar
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIColorHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlin.concurrent.thread

class BrushActivity : AdActivity() {
    /**
     * Position in the color list that shows the check mark. It starts at 0, so the first swatch is
     * marked, and the palette listener treats -1 as no selection and resets it to 0.
     */
    private var selectedColorIndex = 0
    /**
     * Set when a picker result arrives and never cleared. The save button uses it to choose
     * between showNoPictureTip and requestSave.
     */
    private var hasPicture: Boolean = false
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    private var doodleView: DoodleView? = null
    private var doodleTouchHelper: DoodleOnTouchGestureListener? = null
    /**
     * Both sizes are stored as seek-bar progress plus 10, so progress 0 gives size 10. For
     * example, progress 25 stores 35, and switching back to that tool sets the progress to 35 - 10
     * = 25.
     */
    private var brushSize = 10
    private var eraserSize = 10
    /**
     * Written by color taps and palette changes and read back by the palette listener; onReady
     * does not use it and starts the pen in black.
     */
    private var selectedColor = Color.WHITE

    override fun getLayoutId(): Int {
        return R.layout.activity_brush
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("涂鸦")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.icon_save, R.id.image_save)
            .setOnClickListener {
                if(!hasPicture){
                    showNoPictureTip()
                }else {
                    requestSave()
                }
            }
        findViewById<QMUITopBarLayout>(R.id.topBar).findViewById<QMUIAlphaImageButton>(R.id.image_save).setScaleType(ImageView.ScaleType.CENTER_INSIDE)

        // Results where isPicker is false are ignored. Otherwise only result.first is used, since
        // the launch asks for at most one item.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                hasPicture = true
                val path = result.first.path

                findViewById<TextView>(R.id.tv_add_pic).setVisibility(View.GONE)

                // The bitmap loads asynchronously, so the seek bar below is enabled before the
                // DoodleView exists. Settings changed in that gap reach a null doodleView and are
                // not applied to the view.
                Glide.with(this).asBitmap()
                    .load(path)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {}

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            loadDoodleBitmap(resource)
                        }
                    })
                val sb_mosaic = findViewById<SeekBar>(R.id.sb_mosaic)
                setSeekBarEnabled(sb_mosaic, true)
            }
        }
        val sb_mosaic = findViewById<SeekBar>(R.id.sb_mosaic)
        // The seek bar stays disabled until a picture is picked, so no size can be set before
        // there is anything to draw on.
        setSeekBarEnabled(sb_mosaic, false)
        findViewById<TextView>(R.id.tv_add_pic).setOnClickListener {
            pickerLauncher?.launch(MediaPickerParameter().max(1))
        }

        findViewById<SeekBar>(R.id.sb_mosaic).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The size is applied only when the drag ends. In brush mode the value goes to
            // brushSize, and in eraser mode (the final else) it goes to eraserSize.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if(findViewById<RadioButton>(R.id.rb_brush).isChecked) {
                    brushSize = findViewById<SeekBar>(R.id.sb_mosaic).progress + 10
                    doodleView?.setSize(brushSize)
                } else if(findViewById<RadioButton>(R.id.rb_brush_img).isChecked) {
                } else {
                    eraserSize = findViewById<SeekBar>(R.id.sb_mosaic).progress + 10
                    doodleView?.setSize(eraserSize)
                }
            }

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
            }

        })

        // Brush and eraser each reset pen, shape and size, and move the seek bar to that tool's
        // stored size. rb_brush_img changes only the shape to a filled circle and keeps the
        // current pen and size.
        findViewById<RadioGroup>(R.id.rg_brush).setOnCheckedChangeListener { radioGroup, checkId ->
            when(checkId) {
                R.id.rb_brush -> {
                    doodleView?.setPen(DoodlePen.BRUSH)
                    doodleView?.setSize(brushSize)
                    doodleView?.setShape(DoodleShape.HAND_WRITE)
                    findViewById<SeekBar>(R.id.sb_mosaic).setProgress(brushSize - 10)
                }
                R.id.rb_brush_img -> {
                    doodleView?.setShape(DoodleShape.FILL_CIRCLE)
                }
                R.id.rb_eraser -> {
                    doodleView?.setPen(DoodlePen.ERASER)
                    doodleView?.setShape(DoodleShape.HAND_WRITE)
                    doodleView?.setSize(eraserSize)
                    findViewById<SeekBar>(R.id.sb_mosaic).setProgress(eraserSize - 10)
                }
            }
        }

        // The list starts with shades built from the first palette color. convert shows the check
        // mark only on the item at selectedColorIndex.
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(
            R.layout.item_color,
            buildColorList(PickerDataUtil.getColorPalette()[0])
        ) {
            override fun convert(
                helper: BaseViewHolder,
                item: Int
            ) {
                val colorView = helper.getView<TextView>(R.id.color_bg)
                val colorSelf = helper.getView<TextView>(R.id.color_self)
                colorView.setBackgroundColor(item)
                if(selectedColorIndex == helper.adapterPosition) {
                    colorSelf.setVisibility(View.VISIBLE)
                } else {
                    colorSelf.setVisibility(View.GONE)
                }
            }
        }
        // A tapped color is applied at once. The list is redrawn only when the position changes,
        // which moves the check mark.
        adapter.setOnItemClickListener { adapter, view, position ->
            val color = adapter.getItem(position) as Int
            selectedColor = color
            doodleView?.setColor(DoodleColor(color))
            if(selectedColorIndex != position) {
                selectedColorIndex = position
                adapter.notifyDataSetChanged()
            }

        }
        findViewById<ColorfulBar>(R.id.colorful_bar).setColors(PickerDataUtil.getColorPalette())
        // A new palette color rebuilds the list but keeps the same position selected, so the pen
        // takes the shade at that position. For example, with position 3 selected, the new color
        // mixed 0.6 of the way from black is applied.
        findViewById<ColorfulBar>(R.id.colorful_bar).setListener { color ->
            val colors = buildColorList(color)
            adapter.setList(colors)
            if(selectedColorIndex == -1) {
                selectedColorIndex = 0
                adapter.notifyDataSetChanged()
            } else {
                selectedColor = colors[selectedColorIndex]
            }
            doodleView?.setColor(DoodleColor(selectedColor))
        }
        // Change animations are turned off below, so notifyDataSetChanged moves the check mark
        // without the change cross-fade.
        findViewById<RecyclerView>(R.id.recycler_color).setLayoutManager(
            LinearLayoutManager(
                mContext,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        ((findViewById<RecyclerView>(R.id.recycler_color).getItemAnimator()) as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
        findViewById<RecyclerView>(R.id.recycler_color).setAdapter(adapter)
    }

    // Shades from black up to the color, then tints from the color toward white
    private fun buildColorList(color: Int): ArrayList<Int> {
        val colors = ArrayList<Int>()

        val fractions = floatArrayOf(0f, 0.25f, 0.4f, 0.6f, 0.8f, 1f)

        var index = 0
        fractions.toList().forEach { fraction ->
            colors.add(QMUIColorHelper.computeColor(Color.BLACK, color, fraction))
        }

        // The counter skips the first fraction (0, which would repeat the color itself) and the
        // last (1, pure white). Ten colors result: six running from black to the color, then four
        // tints at 0.25, 0.4, 0.6 and 0.8 toward white.
        fractions.toList().forEach { fraction ->
            index++
            if (index == 1 || index == fractions.size) {
                return@forEach
            }
            colors.add(QMUIColorHelper.computeColor(color, Color.WHITE, fraction))
        }

        return colors
    }

    /**
     * Each call builds a new DoodleView over the loaded bitmap, attaches a touch detector backed
     * by DoodleOnTouchGestureListener, and adds the view to fl_mosaic. The pen settings are
     * applied later, in onReady.
     */
    private fun loadDoodleBitmap(bitmap: Bitmap?) {
        // The file is written off the main thread. The code then returns to the UI thread to
        // report the result and, once saved, close the screen.
        doodleView = DoodleView(mContext, bitmap, object : IDoodleListener {
            override fun onSaved(item: IDoodle?, bitmap: Bitmap?, callback: Runnable?) {
                println("onSaved")
                showLoading("正在保存")
                thread {
                    // A null result is treated as failure. The screen closes only when a non-null
                    // result comes back, so after a failed save the drawing stays open.
                    val saved = ImageSaver.savePngToAppDir(mContext, bitmap)
                    this@BrushActivity.runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@BrushActivity, if (saved != null) "保存成功~" else "保存失败", Toast.LENGTH_SHORT).show()
                        if (saved != null) finish()
                    }
                }
            }

            // The view starts in non-edit mode with a black hand-drawn brush at brushSize,
            // whatever color or tool was chosen before the image finished loading.
            override fun onReady(item: IDoodle?) {
                println("onReady")
                doodleView?.setEditMode(false)
                doodleView?.setPen(DoodlePen.BRUSH)
                doodleView?.setShape(DoodleShape.HAND_WRITE)
                doodleView?.setColor(DoodleColor(Color.BLACK))
                doodleView?.setSize(brushSize)
            }
        })
        doodleTouchHelper = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(mContext, doodleTouchHelper))
        findViewById<FrameLayout>(R.id.fl_mosaic).addView(doodleView)
    }

    /**
     * If no picture was ever loaded, doodleView is null and only the parent's part runs.
     */
    override fun saveDoodle() {
        super.saveDoodle()
        // save() on the view hands the bitmap to onSaved above, where the file is written.
        doodleView?.save()
    }

    /**
     * Locks the bar until a picture exists and unlocks it after a pick, keeping the clickable,
     * enabled, selected and focusable states in step.
     */
    private fun setSeekBarEnabled(seekBar: SeekBar, enabled: Boolean) {
        seekBar.setClickable(enabled)
        seekBar.setEnabled(enabled)
        seekBar.setSelected(enabled)
        seekBar.setFocusable(enabled)
    }
}

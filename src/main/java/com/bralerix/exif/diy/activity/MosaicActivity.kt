/*
 * Lets the user pick one picture and paint a mosaic over it or erase that mosaic. The picked path
 * is loaded by Glide as a Bitmap and wrapped in a DoodleView added to fl_mosaic. The view's
 * onReady callback sets the mosaic pen and size. The seek bar and radio group then change the pen
 * and size, keeping a separate size for the brush and the eraser. Saving calls DoodleView.save,
 * and the save is completed in onSaved, which writes a PNG off the UI thread and closes the screen
 * on success.
 */
package com.bralerix.exif.diy.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import cn.hzw.doodle.DoodlePen
import cn.hzw.doodle.DoodleShape
import cn.hzw.doodle.DoodleView
import cn.hzw.doodle.DoodleOnTouchGestureListener
import cn.hzw.doodle.DoodlePath
import cn.hzw.doodle.DoodleTouchDetector
import cn.hzw.doodle.IDoodleListener
import cn.hzw.doodle.core.IDoodle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.util.ImageSaver
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import kotlinx.android.synthetic.main.activity_mosaic.*
import kotlin.concurrent.thread

class MosaicActivity : AdActivity() {

    /**
     * Set as soon as a picture is picked, before its bitmap has loaded. It gates only the save
     * button.
     */
    private var hasPicture = false
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    private var doodleView: DoodleView? = null
    private var doodleTouchHelper: DoodleOnTouchGestureListener? = null

    /**
     * Sizes are the seek bar progress plus 10, so progress 0 gives 10 and progress 25 gives 35.
     */
    private var mosaicSize = 10
    private var eraserSize = 10

    override fun init() {
        // 图片选择
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                hasPicture = true
                val path = result.first.path
                tv_add_pic.visibility = View.GONE
                // The DoodleView is only created once the bitmap has decoded. Until then
                // doodleView is null and the `?.` calls below do nothing.
                Glide.with(this).asBitmap().load(path).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        initDoodleView(resource)
                    }
                })
                // The seek bar stays disabled until a picture has been chosen.
                sb_mosaic.setSeekBarEnabled(true)
            }
        }

        // 初始化SeekBar
        sb_mosaic.setSeekBarEnabled(false)

        tv_add_pic.setOnClickListener { pickerLauncher?.launch(MediaPickerParameter().max(1)) }

        topBar.setTitle("图片马赛克")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // Without a picture the tap only shows a tip. Otherwise it goes through requestSave.
        topBar.addRightImageButton(R.mipmap.icon_mark, R.id.topbar_right_change_button).setOnClickListener {
            if (!hasPicture) {
                showNoPictureTip()
                return@setOnClickListener
            }
            requestSave()
        }
        topBar.findViewById<QMUIAlphaImageButton>(R.id.topbar_right_change_button).scaleType = ImageView.ScaleType.CENTER_INSIDE

        // 监听SeekBar
        sb_mosaic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The size is applied once, when the drag ends, to whichever mode is checked, and
            // stored for that mode.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (rb_brush.isChecked) {
                    mosaicSize = sb_mosaic.progress + 10
                    doodleView?.setSize(mosaicSize)
                } else {
                    eraserSize = sb_mosaic.progress + 10
                    doodleView?.setSize(eraserSize)
                }
            }
        })

        // 监听RadioGroup
        rg_brush.setOnCheckedChangeListener { _, id ->
            when (id) {
                // Switching mode restores that mode's own size and moves the seek bar to match.
                // Setting progress in code calls only onProgressChanged, which is empty, so this
                // does not write back into the other size.
                R.id.rb_brush -> {
                    doodleView?.pen = DoodlePen.MOSAIC
                    doodleView?.setSize(mosaicSize)
                    // For example, a brush size of 35 puts the seek bar at 25.
                    sb_mosaic.progress = mosaicSize - 10
                }
                R.id.rb_eraser -> {
                    doodleView?.pen = DoodlePen.ERASER
                    doodleView?.setSize(eraserSize)
                    sb_mosaic.progress = eraserSize - 10
                }
            }
        }
    }

    private fun initDoodleView(bitmap: Bitmap) {
        doodleView = DoodleView(mContext, bitmap, object : IDoodleListener {
            // The PNG is written on a worker thread; loading is hidden and, once saved, the screen
            // finished back on the UI thread.
            override fun onSaved(item: IDoodle?, doodleBitmap: Bitmap?, runnable: Runnable?) {
                println("onSaved")
                showLoading("正在保存")
                thread {
                    // A null result means the PNG was not written.
                    val saved = ImageSaver.savePngToAppDir(mContext, doodleBitmap)
                    runOnUiThread {
                        hideLoading()
                        Toast.makeText(this@MosaicActivity, if (saved != null) "保存成功~" else "保存失败", Toast.LENGTH_SHORT).show()
                        // On failure the screen stays open so the edit is not lost.
                        if (saved != null) finish()
                    }
                }
            }

            // Runs once the view is ready. It starts in draw mode with the mosaic pen and
            // hand-drawn shape, and reuses mosaicSize so a size chosen earlier carries over.
            override fun onReady(item: IDoodle?) {
                println("onReady")
                doodleView?.setEditMode(false)
                doodleView?.pen = DoodlePen.MOSAIC
                doodleView?.shape = DoodleShape.HAND_WRITE
                doodleView?.color = DoodlePath.getMosaicColor(doodleView, 20)
                doodleView?.setSize(mosaicSize)
            }
        })
        // Routes touches on the view through the library's gesture listener so strokes get drawn.
        doodleTouchHelper = DoodleOnTouchGestureListener(doodleView, null)
        doodleView?.setDefaultTouchDetector(DoodleTouchDetector(mContext, doodleTouchHelper))
        fl_mosaic.addView(doodleView)
    }

    override fun saveToAlbum() {
        super.saveToAlbum()
        // The bitmap comes back through onSaved above, which does the writing.
        doodleView?.save()
    }

    override fun getLayoutId(): Int = R.layout.activity_mosaic

    /**
     * Toggles all four flags together so a disabled bar neither reacts to touch nor looks
     * selected.
     */
    private fun SeekBar.setSeekBarEnabled(value: Boolean) {
        isClickable = value
        isEnabled = value
        isSelected = value
        isFocusable = value
    }
}

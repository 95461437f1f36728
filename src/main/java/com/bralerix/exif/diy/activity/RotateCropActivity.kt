/*
 * Lets the user pick one image, turn it in 90-degree steps, mirror it horizontally, fix a crop
 * aspect ratio, and save the cropped area as a JPEG. A picked path is decoded on a worker thread,
 * and the result becomes picBitmap and is shown in crop_image. Rotation reads the bitmap currently
 * drawn in the crop view; mirroring reads picBitmap. Both put their new bitmap back into picBitmap
 * and the view, so edits build on each other. The hasPicture flag gates every edit and the save,
 * so picBitmap is only read after a decode has succeeded. onSaveClick calls save() directly when
 * ads are disabled and otherwise calls showAd().
 */
package com.bralerix.exif.diy.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher

import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.bralerix.exif.diy.App
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.ad.AdConfig
import com.bralerix.exif.diy.util.ImageSaver

import kotlinx.android.synthetic.main.activity_rotate_crop.*

import kotlin.concurrent.thread

//图片裁剪和翻转
open class RotateCropActivity : AdActivity() {
    override fun init() {
        initView()

        topBar.setTitle("图片裁剪旋转")
        topBar.addLeftImageButton(R.drawable.ic_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackClick(it)
        }
        topBar.addRightImageButton(R.drawable.save_ic, R.id.qmui_topbar_item_save).setOnClickListener {
            onSaveClick(it)
        }

        // pickLauncher stays null until this runs, so the safe call in onPickClick does nothing
        // before init.
        pickLauncher = registerForActivityResult(MediaPickerContract()) {
            onImagePicked(it)
        }

        tv_add_pic.setOnClickListener {
            onPickClick(it)
        }
        imb_cut.setOnClickListener {
            onCutToggle(it)
        }
        imb_rotate.setOnClickListener {
            onRotateToggle(it)
        }

        img_rotate_left.setOnClickListener {
            onRotateLeftClick(it)
        }
        img_rotate_right.setOnClickListener {
            onRotateRightClick(it)
        }
        img_rotate_mr.setOnClickListener {
            onMirrorClick(it)
        }
    }

    override fun getLayoutId() = R.layout.activity_rotate_crop

    override fun save() {
        super.save()

        // With no picture, b is null and saveBitmap shows the no-picture tip before it checks for
        // null.
        val b = if (hasPicture) crop_image.getCroppedImage() else null
        saveBitmap(b)
    }

    override fun shouldShowAd() = false

    private var rotation = 0f
    /**
     * Reading this before the first successful decode throws, which is why every reader checks
     * hasPicture first.
     */
    private lateinit var picBitmap: Bitmap

    /**
     * Set to true only in the decode callback and never reset, so a later failed pick keeps the
     * earlier image editable.
     */
    private var hasPicture = false
    private var pickLauncher: ActivityResultLauncher<MediaPickerParameter>? = null

    private fun onImagePicked(result: MediaPickerResult) {
        if (result.isPicker) {
            val path = result.first.path
            tv_add_pic.visibility = View.GONE
            // Only a successful decode marks a picture and replaces picBitmap and the shown image;
            // on failure an error tip appears and all stay as they were.
            loadBitmap(path, crop_image) { bitmap ->
                hasPicture = true
                picBitmap = bitmap
               crop_image.setImageBitmap(picBitmap)
            }
        }
    }

    private fun initView() {
        rg_crop.setOnCheckedChangeListener { group, id ->
            onAspectChanged(group, id)
        }
    }

    private fun onPickClick(view: View) {
        // The picker is limited to a single item, which matches onImagePicked reading only
        // result.first.
        pickLauncher?.launch(MediaPickerParameter().max(1))
    }

    private fun onCutToggle(v: View?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }

        // The cut and rotate panels exclude each other: opening one hides the other panel and
        // clears the other button. For example, with imb_cut unselected, a press shows rg_crop and
        // selects imb_cut, and a second press hides it again.
        val b = imb_cut.isSelected
        clt_rotate.visibility = View.GONE
        imb_rotate.isSelected = false
        if (b) {
            rg_crop.visibility = View.GONE
        } else {
            rg_crop.visibility = View.VISIBLE
        }
        imb_cut.isSelected = !b
    }


    private fun onRotateToggle(v: View?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }
        val b = imb_rotate.isSelected
        rg_crop.visibility = View.GONE
        imb_cut.isSelected = false
        if (b) {
            clt_rotate.visibility = View.GONE
        } else {
            clt_rotate.visibility = View.VISIBLE
        }
        imb_rotate.isSelected = !b
    }

    private fun onRotateLeftClick(v: View?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }
        // The selection only highlights the last tool pressed. The turn is relative to the bitmap
        // already shown, so pressing left twice turns the image 180 degrees.
        img_rotate_left.isSelected = true
        img_rotate_right.isSelected = false
        img_rotate_mr.isSelected = false
        rotateBitmap(true)
    }

    private fun onRotateRightClick(v: View?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }
        img_rotate_left.isSelected = false
        img_rotate_right.isSelected = true
        img_rotate_mr.isSelected = false
        rotateBitmap(false)
    }

    private fun onMirrorClick(v: View?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }
        img_rotate_left.isSelected = false
        img_rotate_mr.isSelected = true
        img_rotate_right.isSelected = false
        // Runs synchronously on the UI thread, unlike rotation. It starts from picBitmap, which
        // rotateBitmap keeps equal to the shown bitmap.
        picBitmap = mirrorBitmap(picBitmap)
        crop_image.setImageBitmap(picBitmap)
    }


    /**
     * An id that matches no branch leaves the current ratio setting unchanged. For example, rb_4_5
     * locks the crop window to 4 units wide per 5 units high.
     */
    private fun onAspectChanged(group: RadioGroup, id: Int) {
        when (id) {
            R.id.rb_free -> crop_image.setFixedAspectRatio(false)

            R.id.rb_1_1 -> {
                crop_image.setFixedAspectRatio(true)
                crop_image.setAspectRatio(1, 1)
            }

            R.id.rb_4_5 -> {
                crop_image.setFixedAspectRatio(true)
                crop_image.setAspectRatio(4, 5)
            }

            R.id.rb_9_16 -> {
                crop_image.setFixedAspectRatio(true)
                crop_image.setAspectRatio(9, 16)
            }

            R.id.rb_16_9 -> {
                crop_image.setFixedAspectRatio(true)
                crop_image.setAspectRatio(16, 9)
            }
        }
    }

    private fun loadBitmap(path: String, view: View, event: (bitmap: Bitmap) -> Unit) {
        showLoading("")
        thread {
            // decodeFile returns null for a missing or undecodable file, and that null takes the
            // error-tip branch below.
            val result = BitmapFactory.decodeFile(path)
            // Both callbacks run on the UI thread, so event can touch views directly.
            runOnUiThread {
                hideLoading()
                if (result != null) {
                    event.invoke(result)
                } else {
                    showErrorTip(view, "图片有误")
                }
            }
        }
    }

    private fun withCurrentBitmap(action: (Bitmap) -> Unit) {
        // Returns silently if the inner ImageView has no BitmapDrawable, no bitmap, or a recycled
        // bitmap, so action only ever gets a usable bitmap.
        val drawable = crop_image.findViewById<ImageView>(R.id.ImageView_image).drawable as? BitmapDrawable ?: return
        val bitmap = drawable.bitmap ?: return
        if (bitmap.isRecycled) return
        action.invoke(bitmap)
    }

    private fun rotateBitmap(isLeft: Boolean) {
        withCurrentBitmap { bit ->
            showLoading("")
            thread {
                if (isLeft) {
                    rotation -= 90f
                } else {
                    rotation += 90f
                }
                val matrix = Matrix()
                // A negative angle turns counterclockwise, and createBitmap swaps the dimensions:
                // an 800x600 image becomes 600x800. The filter flag smooths the resampling.
                if (isLeft) matrix.setRotate(-90f) else matrix.setRotate(90f)
                val first = Bitmap.createBitmap(bit, 0, 0, bit.width, bit.height, matrix, true)
                runOnUiThread {
                    hideLoading()
                    // Assigned on the UI thread so that a later mirror starts from the rotated
                    // image.
                    picBitmap = first
                    crop_image.setImageBitmap(first)
                }
            }
        }
    }

    private fun saveBitmap(bit: Bitmap?) {
        if (!hasPicture) {
            showNoPictureTip()
            return
        }
        // A null or recycled crop closes the screen with no save and no message.
        if (bit == null || bit.isRecycled) {
            finish()
            return
        }

        showLoading("")
        thread {
            // Runs on a worker thread; the screen closes only after the write succeeds and the
            // toast is posted.
            val saved = ImageSaver.saveJpg(mContext, bit, App.getInstance().getSavePath())
            runOnUiThread {
                hideLoading()
                Toast.makeText(this, if (saved != null) "保存成功" else "保存失败", Toast.LENGTH_SHORT).show()
                // On failure the screen stays open so the user can try again.
                if (saved != null) finish()
            }
        }
    }

    private fun mirrorBitmap(originalBitmap: Bitmap): Bitmap {
        //得到图片的宽，高
        val width = originalBitmap.width
        val height = originalBitmap.height
        val matrix = Matrix()
        // Negating x flips the image left to right. createBitmap shifts the result back into
        // positive coordinates, so width and height are unchanged.
        matrix.postScale(-1f, 1f) //镜像水平翻转
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSaveClick(view: View) {
        // The global ad switch decides whether saving happens now or showAd() is called instead.
        if (AdConfig.adDisabled) {
            save()
        } else {
            showAd()
        }
    }

}

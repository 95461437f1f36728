/*
 * Lets the user pick up to nine pictures, page through them one at a time with their format, size
 * and dimensions shown, and convert them all to one chosen output format. The picker result
 * appends PictureInfo entries to pictureAdapter's list, and that list is the shared state the rest
 * of the screen reads and writes. A convert request goes through startConvert, then the ad path,
 * then convertAfterAd, which starts the transformNext chain. That chain handles one picture after
 * another, records each output path on its list entry, and opens TransformResultActivity once
 * every picture is done. A successful result from that screen also closes this one.
 */
package com.bralerix.exif.diy.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.bralerix.exif.diy.App
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.ad.AdConfig
import com.bralerix.exif.diy.entity.PictureInfo
import com.bralerix.exif.diy.util.ExifUtil
import com.bralerix.exif.diy.util.FileHelper
import com.bralerix.exif.diy.util.ImageSaver
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.startActivityForResult

class TransformActivity : AdActivity() {
    /**
     * Stays false until the first picker result arrives, and the scroll buttons and scroll
     * listener do nothing while it is false.
     */
    private var hasPictures = false
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    private var formatAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    private var pictureAdapter: BaseQuickAdapter<PictureInfo, BaseViewHolder>? = null
    /**
     * Position in the list from buildFormatList, and transformNext branches on this number as well
     * as on the format text.
     */
    private var selectedFormatIndex = 0
    /**
     * Counts finished pictures and also serves as the index of the next picture in
     * pictureAdapter's data.
     */
    private var convertedCount = 0
    private val coroutineScope = MainScope()
    /**
     * Rewritten on each non-BMP, non-TIFF conversion, so it only holds the format of the latest
     * run.
     */
    private var outputFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG

    /**
     * The snap helper keeps one picture per page, so the first visible position is the current
     * picture. For example, with 3 pictures on position 2, a "next" tap fails the 2 < 2 test and
     * only shows a toast.
     */
    private fun scrollToNeighbor(prev: Boolean) {
        if (!hasPictures) return
        val rv = findViewById<RecyclerView>(R.id.rv_imgs)
        val lm = rv.layoutManager as LinearLayoutManager
        val pos = lm.findFirstVisibleItemPosition()
        if (prev) {
            if (pos > 0) {
                rv.smoothScrollToPosition(pos - 1)
            } else {
                Toast.makeText(this, "当前已是第一张图片", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (pos < (pictureAdapter!!.data.size - 1)) {
                rv.smoothScrollToPosition(pos + 1)
            } else {
                Toast.makeText(this, "当前已是最后一张图片", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Wires the top bar, the buttons, the 3-column format grid and the horizontal picture pager.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片格式转换")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.return_white, R.id.topbar_return_button).setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.icon_add_pic, R.id.topbar_add_button).setOnClickListener { openPicker() }
        findViewById<QMUITopBarLayout>(R.id.topBar).findViewById<QMUIAlphaImageButton>(R.id.topbar_add_button).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // Registered here, before any click can reach openPicker, so pickerLauncher is set by the
        // time it is launched.
        registerPicker()
        findViewById<TextView>(R.id.tv_add_pic).setOnClickListener { openPicker() }

        findViewById<QMUIAlphaImageButton>(R.id.pre_img).setOnClickListener { scrollToNeighbor(true) }
        findViewById<QMUIAlphaImageButton>(R.id.next_img).setOnClickListener { scrollToNeighbor(false) }
        findViewById<QMUIAlphaImageButton>(R.id.btn_img).setOnClickListener { startConvert() }

        formatAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_add_pic, buildFormatList()) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val tvFormat = holder.getView<TextView>(R.id.tv_format)
                tvFormat.text = item
                if (selectedFormatIndex == holder.adapterPosition) {
                    tvFormat.setBackgroundResource(R.drawable.linear_blue_radius4add)
                } else {
                    tvFormat.setBackgroundResource(R.drawable.linear_blue4add)
                }
            }
        }

        // Redraws every cell so the old choice loses its selected background and the new one gains
        // it.
        formatAdapter!!.setOnItemClickListener { _, _, position ->
            selectedFormatIndex = position
            formatAdapter?.notifyDataSetChanged()
        }
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rv).adapter = formatAdapter

        pictureAdapter = object : BaseQuickAdapter<PictureInfo, BaseViewHolder>(R.layout.img_item, mutableListOf()) {
            override fun convert(holder: BaseViewHolder, item: PictureInfo) {
                val iv = holder.getView<ImageView>(R.id.image)
                Glide.with(this@TransformActivity.mContext).load(item.picPath).into(iv)
            }
        }

        // Makes each fling stop on exactly one picture, which scrollToNeighbor and the idle check
        // below depend on.
        val helper: SnapHelper = PagerSnapHelper()
        helper.attachToRecyclerView(findViewById(R.id.rv_imgs))
        findViewById<RecyclerView>(R.id.rv_imgs).layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_imgs).adapter = pictureAdapter
        findViewById<RecyclerView>(R.id.rv_imgs).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!hasPictures) return
                // Updates the info panel only once scrolling settles, using the picture the pager
                // stopped on.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val pos = lm.findFirstVisibleItemPosition()
                    showPictureInfo(pictureAdapter!!.data[pos])
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_transform

    /**
     * Handles each picker result by reading EXIF data for every returned path and appending it to
     * the picture list.
     */
    private fun registerPicker() {
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                val paths = result.pathData
                // On the first pick nothing is shown yet, so the info panel is filled from the
                // first new path.
                if (!hasPictures) {
                    val info = ExifUtil.readPictureInfo(paths[0])
                    showPictureInfo(info)
                }
                hasPictures = true
                findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE
                val list = pictureAdapter?.data
                list?.let {
                    // The old size is the position of the first new picture, so the pager scrolls
                    // to it. For example, with 2 pictures present and 3 picked, it scrolls to 2.
                    val index = it.size
                    for (p in paths) {
                        val info = ExifUtil.readPictureInfo(p)
                        it.add(info)
                    }
                    pictureAdapter?.setList(it)
                    findViewById<RecyclerView>(R.id.rv_imgs).smoothScrollToPosition(index)
                }
            }
        }
    }

    /**
     * Limits the picker so the total never passes nine. With 4 pictures already picked, it allows
     * 5 more.
     */
    private fun openPicker() {
        val size = pictureAdapter?.data?.size ?: 0
        if (size < 9) {
            val remain = 9 - size
            pickerLauncher?.launch(MediaPickerParameter().max(remain))
        } else {
            Toast.makeText(this, "最多只能同时选择9张照片", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPictureInfo(info: PictureInfo) {
        findViewById<TextView>(R.id.tv_gs).text = info.format
        findViewById<TextView>(R.id.tv_num).text = info.length
        findViewById<TextView>(R.id.tv_size).text = info.sizeInfo
    }

    /**
     * Runs when ads are enabled. It resets convertedCount so the chain starts at index 0.
     */
    override fun convertAfterAd() {
        super.convertAfterAd()
        showLoading("正在转换")
        convertedCount = 0
        // Posting queues the first conversion behind the current main-thread work, so it starts
        // after showLoading has run.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            transformNext(pictureAdapter!!.data[convertedCount])
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.handleActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the result screen closes this screen. Any other result leaves the
        // pictures in place for another try.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Converts pictures one at a time: convertedCount is both the number finished and the index of
     * the next picture in data, so it must be reset to 0 before the first call.
     */
    private fun transformNext(info: PictureInfo) {
        // The format text sets both the output file extension and the same-format comparison.
        val selectType = formatAdapter!!.getItem(selectedFormatIndex)
        // The comparison is an exact lowercase text match. A "jpeg" picture with "jpg" selected
        // does not match, so it is re-encoded as JPEG.
        val preType = info.format.lowercase()
        // Already in the target format: the original file is used as the result
        if (selectType.lowercase() == preType) {
            convertedCount += 1
            // With no conversion needed, the output path is the input path itself.
            updateDesPath(info.picPath, info.picPath)
            if (convertedCount == pictureAdapter!!.data.size) {
                hideLoading()
                startActivityForResult<TransformResultActivity>(
                    1001,
                    TransformResultActivity.RESULT_FORMAT to selectType,
                    TransformResultActivity.PRE_FORMAT to preType,
                    TransformResultActivity.PATH to pictureAdapter!!.data
                )
            } else {
                // Recurses on the main thread straight away. This happens only after the count
                // went up, so the index moves forward each time.
                transformNext(pictureAdapter!!.data[convertedCount])
            }
        } else {
            coroutineScope.launch(Dispatchers.IO) {
                // Each output gets a fresh file name in the app cache directory, with the chosen
                // format text as its extension.
                val desPath = App.instance.cachePath + "/" + FileHelper.createDefaultFileName() + "." + selectType
                val picPath = info.picPath
                // Indexes 4 and 5 are bmp and tif in buildFormatList, and these formats have their
                // own writers.
                if (selectedFormatIndex == 4) {
                    ImageSaver.saveAsBmp(picPath, desPath) { des, pic ->
                        convertedCount += 1
                        updateDesPath(des, pic)
                    }
                } else if (selectedFormatIndex == 5) {
                    ImageSaver.saveTiff(picPath, desPath) { des, pic ->
                        convertedCount += 1
                        updateDesPath(des, pic)
                    }
                } else {
                    when (selectedFormatIndex) {
                        // Both jpg and jpeg map to JPEG, so the two choices give the same encoding
                        // and differ only in the file extension.
                        0, 1 -> outputFormat = Bitmap.CompressFormat.JPEG
                        2 -> outputFormat = Bitmap.CompressFormat.PNG
                        3 -> outputFormat = Bitmap.CompressFormat.WEBP
                    }
                    ImageSaver.compressBitmapToFile(picPath, desPath, outputFormat) { des, pic ->
                        convertedCount += 1
                        updateDesPath(des, pic)
                    }
                }
                // The finish check and the start of the next picture run on the main thread, the
                // same thread as the same-format branch. A picture that could not be written stops
                // the run.
                withContext(Dispatchers.Main) {
                    // Reads desPath from this same list entry, where updateDesPath stores the
                    // writer's result. If it is still null there, nothing was recorded and the
                    // whole run stops.
                    if (info.desPath == null) {
                        hideLoading()
                        showErrorTip(findViewById(R.id.topBar), "转换失败")
                    } else if (convertedCount == pictureAdapter!!.data.size) {
                        hideLoading()
                        startActivityForResult<TransformResultActivity>(
                            1001,
                            TransformResultActivity.RESULT_FORMAT to selectType,
                            TransformResultActivity.PRE_FORMAT to preType,
                            TransformResultActivity.PATH to pictureAdapter!!.data
                        )
                    } else {
                        transformNext(pictureAdapter!!.data[convertedCount])
                    }
                }
            }
        }
    }

    /**
     * The order here is tied to the index checks in transformNext: 0 jpg, 1 jpeg, 2 png, 3 webp, 4
     * bmp, 5 tif.
     */
    private fun buildFormatList(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add("jpg")
        list.add("jpeg")
        list.add("png")
        list.add("webp")
        list.add("bmp")
        list.add("tif")
        return list
    }

    /**
     * Matches entries by source path, so a file picked twice gets the same output path on every
     * copy.
     */
    private fun updateDesPath(desPath: String?, picPath: String) {
        var index = 0
        for (info in pictureAdapter!!.data) {
            if (info.picPath == picPath) {
                pictureAdapter!!.data[index].desPath = desPath
            }
            index++
        }
    }

    /**
     * Stops with a tip when nothing has been picked, and otherwise takes the ad path or the no-ad
     * path depending on AdConfig.
     */
    private fun startConvert() {
        if (!hasPictures) {
            showNoPictureTip()
            return
        }
        if (selectedFormatIndex == -1) {
            Toast.makeText(this, "请选择转换格式", Toast.LENGTH_SHORT).show()
            return
        }
        if (AdConfig.adEnabled) {
            convertAfterAd()
        } else {
            convertWithoutAd()
        }
    }

    override fun onDestroy() {
        // Cancels the scope before the base teardown, so an unfinished IO job does not resume on
        // the main thread and touch views of a destroyed screen.
        coroutineScope.cancel()
        super.onDestroy()
    }
}

/*
 * Shows the compressed pictures passed in through the intent and lets the user either keep them or
 * throw them away. Each item shows the picture from desPath, its original size and file info, and
 * an estimate of the compressed dimensions and byte length. Saving hands every desPath to
 * ImageSaver.scanFiles, returns RESULT_OK and closes. Going back deletes every desPath file
 * instead, so the outputs exist only until the user makes that choice.
 */
package com.bralerix.exif.diy.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.entity.PictureInfo
import com.bralerix.exif.diy.util.FileHelper
import com.bralerix.exif.diy.util.ImageSaver
import com.bralerix.exif.diy.util.PickerDataUtil
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.activity_compress_result.*

class CompressResultActivity : AdActivity() {
    private lateinit var pathList: ArrayList<PictureInfo>

    @SuppressLint("SetTextI18n")
    override fun init() {
        // 初始化头
        topBar.setTitle("压缩完成")
        topBar.addLeftBackImageButton().setOnClickListener { onBackPressedAction() }

        // The `!!` throws if the caller did not put a list under TransformResultActivity.PATH.
        pathList = intent.getParcelableArrayListExtra(TransformResultActivity.PATH)!!

        // Screen width less 32dp of margin, used as the side of a square preview for every item.
        val screenW = (QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dpToPx(32))

        // 设置 recyclerView
        rv_result.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val imageAdapter = object : BaseQuickAdapter<PictureInfo, BaseViewHolder>(R.layout.item_compress_result, pathList) {
            override fun convert(holder: BaseViewHolder, item: PictureInfo) {
                val ivPic: ImageView = holder.getView(R.id.iv_pic)
                val params = ivPic.layoutParams
                params.height = screenW
                params.width = screenW
                ivPic.layoutParams = params
                Glide.with(this@CompressResultActivity.mContext).load(item.desPath).into(ivPic)

                holder.setText(R.id.tv_pic_info, item.sizeInfo).setText(R.id.tv_file_info, item.length)
                // 更新压缩尺寸和大小
                val compressIndex = item.compressIndex
                // The shown dimensions are computed, not read from desPath. A 4000 x 3000 picture
                // with a scale of 50 shows "2000 x 1500". Index 3 instead shows the stored
                // compressWidth x compressHeight.
                val scale = (PickerDataUtil.getCompressScales()[compressIndex]).size
                val tvCompressInfo = holder.getView<TextView>(R.id.tv_compress_info)
                if (compressIndex == 3) {
                    tvCompressInfo.text = "${item.compressWidth} x ${item.compressHeight}"
                } else {
                    val w = item.width * scale / 100
                    val h = item.height * scale / 100
                    tvCompressInfo.text = "$w x $h"
                }

                // 更新压缩后的文件大小
                val quality = PickerDataUtil.getCompressQualities()[item.compressQltIndex].size
                // An estimate, not the real output size: 2,000,000 bytes with a quality value of 6
                // gives 1,200,000 bytes before formatting.
                val temp = (item.lengthLong * quality / 10)
                val lengthText = FileHelper.formatFileSize(temp)
                holder.getView<TextView>(R.id.tv_compress_length).text = lengthText
            }
        }
        rv_result.adapter = imageAdapter

        btn_finish.setOnClickListener { saveToAlbum() }

        btn_finish.text = "保存到相册（${pathList.size}张）"
    }

    // Only the back action calls this, so files the user did not save are removed.
    private fun deleteDesFiles() {
        // 删除所有压缩后的图片
        for (pictureInfo in pathList) {
            FileHelper.deleteFile(pictureInfo.desPath)
        }
    }

    override fun saveToAlbum() {
        super.saveToAlbum()
        val paths = ArrayList<String>()
        for (bean in pathList) {
            paths.add(bean.desPath)
        }
        ImageSaver.scanFiles(paths)

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        // The RESULT_OK lets the caller tell a save apart from a back press.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressedAction() {
        super.onBackPressedAction()
        deleteDesFiles()
    }

    override fun getLayoutId(): Int = R.layout.activity_compress_result
}

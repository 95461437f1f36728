/*
 * Shows the pictures a conversion produced, grouped by their source format, with each group in a
 * three-column grid of square thumbnails. init reads the target format and picture list from the
 * intent extras, builds the groups and wires nested adapters. Saving passes only files written to
 * a new path to the media scan and returns RESULT_OK. Cancelling deletes those same files.
 */
package com.bralerix.exif.diy.activity

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.entity.PictureInfo
import com.bralerix.exif.diy.entity.TransResultBean
import com.bralerix.exif.diy.util.FileHelper
import com.bralerix.exif.diy.util.ImageSaver
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.android.synthetic.main.activity_bimp_result.*
import java.util.Locale

class TransformResultActivity : AdActivity() {
    /**
     * saveResult and deleteConvertedFiles both walk this list, comparing each desPath with its
     * picPath.
     */
    private lateinit var pathList: ArrayList<PictureInfo>
    override fun getLayoutId(): Int {
        return R.layout.activity_bimp_result
    }

    /**
     * 转换结果页的 Intent 参数键
     */
    companion object keys {
        const val PRE_FORMAT = "pre_f"
        const val RESULT_FORMAT = "result_f"
        const val PATH = "path"
    }

    override fun init() {
        // A missing extra becomes an empty string, which never equals "tif", so every thumbnail
        // then loads through Glide.
        val format = intent.getStringExtra(keys.RESULT_FORMAT)
        val resultFormat = format ?: ""
        // The !! throws when the PATH extra is absent.
        pathList =
            intent.getParcelableArrayListExtra(keys.PATH)!!

        val convertList = ArrayList<TransResultBean>()

        // Groups pictures by format in first-seen order. For example, formats jpg, png, jpg give
        // two beans: jpg with the first and third pictures, and png with the second.
        pathList.forEach {
            val initFormat = it.format
            if (convertList.size == 0) {
                val list = ArrayList<PictureInfo>()
                list.add(it)
                val transResultBean = TransResultBean()
                transResultBean.initFormat = initFormat
                transResultBean.pictureInfos = list
                convertList.add(transResultBean)
            } else {
                var add = false
                convertList.forEachIndexed { index, transResultBean ->
                    if (transResultBean.initFormat == initFormat) {
                        val list = transResultBean.pictureInfos
                        list.add(it)
                        convertList[index].pictureInfos = list
                        add = true
                        // This label ends only the lambda for the current bean, not the loop. Each
                        // initFormat is held by a single bean, so at most one bean gets the
                        // picture.
                        return@forEachIndexed
                    }
                }
                if (!add) {
                    val list = ArrayList<PictureInfo>()
                    list.add(it)
                    val transResultBean = TransResultBean()
                    transResultBean.initFormat = initFormat
                    transResultBean.pictureInfos = list
                    convertList.add(transResultBean)
                }
            }
        }


        topBar.setTitle("转换完成")
        topBar.addLeftBackImageButton()
            .setOnClickListener {
                onBackPressedAction()
            }

        // Three tiles share the width left after 74dp. For example, on a 1080px screen where 74dp
        // is 222px, each tile is (1080 − 222) / 3 = 286px square.
        val imageWidth = (QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dpToPx(74)) / 3
        rv_result.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val spacing = QMUIDisplayHelper.dpToPx(5)
        val imageAdapter =
            object :
                BaseQuickAdapter<TransResultBean, BaseViewHolder>(R.layout.item_bimp_top, convertList) {
                override fun convert(holder: BaseViewHolder, item: TransResultBean) {
                    // toString turns a null initFormat into the text "null".
                    val initFormat = item.initFormat.toString().lowercase(Locale.getDefault())

                    holder.setText(R.id.tv_bimp_result_src_format, initFormat)
                        .setText(R.id.tv_bimp_result_des_format, resultFormat)
                    val rvImage = holder.getView<RecyclerView>(R.id.rv_bimp_result)

                    val childAdapter =
                        object :
                            BaseQuickAdapter<PictureInfo, BaseViewHolder>(R.layout.item_image_show, item.pictureInfos) {
                            override fun convert(holder: BaseViewHolder, item: PictureInfo) {
                                val card = holder.getView<ImageView>(R.id.iv_img)
                                val layoutParams = card.layoutParams
                                layoutParams.width = imageWidth
                                layoutParams.height = imageWidth
                                card.layoutParams = layoutParams
                                // The check is exact and case-sensitive, so only "tif" goes
                                // through loadTiff, which sets a bitmap directly instead of using
                                // Glide.
                                if (resultFormat == "tif") {
                                    card.setImageBitmap(ImageSaver.loadTiff(item.desPath))
                                } else {
                                    Glide.with(this@TransformResultActivity.mContext)
                                        .load(item.desPath)
                                        .transform(CenterCrop())
                                        .into(card)
                                }
                            }
                        }

                    // A reused holder keeps its decoration, so only a new one gets it.
                    if (rvImage.itemDecorationCount == 0) rvImage.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State,
                        ) {
                            super.getItemOffsets(outRect, view, parent, state)
                            // Each tile gets twice the 5dp spacing on both sides, so neighbouring
                            // tiles sit 20dp apart.
                            outRect.right = spacing * 2
                            outRect.left = spacing * 2
                        }

                    })
                    // A recycled row gets a fresh grid and child adapter on every bind, so it
                    // shows only the current group's pictures.
                    rvImage.layoutManager = GridLayoutManager(this@TransformResultActivity, 3)
                    rvImage.adapter = childAdapter

                }
            }
        rv_result.adapter = imageAdapter

        btn_finish.setOnClickListener {
            saveResult()
        }
    }


    private fun deleteConvertedFiles(){
        pathList.forEach {
            // When desPath equals picPath, the file is at the source path and is not deleted.
            if (it.desPath != it.picPath){
                FileHelper.deleteFile(it.desPath)
            }
        }
    }

    override fun saveResult() {
        super.saveResult()
        // This local list shadows the field, which is read below as this.pathList.
        val pathList = ArrayList<String>()

        this.pathList.forEach {
            if (it.desPath != it.picPath) {
                pathList.add(it.desPath)
            }
        }

        // The scan covers exactly the files that deleteConvertedFiles would remove.
        ImageSaver.scanFiles(pathList)

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()

        setResult(RESULT_OK)
        finish()
    }

    override fun onCancel() {
        super.onCancel()
        // Cancelling deletes every output written to a path other than its source.
        deleteConvertedFiles()
    }

}

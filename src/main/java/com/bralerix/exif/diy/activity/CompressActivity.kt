/*
 * Lets the user pick up to nine images, choose a size and a JPEG quality for each one, preview the
 * resulting dimensions and estimated file size, and then compress them all. Each PictureInfo in
 * picAdapter keeps its own compressIndex, compressQltIndex and target width and height. The two
 * option grids only show the choices of the picture snapped into view, and showPictureInfo copies
 * those choices back whenever paging settles. Most handlers do nothing until hasPictures turns
 * true in onPicked. Compression starts only after the storage permission is granted, runs one
 * picture at a time on the IO dispatcher, records each output path in desPath, and opens
 * CompressResultActivity once every picture has been handled.
 */
package com.bralerix.exif.diy.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.doris.media.picker.utils.permission.PermissionUtils
import com.bralerix.exif.diy.App
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.ad.AdConfig
import com.bralerix.exif.diy.entity.CompressBean
import com.bralerix.exif.diy.entity.PictureInfo
import com.bralerix.exif.diy.util.ExifUtil
import com.bralerix.exif.diy.util.FileHelper
import com.bralerix.exif.diy.util.ImageSaver
import com.bralerix.exif.diy.util.PickerDataUtil
import com.bralerix.exif.diy.view.SizeSetDialog
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.startActivityForResult

/**
 * 图片压缩
 *
 */

class CompressActivity : AdActivity() {

    /**
     * Index of the picture last settled in rv_imgs. Only the scroll listener sets it, and only
     * showSizeDialog reads it. The other methods ask the layout manager for the first visible item
     * instead.
     */
    private var currentPosition = 0
    /**
     * Highlighted entries in the size and quality grids. The adapters compare them with each
     * holder's position, so a change shows only after notifyDataSetChanged.
     */
    private var selectedSizeIndex = 0
    private var selectedQltIndex = 0
    /**
     * Stays false until the first pick returns. The scroll listener and the click handlers return
     * early while it is false, so they never index an empty picture list.
     */
    private var hasPictures = false
    /**
     * Counts the pictures whose compression callback has fired in the current run. It also serves
     * as the index of the next picture to compress.
     */
    private var compressAttempts = 0

    private var sizeAdapter: BaseQuickAdapter<CompressBean, BaseViewHolder>? = null
    private var qltAdapter: BaseQuickAdapter<CompressBean, BaseViewHolder>? = null
    private var picAdapter: BaseQuickAdapter<PictureInfo, BaseViewHolder>? = null
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    /**
     * Last width and height confirmed in SizeSetDialog. They are copied onto the visible
     * PictureInfo, which is where startCompress reads them.
     */
    private var compressWidth = 0
    private var compressHeight = 0
    /**
     * Compression runs on Dispatchers.IO from this scope, and each result hops back to Main before
     * touching adapters or views. It is cancelled when the screen is destroyed.
     */
    private val scope = MainScope()

    override fun getLayoutId(): Int = R.layout.ac_compress

    /**
     * Wires the top bar, the picker, the image pager and both option grids, with the quality grid
     * built in setupSizeList. The compress button label starts at zero pictures.
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("图片压缩")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton()
            .setOnClickListener { v: View -> onBackClick(v) }
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addRightImageButton(
                R.mipmap.ic_add_pic,
                R.id.img_add
            )
            .setOnClickListener { v: View -> onTopBarAddClick(v) }
        findViewById<QMUITopBarLayout>(R.id.topBar).findViewById<QMUIAlphaImageButton>(
            R.id.img_add)
            .setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        findViewById<View>(R.id.tv_add_pic).setOnClickListener { v: View -> onAddPicClick(v) }
        // The launcher is registered once here. pickImages only launches it with a maximum count,
        // and onPicked receives the chosen paths.
        pickerLauncher = registerForActivityResult(
            MediaPickerContract()
        ) { result: MediaPickerResult -> this.onPicked(result) }
        findViewById<View>(R.id.pre_img).setOnClickListener { v: View -> onPrevClick(v) }
        findViewById<View>(R.id.next_img).setOnClickListener { v: View -> onNextClick(v) }

        val mCompressScales = PickerDataUtil.getCompressScales()
        sizeAdapter = object : BaseQuickAdapter<CompressBean, BaseViewHolder>(
            R.layout.item_size, mCompressScales
        ) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: BaseViewHolder, item: CompressBean) {
                val tv_size = holder.getView<TextView>(R.id.tv_size)
                val tv_size_title = holder.getView<TextView>(R.id.tv_size_title)
                tv_size.text = item.name
                // A size of -1 marks an entry that shows a fixed label in place of a percentage.
                if (item.size == -1) {
                    tv_size_title.text = "指定宽高"
                } else {
                    tv_size_title.text = item.size.toString() + "%"
                }
                val rootLayout = holder.getView<ConstraintLayout>(R.id.rootLayout)
                // Only the entry whose position equals selectedSizeIndex gets the highlighted
                // background. Every other entry is reset, because holders are recycled.
                if (selectedSizeIndex == holder.adapterPosition) {
                    rootLayout.setBackgroundResource(R.drawable.bg_blue_3c)
                } else {
                    rootLayout.setBackgroundResource(R.drawable.bg_pic_tip)
                }
            }
        }
        sizeAdapter?.setOnItemClickListener { adapter, view, position ->
            this@CompressActivity.onSizeItemClick(adapter, view, position)
        }
        findViewById<RecyclerView>(R.id.rv_size)
            .setLayoutManager(GridLayoutManager(mContext, 4))
        findViewById<RecyclerView>(R.id.rv_size).setAdapter(sizeAdapter)
        val pictures: MutableList<PictureInfo> = ArrayList()
        picAdapter = object : BaseQuickAdapter<PictureInfo, BaseViewHolder>(
            R.layout.item_pictures, pictures
        ) {
            override fun convert(holder: BaseViewHolder, item: PictureInfo) {
                val imageView = holder.getView<ImageView>(R.id.item_img)
                Glide.with(mContext)
                    .load(item.picPath)
                    .into(imageView)
            }
        }
        // PagerSnapHelper makes the horizontal list stop on one picture at a time, so the first
        // visible item is the one on screen. Every method below that looks up the current picture
        // relies on this.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_imgs))
        findViewById<RecyclerView>(R.id.rv_imgs)
            .setLayoutManager(LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false))
        findViewById<RecyclerView>(R.id.rv_imgs).setAdapter(picAdapter)
        findViewById<RecyclerView>(R.id.rv_imgs).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (!hasPictures) return
                    // Waiting for IDLE reads the position only after the snap has finished, not on
                    // every intermediate frame. The position indexes the adapter list directly,
                    // and the settled picture's stored choices then replace the grid highlights
                    // and the preview.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        val position = layoutManager!!.findFirstVisibleItemPosition()
                        currentPosition = position
                        val pictureInfo = picAdapter!!.data[position]
                        showPictureInfo(pictureInfo)
                        updateSizePreview()
                    }
                }
            })

        updateCompressButton()
        setupSizeList()
        findViewById<View>(R.id.tvCompressBtn).setOnClickListener { v: View -> onCompressClick(v) }
    }

    private fun onPrevClick(view: View) {
        scrollToImage(true)
    }

    private fun onNextClick(view: View) {
        scrollToImage(false)
    }

    /**
     * Tapping any entry but the last stores its index on the visible picture through
     * updateCompressInfo and refreshes the preview. The last entry opens SizeSetDialog instead,
     * and nothing is stored on the picture until the dialog is confirmed.
     */
    private fun onSizeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!hasPictures) return
        selectedSizeIndex = position
        if (position == adapter.getItemCount() - 1) {
            showSizeDialog()
        } else {
            adapter.notifyDataSetChanged()
            updateCompressInfo(0, 0, selectedSizeIndex)
            updateSizePreview()
        }
    }

    private fun onCompressClick(view: View) {
        saveImage()
    }

    /**
     * Builds the quality grid with five columns, showing each entry's size as a plain number. The
     * same list is read again by updateSizePreview and startCompress, both through
     * compressQltIndex.
     */
    private fun setupSizeList() {
        val mCompressQualities = PickerDataUtil.getCompressQualities()
        qltAdapter = object : BaseQuickAdapter<CompressBean, BaseViewHolder>(
            R.layout.item_size, mCompressQualities
        ) {
            override fun convert(holder: BaseViewHolder, item: CompressBean) {
                val tvName = holder.getView<TextView>(R.id.tv_size)
                val tvSize = holder.getView<TextView>(R.id.tv_size_title)
                tvName.text = item.name
                tvSize.text = item.size.toString()
                val rootLayout = holder.getView<ConstraintLayout>(R.id.rootLayout)
                if (selectedQltIndex == holder.adapterPosition) {
                    rootLayout.setBackgroundResource(R.drawable.bg_blue_3c)
                } else {
                    rootLayout.setBackgroundResource(R.drawable.bg_pic_tip)
                }
            }
        }
        qltAdapter?.setOnItemClickListener { adapter, view, position ->
            this@CompressActivity.onQltItemClick(adapter, view, position)
        }
        findViewById<RecyclerView>(R.id.rv_qlt).layoutManager = GridLayoutManager(mContext, 5)
        findViewById<RecyclerView>(R.id.rv_qlt).adapter = qltAdapter
    }

    /**
     * The quality choice is stored on the picture currently in view, so each picture can carry a
     * different quality.
     */
    private fun onQltItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!hasPictures) return
        selectedQltIndex = position
        qltAdapter?.notifyDataSetChanged()
        setQltIndexAtCurrent(selectedQltIndex)
        updateSizePreview()
    }

    /**
     * Moves one page away from the first visible picture, or shows a toast at either end instead
     * of scrolling. With a single picture, both directions show a toast.
     */
    private fun scrollToImage(toPrevious: Boolean) {
        if (!hasPictures) return
        val layoutManager = findViewById<RecyclerView>(R.id.rv_imgs)
            .getLayoutManager() as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (toPrevious) {
            if (firstVisible > 0) {
                findViewById<RecyclerView>(R.id.rv_imgs).smoothScrollToPosition(firstVisible - 1)
            } else {
                Toast.makeText(this, "当前已是第一张图片", Toast.LENGTH_SHORT).show()
            }
        } else if (firstVisible < picAdapter!!.data.size - 1) {
            findViewById<RecyclerView>(R.id.rv_imgs).smoothScrollToPosition(firstVisible + 1)
        } else {
            Toast.makeText(this, "当前已是最后一张图片", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Caps the total at nine pictures. With four already loaded, the picker opens with a maximum
     * of five; with nine loaded, it does not open and a toast is shown.
     */
    private fun pickImages() {
        val currentSize = if (picAdapter != null)
            picAdapter!!.data.size
        else 0
        if (currentSize < 9) {
            val remaining = 9 - currentSize
            pickerLauncher?.launch(MediaPickerParameter().max(remaining))
        } else {
            Toast.makeText(this, "最多只能同时选择9张照片", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onTopBarAddClick(v: View) {
        pickImages()
    }

    private fun onAddPicClick(v: View) {
        pickImages()
    }

    /**
     * Appends the picked pictures to the adapter's list, then scrolls to the first new one. When
     * isPicker is false, nothing changes.
     */
    private fun onPicked(result: MediaPickerResult) {
        if (result.isPicker) {
            val paths = result.pathData
            // On the first pick only, the before and after fields are both filled from the first
            // path. The panel therefore shows the original values until a size or quality is
            // chosen.
            if (!hasPictures) {
                val info = ExifUtil.readPictureInfo(paths[0])
                findViewById<TextView>(R.id.tv_bf_size).text = info.length
                findViewById<TextView>(R.id.tv_bf_length).text = info.sizeInfo
                findViewById<TextView>(R.id.tv_after_size).text = info.length
                findViewById<TextView>(R.id.tv_after_length).text = info.sizeInfo
            }
            hasPictures = true
            findViewById<View>(R.id.tv_add_pic).visibility = View.GONE
            val currentList = picAdapter?.data
            if (currentList != null) {
                val oldSize = currentList.size
                for (path in paths) {
                    val pictureInfo = ExifUtil.readPictureInfo(path)
                    currentList.add(pictureInfo)
                }
                picAdapter?.setList(currentList)
                // oldSize is the index of the first picture from this pick. With three pictures
                // already loaded, for example, the list scrolls to index 3.
                findViewById<RecyclerView>(R.id.rv_imgs).smoothScrollToPosition(oldSize)
                updateCompressButton()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateCompressButton() {
        // The count is read after the list has been updated, so the label matches it. Before any
        // pick the label shows zero.
        val count = picAdapter?.getItemCount()
        findViewById<QMUIAlphaTextView>(R.id.tvCompressBtn)
            .text = "开始压缩（" + count + "张）"
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showPictureInfo(pictureInfo: PictureInfo) {
        selectedSizeIndex = pictureInfo.compressIndex
        selectedQltIndex = pictureInfo.compressQltIndex
        findViewById<TextView>(R.id.tv_bf_size).text = pictureInfo.length
        findViewById<TextView>(R.id.tv_bf_length).text = pictureInfo.sizeInfo
        sizeAdapter?.notifyDataSetChanged()
        qltAdapter?.notifyDataSetChanged()
    }

    /**
     * The dialog opens with the original width and height of the picture at currentPosition. On
     * confirm, the values are written to the first visible picture and the last size entry becomes
     * the selection.
     */
    private fun showSizeDialog() {
        val pictureInfo = picAdapter!!.data[currentPosition]
        val sizeSetDialog = SizeSetDialog(mContext)
        sizeSetDialog.setSize(pictureInfo.width, pictureInfo.height)
        sizeSetDialog.setListener(
            object : SizeSetDialog.OnSizeListener {
                override fun onEnsure(width: Int, height: Int) {
                    compressHeight = height
                    compressWidth = width
                    selectedSizeIndex = sizeAdapter!!.getItemCount() - 1
                    val layoutManager =
                        findViewById<RecyclerView>(R.id.rv_imgs).layoutManager as LinearLayoutManager?
                    val position = layoutManager!!.findFirstVisibleItemPosition()
                    picAdapter!!.data[position].compressWidth = compressWidth
                    picAdapter!!.data[position].compressHeight = compressHeight
                    picAdapter!!.data[position].compressIndex = selectedSizeIndex
                    sizeAdapter?.notifyDataSetChanged()
                    updateSizePreview()
                    updateCompressInfo(compressWidth, compressHeight, selectedSizeIndex)
                }

                override fun onCancel() {}
            }
        )
        sizeSetDialog.show()
    }

    override fun compressWithAd() {
        super.compressWithAd()
        // The chain in startCompress starts at the first picture, whichever one is showing, and
        // counts from zero.
        val pictureInfo = picAdapter!!.data[0]
        // The chain ends when this counter equals the item count, so it must restart from zero on
        // every run, including a second run on the same list.
        compressAttempts = 0
        showLoading("正在压缩")
        startCompress(pictureInfo)
    }

    private fun startCompress(pictureInfo: PictureInfo) {
        var compressWidth = pictureInfo.width
        // Index 0 keeps the original dimensions. Any other index uses the width and height already
        // stored on the picture by updateSizePreview or the dialog.
        if (pictureInfo.compressIndex != 0) compressWidth = pictureInfo.compressWidth
        var compressHeight = pictureInfo.height
        if (pictureInfo.compressIndex != 0) compressHeight = pictureInfo.compressHeight
        // The JPEG quality is ten times the chosen quality entry's size; a size of 8, for example,
        // gives 80.
        val percent = PickerDataUtil.getCompressQualities()[pictureInfo.compressQltIndex].size * 10
        // Each output gets a freshly generated name under the app save path with a .jpg suffix, so
        // earlier results are not reused.
        scope.launch(Dispatchers.IO) {
            ImageSaver.scaleAndCompress(
                pictureInfo.picPath,
                Bitmap.CompressFormat.JPEG,
                percent,
                App.getInstance().getSavePath() + "/" + FileHelper.createDefaultFileName() + ".jpg",
                compressWidth,
                compressHeight
            ) { desPath: String?, path: String ->
                compressAttempts++
                replaceDesPath(desPath, path)
            }

            // Pictures are compressed one at a time. Each pass chains the next picture using
            // compressAttempts as its index, until the count equals the list size. A picture that
            // could not be written stops the run.
            withContext(Dispatchers.Main) {
                // all pictures done: open the result page, otherwise compress the next one
                if (pictureInfo.desPath == null) {
                    hideLoading()
                    showErrorTip(findViewById(R.id.topBar), "压缩失败")
                } else if (compressAttempts == picAdapter?.getItemCount()) {
                    hideLoading()
                    // Request code 2001 ties this launch to onActivityResult. The whole list,
                    // including every desPath, is passed to the result page.
                    startActivityForResult<CompressResultActivity>(
                        2001, TransformResultActivity.PATH to
                                picAdapter!!.data
                    )
                } else {
                    startCompress(picAdapter!!.data[compressAttempts])
                }
            }
        }
    }

    /**
     * Matches by source path rather than by position, so the result lands on the entry that was
     * compressed. If the same path was picked twice, every matching entry gets the same desPath.
     */
    private fun replaceDesPath(desPath: String?, path: String) {
        for ((i, pictureInfo) in picAdapter!!.data.withIndex()) {
            if (pictureInfo.picPath == path) {
                picAdapter!!.data[i].desPath = desPath
            }
        }
    }

    /**
     * Writes the quality index onto the first visible picture in rv_imgs, which the snap helper
     * keeps equal to the page on screen.
     */
    private fun setQltIndexAtCurrent(index: Int) {
        val position =
            (findViewById<RecyclerView>(R.id.rv_imgs).layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()
        picAdapter?.data?.get(position)?.compressQltIndex = index
    }

    /**
     * Stores a size choice on the visible picture. The width and height arguments are kept only
     * when compressIndex is 3. Otherwise the picture's earlier target dimensions stay until
     * updateSizePreview recomputes them.
     */
    private fun updateCompressInfo(compressWidth: Int, compressHeight: Int, compressIndex: Int) {
        val layoutManager =
            findViewById<RecyclerView>(R.id.rv_imgs).layoutManager as LinearLayoutManager?
        val position = layoutManager!!.findFirstVisibleItemPosition()
        if (compressIndex == 3) {
            picAdapter?.data?.get(position)?.compressWidth = compressWidth
            picAdapter?.data?.get(position)?.compressHeight = compressHeight
        }
        picAdapter?.data?.get(position)?.compressIndex = compressIndex
    }

    @SuppressLint("SetTextI18n")
    private fun updateSizePreview() {
        val layoutManager =
            findViewById<RecyclerView>(R.id.rv_imgs).layoutManager as LinearLayoutManager?
        val position = layoutManager!!.findFirstVisibleItemPosition()
        val pictureInfo = picAdapter!!.data[position]
        val compressIndex = pictureInfo.compressIndex
        val sizeItem = sizeAdapter?.getItem(compressIndex)
        val sizePercent = sizeItem?.size
        if (compressIndex == 3) {
            findViewById<TextView>(R.id.tv_after_length).text =
                pictureInfo.compressWidth.toString() + " x " + pictureInfo.compressHeight.toString()
        } else {
            val compressWidth = sizePercent!! * pictureInfo.width / 100
            val compressHeight = sizePercent * pictureInfo.height / 100
            findViewById<TextView>(R.id.tv_after_length).text =
                compressWidth.toString() + " x " + compressHeight.toString()
            picAdapter!!.data[position].compressWidth = compressWidth
            picAdapter!!.data[position].compressHeight = compressHeight
        }
        val qltPercent = PickerDataUtil.getCompressQualities()[pictureInfo.compressQltIndex].size
        // The file size is an estimate scaled only by the quality entry and ignores the resize.
        // For example, a 2,000,000-byte file with a quality size of 8 shows 1,600,000 bytes,
        // formatted by FileHelper.
        val fileLength = pictureInfo.lengthLong * qltPercent / 10
        findViewById<TextView>(R.id.tv_after_size).text =
            FileHelper.formatFileSize(fileLength)
    }

    /**
     * Without pictures, a tip is shown and no permission is requested. Otherwise compression can
     * start only from onGranted, because no other callback is supplied.
     */
    private fun saveImage() {
        if (!hasPictures) {
            showNoPictureTip()
            return
        }
        PermissionUtils.requestPermission(
            this, "用于保存图片", object : PermissionUtils.OnPermissionListener {
                override fun onGranted() {
                    // AdConfig.adDisabled decides which entry point runs. compressWithAd is the
                    // override in this class that starts the compression chain.
                    if (AdConfig.adDisabled) {
                        this@CompressActivity.compressWithAd()
                    } else {
                        this@CompressActivity.compressWithoutAd()
                    }
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the result screen (2001) closes this screen; the picker answers OK too.
        if (requestCode == 2001 && resultCode == RESULT_OK) finish()
    }

    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Cancelling before super stops any compression still running or queued in the chain. No
     * continuation then reaches the Main dispatcher after the views are gone.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}

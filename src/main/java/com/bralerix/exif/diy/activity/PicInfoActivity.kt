/*
 * Shows the EXIF details of one picked image and lets the user rename the file and rewrite its
 * capture time and GPS location. A pick runs ExifUtil.readPictureInfo, and bindPictureInfo then
 * fills the name, time and location views and appends read-only rows. The rename button toggles
 * between showing and editing the name, and on confirm calls renamePicture. The save button works
 * in two presses: the first unlocks time/location editing through onResumeReady (directly or after
 * showAd), and the second writes the coordinates and time text back with ExifUtil.saveExifInfo.
 * The handlers share hasPicture, highlighted and the lateinit pictureInfo, so each one checks
 * hasPicture before touching pictureInfo.
 */
package com.bralerix.exif.diy.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bumptech.glide.Glide
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils
import com.doris.media.picker.utils.permission.PermissionUtils
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.ad.AdConfig
import com.bralerix.exif.diy.entity.PictureInfo
import com.bralerix.exif.diy.util.ExifUtil
import com.bralerix.exif.diy.util.PickerDataUtil
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PicInfoActivity : AdActivity() {
    private var hasPicture = false // 标记是否选择了图片
    /**
     * True while the time and location views are editable. It is set in onResumeReady and cleared
     * when the save button writes the EXIF data; the time and location click handlers do nothing
     * while it is false.
     */
    private var highlighted = false
    /**
     * Assigned only in the picker callback, so reading it before a picture is picked throws
     * UninitializedPropertyAccessException; hasPicture is the guard for that.
     */
    private lateinit var pictureInfo: PictureInfo
    private var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>? = null
    override fun getLayoutId(): Int = R.layout.activity_pic_info

    /**
     * Renames the picked file within its own directory and keeps the lowercased format as the
     * extension. For example, with format "JPG" the name "trip" becomes "<dir>/trip.jpg", while
     * "trip.jpg" is used as typed because it already contains ".jpg".
     */
    private fun renamePicture(newName: String) {
        val path = File(pictureInfo.getPicPath()).parent
        val type = pictureInfo.format.lowercase()
        val newPath: String
        newPath = if (newName.contains(".$type")) {
            "$path/$newName"
        } else {
            "$path/$newName.$type"
        }


        // An existing target is never overwritten; the user only gets a toast and the file is left
        // as it was.
        if (File(newPath).exists()) {
            Toast.makeText(this, "已存在相同的图片名称", Toast.LENGTH_SHORT).show()
        } else {
            // renameTo reports failure by returning false, so the media store notice and the path
            // update happen only after a successful move.
            if (File(pictureInfo.getPicPath()).renameTo(File(newPath))) {
                // The old path is read here, before setPicPath replaces it, so the media store
                // learns both the old and the new location. Later EXIF saves then use the new
                // path.
                MediaUtils.notifyRenamed(mContext, pictureInfo.getPicPath(), newPath)
                pictureInfo.setPicPath(newPath)
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun addInfoRow(infoType: String, info: String?, viewGroup: LinearLayout, isShowImg: Boolean) {
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.item_exif_info_layout, null)
        val tv_tag_info = inflate.findViewById<TextView>(R.id.tv_tag_info)
        val tv_content_info = inflate.findViewById<TextView>(R.id.tv_content_info)
        if (!isShowImg) {
            inflate.findViewById<View>(R.id.iv_show_arrow_2).visibility = View.GONE
        }
        tv_tag_info.text = infoType
        if (info == null) {
            tv_content_info.text = "未知"
        } else {
            tv_content_info.text = info
        }
        viewGroup.addView(inflate)
    }

    /**
     * Opens a full date-time wheel that starts at the current time and is limited to the span from
     * PickerDataUtil.getDateFifteenYearsAgo() up to now.
     */
    private fun showTimePicker() {
        val selectedDate = Calendar.getInstance()

        val startDate = PickerDataUtil.getDateFifteenYearsAgo()
        val endDate = Calendar.getInstance()


        // The chosen date only updates the tv_time_info text and does not change pictureInfo. The
        // save button later reads that text as the time to write.
        val builder = TimePickerBuilder(this) { date: Date, v: View? ->
            val time = date.time
            findViewById<TextView>(R.id.tv_time_info).text = PickerDataUtil.formatTime(time)
        }
        val picker = builder.setType(booleanArrayOf(true, true, true, true, true, true)) // 是否显示年月日时分秒
            .setCancelText("取消") // 取消按钮文字
            .setSubmitText("确定") // 确认按钮文字
            .setContentTextSize(12) // 文字大小
            .setOutSideCancelable(true)
            .isCyclic(true)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLACK)
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(Color.WHITE)
            .setBgColor(Color.WHITE)
            .setDate(selectedDate) // 设置默认时间
            .setRangDate(startDate, endDate) // 设置起始结束时间点
            .setLabel("年", "月", "日", "时", "分", "秒") // 显示的单位文字
            .isCenterLabel(false)
            .isDialog(false)
            .build()
        picker.show()
    }



    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("EXIF信息查看")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftImageButton(R.mipmap.icon_location, R.id.qmui_topbar_item_left_back).setOnClickListener { view: View? -> finish() }
        // Registered once in init. Only a result with isPicker set changes any state; a cancelled
        // pick leaves everything as it was.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { data ->
            if (data.isPicker) {
                hasPicture = true // 标记已选择图片

                // max(1) in the launch call limits the pick to one item, so the first entry is the
                // whole selection.
                val path = data.first.getPath()
                Glide.with(this@PicInfoActivity)
                    .load(path) //图片地址
                    .into(findViewById<ImageView>(R.id.show_img))
                // pictureInfo is replaced before bindPictureInfo runs, because binding reads every
                // field from it.
                pictureInfo = ExifUtil.readPictureInfo(path)
                bindPictureInfo()

                findViewById<TextView>(R.id.tv_add_pic).visibility = View.GONE
            }
        }

        findViewById<View>(R.id.tv_add_pic).setOnClickListener {
            // Limits the picker to a single image, which matches the use of data.first in the
            // callback.
            pickerLauncher?.launch(
                MediaPickerParameter()
                    .max(1)
            );
        }


        // Two-state toggle keyed on tv_name_info visibility: the first press swaps in the EditText
        // with the cursor at the end, and the second press swaps back and applies the typed name.
        findViewById<View>(R.id.btn_img_alter_name).setOnClickListener {
            if (!hasPicture) { // 检查是否选择了图片
                showNoPictureTip()
                return@setOnClickListener
            }

            if (findViewById<TextView>(R.id.tv_name_info).getVisibility() == View.VISIBLE) {
                findViewById<TextView>(R.id.tv_name_info).setVisibility(View.GONE)
                findViewById<EditText>(R.id.et_info).setVisibility(View.VISIBLE)

                findViewById<EditText>(R.id.et_info).requestFocus()
                findViewById<EditText>(R.id.et_info).setSelection(
                    findViewById<EditText>(R.id.et_info).text.length
                )
                findViewById<QMUIAlphaImageButton>(R.id.btn_img_alter_name).setImageResource(R.mipmap.icon_check_yello)
            } else {
                findViewById<QMUIAlphaImageButton>(R.id.btn_img_alter_name).setImageResource(R.mipmap.icon_edit)
                findViewById<TextView>(R.id.tv_name_info).setVisibility(View.VISIBLE)
                findViewById<EditText>(R.id.et_info).setVisibility(View.GONE)


                // The name is trimmed. An empty result cancels the rename and leaves both the
                // label and the file unchanged.
                val name = findViewById<EditText>(R.id.et_info).getText().toString().trim()
                if (!TextUtils.isEmpty(name)) {
                    findViewById<TextView>(R.id.tv_name_info).text = name
                    pictureInfo.setName(name)
                    renamePicture(name)
                }

                // The keyboard is hidden on both the cancel and the apply path.
                QMUIKeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.et_info))
            }
        }

        findViewById<View>(R.id.btn_img).setOnClickListener { v: View? ->
            if (!hasPicture) { // 检查是否选择了图片
                showNoPictureTip()
                return@setOnClickListener
            }

            // Every branch runs inside onGranted, so nothing happens until the storage permission
            // is granted.
            PermissionUtils.requestPermission(
                this@PicInfoActivity, "用于修改您的本地照片信息并保存。",
                object : PermissionUtils.OnPermissionListener {
                    override fun onGranted() {
                        // This is the second press, made while editing is unlocked. The colors and
                        // icon are reset first, and then the current coordinates and the time
                        // view's text are written to the file.
                        if (highlighted) {
                            highlighted = false
                            findViewById<TextView>(R.id.tv_time_info).setTextColor(Color.parseColor("#939393"))
                            findViewById<TextView>(R.id.tv_location_info).setTextColor(Color.parseColor("#939393"))
                            findViewById<QMUIAlphaImageButton>(R.id.btn_img).setImageResource(R.mipmap.icon_edit)
                            // A toast is shown only when saveExifInfo returns true. A false result
                            // shows no message.
                            if (ExifUtil.saveExifInfo(pictureInfo.latitude,pictureInfo.longitude,findViewById<TextView>(R.id.tv_time_info).text.toString(),pictureInfo.getPicPath(),mContext)){
                                Toast.makeText(this@PicInfoActivity, "修改成功", Toast.LENGTH_SHORT).show()
                            }

                        } else {
                            // This is the first press. If the ad is ready, editing is unlocked
                            // right away through onResumeReady; otherwise showAd runs and editing
                            // stays locked until onResumeReady is called.
                            if (AdConfig.isAdReady){
                                onResumeReady()
                            }else{
                                showAd()
                            }
                        }
                    }

                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }

        // Receives the place chosen in SearchPoiActivity. Missing lng/lat extras default to 0.0,
        // the same value bindPictureInfo treats as no coordinate.
        val activityResultLauncher = registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val name = result.data?.getStringExtra("name")
                val lng = result.data?.getDoubleExtra("lng", 0.0)
                val lat = result.data?.getDoubleExtra("lat", 0.0)
                // The value is null only when the result Intent itself is null, and it then falls
                // back to 0.0.
                pictureInfo.setLatitude(lat?:0.0)
                pictureInfo.setLongitude(lng?:0.0)

                findViewById<TextView>(R.id.tv_location_info).text = name
            }
        }
        // The view ignores taps until editing is unlocked. The picture check comes second because
        // highlighted can only become true after the save button's own hasPicture check.
        findViewById<View>(R.id.tv_time_info).setOnClickListener { view ->
            if (highlighted) {if (!hasPicture) { // 检查是否选择了图片
                showNoPictureTip()
                return@setOnClickListener
            }
                showTimePicker()
            }
        }
        // Works like the time view: it only opens the place search while highlighted and a picture
        // is present.
        findViewById<View>(R.id.tv_location_info).setOnClickListener { view ->
            if (highlighted) { if (!hasPicture) { // 检查是否选择了图片
                showNoPictureTip()
                return@setOnClickListener
            }
                activityResultLauncher.launch(Intent(this, SearchPoiActivity::class.java))
            }
        }

    }

    /**
     * Copies pictureInfo into the editable views and appends the read-only rows. Rows go only into
     * the containers, and the name, time and location text views are overwritten.
     */
    private fun bindPictureInfo() {
        val latitude = pictureInfo.latitude
        val longitude = pictureInfo.longitude
        findViewById<EditText>(R.id.et_info).setText(pictureInfo.name)
        findViewById<TextView>(R.id.tv_name_info).text = pictureInfo.name
        findViewById<TextView>(R.id.tv_time_info).text = pictureInfo.photoTime
        // ExifUtil stores 0 for a missing coordinate.
        if (latitude != 0.0 || longitude != 0.0) {
            // Locale.US keeps the decimal point independent of the device locale. For example,
            // 31.2304 and 121.4737 become "31.230400, 121.473700".
            findViewById<TextView>(R.id.tv_location_info).text = String.format(Locale.US, "%.6f, %.6f", latitude, longitude)
        }



        // File facts (size, length, format) go into clt2, and camera and exposure facts go into
        // clt3.
        addInfoRow(
            "图像尺寸",
            pictureInfo.sizeInfo,
            findViewById<LinearLayout>(R.id.clt2),
            true
        )
        addInfoRow(
            "文件大小",
            pictureInfo.length,
            findViewById<LinearLayout>(R.id.clt2),
            true
        )
        addInfoRow(
            "图像格式",
            pictureInfo.format,
            findViewById<LinearLayout>(R.id.clt2),
            false
        )

        addInfoRow(
            "镜头型号",
            pictureInfo.camaraType,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "镜头信息",
            pictureInfo.camaraInfo,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "快门速度",
            pictureInfo.speed,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "光圈值",
            pictureInfo.apertureValue,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "亮度值",
            pictureInfo.light,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "曝光模式",
            pictureInfo.lightModel,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "曝光程序",
            pictureInfo.exposureProgram,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )
        addInfoRow(
            "曝光时间",
            pictureInfo.lightTime,
            findViewById<LinearLayout>(R.id.clt3),
            true
        )

        // The flash field is a string. Null shows "未知", exactly "0" shows as off, and any other
        // value shows as on.
        if (pictureInfo.isLightOn == null) {
            addInfoRow("闪光灯", "未知", findViewById<LinearLayout>(R.id.clt3), true)
        } else {
            if (pictureInfo.isLightOn =="0") {
                addInfoRow(
                    "闪光灯",
                    "关闭，未闪亮",
                    findViewById<LinearLayout>(R.id.clt3),
                    true
                )
            } else {
                addInfoRow("闪光灯", "开启", findViewById<LinearLayout>(R.id.clt3), true)
            }
        }

        addInfoRow(
            "焦距",
            pictureInfo.focalLength,
            findViewById<LinearLayout>(R.id.clt3),
            false
        )
    }

    /**
     * Unlocks time/location editing. The change is posted to the top bar's queue so it runs on the
     * UI thread after the current work. It sets highlighted, colors both views gold and switches
     * the save icon to the check mark.
     */
    override fun onResumeReady() {
        super.onResumeReady()
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            highlighted = true
            findViewById<TextView>(R.id.tv_time_info).setTextColor(Color.parseColor("#F0CF72"))
            findViewById<TextView>(R.id.tv_location_info).setTextColor(Color.parseColor("#F0CF72"))
            findViewById<QMUIAlphaImageButton>(R.id.btn_img).setImageResource(R.mipmap.icon_check_yello)
        }
    }
}

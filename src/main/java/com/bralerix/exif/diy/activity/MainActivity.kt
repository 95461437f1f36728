/*
 * Home screen that routes each tool button to its screen. init plays the entry animation,
 * registers a media-picker result handler, wires the seven click targets, then checks the account,
 * starts the third-party setup and checks for updates, in that order. onPickerResult maps a picker
 * request code to a tool screen and passes the picked data under the "Picture" extra. onResume
 * removes the banner ad while the account is VIP.
 */
package com.bralerix.exif.diy.activity

import android.view.View
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.bralerix.exif.diy.loginAndVip.ui.MineActivity
import com.bralerix.exif.diy.manager.AccountManager
import com.bralerix.exif.diy.util.AppInitializer
import com.bralerix.exif.diy.util.CheckVersionUtils
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.startActivity

class MainActivity : AdActivity() , View.OnClickListener{

    /**
     * Results where isPicker is false, and codes outside 0–5, are ignored. Codes 1 and 3 forward
     * pathData, which can hold several pictures. The others forward only the first item's path.
     */
    private fun onPickerResult(result: MediaPickerResult) {
        if (result.isPicker) {
            val mediaInfo = result.first
            when (result.requestCode) {
                0 -> {
                    val path = mediaInfo.path
                    startActivity<PicInfoActivity>("Picture" to path)
                }
                1 -> startActivity<TransformActivity>("Picture" to result.pathData)
                2 -> {
                    startActivity<RotateCropActivity>("Picture" to mediaInfo.path)
                }
                3 -> {
                    startActivity<CompressActivity>("Picture" to result.pathData)
                }
                4 -> {
                    startActivity<BrushActivity>("Picture" to mediaInfo.path)
                }
                5 -> {
                    startActivity<MosaicActivity>("Picture" to mediaInfo.path)
                }
            }
        }
    }

    /**
     * The Activity Result API only accepts registration before the activity is started, so this
     * call must stay in the setup path and not move to a click handler.
     */
    private fun registerPickerLauncher() {
        registerForActivityResult(MediaPickerContract()) { result ->
            onPickerResult(result)
        }
    }

    override fun init() {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out)

        registerPickerLauncher()
        btn_setting.setOnClickListener(this)
        img_show.setOnClickListener(this)
        img_trans.setOnClickListener(this)
        img_cut.setOnClickListener(this)
        img_zip.setOnClickListener(this)
        img_tu.setOnClickListener(this)
        img_mark.setOnClickListener(this)

        //检查账户信息
        AccountManager.getInstance().checkAccount()

        //初始化第三方事件
        AppInitializer.initThirdParty()

        //检查App更新
        CheckVersionUtils.checkVersion()

    }

    /**
     * Views are matched by identity. Each tap starts its screen without the "Picture" extra that
     * onPickerResult supplies.
     */
    override fun onClick(v: View?) {
        when{
            v == btn_setting -> {
                startActivity<MineActivity>()
            }
            v == img_show -> {
                startActivity<PicInfoActivity>()
            }
            v == img_trans -> {
                startActivity<TransformActivity>()
            }
            v == img_cut -> {
                startActivity<RotateCropActivity>()
            }
            v == img_zip -> {
                startActivity<CompressActivity>()
            }
            v == img_tu -> {
                startActivity<BrushActivity>()
            }
            v == img_mark -> {
                startActivity<MosaicActivity>()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //是VIP会员时，删除广告
        if (AccountManager.getInstance().isVip()) {
            // This runs on every resume, so VIP status gained on another screen takes effect when
            // the user returns here.
            if (bannerView.childCount > 0) {
                bannerView.removeAllViews()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_main
}

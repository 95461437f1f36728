/*
 * VIP screen that shows only whether AccountManager reports VIP status; the text is set once in
 * init.
 */
package com.bralerix.exif.diy.loginAndVip.ui

import android.widget.TextView
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.manager.AccountManager
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 会员页（付费替身）：只显示账号的会员状态，不出售任何东西
 */
class VipActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.login_activity_vip

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("会员中心")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // isVip reads an in-memory flag that only setVip changes, so after a restart it reads
        // false.
        findViewById<TextView>(R.id.tv_vip_status).text =
            if (AccountManager.getInstance().isVip) "会员状态：已开通" else "会员状态：未开通"
    }
}

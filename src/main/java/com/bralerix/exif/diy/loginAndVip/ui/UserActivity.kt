/*
 * Profile screen that shows the logged-in user name and a logout button, which clears the stored
 * account and closes the screen.
 */
package com.bralerix.exif.diy.loginAndVip.ui

import android.widget.Button
import android.widget.TextView
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.manager.AccountManager
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * 个人中心：显示登录的账号，可退出登录
 */
class UserActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.login_activity_user

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("个人中心")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        // The user is read once in init, so the name does not refresh while the screen stays open.
        findViewById<TextView>(R.id.tv_username).text = "账号：${AccountManager.getInstance().user.username}"
        findViewById<Button>(R.id.btn_logout).setOnClickListener {
            AccountManager.getInstance().logout()
            finish()
        }
    }
}

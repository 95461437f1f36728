/*
 * Login screen. The trimmed user name is passed to AccountManager.login, and when the screen was
 * started with toVip true it opens the VIP screen before finishing. start() packs the flag as the
 * "toVip" extra that login reads back.
 */
package com.bralerix.exif.diy.loginAndVip.ui

import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.manager.AccountManager
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

/**
 * 登录（本地替身）：输入的用户名即在本机登录，从会员入口来的登录后进入会员页
 */
class RegisterActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, toVip: Boolean) {
            context.startActivity<RegisterActivity>("toVip" to toVip)
        }
    }

    override fun getLayoutId(): Int = R.layout.login_activity_register

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("登录/注册")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_login).setOnClickListener { login() }
    }

    private fun login() {
        // The input is trimmed first, so a name made only of spaces is refused like an empty one.
        val username = findViewById<EditText>(R.id.et_username).text.toString().trim()
        if (username.isEmpty()) {
            showErrorTip(findViewById(R.id.topBar), "请输入用户名")
            return
        }
        AccountManager.getInstance().login(username)
        if (intent.getBooleanExtra("toVip", false)) {
            // VipActivity is started before finish, so going back from it returns to the screen
            // that opened login.
            startActivity<VipActivity>()
        }
        finish()
    }
}

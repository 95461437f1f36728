/*
 * Builds a static about screen: a titled top bar with a back button, a fixed version label, and
 * two customer-service text views whose visibility depends on
 * ServiceConfig.isCustomerServiceEnabled.
 */
package com.bralerix.exif.diy.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.config.ServiceConfig
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tv_app_version).setText("V1.9.3")

        // The two service views are shown or hidden together, so their visibility in the layout
        // file never decides what appears. In the enabled branch, the contact line is built from
        // ServiceConfig.customerServiceQq.
        if (ServiceConfig.isCustomerServiceEnabled) {
            findViewById<TextView>(R.id.tv_customer_service).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_service_des).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_customer_service).setText("客服QQ: ${ServiceConfig.customerServiceQq}")
            val customerServiceDes = "客服工作时间：工作日9:00-12:00,14:00-18:00。\n" +
                    "非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！"
            findViewById<TextView>(R.id.tv_service_des).setText(customerServiceDes)
        } else {
            findViewById<TextView>(R.id.tv_customer_service).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_service_des).setVisibility(View.GONE)
        }
    }
}

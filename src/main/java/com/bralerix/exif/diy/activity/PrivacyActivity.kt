/*
 * Shows one of three policy pages in a web view, chosen by the integer "type" intent extra. Type 0
 * asks the server for the privacy page path and falls back to a bundled asset when the request
 * fails or the response code is not 200. Type 2 shows the purchase notice asset, and any other
 * value shows the user agreement asset. When a page finishes loading, local pages receive
 * JavaScript calls that fill in the company name, app name, VIP content and optional notices. The
 * network callbacks set useFallback, and onPageLoaded reads it together with type to decide
 * whether to inject scripts.
 */
package com.bralerix.exif.diy.activity

import android.content.Context
import android.view.View
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.R.id
import com.bralerix.exif.diy.ad.AdNoticeStore
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.config.ServerConfig
import com.bralerix.exif.diy.loginAndVip.model.ChannelIdConfig
import com.bralerix.exif.diy.loginAndVip.model.PolicyInfoModel
import com.bralerix.exif.diy.view.ProgressWebView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {

    private var type = 0
    /**
     * Set when the privacy request errors or returns a non-200 code, so onPageLoaded treats the
     * bundled page as local and injects scripts into it.
     */
    private var useFallback = false

    /**
     * Looked up on each access rather than cached, so it depends on the layout from getLayoutId
     * already being set.
     */
    private val topBar: QMUITopBarLayout
        get() = findViewById(id.topBar)

    private val webView: ProgressWebView
        get() = findViewById(id.webView)
    
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context?,
            type: Int
        ) {
            // A null context makes launch do nothing.
            context ?: return
            context.startActivity<PrivacyActivity>(
                "type" to type
            )
        }
    }

    /**
     * 加载隐私政策信息
     */
    private fun loadPolicyInfo() {
        showLoading("加载中...")
        RxHttp.postForm("api/getPolicyInfo")
            .add("AppId", "com.bralerix.exif.diy")
            .add("channelId", ChannelIdConfig.getValue())
            .asParser(PolicyInfoParser())
            .`as`(RxLife.`as`(this))
            .subscribe(
                { policyInfoModel ->
                    // 关闭进度条
                    hideLoading()
                    println("onNext: $policyInfoModel")
                    if (policyInfoModel.code == 200) {
                        // Appends the returned page path to the base URL after "m/". For example,
                        // pageUrl "p.html" loads base + "m/p.html".
                        webView.loadUrl("${ServerConfig.getBaseUrl()}m/${policyInfoModel.obj.pageUrl}")
                    } else {
                        useFallback = true
                        // 没有数据，使用本地数据
                        webView.loadUrl("file:///android_asset/privacy_policy.html")
                    }
                },
                { e ->
                    // 关闭进度条
                    hideLoading()
                    // 错误了，使用本地数据
                    useFallback = true
                    println("onError: ${e.printStackTrace()}")
                    webView.loadUrl("file:///android_asset/privacy_policy.html")
                }
            )
    }


    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Runs after every page finish. A remote privacy page (type 0 without fallback) gets no
     * injected scripts.
     */
    private fun onPageLoaded() {
        // 仅对本地页面注入脚本
        if (type != 0 || useFallback) {
            webView.evaluateJavascript("setCompany('${getString(R.string.company_name)}')") {
            }
            webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')") {
            }
            webView.evaluateJavascript("setVipContent('exif查看图片、格式转换、图片压缩、无广告打扰')") {
            }
            val noticeState = AdNoticeStore.opNoticeState()
            if (noticeState) {
                // Adds the personalised-ad notice only when the stored notice state is true.
                webView.evaluateJavascript("setNotice('6.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')") {
                }
            }
            // Adds the contact line only when the channel_name resource equals the literal
            // compared here.
            if ("xiaomi" == getString(R.string.channel_name)) {
                webView.evaluateJavascript("setQQ('或者添加QQ：100000001与我们取得联系。')") {
                }
            }
        }
    }

    override fun init() {
        topBar.addLeftBackImageButton().setOnClickListener(::onBackClicked)
        // Read before a page is chosen. A missing extra defaults to 0, which selects the privacy
        // policy.
        type = intent.getIntExtra("type", 0)
        webView.settings.defaultTextEncodingName = "UTF-8"
        // Registered before any loadUrl call, so the first page finish also reaches onPageLoaded.
        webView.setOnPageFinishedListener { onPageLoaded() }
        when (type) {
            0 -> {
                topBar.setTitle("隐私政策")
                loadPolicyInfo()
            }

            2 -> {
                topBar.setTitle("购买须知")
                webView.loadUrl("file:///android_asset/vip.html")
            }

            else -> {
                topBar.setTitle("用户协议")
                webView.loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    /**
     * Has no overrides and relies on SimpleParser to turn the response into a PolicyInfoModel.
     */
    class PolicyInfoParser : SimpleParser<PolicyInfoModel>() {
    }
}

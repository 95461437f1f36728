package com.bralerix.exif.diy.activity

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

import kotlinx.android.synthetic.main.activity_search_poi.*

class SearchPoiActivity : AdActivity() {
    override fun init() {
        topBar.setTitle("搜索地址")
        topBar.addLeftImageButton(R.drawable.ic_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackClick(it)
        }

        et.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(v, actionId, event)
        }
        img_search.setOnClickListener {
            onSearchClick(it)
        }
    }

    override fun getLayoutId() = R.layout.activity_search_poi

    private fun onBackClick(view: View) {
        finish()
    }

    // Returning true consumes the search action; returning false for empty text leaves the
    // keyboard's default handling in place.
    private fun onEditorAction(v: TextView?, actionID: Int, event: KeyEvent?): Boolean {
        if (actionID == EditorInfo.IME_ACTION_SEARCH) {
            // Not trimmed here, so a spaces-only query is passed on.
            val key = et.text.toString()
            if (TextUtils.isEmpty(key)) {
                return false
            }
            // 隐藏键盘
            QMUIKeyboardHelper.hideKeyboard(et)
            search(key)
            return true
        }
        return false
    }

    private fun onSearchClick(view: View) {
        // Trimmed, so a spaces-only query is ignored.
        val key = et.text.toString().trim()
        if (TextUtils.isEmpty(key)) return

        QMUIKeyboardHelper.hideKeyboard(et)
        search(key)
    }

    private fun search(key: String) {

    }

}

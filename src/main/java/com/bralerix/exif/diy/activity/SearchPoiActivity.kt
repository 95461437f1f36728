/*
 * Turns a typed place name into up to 20 geocoded addresses, lists them, and returns the tapped
 * one to the caller. A search starts from either the keyboard's search action or the search icon.
 * Both hide the keyboard and call search, which uses the listener-based Geocoder API on Android 13
 * and later and a blocking call on a worker thread below that. Every path ends in showResult on
 * the UI thread, which replaces the list. Tapping a row sets RESULT_OK with name, lat and lng
 * extras and closes the screen.
 */
package com.bralerix.exif.diy.activity

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.ad.AdActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_search_poi.*

class SearchPoiActivity : AdActivity() {
    // Assigned at the start of init, before either search trigger is wired.
    private lateinit var geocoder: Geocoder

    private val poiAdapter = object : BaseQuickAdapter<Address, BaseViewHolder>(R.layout.item_poi) {
        override fun convert(holder: BaseViewHolder, item: Address) {
            holder.setText(R.id.tv_poi_name, poiName(item))
            holder.setText(R.id.tv_poi_address, item.getAddressLine(0) ?: "")
        }
    }

    override fun init() {
        geocoder = Geocoder(this)
        rv_poi.layoutManager = LinearLayoutManager(this)
        rv_poi.adapter = poiAdapter
        // 选中的地址带名称和经纬度返回
        poiAdapter.setOnItemClickListener { _, _, position ->
            val address = poiAdapter.getItem(position)
            // lat and lng are passed as Double extras taken straight from the Address.
            setResult(RESULT_OK, Intent()
                .putExtra("name", poiName(address))
                .putExtra("lat", address.latitude)
                .putExtra("lng", address.longitude))
            finish()
        }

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

    private fun onEditorAction(v: TextView?, actionID: Int, event: KeyEvent?): Boolean {
        if (actionID == EditorInfo.IME_ACTION_SEARCH) {
            // This text is not trimmed, unlike onSearchClick, so a key of only spaces passes here
            // but is rejected there.
            val key = et.text.toString()
            if (TextUtils.isEmpty(key)) {
                return false
            }
            // 隐藏键盘
            QMUIKeyboardHelper.hideKeyboard(et)
            search(key)
            // Returning true consumes the search action; false lets the default editor handling
            // run.
            return true
        }
        return false
    }

    private fun onSearchClick(view: View) {
        val key = et.text.toString().trim()
        if (TextUtils.isEmpty(key)) return

        QMUIKeyboardHelper.hideKeyboard(et)
        search(key)
    }

    private fun search(key: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The listener may be called off the UI thread, hence runOnUiThread. An error is shown
            // as an empty result, which also triggers the not-found toast.
            geocoder.getFromLocationName(key, 20, object : Geocoder.GeocodeListener {
                override fun onGeocode(addresses: MutableList<Address>) {
                    runOnUiThread { showResult(addresses) }
                }

                override fun onError(errorMessage: String?) {
                    runOnUiThread { showResult(emptyList()) }
                }
            })
        } else {
            thread {
                val addresses = try {
                    // The blocking call may throw, for example when no geocoding service is
                    // reachable. A thrown exception or a null result both become an empty list.
                    geocoder.getFromLocationName(key, 20) ?: emptyList()
                } catch (e: Exception) {
                    emptyList<Address>()
                }
                runOnUiThread { showResult(addresses) }
            }
        }
    }

    private fun showResult(addresses: List<Address>) {
        // Replacing the whole list means an empty result also clears the previous matches.
        poiAdapter.setList(addresses)
        if (addresses.isEmpty()) {
            Toast.makeText(this, "没有找到该地址", Toast.LENGTH_SHORT).show()
        }
    }

    private fun poiName(address: Address): String {
        // Prefers featureName, then the first address line, then an empty string. An Address with
        // a null featureName but the line "1 Main St" shows "1 Main St".
        return address.featureName ?: address.getAddressLine(0) ?: ""
    }

}

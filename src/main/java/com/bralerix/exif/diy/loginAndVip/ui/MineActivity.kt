/*
 * Shows the account screen: a top bar, a login label, a VIP button and a list of menu rows keyed
 * by icon resource ids. init builds the list and starts a handler loop. Row clicks are dispatched
 * by the clicked row's id to open other screens, toggle the personalized-recommendation setting or
 * start RecommendManager. Starting it sets refreshPending, which the handler checks every 3
 * seconds before querying status and pushing each result into the adapter. A UserEvent relabels
 * the login text, and onDestroy drops queued messages to end the loop.
 */
package com.bralerix.exif.diy.loginAndVip.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.bralerix.exif.diy.R
import com.bralerix.exif.diy.manager.AccountManager
import com.bralerix.exif.diy.activity.AboutUsActivity
import com.bralerix.exif.diy.activity.PrivacyActivity
import com.bralerix.exif.diy.ad.AdNoticeStore
import com.bralerix.exif.diy.adapter.LoginMineAdapter
import com.bralerix.exif.diy.recommend.RecommendManager
import com.bralerix.exif.diy.base.BaseActivity
import com.bralerix.exif.diy.loginAndVip.model.User
import com.bralerix.exif.diy.loginAndVip.model.UserEvent
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MineActivity: BaseActivity() {

    /**
     * Created in init. The handler and click code dereference it with !!, so they depend on init
     * having run first.
     */
    private var adapter: LoginMineAdapter? = null
    /**
     * Set to true by the recommend row click for a logged-in user. The handler reads it on each
     * tick before querying status.
     */
    private var refreshPending = false
    /**
     * Bound to the main looper, so handleMessage and the adapter updates it makes run on the UI
     * thread.
     */
    private val refreshHandler: RefreshHandler = RefreshHandler(Looper.getMainLooper())

    /**
     * Re-sends itself every 3 seconds until the screen is destroyed; while a refresh is pending, the adapter is updated with the latest status.
     */
    private inner class RefreshHandler(looper: Looper) : Handler(looper) {
        private fun getAdapter(activity: MineActivity): LoginMineAdapter? {
            return activity.adapter
        }

        private fun isRefreshPending(activity: MineActivity): Boolean {
            return activity.refreshPending
        }

        private fun updateAdapterItem(activity: MineActivity, i: Int) {
            getAdapter(activity)!!.updateStatus(i)
        }

        // Queues an empty message that handleMessage receives 3000 ms later and returns whether it
        // was queued. It is called once from init and then from every handleMessage.
        fun scheduleNext(): Boolean {
            return sendEmptyMessageDelayed(258, 3000L)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The flag prevents querying before the recommend row has been tapped, and the null
            // check covers a tick that arrives before the adapter exists.
            if (isRefreshPending(this@MineActivity) && getAdapter(this@MineActivity) != null) {
                // Each status value the callback delivers goes to the adapter's updateStatus.
                RecommendManager.getInstance().queryStatus { i -> updateAdapterItem(this@MineActivity, i) }
            }
            // This re-arms even when nothing was queried; onDestroy ends the loop.
            scheduleNext()
        }
    }


    /**
     * Logged-in users go to UserActivity, and others to RegisterActivity with false.
     */
    private fun openUserCenter() {
        if (AccountManager.getInstance().isLogin()) {
            startActivity<UserActivity>()
            return
        }
        RegisterActivity.start(mContext, false)
    }

    /**
     * Uses the same login check as openUserCenter, but passes true to RegisterActivity when logged
     * out.
     */
    private fun openVip() {
        if (AccountManager.getInstance().isLogin()) {
            startActivity<VipActivity>()
        } else {
            RegisterActivity.start(mContext, true)
        }
    }

    private fun onBackClick(activity: MineActivity, view: View) {
        activity.finish()
    }

    private fun onPersonalClick(activity: MineActivity, view: View) {
        activity.openUserCenter()
    }

    private fun onVipClick(activity: MineActivity, view: View) {
        activity.openVip()
    }

    /**
     * Dispatches on the icon id stored in the clicked row. Each nested test is entered only when
     * the item is not that icon, so a null or unknown item falls through every test and returns at
     * the innermost one. For example, tapping mine_privacy passes the user, about and recommend
     * tests, fails the privacy test and launches PrivacyActivity with 0.
     */
    private fun onItemClick(activity: MineActivity, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = activity.adapter!!.getItem(i) as Int?
        if (item == null || item != R.mipmap.mine_user) {
            if (item == null || item != R.mipmap.mine_about) {
                if (item == null || item != R.mipmap.mine_recommend) {
                    if (item == null || item != R.mipmap.mine_privacy) {
                        if (item == null || item != R.mipmap.mine_agreement) {
                            if (item == null || item != R.mipmap.mine_personal_on) {
                                if (item == null || item != R.mipmap.mine_personal_off) {
                                    return
                                }
                            }
                            // Both personalized icons reach this point. The toggle follows the
                            // stored flag, not the tapped icon; it swaps the row's icon, saves the
                            // new state and shows a short toast.
                            if (AdNoticeStore.isPersonalizedOn()) {
                                activity.adapter!!.setData(i, R.mipmap.mine_personal_off)
                                AdNoticeStore.setPersonalized(false)
                                Toast.makeText(activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show()
                                return
                            }
                            activity.adapter!!.setData(i, R.mipmap.mine_personal_on)
                            AdNoticeStore.setPersonalized(true)
                            Toast.makeText(activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show()
                            return
                        }
                        // The agreement row opens PrivacyActivity with 1.
                        PrivacyActivity.launch(activity.mContext, 1)
                        return
                    }
                    PrivacyActivity.launch(activity.mContext, 0)
                    return
                }
                // For logged-in users, the recommend row starts RecommendManager and arms the
                // handler's status refresh. Others are sent to registration.
                if (AccountManager.getInstance().isLogin()) {
                    RecommendManager.getInstance().start()
                    activity.refreshPending = true
                    return
                }
                RegisterActivity.start(activity.mContext, false)
                return
            }
            activity.startActivity<AboutUsActivity>()
            return
        }
        activity.openUserCenter()
    }

    /**
     * Called from init and on each UserEvent. Login type "1" shows username, any other type shows
     * nickName, and a logged-out user sees a fixed prompt.
     */
    private fun updateUserLabel() {
        if (AccountManager.getInstance().isLogin()) {
            val user: User = AccountManager.getInstance().getUser()
            if ("1" == user.loginType) {
                findViewById<TextView>(R.id.tv_personal).setText(user.username)
            } else {
                findViewById<TextView>(R.id.tv_personal).setText(user.nickName)
            }
        } else {
            findViewById<TextView>(R.id.tv_personal).setText("登录/注册")
        }
    }

    /**
     * The annotation has EventBus deliver this on the main thread, so updating the TextView here
     * runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        updateUserLabel()
    }


    override fun getLayoutId(): Int
        = R.layout.activity_mine

    /**
     * 初始化组件
     */
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener(View.OnClickListener { view -> onBackClick(this@MineActivity, view) })
        initBase()
        updateUserLabel()

        findViewById<TextView>(R.id.tv_personal).setOnClickListener(View.OnClickListener { view -> onPersonalClick(this@MineActivity, view) })
        findViewById<ImageView>(R.id.iv_vip).setOnClickListener(View.OnClickListener { view -> onVipClick(this@MineActivity, view) })

        // Rows are icon resource ids. onItemClick matches on these same ids, so a new row needs a
        // matching branch there.
        val arrayList = arrayListOf(
            R.mipmap.mine_user,
            R.mipmap.mine_about,
            R.mipmap.mine_recommend,
            R.mipmap.mine_privacy,
            R.mipmap.mine_agreement
        )

        // A sixth row is added only when opNoticeState is true, and its icon reflects the current
        // personalized setting.
        val showPersonalizedRow = AdNoticeStore.opNoticeState()
        if (showPersonalizedRow) {
            val personalizedOn = AdNoticeStore.isPersonalizedOn()
            if (personalizedOn) {
                arrayList.add(R.mipmap.mine_personal_on)
            } else {
                arrayList.add(R.mipmap.mine_personal_off)
            }
        }
        adapter = LoginMineAdapter(arrayList)
        adapter!!.setOnItemClickListener { baseAdapter, view, i -> onItemClick(this@MineActivity, baseAdapter, view, i) }
        findViewById<RecyclerView>(R.id.recycler_mine).setLayoutManager(LinearLayoutManager(mContext))
        (findViewById<RecyclerView>(R.id.recycler_mine).getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // Change animations were turned off just above, so in-place updates from setData and
        // updateStatus redraw rows without a cross-fade.
        findViewById<RecyclerView>(R.id.recycler_mine).setAdapter(adapter)
        // Starts the refresh loop, with the first tick arriving 3 seconds after init.
        refreshHandler.scheduleNext()

    }

    override fun onDestroy() {
        // Passing null removes every queued message, which ends the loop before teardown so no
        // later tick reaches the finished activity.
        refreshHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

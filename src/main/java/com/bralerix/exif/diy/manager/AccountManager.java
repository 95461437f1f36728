/*
 * Singleton holding the current user, cached in memory and stored as Gson JSON under "user" in the
 * "account" preferences. getUser reloads from preferences whenever the cache is empty. login and
 * logout update both the store and the cache, then post a UserEvent so subscribed screens refresh.
 * The VIP flag lives only in memory.
 */
package com.bralerix.exif.diy.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.exif.diy.App;
import com.bralerix.exif.diy.loginAndVip.model.User;
import com.bralerix.exif.diy.loginAndVip.model.UserEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户状态。登录为本地替身，VIP 为付费替身：始终未付费。
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private User user;
    private boolean vip;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /** 读取本地保存的账户 */
    public void checkAccount() {
        String json = prefs().getString("user", null);
        user = json == null ? null : new Gson().fromJson(json, User.class);
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public User getUser() {
        // While logged out, every call reads preferences again, because null also marks an empty
        // cache.
        if (user == null) {
            checkAccount();
        }
        return user;
    }

    /** 本地登录：输入的用户名即账号（loginType "1"），保存后通知各页面 */
    public void login(String username) {
        User user = new User();
        user.setUsername(username);
        user.setNickName(username);
        user.setLoginType("1");
        prefs().edit().putString("user", new Gson().toJson(user)).apply();
        // The cache is set right after the write is queued, so getUser returns the new user even
        // before apply reaches disk.
        this.user = user;
        // The event is posted last, so subscribers that call getUser see the new state.
        EventBus.getDefault().post(new UserEvent());
    }

    /** 退出登录 */
    public void logout() {
        prefs().edit().remove("user").apply();
        user = null;
        EventBus.getDefault().post(new UserEvent());
    }

    public boolean isVip() {
        return vip;
    }

    /** 只供测试调用：没有可用的付费服务 */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}

/*
 * Account bean that AccountManager stores in preferences as Gson JSON. A local login fills
 * username and nickName with the same text.
 */
package com.bralerix.exif.diy.loginAndVip.model;

public class User {
    private String username;
    private String nickName;
    /** "1" 为账号登录 */
    private String loginType;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}

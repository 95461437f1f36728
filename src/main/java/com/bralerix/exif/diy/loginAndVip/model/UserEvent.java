package com.bralerix.exif.diy.loginAndVip.model;

/**
 * 账户变化（登录、退出）时通过 EventBus 发出的事件
 */
public class UserEvent {
}

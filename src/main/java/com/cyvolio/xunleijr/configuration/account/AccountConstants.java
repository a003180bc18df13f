package com.cyvolio.xunleijr.configuration.account;

/**
 * 帐号的一些常量配置
 * 
 */
public class AccountConstants {
    /**
     * 关的值
     */
    public static int offValue = 0;
    /**
     * 开的值
     */
    public static int onValue = 1;
}

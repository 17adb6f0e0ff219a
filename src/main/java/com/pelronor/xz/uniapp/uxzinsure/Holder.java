/*
 * Singleton of shared mutable strings; Loader fills some at startup and SignUtil reads isAuthFace.
 */
package com.pelronor.xz.uniapp.uxzinsure;

import android.content.Context;

import com.pelronor.xz.uniapp.base.startup.MDApplication;

/**
 * 全局数据容器
 */
public class Holder {

    public String token;

    /**测试环境地址*/
    public String environmentUrl;

    private static Holder sInstance;

    /**
     * Creates the single instance lazily on first call; the null check inside the lock stops a
     * thread that waited there from replacing an instance another thread just made.
     */
    public static Holder getInstance() {
        if (sInstance == null) {
            synchronized (Holder.class) {
                if (sInstance == null) {
                    sInstance = new Holder();
                }
            }
        }
        return sInstance;
    }

    public Context getApp() {
        return MDApplication.getContext();
    }

    /**非空时作为isAuthFace参数随签名请求发送*/
    public String isAuthFace;

    public  String accessKey = "YOUR_ACCESS_KEY";
    public  String channelNo = "YOUR_CHANNEL_NO";
    public  String signNO = "YOUR_SIGN_NO";


    public String paymoudle;

    public String paymoney;

}

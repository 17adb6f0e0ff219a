/*
 * Startup hook that registers the UxzInsure module with the host, initialises EsscSDK with the
 * application context and a base address, styles the SDK's title bar, text and back icon, then
 * seeds Holder.
 */
package com.pelronor.xz.uniapp.uxzinsure;

import android.app.Application;
import android.content.Context;

import com.pelronor.xz.uniapp.base.startup.SimpleStarter;

import hc.mhis.paic.com.essclibrary.EsscSDK;

/**
 * module's entry inject
 */
public class Loader extends SimpleStarter {

    @Override
    public void initiate(Context context) {
        registerModule(UxzInsure.class);
        //初始化EsscSDK
        EsscSDK.init((Application) context,"https://test-ssc.mohrss.gov.cn");

        EsscSDK.getInstance().setTitleColor("#ffffff",false);
        EsscSDK.getInstance().setTextColor("#000000");
        EsscSDK.getInstance().setBackIconColor("#000000");

        Holder.getInstance().accessKey="YOUR_ACCESS_KEY";
        Holder.getInstance().channelNo="YOUR_CHANNEL_NO";

        // This is the same literal passed to EsscSDK.init above, so the two must be changed
        // together.
        Holder.getInstance().environmentUrl="https://test-ssc.mohrss.gov.cn";
    }
}

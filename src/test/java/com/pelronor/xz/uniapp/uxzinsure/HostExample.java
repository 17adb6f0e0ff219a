package com.pelronor.xz.uniapp.uxzinsure;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import essc.server.PlatformServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host example, not a test: starts the stand-in platform server, lets Robolectric start
 * MDApplication from the manifest, calls the JS method named by -Dcall with the JSON of -Dargs
 * through the weex stand-in, as uni-app's bridge would, and prints the reply or the error.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("essc.url", new PlatformServer().getUrl());
    }

    @Test
    public void run() throws Exception {
        String call = System.getProperty("call", "openMain");
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        JSCallback callback = replies::add;
        Object[] jsArgs = "mainrest".equals(call) ? new Object[0] : new Object[] {System.getProperty("args", "{}"), callback};
        try {
            WXSDKEngine.callModuleMethod(Holder.getInstance().getApp(), "uxzInsure", call, jsArgs);
            System.out.println(jsArgs.length == 0 ? call + " done" : replies.poll(30, TimeUnit.SECONDS));
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }
}

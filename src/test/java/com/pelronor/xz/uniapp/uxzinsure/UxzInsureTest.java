/*
 * Drives the uxzInsure module through WXSDKEngine the way the JS bridge would. Each call gets one
 * JSON reply through a callback, and the test checks its code and data. One local PlatformServer
 * serves every test, and the application must point Biap at it through essc.url. Tests share
 * static singletons: Biap's base URL, EsscSDK's session and Holder's fields.
 */
package com.pelronor.xz.uniapp.uxzinsure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.pelronor.xz.uniapp.base.startup.MDApplication;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.JSCallback;

import essc.server.PlatformServer;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

import org.json.JSONException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UxzInsureTest {
    /**
     * This is a JSON fragment without braces, spliced into each call's argument.
     */
    private static final String PERSON = "\"aac002\":\"110101199003071234\",\"aac003\":\"张三\"";
    private static String sServerUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        // The property is set before the application starts, so the startup checked below takes
        // this server's address.
        sServerUrl = new PlatformServer().getUrl();
        System.setProperty("essc.url", sServerUrl);
    }

    /** Calls the JS method as uni-app's bridge does; returns its one reply once OkHttp is idle. */
    private static JSONObject call(String method, String json) throws Exception {
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        // The method reference is cast to JSCallback because a varargs Object parameter gives a
        // lambda or method reference no target type.
        WXSDKEngine.callModuleMethod(Holder.getInstance().getApp(), "uxzInsure", method, json, (JSCallback) replies::add);
        Object reply = replies.poll(20, TimeUnit.SECONDS);
        // This waits until OkHttp has no running calls, so a request still in flight after the
        // reply cannot overlap the next call.
        Dispatcher dispatcher = OkHttpUtils.getInstance().dispatcher();
        while (dispatcher.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        return JSONObject.parseObject((String) reply);
    }

    /** The sign result's field names, from SignUtil called straight. */
    private static List<String> signedFields(String aab301, String openId) throws Exception {
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        SignUtil.sign("110101199003071234", "张三", aab301, "S1", "", "", openId, "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                results.add(result);
            }

            @Override
            public void onFail(String msg) {
                results.add("failed=" + msg);
            }
        });
        // For example, "aab301=310000&sign=ab" loses each "=value" to become "aab301&sign", then
        // splits to [aab301, sign]. A failure reply "failed=msg" leaves only [failed]. A 20-second
        // timeout gives null and fails here.
        return Arrays.asList(results.poll(20, TimeUnit.SECONDS).replaceAll("=[^&]*", "").split("&"));
    }

    @Test
    public void startRunsLoaderFromTheManifest() {
        assertTrue(Holder.getInstance().getApp() instanceof MDApplication);
        // The sign address starts with the server URL only if startup replaced the base URL with
        // essc.url.
        assertEquals(sServerUrl + "/sign", Biap.getInstance().getSign());
        assertEquals("https://test-ssc.mohrss.gov.cn", Holder.getInstance().environmentUrl);
    }

    @Test
    public void openMainGivesTheSdkResultUnderData() throws Exception {
        JSONObject reply = call("openMain", "{" + PERSON + "}");
        assertEquals(200, reply.getIntValue("code"));
        JSONObject data = reply.getJSONObject("data");
        assertEquals("main", data.getString("actionType"));
        assertEquals("张三", data.getString("aac003"));
        // The main page is called without a signNo, so its signed fields carry none.
        assertFalse(data.containsKey("signNo"));
    }

    @Test
    public void openMainGives500WhenThePageOrTheSignFails() throws Exception {
        // An empty aac003 makes the server answer actionType 111, which the module reports as 500.
        assertEquals(500, call("openMain", "{\"aac002\":\"110101199003071234\",\"aac003\":\"\"}").getIntValue("code"));

        // No server context matches paths under /missing, so the sign request fails.
        Biap.getInstance().setBaseUrl(sServerUrl + "/missing");
        assertEquals(500, call("openMain", "{" + PERSON + "}").getIntValue("code"));

        // The stopped server's port no longer accepts connections, so the request fails outright.
        // Biap stays pointed there afterwards.
        PlatformServer stopped = new PlatformServer();
        stopped.stop();
        Biap.getInstance().setBaseUrl(stopped.getUrl());
        assertEquals(500, call("openMain", "{" + PERSON + "}").getIntValue("code"));
    }

    @Test
    public void eachCheckPageSignsWithSignNoAndClosesTheSdkAsItSays() throws Exception {
        // Each row gives the module method, the actionType its page answers, and whether the SDK
        // session is still open after the reply.
        String[][] cases = {{"openQr", "qrcode", "open"}, {"openVeriFace", "face", "closed"},
                {"openSmsValidata", "sms", "closed"}, {"openPwdValidata", "pwd", "closed"}, {"openWorkerValidate", "worker", "open"}};
        for (String[] c : cases) {
            // The key is spelled singno, as the module reads it. It comes back as signNo.
            JSONObject reply = call(c[0], "{" + PERSON + ",\"singno\":\"S1\"}");
            assertEquals(c[0], 200, reply.getIntValue("code"));
            JSONObject data = reply.getJSONObject("data");
            assertEquals(c[0], c[1], data.getString("actionType"));
            assertEquals("S1", data.getString("signNo"));
            assertEquals("1", data.getString("isIndep"));
            assertEquals(c[0], c[2].equals("open"), EsscSDK.getInstance().isSessionOpen());
        }
    }

    @Test
    public void missingKeyThrowsBeforeAnyRequest() {
        // Without singno the module throws, and the engine rethrows that exception instead of the
        // reflection wrapper.
        assertThrows(JSONException.class, () -> call("openQr", "{" + PERSON + "}"));
        assertFalse(EsscSDK.getInstance().isSessionOpen());
    }

    @Test
    public void mainrestLogs() throws Exception {
        // mainrest takes no arguments and gives no reply, so only its log shows it ran.
        WXSDKEngine.callModuleMethod(Holder.getInstance().getApp(), "uxzInsure", "mainrest");
        assertEquals("进入mainrest", ShadowLog.getLogsForTag("mainrest").get(0).msg);
    }

    @Test
    public void signLeavesOutEmptyAab301AndOpenIdAndSendsHoldersIsAuthFace() throws Exception {
        List<String> fields = signedFields("", "");
        assertFalse(fields.contains("aab301") || fields.contains("openId") || fields.contains("isAuthFace"));
        // These four fields appear even when the optional ones are left out.
        assertTrue(fields.containsAll(Arrays.asList("aac067", "historyFlag", "signNo", "isIndep")));

        // Holder is shared, so finally clears the flag, and later signs go out without isAuthFace.
        Holder.getInstance().isAuthFace = "1";
        try {
            assertTrue(signedFields("310000", "o1").containsAll(Arrays.asList("aab301", "openId", "isAuthFace")));
        } finally {
            Holder.getInstance().isAuthFace = null;
        }
    }
}

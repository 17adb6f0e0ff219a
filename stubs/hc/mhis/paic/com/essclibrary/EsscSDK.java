// Stand-in for the social-security-card SDK: no pages are shown; startSdk loads the page address
// through OkHttpUtils and hands the page's answer to the callback, and closeSDK ends that session.
package hc.mhis.paic.com.essclibrary;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class EsscSDK {
    private static EsscSDK sInstance;

    private String mTitleColor;
    private boolean mTitleDark;
    private String mTextColor;
    private String mBackIconColor;
    private Call mSession;

    /**
     * Puts Biap's addresses under baseUrl, or under the system property essc.url when it is set.
     */
    public static void init(Application application, String baseUrl) {
        sInstance = new EsscSDK();
        Biap.getInstance().setBaseUrl(System.getProperty("essc.url", baseUrl));
    }

    public static EsscSDK getInstance() {
        return sInstance;
    }

    public void setTitleColor(String color, boolean dark) {
        mTitleColor = color;
        mTitleDark = dark;
    }

    public void setTextColor(String color) {
        mTextColor = color;
    }

    public void setBackIconColor(String color) {
        mBackIconColor = color;
    }

    public synchronized void startSdk(Context context, String url, final ESSCCallBack callBack) {
        mSession = OkHttpUtils.getInstance().newCall(new Request.Builder().url(url).build());
        mSession.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onESSCResult(new JSONObject().fluentPut("actionType", "111")
                        .fluentPut("message", e.getMessage()).toJSONString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                callBack.onESSCResult(response.body().string());
            }
        });
    }

    public synchronized void closeSDK() {
        mSession = null;
    }

    /** Whether a session that startSdk opened has not been closed. */
    public synchronized boolean isSessionOpen() {
        return mSession != null;
    }
}

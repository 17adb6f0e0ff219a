/*
 * Sends a sign request: builds a flat JSON object of string parameters, POSTs it asynchronously to
 * the address Biap gives for signing, and hands the string in the reply's "result" field to a
 * CallBackNet. UxzInsure appends that string to an SDK page address, and outcomes arrive only
 * through the callback.
 */
package com.pelronor.xz.uniapp.uxzinsure;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void sign(String aac002, String aac003, CallBackNet callBack) {
        sign(aac002, aac003, null, null, null, null, null, null, callBack);
    }

    public static void sign(String aac002, String aac003, String aab301, String signNo,
                            String aac067, String historyFlag, String openId, String isIndep, final CallBackNet callBackNet) {
        Map<String, String> param = new HashMap<>();
        param.put("accessKey", "YOUR_ACCESS_KEY");
        param.put("channelNo", "YOUR_CHANNEL_NO");

        // aab301 and openId are left out when null or empty, while signNo, aac067, historyFlag and
        // isIndep are always put, even as empty strings.
        if (!TextUtils.isEmpty(aab301)) {
            param.put("aab301", aab301);
        }
        param.put("aac002", aac002);
        param.put("aac003", aac003);
        // A null value stays in the map, but fastjson's toJSONString drops null map entries by
        // default, so with the two-argument overload only the fixed keys, aac002, aac003 and any
        // isAuthFace reach the server.
        param.put("signNo", signNo);
        param.put("aac067", aac067);
        param.put("historyFlag", historyFlag);
        if(!TextUtils.isEmpty(openId)) {
            param.put("openId", openId);
        }
        param.put("isIndep", isIndep);
        if(!TextUtils.isEmpty(Holder.getInstance().isAuthFace)){
            param.put("isAuthFace",Holder.getInstance().isAuthFace);
        }
        RequestBody body = RequestBody.create(JSON, JSONObject.toJSONString(param));
        Request request = new Request.Builder()
                .url(Biap.getInstance().getSign())
                .post(body)
                .build();
        // enqueue returns at once; onFailure or onResponse later runs on an OkHttp worker thread,
        // so the callback never fires on the calling thread.
        OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBackNet != null) {
                    callBackNet.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With a null callback even a successful reply falls to the else branch, where it
                // is closed and then ignored.
                if (response.isSuccessful() && callBackNet != null) {
                    String resStr = response.body().string();
                    // The body must be a JSON object. A missing "result" goes to onFail, and a
                    // non-string "result" throws ClassCastException at the cast.
                    Map resMap = JSONObject.parseObject(resStr, Map.class);
                    String result = (String) resMap.get("result");
                    if (result == null) {
                        callBackNet.onFail("no result in sign reply");
                    } else {
                        callBackNet.onSuccess(result);
                    }
                } else {
                    // Closing here frees the connection, since the body is never read on this
                    // branch.
                    response.close();
                    if (callBackNet != null) {
                        callBackNet.onFail("sign failed: HTTP " + response.code());
                    }
                }
            }
        });

    }

    public interface CallBackNet {
        void onSuccess(String result);

        void onFail(String msg);
    }
}

/*
 * Bridges Weex JS calls under the module name uxzInsure to EsscSDK pages. Each open method parses
 * its JSON string argument, calls SignUtil.sign, and only when signing succeeds starts the SDK at
 * one Biap address followed by "?" and the signed string. The SDK's result string is parsed and
 * answered through jsCallback with JSON text: code 200 with the result as data, or code 500 and a
 * fixed message when signing fails, parsing fails, or actionType is "111". Control hops from the
 * JS call, to an OkHttp thread for the sign reply, to whatever thread EsscSDK uses for its result.
 */
package com.pelronor.xz.uniapp.uxzinsure;

import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.pelronor.xz.uniapp.annotation.Module;
import com.pelronor.xz.uniapp.base.XZModule;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.json.JSONObject;

/**
 * 电子社保卡SDK插件：签名后打开主页面、二维码及各类认证页面
 */
@Module(value = "uxzInsure" )
public class UxzInsure extends XZModule {

    /**
     * Signs with only aac002 and aac003 from the JSON argument and opens the getMainUrl page. A
     * missing key makes getString throw JSONException before any request, so the exception leaves
     * the method and jsCallback is never called. For example, {"aac002":"x","aac003":"y"} yields a
     * sign request, then a page at the main address plus "?" plus the signed string.
     */
    @JSMethod(uiThread = true)
    public void openMain(String jsonParms, final JSCallback jsCallback) throws Exception {
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                // This runs on the OkHttp callback thread. mWXSDKInstance, inherited from the base
                // module, supplies the Context, and the signed string is appended unencoded after
                // "?".
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getMainUrl() + "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            // get throws when actionType is absent, which lands in the catch as a
                            // failure. The check matches only a JSON string "111"; a numeric 111
                            // parses as an Integer and falls through to the success branch.
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                // Failure replies carry no data field, only code 500,
                                // serviceSuccess false and a fixed message.
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开主页面失败\"}");
                            } else {
                                // result is inserted unescaped as the "data" value. It was parsed
                                // as a JSON object just above, so the reply stays valid JSON.
                                // invoke, not invokeAndKeepAlive, so only the first reply reaches
                                // JS.
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功打开主页面\",\"data\":"+ result +"}");//获取信息成功
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开主页面失败\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                // The msg from SignUtil (network error text, HTTP code or missing result) is
                // dropped, so JS sees only the fixed 500 reply.
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开主页面失败\"}");
            }
        });
    }
    //打开二维码
    @JSMethod(uiThread = true)
    public void openQr(String jsonParms, final JSCallback jsCallback) throws Exception {
        // Unlike openMain, this uses the long sign overload. aab301 and openId are "" and so left
        // out, signNo comes from the argument's "singno" key, aac067 and historyFlag go out as
        // empty strings, and isIndep as "1". The page opened is the getQrCode address.
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), "", jsonObject.getString("singno"), "", "", "", "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getQrCode() + "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开二维码失败\"}");
                            } else {
                                // As in openMain, the parsed result is inserted as raw JSON data,
                                // and closeSDK is not called after replying.
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功打开二维码\",\"data\":"+ result +"}");//获取信息成功
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开二维码失败\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"打开二维码失败\"}");
            }
        });
    }

    //人脸识别
    @JSMethod(uiThread = true)
    public void openVeriFace(String jsonParms, final JSCallback jsCallback) throws Exception {
        // This makes the same sign call as openQr; only the page address (getFaceValidate) and the
        // messages differ.
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), "", jsonObject.getString("singno"), "", "", "", "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getFaceValidate() + "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开人脸识别\"}");
                            } else {
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功完成人脸识别\",\"data\":"+ result +"}");//获取信息成功
                                // closeSDK is called only on this success path, after the reply is
                                // sent; the "111", parse-error and sign-failure paths do not call
                                // it.
                                EsscSDK.getInstance().closeSDK();
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开人脸识别\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开人脸识别\"}");
            }
        });
    }
    //短信认证
    @JSMethod(uiThread = true)
    public void openSmsValidata(String jsonParms, final JSCallback jsCallback) throws Exception {
        // Same flow as openVeriFace with the getSmsValidate page, and it too calls closeSDK only
        // after a success reply.
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), "", jsonObject.getString("singno"), "", "", "", "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getSmsValidate() + "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开短信认证\"}");
                            } else {
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功完成短信认证\",\"data\":"+ result +"}");//获取信息成功
                                EsscSDK.getInstance().closeSDK();
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开短信认证\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开短信认证\"}");
            }
        });
    }
    //密码认证
    @JSMethod(uiThread = true)
    public void openPwdValidata(String jsonParms, final JSCallback jsCallback) throws Exception {
        // Same flow as openVeriFace with the getPwdValidate page, closing the SDK only after
        // success.
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), "", jsonObject.getString("singno"), "", "", "", "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getPwdValidate() + "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开密码认证\"}");
                            } else {
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功完成密码认证\",\"data\":"+ result +"}");//获取信息成功
                                EsscSDK.getInstance().closeSDK();
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开密码认证\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开密码认证\"}");
            }
        });
    }
    //待遇资格认证
    @JSMethod(uiThread = true)
    public void openWorkerValidate(String jsonParms, final JSCallback jsCallback) throws Exception {
        // Uses the same sign parameters as openQr with the getWorkerValidate page; like openMain
        // and openQr, it does not call closeSDK after success.
        JSONObject jsonObject = new JSONObject(jsonParms);
        SignUtil.sign(jsonObject.getString("aac002"), jsonObject.getString("aac003"), "", jsonObject.getString("singno"), "", "", "", "1", new SignUtil.CallBackNet() {
            @Override
            public void onSuccess(String result) {
                EsscSDK.getInstance().startSdk(mWXSDKInstance.getContext(), Biap.getInstance().getWorkerValidate()+ "?" + result, new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String result) {
                        try {
                            JSONObject resultJson = new JSONObject(result);
                            Object resultCode = resultJson.get("actionType");
                            if ("111".equals(resultCode)) {
                                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开待遇资格认证\"}");
                            } else {
                                jsCallback.invoke("{\"code\":200,\"serviceSuccess\":true,\"messages\":\"成功完成待遇资格认证\",\"data\":"+ result +"}");//获取信息成功
                            }
                        } catch (Exception e) {
                            jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开待遇资格认证\"}");
                        }
                    }
                });
            }

            @Override
            public void onFail(String msg) {
                jsCallback.invoke("{\"code\":500,\"serviceSuccess\":false,\"messages\":\"失败打开待遇资格认证\"}");
            }
        });
    }


    /**
     * Runs off the UI thread (uiThread = false) and only writes a debug log; it takes no arguments
     * and sends nothing back to JS.
     */
    @JSMethod(uiThread = false)
    public void mainrest() {
        Log.d("mainrest","进入mainrest");
    }

    public String msg = "";
}

// Stand-in for the social-security-card SDK: the platform's addresses, under the base that
// EsscSDK.init gives.
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap sInstance = new Biap();
    private volatile String mBaseUrl;

    public static Biap getInstance() {
        return sInstance;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getSign() {
        return mBaseUrl + "/sign";
    }

    public String getMainUrl() {
        return mBaseUrl + "/main";
    }

    public String getQrCode() {
        return mBaseUrl + "/qrcode";
    }

    public String getFaceValidate() {
        return mBaseUrl + "/face";
    }

    public String getSmsValidate() {
        return mBaseUrl + "/sms";
    }

    public String getPwdValidate() {
        return mBaseUrl + "/pwd";
    }

    public String getWorkerValidate() {
        return mBaseUrl + "/worker";
    }
}

// Stand-in for the social-security-card SDK: its one shared OkHttp client.
package essclib.pingan.ai.request.biap.net;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static OkHttpClient getInstance() {
        return sClient;
    }
}

// Stand-in for the social-security-card SDK: its error log, written through android.util.Log.
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "essc";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

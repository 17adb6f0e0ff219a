/*
 * Collects device details for reporting: model, brand, OS release, an identifier and version
 * strings. It also counts sensors to flag a device as not a real phone. All methods are static and
 * keep no state.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;

import com.pingan.ai.face.manager.PaFaceDetectorManager;

import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.List;

/**
 * desc : 设备信息工具类
 */
public class DevicMsgUtil {

    public static String getSystemModel(){
        return Build.MODEL;
    }
    /**
     * True exactly when noSensorSize reports too few sensors.
     */
    public static boolean checkIsNotRealPhone(Context ctx){
        boolean isNotPhone = false;
        if (noSensorSize(ctx))
            isNotPhone =true;

        return isNotPhone;

    }
    /**
     * Counts sensors of every type; a count of seven or fewer returns true, so 5 sensors gives
     * true and 12 gives false.
     */
    public static Boolean noSensorSize(Context ctx){
        SensorManager sensorManager=(SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList=sensorManager.getSensorList(Sensor.TYPE_ALL);
        LogUtils.e("传感器个数",""+sensorList.size());
        return sensorList==null||sensorList.size()<=7;
    }
    /**
     * Joins the Android ID and build serial with no separator between them.
     */
    public static String getDevicID(Context cxt) {
        String deviceId = Settings.System.getString(cxt.getContentResolver(),Settings.Secure.ANDROID_ID);
        String serial = Build.SERIAL;
        LogUtils.e(deviceId + "-->" + serial);
        return deviceId+serial;
    }
    public static String getFaceSDKVersion(){
        return PaFaceDetectorManager.getInstance().getVersion();
    }
    public static String getSystemVersion(){
        return "android "+Build.VERSION.RELEASE;
    }
    /**
     * Fixed string, not read from build metadata.
     */
    public static String getSDKVersion(){
        return "2.0.6";
    }
    public static String getDeviceBrand(){
        return Build.BRAND;
    }

}

/*
 * Plants device values through Robolectric: Build fields, ANDROID_ID and the sensor list. It then
 * checks what DevicMsgUtil reads back, including its not-a-real-phone check driven by the sensors
 * present.
 */
package hc.mhis.paic.com.essclibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;

import com.pingan.ai.face.manager.PaFaceDetectorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevicMsgUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheDeviceInformation() {
        ShadowBuild.setModel("Model-X");
        ShadowBuild.setBrand("Brand-Y");
        ShadowBuild.setVersionRelease("15");
        // SERIAL is a static final Build field, so it is set by reflection.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SER42");
        // Robolectric keeps ANDROID_ID where the code reads it, in the System table
        Settings.System.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");

        assertEquals("Model-X", DevicMsgUtil.getSystemModel());
        assertEquals("Brand-Y", DevicMsgUtil.getDeviceBrand());
        // For example, release "15" is reported as "android 15".
        assertEquals("android 15", DevicMsgUtil.getSystemVersion());
        assertEquals("2.0.6", DevicMsgUtil.getSDKVersion());
        // This is compared with the detector's own version, not a literal.
        assertEquals(PaFaceDetectorManager.getInstance().getVersion(), DevicMsgUtil.getFaceSDKVersion());
        // The ID is ANDROID_ID followed by the serial: "a1b2" + "SER42".
        assertEquals("a1b2SER42", DevicMsgUtil.getDevicID(context));
    }

    @Test
    public void sevenOrFewerSensorsIsNotARealPhone() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This adds one sensor for each type from 1 to 7.
        for (int type = 1; type <= 7; type++) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
        // With only those seven types present, the device is reported as not a real phone.
        assertTrue(DevicMsgUtil.checkIsNotRealPhone(context));

        // A proximity sensor, type 8, is an eighth sensor, and it turns the check false.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        assertFalse(DevicMsgUtil.checkIsNotRealPhone(context));
    }
}

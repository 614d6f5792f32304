package sk.telnonix.fog.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * @return the device's ANDROID_ID, which a factory reset changes
     */
    public static String getUidDeviceWhenFactoryReset(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

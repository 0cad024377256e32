/*
 * Makes the id lazily on the first call, under the class lock, so all callers in one run share it.
 */
package com.ss.android.common.device;

import java.util.UUID;

/**
 * The id the server knows this device by: made once per run of the app (nothing registers the
 * device with the server, so there is no id issued by it).
 */
public class DeviceInfo {

    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            // 32 hex digits: the UUID text without its four dashes.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        return deviceId;
    }
}

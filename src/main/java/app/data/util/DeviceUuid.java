package app.data.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.activeandroid.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuid {


    /**
     * The preference file to save device id.
     */
    public static final String PREFS_FILE = "device_id.xml";
    /**
     * The item name to save device id.
     */
    public static final String DEVICE_ID_KEY = "device_id";
    /**
     * The UUID to identify device uniquely.
     */
    public static volatile UUID uuid;


    public static DeviceUuid instance;

    /**
     * Create a new DeviceUuid object.
     *
     * @param context A context for accessing resources.
     */
    public DeviceUuid(Context context) {
        Log.e("uuid","new DeviceUuidFactory().....");
        if (uuid == null) {
            synchronized (DeviceUuid.class) {
                if (uuid == null) {
                    // Check if the UUID has been saved before.
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(DEVICE_ID_KEY, null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure
                                .getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId, unless it's not available,
                        // then fallback on a
                        // random number which we store
                        // to a prefs file
                        try {
                            if (!"9774d56d682e549c".equals(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId
                                        .getBytes("utf8"));
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    uuid = UUID.randomUUID();
                                } else {
                                    // 当前缺少权限，返回空
                                    if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    } else {
                                        //android6.0以上通过TelephonyManager获取的deviceId有可能为空，所以需要做处理，如果为空，就随机一个生成一个
                                        final String deviceId = ((TelephonyManager) context
                                                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                        uuid = deviceId != null ? UUID
                                                .nameUUIDFromBytes(deviceId
                                                        .getBytes("utf8"))
                                                : UUID.randomUUID();
                                    }
                                }

                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                        // Write the value out to the prefs file
                        prefs.edit()
                                .putString(DEVICE_ID_KEY, uuid.toString())
                                .apply();
                    }
                }
            }
        }
    }

    public static UUID getUuid() {
        return uuid;
    }

    public static DeviceUuid getInstance(Context context) {
        if (instance == null) {
            Log.e("uuid", "instance==null");
            synchronized (DeviceUuid.class) {
                if (instance == null) {
                    instance = new DeviceUuid(context);
                }
            }
            Log.e("uuid", "instance!=null");
        }
        return instance;
    }

    public String getUuidString() {
        return uuid.toString();
    }


    public UUID getDeviceUuid() {
        return uuid;
    }
}

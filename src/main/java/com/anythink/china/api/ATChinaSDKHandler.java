/*
 * Supplies device identifiers for ad requests: initDeviceInfo fills the static DeviceInfo fields
 * for MAC and device ID and resolves the OAID, and fillRequestData later copies mac, imei and oaid
 * into the request JSON, gated by the request's switch string. OAID lookup tries the value cached
 * in shared preferences, then IdFetcher, then a brand-specific route chosen from
 * Build.MANUFACTURER and two system properties. requestPermissionIfNecessary launches
 * TransparentActivity with a fixed permission list.
 */
package com.anythink.china.api;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.china.activity.TransparentActivity;

import sdk.support.utils.common.CommonUtils;
import sdk.ads.china.oaid.IdFetcher;
import sdk.ads.china.oaid.OaidTask;
import sdk.ads.china.device.DeviceInfo;
import sdk.ads.china.device.OaidStorage;
import sdk.ads.china.task.OaidExecutor;
import sdk.ads.china.task.OaidRunnable;
import sdk.ads.core.api.ChinaSdkHandler;
import sdk.ads.core.request.RequestInfo;
import sdk.ads.core.common.config.SdkConstants;
import sdk.ads.core.common.config.SdkRegistry;
import sdk.ads.core.common.thread.task.OaidAsyncTask;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class ATChinaSDKHandler implements ChinaSdkHandler {
    /**
     * JSON keys for the three device values; fillRequestData writes the same strings as literals,
     * not through these constants.
     */
    public static final String JSON_REQUEST_IMEI = "imei";
    public static final String JSON_REQUEST_MAC = "mac";
    public static final String JSON_REQUEST_OAID = "oaid";

    /**
     * With no switch string (null requestInfo or empty deviceInfoSwitch) all three values are
     * written ungated; otherwise "m" gates mac and "i" gates imei, and oaid is always written.
     * Exceptions are swallowed, so a failure partway keeps the keys already written and skips the
     * rest.
     */
    @Override // sdk.ads.core.api.ChinaSdkHandler
    public void fillRequestData(JSONObject requestJson, RequestInfo requestInfo) {
        int i;
        int imeiFlag;
        String str;
        if (requestInfo != null) {
            str = requestInfo.deviceInfoSwitch;
        } else {
            str = "";
        }
        if (TextUtils.isEmpty(str)) {
            try {
                // the empty blocks only take the registry lock before the shared values are read
                synchronized (SdkRegistry.getInstance()) {
                }
                requestJson.put("mac", DeviceInfo.mac);
                requestJson.put("imei", DeviceInfo.getImei(SdkRegistry.getInstance().appContext));
                synchronized (SdkRegistry.getInstance()) {
                }
                requestJson.put("oaid", DeviceInfo.oaid);
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        try {
            // optInt gives 0 for a missing key, so {"i":1} sends imei but blanks mac; a string
            // that does not parse as JSON falls to the outer catch, which sends both.
            JSONObject switchJson = new JSONObject(str);
            i = switchJson.optInt("m");
            try {
                imeiFlag = switchJson.optInt("i");
            } catch (Exception ignored) {
                imeiFlag = 1;
            }
        } catch (Exception ignored) {
            i = 1;
            imeiFlag = 1;
        }
        try {
            String macValue = "";
            // Only exactly 1 enables a value: {"m":2} also yields an empty mac string, though the
            // key itself is still written.
            if (i == 1) {
                synchronized (SdkRegistry.getInstance()) {
                }
                macValue = DeviceInfo.mac;
            }
            requestJson.put("mac", macValue);
            requestJson.put("imei", imeiFlag == 1 ? DeviceInfo.getImei(SdkRegistry.getInstance().appContext) : "");
            synchronized (SdkRegistry.getInstance()) {
            }
            requestJson.put("oaid", DeviceInfo.oaid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets DeviceInfo.oaid from the cache, then DeviceInfo.mac and DeviceInfo.deviceId, which
     * fillRequestData reads.
     */
    @Override // sdk.ads.core.api.ChinaSdkHandler
    public void initDeviceInfo(Context context) {
        // The assignment happens inside the test: DeviceInfo.oaid takes the cached preference
        // value, and a fresh lookup runs only when that is empty. A value found by the lookup goes
        // to OaidStorage.save and is not written to DeviceInfo.oaid by this method.
        if (TextUtils.isEmpty(DeviceInfo.oaid = CommonUtils.getSpString(context, SdkConstants.SP_NAME, "oaid", ""))) {
            synchronized (SdkRegistry.getInstance()) {
            }
            if (TextUtils.isEmpty(DeviceInfo.oaid)) {
                OaidStorage oaidStorage = new OaidStorage(context);
                String str = "";
                try {
                    // Any Throwable from IdFetcher, errors included, leaves str empty and moves on
                    // to the brand routes.
                    str = new IdFetcher(context).oaid;
                } catch (Throwable ignored) {
                }
                // Tracks whether the IdFetcher result was already saved, so the check after the
                // brand routes saves only a value those routes produced.
                boolean saved = false;
                try {
                    if (!TextUtils.isEmpty(str)) {
                        oaidStorage.save(str, false);
                        saved = true;
                    } else {
                        // The brand defaults to the manufacturer, but a matching
                        // ro.build.freeme.label or a ro.ssui.product other than "unknown" replaces
                        // it with a fixed label that appears in the list below; the first property
                        // wins when both are set.
                        String manufacturer = Build.MANUFACTURER;
                        String freemeLabel = CommonUtils.getSystemProperty("ro.build.freeme.label");
                        if (!TextUtils.isEmpty(freemeLabel) && freemeLabel.equalsIgnoreCase("FREEMEOS")) {
                            manufacturer = "FERRMEOS";
                        } else {
                            String ssuiProduct = CommonUtils.getSystemProperty("ro.ssui.product");
                            if (!TextUtils.isEmpty(ssuiProduct) && !ssuiProduct.equalsIgnoreCase("unknown")) {
                                manufacturer = "SSUI";
                            }
                        }
                        if (!TextUtils.isEmpty(manufacturer)) {
                            String upperCase = manufacturer.toUpperCase();
                            List supportedBrands = Arrays.asList("ASUS", "HUAWEI", "OPPO", "ONEPLUS", "ZTE", "FERRMEOS", "SSUI", "SAMSUNG", "MEIZU", "MOTOLORA", "LENOVO");
                            // Listed brands are resolved asynchronously: OaidTask receives
                            // oaidStorage, str stays empty, and the final save below is skipped
                            // for them.
                            if (supportedBrands.contains(upperCase)) {
                                if (OaidExecutor.instance == null) {
                                    OaidExecutor.instance = new OaidExecutor();
                                }
                                OaidTask oaidTask = new OaidTask(oaidStorage, context, upperCase);
                                OaidExecutor oaidExecutor = OaidExecutor.instance;
                                OaidAsyncTask oaidRunnable = new OaidRunnable(oaidExecutor, oaidTask);
                                // Submission time in whole seconds, narrowed to int; for example
                                // 5,250 ms gives 5.
                                oaidRunnable.submitTime = Long.valueOf(System.currentTimeMillis() / 1000).intValue();
                                oaidExecutor.executor.execute(oaidRunnable);
                            } else if ("VIVO".equals(upperCase)) {
                                // Reads the "value" column of the first row from a content
                                // provider; no row gives null, an Exception sets null, and other
                                // Throwables leave str unchanged.
                                try {
                                    Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
                                    if (cursor != null) {
                                        str = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("value")) : null;
                                        try {
                                            cursor.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    str = null;
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            } else if ("NUBIA".equals(upperCase)) {
                                // Calls the provider method getOAID and accepts the id only when
                                // the returned bundle has code 0; a missing bundle counts as -1. A
                                // null client throws inside the try and ends with str null.
                                try {
                                    Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                                    ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                                    Bundle bundle = client.call("getOAID", null, null);
                                    // ContentProviderClient.close exists from API 24; earlier
                                    // levels use release().
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        client.close();
                                    } else {
                                        client.release();
                                    }
                                    int code = -1;
                                    if (bundle != null) {
                                        code = bundle.getInt("code", -1);
                                    }
                                    if (code == 0) {
                                        str = bundle.getString("id");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    str = null;
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Throwable ignored) {
                }
                // Saves a value found synchronously by the content-provider routes; an empty or
                // null result saves nothing.
                if (!saved && !TextUtils.isEmpty(str)) {
                    oaidStorage.save(str, false);
                }
            }
        }
        synchronized (SdkRegistry.getInstance()) {
        }
        String mac = "";
        // From API 23 the MAC comes from the interface named wlan0 in any case; a missing
        // interface, a null hardware address or an exception leaves it empty.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    NetworkInterface networkInterface = (NetworkInterface) iterator.next();
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        if (hardwareAddress == null) {
                            break;
                        }
                        StringBuilder sb = new StringBuilder();
                        // Each byte becomes two upper-case hex digits plus a colon, negative bytes
                        // printing unsigned, so {0x0A, 0xFF} builds "0A:FF:" and the trailing
                        // colon is then dropped.
                        for (byte b : hardwareAddress) {
                            sb.append(String.format("%02X:", Byte.valueOf(b)));
                        }
                        if (!TextUtils.isEmpty(sb)) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        mac = sb.toString();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (context == null) {
            // without a context the MAC address stays empty
        } else {
            // Below API 23 the address comes from the current Wi-Fi connection info, upper-cased
            // with English rules so the device locale cannot change the letters; if that info is
            // unavailable mac becomes null rather than empty.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            WifiInfo wifiInfo = null;
            try {
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wifiInfo != null) {
                mac = wifiInfo.getMacAddress();
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.toUpperCase(Locale.ENGLISH);
                }
            } else {
                mac = null;
            }
        }
        // Both fields are overwritten on each call, even with an empty or null MAC.
        DeviceInfo.mac = mac;
        DeviceInfo.deviceId = CommonUtils.getDeviceId(context);
    }

    /**
     * Starts TransparentActivity on every call with a request code drawn from 0 to 999,999,999 and
     * the two permissions under "permission_list"; nothing here checks whether they are already
     * granted.
     */
    public void requestPermissionIfNecessary(Context context) {
        String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int requestCode = new Random().nextInt(1000000000);
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.putExtra("type", 1000);
        intent.putExtra("request_code", requestCode);
        intent.putExtra("permission_list", permissions);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }
}

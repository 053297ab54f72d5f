/*
 * Gathers static helpers for an ad SDK: JSON getters and setters that fall back to defaults and
 * log failures through an AppSdk logger, converters between JSON, Bundle, Map and List, listener
 * notifications posted to the UI thread, a keyed XOR stream codec for strings tied to an SDK key,
 * a builder for the protobuf-style ad request, and drawing, color, fixed-point and stream-reading
 * utilities. Many methods stand alone. The shared state is a cached debug flag and a set of lazily
 * created static singletons: getRequestFactory builds on getDefaultAdFactory, and
 * getSessionManager builds on getSessionFactory. The helpers also feed one another.
 * getBooleanProperty falls back to getIntProperty, buildEventPostbacks reads its template with
 * getJsonObjectProperty, and unwrapJsonValue, jsonObjectToMap and jsonArrayToList recurse into
 * each other. encryptSdkKey and decryptSdkKey must stay symmetric: both derive their key with
 * sha256Salted and mark their output with sha1Encoded.
 */
package app.convert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.b$f;
import com.applovin.impl.sdk.b$h;
import com.applovin.impl.sdk.b$i;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.appodeal.ads.AdType;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.ExtraData;
import com.appodeal.ads.LocationData;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.utils.EventsTracker;

import app.ads.AppSdk;
import app.ads.ListenerWrapper;
import app.ads.Logger;
import app.ads.ad.AdError;
import app.ads.ad.DummyAd;
import app.ads.network.Postback;
import app.ads.utils.AdClickedTask;
import app.ads.utils.AdDismissedTask;
import app.ads.utils.AdDisplayedTask;
import app.ads.utils.AdErrorTask;
import app.ads.utils.AdExpandedTask;
import app.ads.utils.AdImpressionTask;
import app.ads.utils.AdLoadFailedTask;
import app.ads.utils.AdLoadedTask;
import app.ads.utils.AdViewCollapsedTask;
import app.ads.utils.AdViewExpandedTask;
import app.ads.utils.ClickListenerTask;
import app.ads.utils.PrefsStore;
import app.ads.utils.RewardEarnedTask;
import app.ads.utils.RewardedAdCompletedTask;
import app.ads.utils.RewardedAdStartedTask;
import app.ads.utils.StringHelper;
import app.ads.utils.VideoPlaybackTask;
import app.billing.BillingResult;
import app.billing.BillingResults;
import app.billing.internal.BillingLogger;
import app.chart.Color2;
import app.chart.RenderContextHolder;
import app.chart.core.ArrayDataBuffer;
import app.chart.core.BlockDataBuffer;
import app.chart.core.DataBuffer;
import app.buffer.LookupKeys;
import f.g.a.mc.draw.ByteUtil;
import app.chart.core.draw.DrawContext;
import f.g.a.mc.draw.FontInfo;
import app.chart.core.draw.graphics.GraphicsContext;
import app.chart.paint.basic.LineStroke;
import canvas.paint.RgbColor;
import app.chart.paint.geom.GeoPoint;
import app.chart.sys.drawing.Bounds;
import app.chart.sys.drawing.FontDescriptor;
import app.chart.sys.drawing.ImageBitmap;
import app.init.AdDebugController;
import app.init.AdDebugVideoController;
import app.init.AdEventHandler;
import app.init.AdLoadResult;
import app.init.AdRequest;
import app.init.AdRouter;
import app.init.AdSource;
import app.init.AdTarget;
import app.init.AppInfo;
import app.init.AttributeUtils;
import app.init.BaseRecord3;
import app.init.CellReader;
import app.init.ContextState;
import app.init.DefaultAdFactory;
import app.init.DeviceInfo;
import app.init.EndMarker;
import app.init.NetworkRequest;
import app.init.OutlineInfo;
import app.init.PartSink;
import app.init.RendererParams;
import app.init.RequestFactory;
import app.init.SessionAdFactory;
import app.init.SessionIds;
import app.init.SessionRouter;
import app.init.StatsSender;
import app.init.VideoEventHandler;
import app.init.proto.AdStatsMessage;
import app.init.proto.AdsMessage;
import app.init.proto.AppMessage;
import app.init.proto.LocationMessage;
import app.init.proto.MetricsMessage;
import app.init.proto.NetworkMessage;
import app.init.proto.PrivacyMessage;
import app.init.proto.RequestMessage;
import app.init.proto.StatsMessage;
import app.init.proto.UserIdMessage;
import app.init.proto.UserMessage;
import app.init.util.EventLog;
import app.init.util.ThreadPools;
import app.protobuf.RepeatedField;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so it is never instantiated; its only mutable state is the static
 * fields that follow.
 */
public class SdkUtils {

    /**
     * Cache for isDebugBuild. Null means not yet resolved. Once it is set to true or false,
     * including false after a failed lookup, it is never recomputed.
     */
    public static Boolean debugFlag;
    /**
     * Created lazily by getDefaultAdFactory. The annotation widens access for tests, so a test can
     * assign a replacement before the first getter call and that replacement is then used as is.
     */
    @VisibleForTesting
    public static DefaultAdFactory defaultAdFactory;
    /**
     * Built by getRequestFactory around getDefaultAdFactory's result, so presetting
     * defaultAdFactory before first use changes what this object wraps.
     */
    @VisibleForTesting
    public static RequestFactory requestFactory;
    /**
     * Created on the first showDebugInterstitial call with the tag "debug" and reused on later
     * calls.
     */
    public static AdDebugController<AdTarget, AdLoadResult> debugTracker;
    /**
     * Created lazily by getSessionFactory and wrapped by the router that getSessionManager builds.
     */
    @VisibleForTesting
    public static SessionAdFactory sessionFactory;
    /**
     * The router that recordVideoEvent and showDebugVideoAd dispatch through; it is created on the
     * first getSessionManager call.
     */
    @VisibleForTesting
    public static SessionRouter sessionManager;
    /**
     * Created on the first showDebugVideoAd call with the tag "debug_video" and reused afterwards.
     */
    public static AdDebugVideoController<AttributeUtils, PartSink> debugVideoTracker;

    /**
     * Maps a theme index to a fixed color through a lookup table. Several indices share black,
     * white or the same ARGB value; 4 and 15 return the same color, for instance. Any index
     * outside 0 to 24, negatives included, yields a default-constructed Color2. When parseColor
     * calls this, the index is the low 16 bits of a coded color, so it lies between 0 and 65535.
     */
    public static Color2 themeColor(int theme) {
        switch (theme) {
            case 0:
                return Color2.fromArgbInt(-3618616);
            case 1:
                return Color2.black();
            case 2:
                return Color2.fromArgbInt(-6703919);
            case 3:
                return Color2.fromArgbInt(-4207141);
            case 4:
                return Color2.fromArgbInt(-986896);
            case 5:
                return Color2.white();
            case 6:
                return Color2.fromArgbInt(-10197916);
            case 7:
                return Color2.black();
            case 8:
                return Color2.black();
            case 9:
                return Color2.black();
            case 10:
                return Color2.fromArgbInt(-4934476);
            case 11:
                return Color2.fromArgbInt(-722948);
            case 12:
                return Color2.fromArgbInt(-5526613);
            case 13:
                return Color2.fromArgbInt(-13395457);
            case 14:
                return Color2.white();
            case 15:
                return Color2.fromArgbInt(-986896);
            case 16:
                return Color2.fromArgbInt(-6250336);
            case 17:
                return Color2.fromArgbInt(-9605779);
            case 18:
                return Color2.black();
            case 19:
                return Color2.fromArgbInt(-12366252);
            case 20:
                return Color2.white();
            case 21:
                return Color2.fromArgbInt(-9868951);
            case 22:
                return Color2.fromArgbInt(-1842205);
            case 23:
                return Color2.black();
            case 24:
                return Color2.fromArgbInt(-31);
            default:
                return new Color2();
        }
    }

    /**
     * Logs only when the response carries a "no_fill_reason" key. The reason is fetched as a raw
     * Object, so a string, a number or nested JSON prints through its own toString. Before the SDK
     * key reaches the log, maskSdkKey reduces it to its last four characters.
     */
    public static void logNoFillReason(String zoneId, JSONObject response, AppSdk sdk) {
        if (response.has("no_fill_reason")) {
            // Placeholder that is printed if the lookup below throws; a successful lookup replaces
            // it.
            Object noFillReason = new Object();

            if (response.has("no_fill_reason")) {
                try {
                    Object value = response.get("no_fill_reason");
                    if (value != null) noFillReason = value;
                } catch (JSONException je) {
                    if (sdk != null) {
                        sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve Object for key = " + "no_fill_reason", je);
                    }
                }
            }

            Logger.error("AppLovinSdk", "\n**************************************************\nNO FILL received:\n..ID: \"" + zoneId + "\"\n..SDK KEY: \"" + maskSdkKey(sdk.sdkKey) + "\"\n..Reason: " + noFillReason, null);
        }
    }

    /**
     * Ignores a null connection. Any Throwable from disconnect is swallowed and logged only when
     * sdk is non-null, so this method never throws out of cleanup code.
     */
    public static void disconnectQuietly(HttpURLConnection connection, AppSdk sdk) {
        if (connection == null) {
            return;
        }
        try {
            connection.disconnect();
        } catch (Throwable th) {
            if (sdk != null) {
                sdk.logger.log("Utils", Boolean.TRUE, "Unable to disconnect connection: " + connection, th);
            }
        }
    }

    /**
     * A null target is a no-op. If put throws JSONException, the error is logged when sdk is given
     * and otherwise dropped, and the object is left unchanged.
     */
    public static void putIntProperty(final JSONObject jsonObject, final String key, final int value, AppSdk sdk) {
        if (jsonObject == null) return;
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            if (sdk != null) {
                sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to put int property for key = " + key, e);
            }
        }
    }

    /**
     * Follows the contract of putIntProperty. With org.json, a null value removes the key instead
     * of storing JSON null.
     */
    public static void putStringProperty(final JSONObject jsonObject, final String key, final String value, AppSdk sdk) {
        if (jsonObject == null) return;
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            if (sdk != null) {
                sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to put String property for key = " + key, e);
            }
        }
    }

    /**
     * Recursively converts a JSONObject into a Bundle. Nested objects become nested Bundles, JSON
     * null becomes a null String entry, and booleans, strings, ints, longs and doubles map to the
     * matching typed put. Values of any other class are skipped silently. A null or empty object
     * gives an empty Bundle, which is also what the recursion produces for array elements that are
     * not objects.
     */
    public static Bundle toBundle(final JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) return new Bundle();

        final Bundle bundle = new Bundle();

        final Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {

            final String key = iterator.next();

            // isNull is true both for JSON null and for a missing key. Here the key came from
            // keys(), so it means JSON null; it is stored as a null String so the key still exists
            // in the Bundle.
            if (jsonObject.isNull(key)) {
                bundle.putString(key, null);
            } else {
                final Object value = jsonObject.opt(key);
                if (value instanceof JSONObject) {
                    // JSONObject
                    JSONObject valueJsonObject = (JSONObject) value;
                    bundle.putBundle(key, toBundle(valueJsonObject));
                } else if (value instanceof JSONArray) {
                    // JSONArray
                    JSONArray valueJsonArray = (JSONArray) value;

                    // An empty array has no element type to inspect, so it is stored as an empty
                    // string list.
                    if (valueJsonArray.length() == 0) {
                        bundle.putStringArrayList(key, new ArrayList<String>(0));
                    } else {
                        // The first element decides the list type for the whole array: a String
                        // first element gives a string list, anything else a list of Bundles.
                        // Example: ["a","b"] gives a string list and [{"x":1},{"y":2}] gives two
                        // Bundles. [1,2] also takes the Bundle path and yields two empty Bundles,
                        // because optJSONObject returns null for non-objects and toBundle(null)
                        // returns an empty Bundle.
                        Object firstObject = getArrayItemOrNull(valueJsonArray, 0, null, null);
                        if (firstObject instanceof String) {
                            ArrayList<String> stringList = new ArrayList<String>(valueJsonArray.length());
                            for (int i = 0; i < valueJsonArray.length(); i++) {
                                // Each element is cast to String, so once the first element is a
                                // string, the array must hold only strings; a later element of
                                // another type throws ClassCastException out of toBundle.
                                String string = (String) getArrayItemOrNull(valueJsonArray, i, null, null);
                                stringList.add(string);
                            }
                            bundle.putStringArrayList(key, stringList);
                        } else {
                            ArrayList<Bundle> bundleList;
                            if (valueJsonArray == null || valueJsonArray.length() == 0) {
                                bundleList = new ArrayList<Bundle>();
                            } else {
                                bundleList = new ArrayList<Bundle>(valueJsonArray.length());
                                for (int i = 0; i < valueJsonArray.length(); i++) {
                                    bundleList.add(toBundle(valueJsonArray.optJSONObject(i)));
                                }
                            }
                            bundle.putParcelableArrayList(key, bundleList);
                        }
                    }
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                }
            }
        }

        return bundle;
    }

    /**
     * Creates the debug controller on first use and reuses it afterwards. The result comes
     * straight from the controller's show, which receives the request router from
     * getRequestFactory; that router is also created on demand.
     */
    public static boolean showDebugInterstitial(Activity activity, RendererParams params) {
        if (debugTracker == null) {
            debugTracker = new AdDebugController<>("debug");
        }
        return debugTracker.show(activity, params, getRequestFactory());
    }

    /**
     * A null context falls back to AppSdk.appContext. If that is also null, the answer is false
     * without touching preferences; otherwise the stored flag is read with a default of false.
     */
    public static boolean isVerboseLoggingEnabled(Context context) {
        if (context == null) context = AppSdk.appContext;
        return context != null && PrefsStore.get(context).prefs.getBoolean("applovin.sdk.verbose_logging", false);
    }

    /**
     * Starts an ACTION_VIEW activity for uri and reports whether the launch returned normally.
     * sdk.stateHolder.flag is set to true before startActivity and set back to false only when a
     * step in the try block throws, so after a successful launch it stays true.
     */
    public static boolean openUriIntent(final Context context, final Uri uri, final AppSdk sdk) {
        boolean success = true;
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as an application or service context; without it
            // startActivity throws. setFlags replaces the intent's flags rather than adding to
            // them.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            sdk.stateHolder.flag.set(true);

            context.startActivity(intent);
        } catch (Throwable th) {
            sdk.logger.log("Utils", Boolean.TRUE, "Unable to open \"" + uri + "\".", th);
            success = false;
        }

        if (!success) sdk.stateHolder.flag.set(false);

        return success;
    }

    /**
     * Validates a Bundle that lists owned billing items. A null bundle, a missing key or a null
     * list yields BillingResults.EMPTY_RESULT. A non-zero response code yields a result carrying
     * that code and the debug message. Only code 0 with all three string lists present yields
     * BillingResults.SUCCESS. The lists are checked for presence only; their contents are neither
     * examined nor returned.
     */
    public static BillingResult parseOwnedItems(Bundle ownedItems, String tag, String functionName) {
        BillingResult errorResult = BillingResults.EMPTY_RESULT;
        if (ownedItems == null) {
            BillingLogger.log(tag, String.format("%s got null owned items list", functionName));
            return errorResult;
        } else {
            final int responseCode = BillingLogger.getResponseCode(ownedItems, tag);
            final String debugMessage = BillingLogger.getDebugMessage(ownedItems, tag);
            final BillingResult.Builder builder = BillingResult.newBuilder();
            builder.responseCode = responseCode;
            builder.debugMessage = debugMessage;
            // The built result is used only on the non-zero response path; the success path
            // returns the shared SUCCESS constant instead.
            final BillingResult billingResult = builder.build();
            if (responseCode != 0) {
                BillingLogger.log(tag, String.format("%s failed. Response code: %s", functionName, responseCode));
                return billingResult;
            } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                final List<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                final List<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                final List<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

                if (ownedSkus == null) {
                    BillingLogger.log(tag, String.format("Bundle returned from %s contains null SKUs list.", functionName));
                    return errorResult;
                } else if (purchaseDataList == null) {
                    BillingLogger.log(tag, String.format("Bundle returned from %s contains null purchases list.", functionName));
                    return errorResult;
                } else if (signatureList == null) {
                    BillingLogger.log(tag, String.format("Bundle returned from %s contains null signatures list.", functionName));
                    return errorResult;
                } else {
                    return BillingResults.SUCCESS;
                }
            } else {
                BillingLogger.log(tag, String.format("Bundle returned from %s doesn't contain required fields.", functionName));

                return errorResult;
            }
        }
    }

    /**
     * Field-by-field copy, so later changes to the returned Bounds do not touch the original; a
     * null argument throws NullPointerException.
     */
    public static Bounds cloneBounds(final Bounds originalBounds) {
        return new Bounds(originalBounds.x, originalBounds.y, originalBounds.width, originalBounds.height);
    }

    /**
     * A null color counts as equal to an automatic color. Null against null is true, and null
     * against a Color2 whose automatic flag is set is true. In every other case Color2.equals
     * decides.
     */
    public static boolean colorsEqual(Color2 a, Color2 b) {
        if (a == null) return b == null || b.automatic;
        if (b == null) return a.automatic;
        return a.equals(b);
    }

    /**
     * Checks that object is an instance of at least one of the named classes. For Map and List
     * values it recursively checks every element against the same names and also requires Map keys
     * to be Strings. Names that fail to load are logged and ignored, so a list of unknown names
     * rejects everything. Example with [java.util.Map, java.lang.String]: {"a":"b"} passes,
     * {"a":1} fails on the Integer value, and {1:"b"} fails on the key. A null object matches no
     * class and returns false.
     */
    public static boolean isOfAllowedTypes(Object object, List<String> rawAllowedTypes, AppSdk sdk) {
        if (rawAllowedTypes == null) {
            return false;
        }

        // Class names are resolved again on every call, including each recursive call for a nested
        // value.
        final List<Class> allowedTypes = new ArrayList<>(rawAllowedTypes.size());
        for (String rawClassName : rawAllowedTypes) {
            try {
                final Class aClass = Class.forName(rawClassName);
                allowedTypes.add(aClass);
            } catch (ClassNotFoundException e) {
                sdk.logger.log("Utils", Boolean.TRUE, "Failed to create class for name: " + rawClassName, null);
            }
        }

        boolean matchedType = false;
        for (Class clazz : allowedTypes) {
            if (clazz.isInstance(object)) {
                matchedType = true;
                break;
            }
        }

        if (matchedType) {
            if (object instanceof Map) {
                Map map = (Map) object;
                for (Object o : map.entrySet()) {
                    Map.Entry entry = (Map.Entry) o;
                    if (!(entry.getKey() instanceof String)) {
                        sdk.logger.warn("Utils", "Invalid key type used. Map keys should be of type String.");
                        return false;
                    }

                    if (!isOfAllowedTypes(entry.getValue(), rawAllowedTypes, sdk)) {
                        return false;
                    }
                }
            } else if (object instanceof List) {
                List list = (List) object;
                for (Object o : list) {
                    if (!isOfAllowedTypes(o, rawAllowedTypes, sdk)) {
                        return false;
                    }
                }
            }
        } else {
            sdk.logger.warn("Utils", "Object '" + object + "' does not match any of the required types '" + rawAllowedTypes + "'.");
            return false;
        }

        return true;
    }

    /**
     * Decodes a packed color whose top byte selects the form. Kind 0 holds red in the low byte,
     * green in the next and blue in the third, so 0x00332211 becomes red 0x11, green 0x22 and blue
     * 0x33. Kinds 1 and 128 treat the low 16 bits as a themeColor index, so 0x80000005 gives
     * themeColor(5). Kind 2 passes the low 24 bits to fromArgbInt with the top byte cleared. Any
     * other kind gives a default Color2.
     */
    public static Color2 parseColor(int codedValue) {
        // The shift happens before the mask, so a negative input such as 0x80000005 still gives
        // kind 128 instead of a sign-extended number.
        final int kind = codedValue >> 24 & 0xFF;
        final int component = codedValue & 0xFFFF;

        switch (kind) {
            case 0: {
                final int red = codedValue & 0xFF;
                final int green = (codedValue & 0xFF00) >> 8;
                final int blue = (codedValue & 0xFF0000) >> 16;
                return Color2.fromRgb(red, green, blue);
            }
            case 1: {
                return themeColor(component);
            }
            case 2: {
                final int argb = codedValue & 0x00FFFFFF;
                return Color2.fromArgbInt(argb);
            }
            case 128: {
                return themeColor(component);
            }
        }

        return new Color2();
    }

    /**
     * Reverses encryptSdkKey for strings of the form version:saltHash:keySuffix:payload. A null
     * key, or one shorter than 80 characters, throws IllegalArgumentException before data is
     * inspected. Null or empty data is returned unchanged. In the decoding branch, a wrong
     * version, a wrong segment count, a key that does not end with the recorded suffix, a salt
     * hash mismatch or an IOException all yield null.
     */
    public static String decryptSdkKey(String data, String actualSdkKey) {
        // Must match the salt in encryptSdkKey, because both the key derivation and the salt hash
        // check depend on it.
        final byte[] Salt = new byte[0];

        if (actualSdkKey == null) {
            throw new IllegalArgumentException("No SDK key specified");
        }

        if (actualSdkKey.length() < 80) {
            throw new IllegalArgumentException("SDK key is too short");
        }

        if (!TextUtils.isEmpty(data) && !data.trim().startsWith("")) {
            String[] segments = data.split(":");
            String version = segments[0];

            try {
                // Only version "1" with exactly four colon-separated parts is decoded; anything
                // else drops through to the final return of null.
                if ("1".equals(version) && segments.length == 4) {
                    String sSaltHash = segments[1]; // sha1 of salt
                    String sRequiredKeySuffix = segments[2];
                    String sPayload = segments[3];

                    // Reverses the URL-safe substitutions made by encryptSdkKey ('+' to '-', '/'
                    // to '_', '=' to '*') so that standard Base64 decoding works.
                    sPayload = sPayload.replace('-', '+');
                    sPayload = sPayload.replace('_', '/');
                    sPayload = sPayload.replace('*', '=');

                    final byte[] payload = Base64.decode(sPayload, Base64.DEFAULT);
                    final String saltHash = sSaltHash;

                    // Ensure `data` matches the given SDK key
                    if (!actualSdkKey.endsWith(sRequiredKeySuffix) || !sha1Encoded(Salt).equals(saltHash)) {
                        return null;
                    }

                    // Decrypt the payload with a key derived from the first 32 characters of the SDK key
                    String encryptionKeySdkKeyPart = actualSdkKey.substring(0, 32);
                    // sha256Salted returns 32 bytes, so the per-byte key index (pos + i) % 32
                    // cycles through the whole key every four blocks.
                    byte[] encryptionKey = sha256Salted(encryptionKeySdkKeyPart, Salt);

                    ByteArrayInputStream sourceStream = new ByteArrayInputStream(payload);

                    // The first eight payload bytes are the IV, stored least significant byte
                    // first, each masked with the matching key byte; XORing with the same key byte
                    // again restores the original value.
                    long iv = 0;

                    iv |= ((sourceStream.read() ^ encryptionKey[0]) & 0xFFL) << 0;
                    iv |= ((sourceStream.read() ^ encryptionKey[1]) & 0xFFL) << 8;
                    iv |= ((sourceStream.read() ^ encryptionKey[2]) & 0xFFL) << 16;
                    iv |= ((sourceStream.read() ^ encryptionKey[3]) & 0xFFL) << 24;

                    iv |= ((sourceStream.read() ^ encryptionKey[4]) & 0xFFL) << 32;
                    iv |= ((sourceStream.read() ^ encryptionKey[5]) & 0xFFL) << 40;
                    iv |= ((sourceStream.read() ^ encryptionKey[6]) & 0xFFL) << 48;
                    iv |= ((sourceStream.read() ^ encryptionKey[7]) & 0xFFL) << 56;

                    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                    final byte[] blockData = new byte[8];
                    // After the IV, the rest of the payload is consumed in 8-byte blocks.
                    // encryptSdkKey always writes whole blocks, so each read fills blockData until
                    // read returns -1 at the end of the stream.
                    int read = sourceStream.read(blockData);
                    int pos = 0;

                    while (read >= 0) {
                        // The keystream for a block depends only on iv plus the block's byte
                        // offset, so block 0 uses iv, block 1 uses iv + 8, and so on, exactly as
                        // in encryptSdkKey.
                        final long dataToWrite = iv + pos;

                        // Mix the IV and block position into a key stream value
                        long k = dataToWrite;
                        k ^= k >> 33;
                        k *= -4417276706812531889L;
                        k ^= k >> 29;
                        k *= -8796714831421723037L;
                        k ^= k >> 32;

                        // Read bytes
                        byte b0 = blockData[0];
                        byte b1 = blockData[1];
                        byte b2 = blockData[2];
                        byte b3 = blockData[3];
                        byte b4 = blockData[4];
                        byte b5 = blockData[5];
                        byte b6 = blockData[6];
                        byte b7 = blockData[7];

                        // Decode bytes inline
                        b0 ^= encryptionKey[(pos + 0) % encryptionKey.length];
                        b1 ^= encryptionKey[(pos + 1) % encryptionKey.length];
                        b2 ^= encryptionKey[(pos + 2) % encryptionKey.length];
                        b3 ^= encryptionKey[(pos + 3) % encryptionKey.length];
                        b4 ^= encryptionKey[(pos + 4) % encryptionKey.length];
                        b5 ^= encryptionKey[(pos + 5) % encryptionKey.length];
                        b6 ^= encryptionKey[(pos + 6) % encryptionKey.length];
                        b7 ^= encryptionKey[(pos + 7) % encryptionKey.length];

                        // Each XOR layer is its own inverse, so applying the key byte and the
                        // keystream byte restores the plaintext written by encryptSdkKey; with
                        // XOR, the order of the two layers does not change the result.
                        b0 ^= (k >> 0) & 0xFF;
                        b1 ^= (k >> 8) & 0xFF;
                        b2 ^= (k >> 16) & 0xFF;
                        b3 ^= (k >> 24) & 0xFF;
                        b4 ^= (k >> 32) & 0xFF;
                        b5 ^= (k >> 40) & 0xFF;
                        b6 ^= (k >> 48) & 0xFF;
                        b7 ^= (k >> 56) & 0xFF;

                        // Write bytes
                        outputStream.write(b0);
                        outputStream.write(b1);
                        outputStream.write(b2);
                        outputStream.write(b3);
                        outputStream.write(b4);
                        outputStream.write(b5);
                        outputStream.write(b6);
                        outputStream.write(b7);

                        read = sourceStream.read(blockData);
                        pos += 8;
                    }

                    // The zero bytes that pad the last block decode to NUL characters. trim
                    // removes them, together with any other leading or trailing characters up to
                    // the space character. Example: "abc" padded to "abc" plus five NULs comes
                    // back as "abc".
                    return (new String(outputStream.toByteArray(), "UTF-8")).trim();
                }
            } catch (IOException e) {
                // intentional fall-through - return null below
            }
        } else {
            return data;
        }

        return null;
    }

    /**
     * Produces a string that decryptSdkKey accepts: eight masked IV bytes, then the UTF-8 payload
     * in 8-byte blocks XORed with the hashed key and a per-block keystream derived from iv. The
     * bytes are then encoded as URL-safe Base64 and prefixed with version "1", the salt hash and
     * the key suffix. The key checks match decryptSdkKey and throw IllegalArgumentException; null
     * or empty data is returned unchanged, and an IOException gives null. Example: a 3-byte
     * payload becomes 8 IV bytes plus one padded block, 16 bytes, which encode to 24 characters
     * ending in "**".
     */
    public static String encryptSdkKey(String data, String sdkKey, long iv) {
        final byte[] SALT = new byte[0];

        if (sdkKey == null) {
            throw new IllegalArgumentException("No SDK key specified");
        }

        if (sdkKey.length() < 80) {
            throw new IllegalArgumentException("SDK key is too short");
        }

        if (data == null || data.isEmpty()) {
            return data;
        }

        // The key is split at character 32. The first 32 characters are hashed into the XOR key.
        // Everything after them is written to the output in clear, 48 characters for an
        // 80-character key, and decryptSdkKey checks it with endsWith.
        try {
            // Public parts of the key
            final String requiredKeySuffix = sdkKey.substring(32);

            // Remaining part of the key used for payload encryption
            final String encryptionKeySdkKeyPart = sdkKey.substring(0, 32);

            // Get payload
            final byte[] payload = data.getBytes("UTF-8");
            final byte[] encryptionKey = sha256Salted(encryptionKeySdkKeyPart, SALT);

            // Write the IV, masked with the key
            final ByteArrayOutputStream encrypted = new ByteArrayOutputStream();

            // iv is written least significant byte first, each byte XORed with one of the first
            // eight key bytes; decryptSdkKey reassembles it in the same order.
            encrypted.write((byte) (((iv >> 0) & 0xFF) ^ encryptionKey[0]));
            encrypted.write((byte) (((iv >> 8) & 0xFF) ^ encryptionKey[1]));
            encrypted.write((byte) (((iv >> 16) & 0xFF) ^ encryptionKey[2]));
            encrypted.write((byte) (((iv >> 24) & 0xFF) ^ encryptionKey[3]));

            encrypted.write((byte) (((iv >> 32) & 0xFF) ^ encryptionKey[4]));
            encrypted.write((byte) (((iv >> 40) & 0xFF) ^ encryptionKey[5]));
            encrypted.write((byte) (((iv >> 48) & 0xFF) ^ encryptionKey[6]));
            encrypted.write((byte) (((iv >> 56) & 0xFF) ^ encryptionKey[7]));

            // Encrypt content
            for (int pos = 0; pos < payload.length; pos += 8) {
                // pos advances by 8, so the last block may extend past payload.length; those
                // positions are read as 0, padding the block to full size. The keystream input iv
                // + pos can overflow and wrap, which happens identically in decryptSdkKey.
                final long dataToWrite = iv + pos;

                // Mix the IV and block position into a key stream value
                long k = dataToWrite;
                k ^= k >> 33;
                k *= -4417276706812531889L;
                k ^= k >> 29;
                k *= -8796714831421723037L;
                k ^= k >> 32;

                // Read bytes
                byte b0 = (((pos + 0) >= payload.length) ? 0 : payload[pos + 0]);
                byte b1 = (((pos + 1) >= payload.length) ? 0 : payload[pos + 1]);
                byte b2 = (((pos + 2) >= payload.length) ? 0 : payload[pos + 2]);
                byte b3 = (((pos + 3) >= payload.length) ? 0 : payload[pos + 3]);
                byte b4 = (((pos + 4) >= payload.length) ? 0 : payload[pos + 4]);
                byte b5 = (((pos + 5) >= payload.length) ? 0 : payload[pos + 5]);
                byte b6 = (((pos + 6) >= payload.length) ? 0 : payload[pos + 6]);
                byte b7 = (((pos + 7) >= payload.length) ? 0 : payload[pos + 7]);

                // Encode bytes inline
                b0 ^= encryptionKey[(pos + 0) % encryptionKey.length];
                b1 ^= encryptionKey[(pos + 1) % encryptionKey.length];
                b2 ^= encryptionKey[(pos + 2) % encryptionKey.length];
                b3 ^= encryptionKey[(pos + 3) % encryptionKey.length];
                b4 ^= encryptionKey[(pos + 4) % encryptionKey.length];
                b5 ^= encryptionKey[(pos + 5) % encryptionKey.length];
                b6 ^= encryptionKey[(pos + 6) % encryptionKey.length];
                b7 ^= encryptionKey[(pos + 7) % encryptionKey.length];

                b0 ^= (k >> 0) & 0xFF;
                b1 ^= (k >> 8) & 0xFF;
                b2 ^= (k >> 16) & 0xFF;
                b3 ^= (k >> 24) & 0xFF;
                b4 ^= (k >> 32) & 0xFF;
                b5 ^= (k >> 40) & 0xFF;
                b6 ^= (k >> 48) & 0xFF;
                b7 ^= (k >> 56) & 0xFF;

                // Write bytes
                encrypted.write(b0);
                encrypted.write(b1);
                encrypted.write(b2);
                encrypted.write(b3);
                encrypted.write(b4);
                encrypted.write(b5);
                encrypted.write(b6);
                encrypted.write(b7);
            }

            // NO_WRAP keeps the Base64 text on one line. The three substitutions make it URL-safe,
            // and none of the resulting characters is ':', so the colon-separated format stays
            // parseable.
            String e = new String(Base64.encode(encrypted.toByteArray(), Base64.NO_WRAP), "UTF-8");
            e = e.replace('+', '-').replace('/', '_').replace('=', '*');

            return "1" + ":" + sha1Encoded(SALT) + ":" + requiredKeySuffix + ":" + e;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Video counterpart of showDebugInterstitial: the controller is created once with the tag
     * "debug_video" and shown with the session router from getSessionManager.
     */
    public static boolean showDebugVideoAd(Activity activity, RendererParams params) {
        if (debugVideoTracker == null) {
            debugVideoTracker = new AdDebugVideoController<>("debug_video");
        }
        return debugVideoTracker.show(activity, params, getSessionManager());
    }

    /**
     * Builds the postbacks for one event. The event's entry in eventUrls is read as an object
     * whose keys become each Postback's first argument and whose string values become its second;
     * a missing or non-object entry gives an empty template. A valid postbackUrlParam comes first,
     * with a null second argument. Placeholders in both keys and values are replaced from
     * locations. An entry that throws while being built is logged and skipped, and the remaining
     * entries are still added.
     */
    public static List<Postback> buildEventPostbacks(String event, JSONObject eventUrls, Map<String, String> locations, String postbackUrlParam, AppSdk sdk) {
        final JSONObject template = getJsonObjectProperty(eventUrls, event, new JSONObject(), sdk);
        // The capacity covers every template entry plus the optional postbackUrlParam entry.
        List<Postback> postbacks = new ArrayList<>(template.length() + 1);

        if (StringHelper.isValid(postbackUrlParam)) {
            postbacks.add(new Postback(postbackUrlParam, null));
        }

        Iterator keys;
        String key;
        if (template.length() > 0) {
            keys = template.keys();

            while (keys.hasNext()) {
                try {
                    key = (String) keys.next();

                    if (!TextUtils.isEmpty(key)) {
                        // An empty value skips placeholder replacement but is still added; empty
                        // keys are skipped entirely.
                        String body = template.optString(key);
                        key = StringHelper.replacePlaceholders(key, locations);
                        if (!TextUtils.isEmpty(body)) {
                            body = StringHelper.replacePlaceholders(body, locations);
                        }

                        postbacks.add(new Postback(key, body));
                    }
                } catch (Throwable ex) {
                    sdk.logger.log("Utils", Boolean.TRUE, "Failed to create and add postback url.", ex);
                }
            }
        }

        return postbacks;
    }

    /**
     * Returns the width of text, preferring FontInfo measurement: iteratorFont if one is given,
     * otherwise the font found by family and style in the default painter's font cache. Any
     * exception on that path, including a failed cast or a null font, falls back to an Android
     * Paint. That Paint is defaultPaint if given, or one built from a FontDescriptor with the same
     * family, size and style. Empty text returns 0.
     */
    public static float measureTextWidth(Paint defaultPaint, FontInfo iteratorFont, String text, String fontFamily, float fontSize, int fontStyle)
    {
        if (!text.equals(null) && !text.equals("")) {
            float c;

            try {

                FontInfo font = iteratorFont;

                if (font == null) {
                    font = ((DrawContext) RenderContextHolder.defaultPainter()).getFontCache().findFont(fontFamily, fontStyle, false);
                }

                c = font.measureString(text, fontSize);
            } catch (Exception e) {

                Paint defaultPaint2 = defaultPaint;

                if (defaultPaint2 == null) {
                    defaultPaint2 = new FontDescriptor(fontFamily, fontSize, fontStyle).paintHolder.getPaint();
                }

                c = defaultPaint2.measureText(text);
            }

            return c;
        }

        return 0.0F;
    }

    /**
     * Returns defaultValue when the object is null or lacks the key. A present value that org.json
     * cannot coerce to int, such as "abc", also keeps defaultValue and is logged when sdk is
     * non-null, while a numeric string such as "12" is coerced to 12.
     */
    public static int getIntProperty(JSONObject jsonObject, String key, int defaultValue, AppSdk sdk) {
        int value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve int property for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * Reads the value as a double and narrows it to float only when it lies strictly inside the
     * float range. So 1.5 gives 1.5f, while 1e40 keeps defaultValue instead of becoming infinity.
     * A missing key, a null object and a non-numeric value also keep defaultValue.
     */
    public static float getFloatProperty(JSONObject jsonObject, String key, float defaultValue, AppSdk sdk) {
        float value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                double doubleValue = jsonObject.getDouble(key);
                if (-Float.MAX_VALUE < doubleValue && doubleValue < Float.MAX_VALUE) {
                    value = (float) doubleValue;
                }
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve float property for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * Only the upper bound is checked here. A negative index, or an element that is not an object,
     * makes getJSONObject throw; the error is logged when sdk is non-null and defaultValue is
     * returned.
     */
    public static JSONObject getJsonObjectAt(JSONArray array, int idx, JSONObject defaultValue, AppSdk sdk) {
        JSONObject value = defaultValue;

        if (array != null && idx < array.length()) {
            try {
                value = array.getJSONObject(idx);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve JSON object from array for index = " + idx, e);
                }
            }
        }

        return value;
    }

    /**
     * Multiplies in float and rounds to the nearest int, so 1.5f gives 1500 and 0.0004f gives 0.
     * Math.round(float) returns an int and saturates at Integer.MAX_VALUE, so any input above
     * about 2147483 seconds gives 2147483647 before widening to long.
     */
    public static long toMillis(float secs) {
        return Math.round(secs * 1000.0F);
    }

    /**
     * Stores a random value in 1..sessionCount for setting, but only while the current value is
     * null or empty, so an existing choice is never replaced. Example: sessionCount 5 gives
     * Math.random() * 5 in [0, 5), truncated to 0..4, plus one, so 1..5. A sessionCount of 0
     * always gives 1.
     */
    public static void ensureRandomSetting(b$h<String> setting, int sessionCount, AppSdk sdk) {
        String value = (String) sdk.getValue(setting);
        if (TextUtils.isEmpty(value)) {
            int random = (int) (Math.random() * sessionCount) + 1;
            String newValue = String.valueOf(random);
            b$i.d(setting.a_4, newValue, sdk.prefsHolder.prefs, null);
        }
    }

    /**
     * Follows the defaulting rules of getIntProperty: a null object, a missing key or a
     * JSONException from getString leaves defaultValue.
     */
    public static String getStringProperty(JSONObject jsonObject, String key, String defaultValue, AppSdk sdk) {
        String value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getString(key);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve string property for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * ListenerWrapper instances receive the AdError along with the code; other listeners get only
     * the code through failedToReceiveAd. The callback runs on the calling thread, unlike the
     * notify* helpers that post to the UI thread. An exception from the listener is caught and
     * logged through sdk, which must therefore be non-null.
     */
    public static void notifyAdLoadFailed(final AppLovinAdLoadListener listener, final AdError error, final int errorCode, AppSdk sdk) {
        if (listener == null) return;

        try {
            if (listener instanceof ListenerWrapper) {
                ((ListenerWrapper) listener).onFailure(error, errorCode);
            } else {
                listener.failedToReceiveAd(errorCode);
            }
        } catch (Throwable th) {
            sdk.logger.log("Utils", Boolean.TRUE, "Unable process a failure to receive an ad", th);
        }
    }

    /**
     * Follows the defaulting rules of getIntProperty; a value that is not a JSON array leaves
     * defaultValue and is logged when sdk is non-null.
     */
    public static JSONArray getJsonArrayProperty(JSONObject jsonObject, String key, JSONArray defaultValue, AppSdk sdk) {
        JSONArray value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getJSONArray(key);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve JSON array for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * org.json's getLong truncates a fractional number, so 3.9 gives 3; a non-numeric value keeps
     * defaultValue.
     */
    public static long getLongProperty(JSONObject jsonObject, String key, long defaultValue, AppSdk sdk) {
        long value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve int property for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * buildEventPostbacks relies on this returning its default, a fresh empty object, for a
     * missing or non-object entry.
     */
    public static JSONObject getJsonObjectProperty(JSONObject jsonObject, String key, JSONObject defaultValue, AppSdk sdk) {
        JSONObject value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getJSONObject(key);
            } catch (final JSONException e) {
                if (sdk != null) {
                    sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to retrieve JSON property for key = " + key, e);
                }
            }
        }

        return value;
    }

    /**
     * Packs an AdRequest's session data and per-outline results into a StatsMessage and hands the
     * send to the shared ThreadPools executor. Only outlines whose request result is set
     * contribute an entry. ads is true when the request is a first launch or a restart. The sender
     * is configured with no callback, no payload, zero delay and retry disabled.
     */
    public static void sendStats(AdRequest request, EndMarker marker) {
        final StatsMessage.Builder builder = StatsMessage.DEFAULT_INSTANCE.toBuilder();
        builder.sessionId = request.sessionId;
        // Every field assignment is followed by onChanged, the builder's change notification; the
        // same pattern is used for every builder field below.
        builder.onChanged();
        builder.timestamp = request.sessionTime;
        builder.onChanged();
        builder.ads = request.isFirstLaunch || request.isRestarted;
        builder.onChanged();
        builder.count = request.entryCount;
        builder.onChanged();

        for (Iterator iterator = request.outlines.iterator(); iterator.hasNext(); ) {
            final OutlineInfo outline = (OutlineInfo) iterator.next();
            if (outline.getRequestResult() != null) {
                final StatsMessage.Entry entry = outline.toStatsEntry();
                // The builder keeps entries either in its plain list or, once a nested field
                // builder exists, in entriesBuilder, so each entry must go to whichever one is
                // active. The plain-list path rejects a null entry with NullPointerException.
                final RepeatedField<StatsMessage.Entry, StatsMessage.Entry.Builder, Object> entriesBuilder = builder.entriesBuilder;
                if (entriesBuilder == null) {
                    if (entry == null) {
                        throw new NullPointerException();
                    }
                    builder.ensureEntriesIsMutable();
                    builder.entries.add(entry);
                    builder.onChanged();
                    continue;
                }
                entriesBuilder.addMessage(entry);
            }
        }

        // Must run before buildPartial so that whatever the request adds to the builder ends up in
        // the message.
        request.attachStats(builder);

        final StatsSender.StatsType statsType = StatsSender.StatsType.Stats;
        final StatsMessage message = builder.buildPartial();

        final StatsSender sender = new StatsSender<>(statsType.typeCode, statsType.typeName, message, null);
        sender.callback = null;
        sender.kind = statsType.typeDefault;
        sender.request = request;
        sender.marker = marker;
        sender.payload = null;
        sender.delay = 0.0;
        sender.retry = false;

        // The task is an inner class of the sender, so it is created with sender.new. It is handed
        // to the executor, and this method does not wait for the send to finish.
        final NetworkRequest.RequestTask task = sender.new RequestTask(null);
        ThreadPools.instance.executor.execute(task);
    }

    /**
     * Fills a rectangle with a linear gradient by drawing parallel lines, each colored by linear
     * interpolation between startColor and endColor according to its distance along the axis from
     * start to end. The axis decides the case: the same x draws horizontal lines spanning the
     * width, the same y draws vertical lines spanning the height, and otherwise lines
     * perpendicular to the axis are drawn across the width. Both points must be GeoPoint.Single or
     * the cast throws. The alpha of the colors is not used.
     */
    public static void drawGradientLines(GraphicsContext graphics, double x, double y, double width, double height, GeoPoint start, GeoPoint end, RgbColor startColor, RgbColor endColor) throws Exception {
        final int startRed = startColor.getRed();
        final int startGreen = startColor.getGreen();
        final int startBlue = startColor.getBlue();
        final int endRed = endColor.getRed();
        final int endGreen = endColor.getGreen();
        final int endBlue = endColor.getBlue();
        final GeoPoint.Single from = (GeoPoint.Single) start;
        final GeoPoint.Single to = (GeoPoint.Single) end;

        // One line per unit of distance, but at least 30 lines over short distances
        double step = 1.0;
        // distance grows from 0 in steps and ratio = distance / length drives the interpolation;
        // when the last line lands slightly past the end, createRgbColor clamps the overshoot.
        double distance = 0.0;

        if ((double) from.x == to.x) {
            // Vertical gradient axis: horizontal lines across the width
            double lineY = from.y;
            final double length = Math.abs((double) to.y - from.y);
            // Example: from.y 0 and to.y 10 give length 10, step 1/3 and a stroke of 0.5, and the
            // loop draws lines at distances 0, 1/3 and so on up to 10, 31 lines in all. The stroke
            // is 1.5 times the step so neighbouring lines overlap without gaps.
            if (length < 30.0) {
                step = length / 30.0;
            }
            // direction is +1 or -1, so lines advance from start toward end whichever of the two
            // is larger.
            final double direction = ((double) to.y - from.y) / Math.abs((double) to.y - from.y);
            graphics.setStroke(new LineStroke((float) Math.abs(1.5 * step)));
            // The half-step slack lets the last line reach the end point despite accumulated
            // floating-point error.
            while (distance < step / 2.0 + length) {
                final double ratio = distance / length;
                graphics.setColor(createRgbColor((int) ((endRed - startRed) * ratio + startRed), (int) ((endGreen - startGreen) * ratio + startGreen), (int) ((endBlue - startBlue) * ratio + startBlue)));
                graphics.drawLine(x, lineY, x + width, lineY);
                distance += step;
                lineY = direction * step + lineY;
            }
        } else if ((double) from.y == (double) to.y) {
            // Horizontal gradient axis: vertical lines across the height
            double lineX = from.x;
            final double length = Math.abs((double) to.x - from.x);
            if (length < 30.0) {
                step = length / 30.0;
            }
            final double direction = ((double) to.x - from.x) / Math.abs((double) to.x - from.x);
            graphics.setStroke(new LineStroke((float) Math.abs(1.5 * step)));
            while (distance < step / 2.0 + length) {
                final double ratio = distance / length;
                graphics.setColor(createRgbColor((int) ((endRed - startRed) * ratio + startRed), (int) ((endGreen - startGreen) * ratio + startGreen), (int) ((endBlue - startBlue) * ratio + startBlue)));
                graphics.drawLine(lineX, y, lineX, y + height);
                distance += step;
                lineX = direction * step + lineX;
            }
        } else {
            // Diagonal gradient axis: lines perpendicular to it, spanning the full width
            final double slope = ((double) to.y - from.y) / ((double) to.x - from.x);
            // tan is the slope of the axis direction rotated by 90 degrees (1.5707963267948966 is
            // pi/2), which is the slope of each gradient line.
            final double tan = Math.tan(Math.atan2((double) to.y - from.y, (double) to.x - from.x) + 1.5707963267948966);
            final double originX = from.x;
            // originX equals from.x, so originY is simply from.y. leftY and rightY are the points
            // where the perpendicular through start meets the left edge x and the right edge x +
            // width.
            final double originY = from.y + (originX - from.x) * slope;
            final double leftY = (x - originX) * tan + originY;
            final double right = x + width;
            final double rightY = (right - originX) * tan + originY;
            // from.y + (to.x - from.x) * slope equals to.y, so span is the vertical gap at the
            // left edge between the perpendicular through end and the one through start. Each line
            // is shifted vertically by direction * distance, so the step here is measured
            // vertically, not along the axis.
            final double span = (x - to.x) * tan + (from.y + ((double) to.x - from.x) * slope) - leftY;
            final double length = Math.abs(span);
            if (length < 30.0) {
                step = length / 30.0;
            }
            final double direction = span / Math.abs(span);
            graphics.setStroke(new LineStroke((float) Math.abs(1.5 * step)));
            // Unlike the two axis-aligned loops, this loop uses <=, which can add one more line at
            // the end.
            for (; distance <= step / 2.0 + length; distance += step) {
                final double ratio = distance / length;
                graphics.setColor(createRgbColor((int) ((endRed - startRed) * ratio + startRed), (int) ((endGreen - startGreen) * ratio + startGreen), (int) ((endBlue - startBlue) * ratio + startBlue)));
                final double offset = direction * distance;
                graphics.drawLine(x, leftY + offset, right, offset + rightY);
            }
        }
    }

    public static void putLongProperty(JSONObject jsonObject, String key, long value, AppSdk sdk) {
        if (jsonObject == null) return;
        try {
            jsonObject.put(key, value);
        } catch (JSONException ex) {
            if (sdk != null) {
                sdk.logger.log("JsonUtils", Boolean.TRUE, "Failed to put long property for key = " + key, ex);
            }
        }
    }

    /**
     * Returns the DummyAd that dequeueDummyAd linked to ad, or ad itself when there is none; ad
     * must be an AppLovinAdBase or the cast throws.
     */
    public static AppLovinAd unwrapDummyAd(AppLovinAd ad) {
        AppLovinAdBase base = (AppLovinAdBase) ad;
        return base.getDummyAd() != null ? base.getDummyAd() : ad;
    }

    /**
     * Copies the bitmap's packed ARGB ints into buffers[0] as four bytes per pixel, least
     * significant first, so each pixel is stored as blue, green, red, alpha. stride[0] receives
     * the row length in bytes, width * 4: a 3x2 bitmap gives 24 bytes and a stride of 12. Both
     * arrays are output parameters and need at least one slot.
     */
    public static void extractPixels(final ImageBitmap bitmap, byte[][] buffers, int[] stride) throws Exception {

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getBitmapHolder().bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        buffers[0] = new byte[pixels.length * 4];
        stride[0] = buffers[0].length / bitmap.getHeight();

        // y runs over pixel indices in row-major order, not over rows.
        for (int y = 0; y < pixels.length; y++) {
            buffers[0][y * 4 + 0] = (byte) (pixels[y] & 0xFF);
            buffers[0][y * 4 + 1] = (byte) ((pixels[y] >> 8) & 0xFF);
            buffers[0][y * 4 + 2] = (byte) ((pixels[y] >> 16) & 0xFF);
            buffers[0][y * 4 + 3] = (byte) ((pixels[y] >> 24) & 0xFF);
        }
    }

    /**
     * For a DummyAd, takes the next queued ad for the dummy's zone from sdk's ad manager and links
     * the two both ways, so unwrapDummyAd can later reach the dummy from the real ad. If the queue
     * returns nothing, the ad the dummy already wraps is returned instead. Any other ad is
     * returned unchanged.
     */
    public static AppLovinAd dequeueDummyAd(AppLovinAd ad, AppSdk sdk) {
        if (ad instanceof DummyAd) {
            final DummyAd dummyAd = (DummyAd) ad;
            final AppLovinAd adFromQueue = sdk.adManager.dequeueAd(dummyAd.getAdZone());

            sdk.logger.warn("Utils", "Dequeued ad for dummy ad: " + adFromQueue);

            if (adFromQueue != null) {
                dummyAd.wrappedAd = adFromQueue;
                ((AppLovinAdBase) adFromQueue).setDummyAd(dummyAd);
                return adFromQueue;
            } else {
                return dummyAd.wrappedAd;
            }
        }

        return ad;
    }

    /**
     * Reads the DEBUG constant of the BuildConfig class named after AppSdk.appContext's package,
     * by reflection. The result, or false after any failure, is cached in debugFlag, so the lookup
     * runs only while the flag is still null. The failure path logs through sdk, so sdk must be
     * non-null until the flag is cached.
     */
    public static boolean isDebugBuild(AppSdk sdk) {
        if (debugFlag == null) {
            try {
                final Class<?> buildConfig = Class.forName(AppSdk.appContext.getPackageName() + ".BuildConfig");
                final Field debug = buildConfig.getField("DEBUG");
                debugFlag = debug.getBoolean(null);
            } catch (Throwable e) {
                sdk.logger.warn("Utils", "Publisher is not in debug mode");
                debugFlag = false;
            }
        }

        return debugFlag;
    }

    /**
     * Assembles a RequestMessage builder from app, ads, device, user, privacy, location and
     * metrics sub-messages, each built with its own builder and stored with buildPartial. Optional
     * values are set only when present, so absent fields keep the message defaults. Throws
     * NameNotFoundException when the package cannot be looked up, and NullPointerException when
     * restrictedData has no IFA. The builder itself is returned, so the caller can still change
     * fields before building.
     */
    public static RequestMessage.Builder buildAdRequest(@NonNull Context context, @NonNull RestrictedData restrictedData, @Nullable AdRequest adRequest, @Nullable EndMarker marker, double density) throws PackageManager.NameNotFoundException {
        final RequestMessage.Builder request = RequestMessage.DEFAULT_INSTANCE.toBuilder();
        final SharedPreferences prefs = BaseRecord3.get(context).prefs;

        final AppMessage.Builder app = AppMessage.DEFAULT_INSTANCE.toBuilder();
        final String packageName = context.getPackageName();
        if (packageName != null) {
            app.packageName = packageName;
            app.onChanged();
        }
        final PackageManager packageManager = context.getPackageManager();
        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        final String versionName = packageInfo.versionName;
        if (versionName != null) {
            app.versionName = versionName;
            app.onChanged();
        }
        // PackageInfo reports milliseconds, and the message stores whole seconds: 12345678 ms
        // becomes 12345.
        app.firstInstallTime = packageInfo.firstInstallTime / 1000L;
        app.onChanged();
        final String installer = packageManager.getInstallerPackageName(packageName);
        if (installer != null) {
            app.installer = installer;
            app.onChanged();
        }
        app.sdkFlag = CellReader.getSdkFlag();
        app.onChanged();
        final String appKey = prefs.getString("appKey", null);
        if (appKey != null) {
            app.appKey = appKey;
            app.onChanged();
        }
        app.sdkVersion = "2.6.5";
        app.onChanged();
        app.versionCode = packageInfo.versionCode;
        app.onChanged();
        app.sessionUuid = Appodeal.getSession().e(context);
        app.onChanged();
        app.sessionStart = Appodeal.getSession().f(context);
        app.onChanged();
        app.sessionCount = DeviceInfo.getInstance().getSessionCount(context);
        app.onChanged();
        final String frameworkName = Appodeal.frameworkName;
        if (frameworkName != null) {
            app.framework = frameworkName;
            app.onChanged();
        }
        final String frameworkVersion = Appodeal.i;
        if (frameworkVersion != null) {
            app.frameworkVersion = frameworkVersion;
            app.onChanged();
        }
        final String pluginVersion = Appodeal.pluginVersion;
        if (pluginVersion != null) {
            app.pluginVersion = pluginVersion;
            app.onChanged();
        }
        request.app = app.buildPartial();
        request.onChanged();

        final AdsMessage.Builder ads = AdsMessage.DEFAULT_INSTANCE.toBuilder();

        ads.source = AdSource.DEFAULT;
        ads.onChanged();

        // ExtraData is sent only when its string form has at least one character.
        final String extra = ExtraData.a.toString();
        if (extra.length() != 0) {
            ads.extra = extra;
            ads.onChanged();
        }

        final JSONObject extraJson = AppInfo.extraJson;
        if (extraJson != null) {
            final String extraJsonString = extraJson.toString();
            if (extraJsonString == null) {
                throw new NullPointerException();
            }
            ads.extraJson = extraJsonString;
            ads.onChanged();
        }

        ads.sessionTime = Appodeal.getSession().d(context);
        ads.onChanged();

        final String sessionId = Appodeal.getSession().a;
        if (sessionId != null) {
            ads.sessionId = sessionId;
            ads.onChanged();
        }

        ads.sessionFlag = Appodeal.getSession().b();
        ads.onChanged();
        ads.sessionLength = Appodeal.getSession().c();
        ads.onChanged();
        ads.sessionAge = (int) DeviceInfo.getInstance().getSessionAge(context);
        ads.onChanged();
        ads.sessionType = DeviceInfo.getInstance().getSessionType();
        ads.onChanged();
        if (adRequest != null) {
            // markerId is a Long narrowed with intValue, so only its low 32 bits are sent.
            Long idOrNull = adRequest.markerId;
            if (idOrNull != null) {
                ads.markerId = idOrNull.intValue();
                ads.onChanged();
            }
        }

        // Ad statistics are attached only when restrictedData does not block "ad_stats"; otherwise
        // the ads message carries no stats at all.
        final boolean adStatsBlocked = restrictedData.isParameterBlocked("ad_stats");
        if (!adStatsBlocked) {
            final AdStatsMessage.Builder stats = AdStatsMessage.DEFAULT_INSTANCE.toBuilder();
            // Overall impression, click and finish counts come first, followed by per-type counts
            // for interstitial, video, rewarded, banner, mrec and native; banner, mrec and native
            // have no finish count.
            stats.impressions = EventsTracker.get().b(EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.clicks = EventsTracker.get().b(EventsTracker.EventType.Click);
            stats.onChanged();
            stats.finishes = EventsTracker.get().b(EventsTracker.EventType.Finish);
            stats.onChanged();
            stats.interstitialImpressions = EventsTracker.get().a(AdType.Interstitial, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.interstitialClicks = EventsTracker.get().a(AdType.Interstitial, EventsTracker.EventType.Click);
            stats.onChanged();
            stats.videoImpressions = EventsTracker.get().a(AdType.Video, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.videoClicks = EventsTracker.get().a(AdType.Video, EventsTracker.EventType.Click);
            stats.onChanged();
            stats.videoFinishes = EventsTracker.get().a(AdType.Video, EventsTracker.EventType.Finish);
            stats.onChanged();
            stats.rewardedImpressions = EventsTracker.get().a(AdType.Rewarded, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.rewardedClicks = EventsTracker.get().a(AdType.Rewarded, EventsTracker.EventType.Click);
            stats.onChanged();
            stats.rewardedFinishes = EventsTracker.get().a(AdType.Rewarded, EventsTracker.EventType.Finish);
            stats.onChanged();
            stats.bannerImpressions = EventsTracker.get().a(AdType.Banner, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.bannerClicks = EventsTracker.get().a(AdType.Banner, EventsTracker.EventType.Click);
            stats.onChanged();
            stats.mrecImpressions = EventsTracker.get().a(AdType.Mrec, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.mrecClicks = EventsTracker.get().a(AdType.Mrec, EventsTracker.EventType.Click);
            stats.onChanged();
            stats.nativeImpressions = EventsTracker.get().a(AdType.Native, EventsTracker.EventType.Impression);
            stats.onChanged();
            stats.nativeClicks = EventsTracker.get().a(AdType.Native, EventsTracker.EventType.Click);
            stats.onChanged();
            ads.stats = stats.buildPartial();
            ads.onChanged();
        }
        request.ads = ads.buildPartial();
        request.onChanged();

        final NetworkMessage.Builder network = NetworkMessage.DEFAULT_INSTANCE.toBuilder();
        String httpAgent = restrictedData.getHttpAgent(context);
        if (!TextUtils.isEmpty(httpAgent)) {
            if (httpAgent == null) {
                throw new NullPointerException();
            }
            network.httpAgent = httpAgent;
            network.onChanged();
        }
        final String osVersion = Build.VERSION.RELEASE;
        if (osVersion != null) {
            network.osVersion = osVersion;
            network.onChanged();
        }
        final Pair screenSize = CellReader.getScreenSize(context);
        network.platform = "Android";
        network.onChanged();
        final Object screenWidth = screenSize.first;
        if (screenWidth != null) {
            network.screenWidth = (Integer) screenWidth;
            network.onChanged();
        }
        final Object screenHeight = screenSize.second;
        if (screenHeight != null) {
            network.screenHeight = (Integer) screenHeight;
            network.onChanged();
        }
        network.density = CellReader.getDensity(context);
        network.onChanged();
        final boolean isTablet = CellReader.isTablet(context);
        // Stored as the enum's number: TABLET when CellReader reports a tablet, PHONE otherwise.
        network.deviceType = (isTablet ? NetworkMessage.DeviceType.TABLET : NetworkMessage.DeviceType.PHONE).getNumber();
        network.onChanged();
        final String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            network.manufacturer = manufacturer;
            network.onChanged();
        }
        final String model = String.format("", Build.MANUFACTURER, Build.MODEL);
        if (!TextUtils.isEmpty(model)) {
            if (model == null) {
                throw new NullPointerException();
            }
            network.model = model;
            network.onChanged();
        }
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission; without it the call
        // throws SecurityException out of this method.
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // The connection type stays unknown when there is no active network or its type is not
        // ethernet, wifi or mobile. Mobile subtypes map GSM to 2G, CDMA to 3G and unknown to
        // MOBILE_UNKNOWN; every other subtype maps to 4G.
        NetworkMessage.ConnectionType connectionType = NetworkMessage.ConnectionType.CONNECTIONTYPE_UNKNOWN;
        if (info != null) {
            final int netType = info.getType();
            switch (netType) {
                case ConnectivityManager.TYPE_ETHERNET:
                    connectionType = NetworkMessage.ConnectionType.ETHERNET;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    connectionType = NetworkMessage.ConnectionType.WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    final int networkType = info.getSubtype();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GSM:
                            connectionType = NetworkMessage.ConnectionType.MOBILE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            connectionType = NetworkMessage.ConnectionType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            connectionType = NetworkMessage.ConnectionType.MOBILE_UNKNOWN;
                            break;
                        default:
                            connectionType = NetworkMessage.ConnectionType.MOBILE_4G;
                            break;
                    }
                    break;
            }
        }
        network.connectionType = connectionType.getNumber();
        network.onChanged();
        final String carrier = CellReader.getCarrier(context);
        if (carrier != null) {
            network.carrier = carrier;
            network.onChanged();
        }
        final String locale = Locale.getDefault().toString();
        if (!TextUtils.isEmpty(locale)) {
            if (locale == null) {
                throw new NullPointerException();
            }
            network.locale = locale;
            network.onChanged();
        }
        network.timezone = CellReader.getTimezone();
        network.onChanged();
        final String language = CellReader.getLanguage(context);
        if (language != null) {
            network.language = language;
            network.onChanged();
        }
        network.orientation = (int) CellReader.getOrientation(context);
        network.onChanged();
        // A null IFA aborts the whole build with NullPointerException, so restrictedData must
        // supply one.
        String ifa = restrictedData.getIfa();
        if (ifa == null) {
            throw new NullPointerException();
        }
        network.ifa = ifa;
        network.onChanged();
        // The message stores 0 when limit-ad-tracking is enabled and 1 when it is not.
        network.limitAdTracking = restrictedData.isLimitAdTrackingEnabled() ? 0 : 1;
        network.onChanged();
        network.rendererFlag = AppInfo.rendererFlag;
        network.onChanged();
        request.device = network.buildPartial();
        request.onChanged();

        // The user id is written twice, once on this user message and once on the nested identity
        // message below.
        final UserMessage.Builder user = UserMessage.DEFAULT_INSTANCE.toBuilder();
        final String userId = restrictedData.getUserId();
        if (userId != null) {
            user.userId = userId;
            user.onChanged();
        }
        user.dataFlag = AppInfo.dataFlag;
        user.onChanged();

        final UserIdMessage.Builder identity = UserIdMessage.DEFAULT_INSTANCE.toBuilder();
        final String userId2 = restrictedData.getUserId();
        if (userId2 != null) {
            identity.id = userId2;
            identity.onChanged();
        }
        final UserSettings.Gender gender = restrictedData.getGender();
        if (gender != null) {
            final String genderValue = gender.getStringValue();
            if (genderValue == null) {
                throw new NullPointerException();
            }
            identity.gender = genderValue;
            identity.onChanged();
        }
        final Integer ageOrNull = restrictedData.getAge();
        if (ageOrNull != null) {
            identity.age = ageOrNull;
            identity.onChanged();
        }

        user.identity = identity.buildPartial();
        user.onChanged();
        request.user = user.buildPartial();
        request.onChanged();

        final PrivacyMessage.Builder privacy = PrivacyMessage.DEFAULT_INSTANCE.toBuilder();
        privacy.consent = SessionIds.getConsent();
        privacy.onChanged();
        request.privacy = privacy.buildPartial();
        request.onChanged();

        final LocationMessage.Builder location = LocationMessage.DEFAULT_INSTANCE.toBuilder();
        // The time zone offset at the current instant, including daylight saving, converted from
        // milliseconds to minutes: UTC+2 gives 7200000 ms, which is 120 minutes, and UTC+5:30
        // gives 330.
        location.offsetMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        location.onChanged();
        // location.timestamp is in seconds, while request.timestamp further down is in
        // milliseconds.
        location.timestamp = System.currentTimeMillis() / 1000L;
        location.onChanged();
        final LocationData data = restrictedData.getLocation(context);
        final Integer locationType = data.getDeviceLocationType();
        if (locationType != null) {
            // A location type that LocationType.fromInt does not recognise is left unset rather
            // than sent.
            final LocationMessage.LocationType type = LocationMessage.LocationType.fromInt(locationType);
            if (type != null) {
                location.source = type.getNumber();
                location.onChanged();
            }
        }
        final Float latitudeOrNull = data.obtainLatitude();
        if (latitudeOrNull != null) {
            location.latitude = latitudeOrNull;
            location.onChanged();
        }
        final Float longitudeOrNull = data.obtainLongitude();
        if (longitudeOrNull != null) {
            location.longitude = longitudeOrNull;
            location.onChanged();
        }
        request.location = location.buildPartial();
        request.onChanged();

        final MetricsMessage.Builder metrics = MetricsMessage.DEFAULT_INSTANCE.toBuilder();
        metrics.density = (float) density;
        metrics.onChanged();
        if (marker != null) {
            final JSONObject extras = marker.extras;
            if (extras != null) {
                final String extrasString = extras.toString();
                if (extrasString == null) {
                    throw new NullPointerException();
                }
                metrics.extras = extrasString;
                metrics.onChanged();
            }
        }
        // Logged events, if any, are sent as a single JSON array string appended to the metrics
        // items list.
        final JSONArray events = EventLog.getEvents(context);
        if (events != null) {
            final String eventsString = events.toString();
            if (!TextUtils.isEmpty(eventsString)) {
                if (eventsString == null) {
                    throw new NullPointerException();
                }
                metrics.ensureItemsIsMutable();
                metrics.items.add(eventsString);
                metrics.onChanged();
            }
        }
        request.metrics = metrics.buildPartial();
        request.onChanged();

        request.timestamp = System.currentTimeMillis();
        request.onChanged();
        // bundleId and packageSign come only from a non-null adRequest and are skipped when null.
        if (adRequest != null) {
            final String bundleId = adRequest.bundleId;
            if (bundleId != null) {
                request.bundleId = bundleId;
                request.onChanged();
            }
            final String packageSign = adRequest.packageSign;
            if (packageSign != null) {
                request.packageSign = packageSign;
                request.onChanged();
            }
        }

        return request;
    }

    /**
     * Counterpart of disconnectQuietly for any Closeable: a null argument is ignored, and a
     * failure is swallowed and logged only when sdk is non-null.
     */
    public static void closeQuietly(final Closeable closeable, AppSdk sdk) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th) {
            if (sdk != null) {
                sdk.logger.log("Utils", Boolean.TRUE, "Unable to close stream: " + closeable, th);
            }
        }
    }

    /**
     * Null and empty values are skipped, so an existing entry under key is left as it is rather
     * than cleared.
     */
    public static void putIfNotEmpty(String key, String value, Map<String, String> map) {
        if (!TextUtils.isEmpty(value)) map.put(key, value);
    }

    /**
     * Compares the calling thread's Looper with the main Looper; a thread without a Looper gets
     * null and therefore returns false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Reads the private pos, count and buf fields of ByteArrayInputStream by reflection and wraps
     * the unread range, starting at pos for count - pos bytes. It passes the stream's own array
     * and does not advance the stream. Example: pos 10 and count 50 give a buffer at offset 10
     * holding 40 bytes. Throws if those fields are missing or inaccessible on the running
     * platform.
     */
    public static ArrayDataBuffer wrapByteArrayStream(ByteArrayInputStream stream) throws Exception {
        Field fi1 = ByteArrayInputStream.class.getDeclaredField("pos");
        fi1.setAccessible(true);
        final int pos = fi1.getInt(stream);

        Field fi2 = ByteArrayInputStream.class.getDeclaredField("count");
        fi2.setAccessible(true);
        final int count = fi2.getInt(stream);

        Field fi3 = ByteArrayInputStream.class.getDeclaredField("buf");
        fi3.setAccessible(true);
        final byte[] buf = (byte[]) fi3.get(stream);

        return new ArrayDataBuffer(buf, pos, count - pos, false);
    }

    /**
     * Reads exactly length bytes from stream. Up to 32 MiB (33554432 bytes) goes into one array.
     * Larger lengths are split into 32 MiB blocks whose first block takes the remainder, so the
     * later blocks are full. Example: 80 MiB needs ceil(80 / 32) = 3 blocks, a first block of 16
     * MiB and two of 32 MiB. For exactly 64 MiB the remainder is 0, so the first block is a full
     * 32 MiB as well.
     */
    public static DataBuffer readLargeBuffer(InputStream stream, long length) throws Exception {
        if (length > 33554432) {
            // Split into 32 MB blocks; the first block takes the remainder
            final int blockCount = (int) (length + 33554432 - 1 >> 25);
            final byte[][] blocks = new byte[blockCount][];
            // offsets are left at 0 throughout, so each block starts at the beginning of its own
            // array.
            final int[] offsets = new int[blockCount];
            final int[] sizes = new int[blockCount];

            sizes[0] = (int) (length & 0x01FFFFFF);
            if (sizes[0] == 0) {
                sizes[0] = 0x02000000;
            }
            blocks[0] = readFully(stream, sizes[0]);

            for (int i = 1; i < blockCount; i++) {
                blocks[i] = readFully(stream, 0x02000000);
            }

            return new BlockDataBuffer(blocks, offsets, sizes, false);
        } else {
            byte[] buf = readFully(stream, (int) length);
            return new ArrayDataBuffer(buf, false);
        }
    }

    /**
     * Clamps each channel to 0..255 before constructing, so (300, -5, 128) becomes (255, 0, 128);
     * this also absorbs interpolation overshoot from drawGradientLines.
     */
    public static RgbColor createRgbColor(int red, int green, int blue) {
        if (red < 0) {
            red = 0;
        }

        if (red > 255) {
            red = 255;
        }

        if (green < 0) {
            green = 0;
        }

        if (green > 255) {
            green = 255;
        }

        if (blue < 0) {
            blue = 0;
        }

        if (blue > 255) {
            blue = 255;
        }

        return new RgbColor(red, green, blue);
    }

    public static boolean isZero(final int a) {
        return a == 0;
    }

    /**
     * Case-insensitive, and accepts "leader", "inter" and "reward" as short forms. Null or empty
     * input returns null, while any other unrecognised text throws IllegalArgumentException, so a
     * caller has to handle both outcomes.
     */
    public static MaxAdFormat parseAdFormat(String format) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }

        if (format.equalsIgnoreCase("banner")) {
            return MaxAdFormat.BANNER;
        } else if (format.equalsIgnoreCase("mrec")) {
            return MaxAdFormat.MREC;
        } else if (format.equalsIgnoreCase("leaderboard") || format.equalsIgnoreCase("leader")) {
            return MaxAdFormat.LEADER;
        } else if (format.equalsIgnoreCase("interstitial") || format.equalsIgnoreCase("inter")) {
            return MaxAdFormat.INTERSTITIAL;
        } else if (format.equalsIgnoreCase("rewarded") || format.equalsIgnoreCase("reward")) {
            return MaxAdFormat.REWARDED;
        } else {
            throw new IllegalArgumentException("Unknown format: " + format);
        }
    }

    /**
     * Unlike createRgbColor, this keeps alpha and does no clamping; null passes through.
     */
    public static RgbColor copyColor(final RgbColor originalColor) {
        if (originalColor == null) return null;
        return new RgbColor(originalColor.getRed(), originalColor.getGreen(), originalColor.getBlue(), originalColor.getAlpha());
    }

    public static Boolean getFlagSettingN(Context context) {
        return getBooleanSetting(b$h.n, context);
    }

    /**
     * Posts the callback as an AdLoadedTask through AppLovinSdkUtils.runOnUiThread, so the
     * listener runs on the UI thread whichever thread calls this. A null ad or listener drops the
     * notification silently. The other notify* helpers that take a MaxAdListener follow the same
     * pattern and differ only in the task and the listener check.
     */
    public static void notifyAdLoaded(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdLoadedTask(adListener, ad));
    }

    /**
     * True when view2 is view1 or contains view1 among its descendants, found by depth-first
     * recursion through ViewGroup children. Views are compared by identity, not equals. view2 is
     * the container, so the argument order matters.
     */
    public static boolean containsView(View view1, View view2) {
        if (view1 == view2) return true;
        if (view2 instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) view2;
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (containsView(view1, parent.getChildAt(i))) return true;
            }
        }
        return false;
    }

    /**
     * Concatenates LookupKeys.tertiaryKey followed by LookupKeys.secondaryKey, in that order.
     */
    public static String getSdkVersionString() {
        return LookupKeys.tertiaryKey + "" + LookupKeys.secondaryKey;
    }

    public static Boolean getFlagSettingL(Context context) {
        return getBooleanSetting(b$h.l, context);
    }

    public static void notifyAdExpanded(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdExpandedTask(adListener, ad));
    }

    /**
     * Scans the display name of every network interface and returns true at the first one
     * containing a tunnel marker such as "ppp" or "ipsec". Any failure while enumerating,
     * including the platform returning no interface list, is logged and treated as false.
     */
    public static boolean hasVpnInterface() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final String name = interfaces.nextElement().getDisplayName();
                if (name.contains("") || name.contains("ppp") || name.contains("ipsec")) {
                    return true;
                }
            }
        } catch (Throwable th) {
            Logger.error("Utils", "Unable to check Network Interfaces", th);
        }
        return false;
    }

    /**
     * Tries getBoolean first, which org.json satisfies with a boolean or the strings "true" and
     * "false". Anything else is re-read as an int and counts as true when above 0. Example: 2 or
     * "2" gives true, 0 and -1 give false. "abc" ends with the default, because getIntProperty
     * falls back to defaultValue mapped to 1 or 0, so a null default becomes false there instead
     * of null. A missing key still returns defaultValue unchanged.
     */
    public static Boolean getBooleanProperty(JSONObject jsonObject, String key, Boolean defaultValue, AppSdk sdk) {
        Boolean value = defaultValue;
        if (jsonObject != null && jsonObject.has(key)) {
            try {
                value = jsonObject.getBoolean(key);
            } catch (final JSONException e) {
                // Try as an int
                final int valueInt = getIntProperty(jsonObject, key, ((defaultValue != null && defaultValue) ? 1 : 0), sdk);
                value = valueInt > 0;
            }
        }

        return value;
    }

    /**
     * Only MaxRewardedAdListener instances are notified; a null or non-rewarded listener is
     * ignored, as it is in the other rewarded helpers.
     */
    public static void notifyRewardedAdStarted(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || !(adListener instanceof MaxRewardedAdListener)) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new RewardedAdStartedTask(adListener, ad));
    }

    /**
     * Recursively turns a value into Strings and String-keyed collections. Map keys become strings
     * through String.valueOf, Map values and List elements are sanitized in turn, and a Date
     * becomes its epoch milliseconds as a string. Every other value becomes String.valueOf(value),
     * with null giving "null". Strings and Uris are then cut to length limits read from sdk
     * settings when those limits are positive; a limit of 5 turns "abcdefgh" into "abcde".
     */
    public static Object sanitizeValue(Object value, AppSdk sdk) {
        if (value instanceof Map) {
            Map map = (Map) value;
            Map<String, Object> sanitizedMap = new HashMap<>(map.size());

            for (Object o : map.entrySet()) {
                final Map.Entry entry = (Map.Entry) o;
                final Object rawKey = entry.getKey();
                // Keys with the same string form, such as 1 and "1", collapse into one entry, and
                // the later one wins; the HashMap also drops the source map's iteration order.
                final String key = rawKey instanceof String ? (String) rawKey : String.valueOf(rawKey);
                final Object sanitizedValue = sanitizeValue(entry.getValue(), sdk);
                sanitizedMap.put(key, sanitizedValue);
            }

            return sanitizedMap;
        } else if (value instanceof List) {
            List list = (List) value;
            List<Object> sanitizedList = new ArrayList<>(list.size());
            for (Object element : list) {
                sanitizedList.add(sanitizeValue(element, sdk));
            }

            return sanitizedList;
        } else if (value instanceof Date) {
            Date date = (Date) value;
            return String.valueOf(date.getTime());
        }

        String sanitizedValue = String.valueOf(value);

        if (value instanceof String) {
            int stringLimit = sdk.getSetting(b$f.c4).intValue();
            if (stringLimit > 0 && sanitizedValue.length() > stringLimit) {
                sanitizedValue = sanitizedValue.substring(0, stringLimit);
            }
        } else if (value instanceof Uri) {
            int uriLimit = sdk.getSetting(b$f.d4).intValue();
            if (uriLimit > 0 && sanitizedValue.length() > uriLimit) {
                sanitizedValue = sanitizedValue.substring(0, uriLimit);
            }
        }

        return sanitizedValue;
    }

    /**
     * Case-sensitive substring match, so "Wingdings 2" matches and "wingdings" does not; a null
     * name throws.
     */
    public static boolean isSymbolFont(String fontName) {
        return fontName.indexOf("Symbol") >= 0 || fontName.indexOf("Webdings") >= 0 || fontName.indexOf("Wingdings") >= 0 || fontName.indexOf("Dingbats") >= 0;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the element at idx, or null. An index at or past the end returns null directly, and
     * a negative index or a failing get is swallowed and also gives null. A JSON null element
     * comes back as JSONObject.NULL, not as Java null.
     */
    public static Object getArrayItemOrNull(JSONArray array, int idx, Object defaultValue, AppSdk sdk) {
        if (array.length() > idx) {
            try {
                return array.get(idx);
            } catch (final JSONException e) {
                // Ignore
            }
        }

        return null;
    }

    /**
     * Loads className with Class.forName, which also initializes the class. Any Throwable, linkage
     * errors included, means unavailable. Null or empty names are reported unavailable without a
     * lookup.
     */
    public static boolean isClassAvailable(final String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static String intToString(final int value) {
        return Integer.toString(value);
    }

    /**
     * Checks each prefix in list order and stops at the first match; an empty list gives false and
     * a null str throws.
     */
    public static boolean startsWithAny(String str, List<String> arr) {
        for (String anArr : arr) {
            if (str.startsWith(anArr)) {
                return true;
            }
        }
        return false;
    }

    public static void notifyRewardedAdCompleted(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || !(adListener instanceof MaxRewardedAdListener)) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new RewardedAdCompletedTask(adListener, ad));
    }

    public static String getStringValue(b$h<String> setting, AppSdk sdk) {
        return sdk.getValue(setting);
    }

    public static boolean hasKey(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.has(key);
    }

    /**
     * Maps each AdType named in the switch to a name string, and leaves the result null for any
     * constant not listed. Several of these strings differ from the ones getAdTypeKey returns for
     * the same type.
     */
    public static String getAdTypeName(@NonNull AdType adType) {
        String value = null;

        switch (adType) {
            case Interstitial:
                value = "banner";
                break;
            case Video:
                value = "video";
                break;
            case Rewarded:
                value = "rewarded_video";
                break;
            case Banner:
                value = "banner_320";
                break;
            case Mrec:
                value = "banner_mrec";
                break;
            case Native:
                value = "native";
                break;
        }

        return value;
    }

    /**
     * Only MaxAdViewAdListener instances receive expand and collapse callbacks; any other listener
     * is ignored.
     */
    public static void notifyAdViewExpanded(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || !(adListener instanceof MaxAdViewAdListener)) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdViewExpandedTask(adListener, ad));
    }

    /**
     * Renders the full printStackTrace output, causes included, into a String instead of a stream.
     */
    public static String stackTraceToString(Exception ex) {
        final StringWriter writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        return writer.toString();
    }

    public static void notifyAdViewCollapsed(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || !(adListener instanceof MaxAdViewAdListener)) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdViewCollapsedTask(adListener, ad));
    }

    /**
     * Keeps only the last four characters, so "abcdefgh" gives "efgh". Null, and keys of four
     * characters or fewer, give the literal "NOKEY", which keeps short keys out of logs entirely.
     */
    public static String maskSdkKey(String partnerKey) {
        if (partnerKey != null && partnerKey.length() > 4) {
            return partnerKey.substring(partnerKey.length() - 4);
        }

        return "NOKEY";
    }

    /**
     * Blocks until count bytes are in a new array, looping because InputStream.read may return
     * fewer bytes than requested.
     */
    public static byte[] readFully(InputStream in, int count) throws Exception {
        byte[] data = new byte[count];
        int len = in.read(data, 0, data.length);

        if (len < data.length) {
            do {
                int read = in.read(data, len, data.length - len);
                len += read;
            } while (len < data.length);
        }

        return data;
    }

    /**
     * Hashes the salt bytes followed by the UTF-8 bytes of input and returns the 32-byte SHA-256
     * digest. encryptSdkKey and decryptSdkKey both call it on the key's first 32 characters, so
     * changing the order or the encoding would break decoding of strings already produced. Checked
     * exceptions are rethrown as RuntimeException.
     */
    public static byte[] sha256Salted(String input, byte[] saltBytes) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(saltBytes);
            digest.update(input.getBytes("UTF-8"));
            return digest.digest();
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-1 algorithm not found", e);
        } catch (final UnsupportedEncodingException e2) {
            throw new RuntimeException("UTF-8 encoding not found", e2);
        }
    }

    /**
     * Hex string of the SHA-1 digest of the salt bytes. encryptSdkKey writes it as the second
     * segment and decryptSdkKey compares it against that segment.
     */
    public static String sha1Encoded(byte[] saltBytes) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(saltBytes);
            return StringHelper.toHex(digest.digest());
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-1 algorithm not found", e);
        }
    }

    /**
     * Creates the SessionRouter on first use from getSessionFactory's factory. Later calls return
     * the same instance, or whatever a test assigned to sessionManager beforehand.
     */
    public static AdRouter<PartSink, AttributeUtils, VideoEventHandler> getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionRouter(getSessionFactory());
        }

        return sessionManager;
    }

    /**
     * getDeclaredField sees only the fields declared on one class, so this walks up the superclass
     * chain until the field is found. It returns null once the chain ends. A name declared in both
     * a class and its superclass resolves to the subclass field.
     */
    public static Field findDeclaredField(final Class classs, final String name) {
        try {
            return classs.getDeclaredField(name);
        } catch (final NoSuchFieldException exc) {
            // Try the superclass
        }

        // Try to find declared field in superclass
        final Class superClass = classs.getSuperclass();
        if (superClass == null) {
            return null;
        }

        return findDeclaredField(superClass, name);
    }

    public static List<String> splitChars(String str) {
        return splitToList(str, "");
    }

    /**
     * Unlike getAdTypeName, this returns "interstitial" for Interstitial, "banner" for Banner and
     * "mrec" for Mrec; unlisted constants give null.
     */
    public static String getAdTypeKey(@NonNull AdType adType) {
        switch (adType) {
            case Interstitial:
                return "interstitial";
            case Video:
                return "video";
            case Rewarded:
                return "rewarded_video";
            case Banner:
                return "banner";
            case Mrec:
                return "mrec";
            case Native:
                return "native";
            default:
                return null;
        }
    }

    /**
     * delim is a regular expression, as in String.split, so "." has to be escaped, and trailing
     * empty strings are dropped: "a,b,," split on "," gives [a, b]. The result of Arrays.asList is
     * fixed-size, and null or empty input gives an immutable empty list, so a caller must not add
     * to either.
     */
    public static List<String> splitToList(String str, String delim) {
        if (TextUtils.isEmpty(str)) {
            return Collections.emptyList();
        }

        final String[] array = str.split(delim);
        return Arrays.asList(array);
    }

    /**
     * Same as buildEventPostbacksWithIdAndCode with no visibility code, so {EVENT_ID} is replaced
     * with an empty value.
     */
    public static List<Postback> buildEventPostbacksWithId(String event, JSONObject eventUrls, String clCode, String postbackUrlParam, AppSdk sdk) {
        return buildEventPostbacksWithIdAndCode(event, eventUrls, clCode, null, postbackUrlParam, sdk);
    }

    /**
     * Builds a two-entry placeholder map, {CLCODE} from clCode and {EVENT_ID} from visCode with
     * null turned into an empty value, and delegates to buildEventPostbacks.
     */
    public static List<Postback> buildEventPostbacksWithIdAndCode(String event, JSONObject eventUrls, String clCode, String visCode, String postbackUrlParam, AppSdk sdk) {
        final String vc = (visCode != null) ? visCode : "";
        final Map<String, String> vars = new HashMap<>(2);
        vars.put("{CLCODE}", clCode);
        vars.put("{EVENT_ID}", vc);
        return buildEventPostbacks(event, eventUrls, vars, postbackUrlParam, sdk);
    }

    public static int pointsToIntUnits(double points) {
        return ByteUtil.toInt(points / 0.0028346457984298468);
    }

    /**
     * Each value goes through String.valueOf, so null becomes "null" and a nested Bundle or array
     * its toString form; a null bundle gives an immutable empty map.
     */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        if (bundle == null) return Collections.emptyMap();

        Map<String, String> map = new HashMap<>(bundle.size());

        final Set<String> keySet2 = bundle.keySet();
        for (String key : keySet2) {
            map.put(key, String.valueOf(bundle.get(key)));
        }

        return map;
    }

    /**
     * Divides two 16.16 fixed-point numbers, rounding to nearest. Signs are stripped, x is widened
     * to long and shifted left 16, half the divisor is added, and the sign is reapplied. Example:
     * 3.0 (196608) / 2.0 (131072) gives (12884901888 + 65536) / 131072 = 98304, which is 1.5.
     * Division by zero returns 0x7FFFFFFF with the computed sign instead of throwing.
     */
    public static int divideFixedPoint(int x, int y) {
        int sign = 1;
        if (x < 0) {
            x = -x;
            sign = -1;
        }
        if (y < 0) {
            y = -y;
            sign = -sign;
        }
        long tmpQuotient = y == 0 ? 0x7FFFFFFF : (((long) x << 16) + (y >> 1)) / y;
        return (int) ((sign >= 0) ? tmpQuotient : -tmpQuotient);
    }

    /**
     * Flattens one level. Nested objects and arrays are converted by unwrapJsonValue and stored as
     * the toString of the resulting Map or List, so {"a":{"b":1}} maps "a" to "{b=1}".
     */
    public static Map<String, String> jsonToStringMap(final JSONObject jsonObject) throws JSONException {
        final Map<String, String> map = new HashMap<>();

        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            final Object obj = jsonObject.get(key);
            map.put(key, unwrapJsonValue(obj).toString());
        }

        return map;
    }

    /**
     * Returns the Configuration orientation constant, or 0 (ORIENTATION_UNDEFINED) when the
     * context, its resources or its configuration is missing.
     */
    public static int getScreenOrientation(final Context context) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    return configuration.orientation;
                }
            }
        }

        return 0;
    }

    /**
     * Values go to JSONObject.put unchanged, so a null value leaves its key out instead of storing
     * JSON null; a null map gives an empty object.
     */
    public static JSONObject mapToJson(Map<String, ?> map) throws JSONException {
        if (map == null) return new JSONObject();
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, ?> stringEntry : map.entrySet()) {
            jsonObject.put(stringEntry.getKey(), stringEntry.getValue());
        }
        return jsonObject;
    }

    /**
     * Multiplies two 16.16 values. Signs are stripped, the 64-bit product is rounded by adding
     * 0x8000 (half of 1 << 16) before shifting right 16, and the sign is reapplied. Example: 1.5
     * (98304) * 2.0 (131072) gives (12884901888 + 32768) >> 16 = 196608, which is 3.0. Results
     * beyond the int range wrap when cast.
     */
    public static int multiplyFixedPoint(int x, int y) {
        int sign = 1;
        if (x < 0) {
            x = -x;
            sign = -1;
        }
        if (y < 0) {
            y = -y;
            sign = -sign;
        }
        // The addition binds tighter than the shift, so the rounding term is added before
        // shifting.
        int result = (int) ((long) x * (long) y + 0x08000L >> 16);
        return (sign > 0) ? result : -result;
    }

    /**
     * Leaves view as the only child of layout. The children before it are removed first, which
     * moves it to index 0, then everything after index 0 is removed. Example: [A, B, V, C] becomes
     * [V, C] after the first call and [V] after the second. If view is not a child, every child is
     * removed.
     */
    public static void removeViewsAfter(ViewGroup layout, View view) {
        if (layout == null) {
            return;
        }

        final int index = layout.indexOfChild(view);
        if (index == -1) {
            layout.removeAllViews();
        } else {
            layout.removeViews(0, index);
            layout.removeViews(1, layout.getChildCount() - 1);
        }
    }

    /**
     * The first spec matches any state that is not pressed and gets selectedState; the second,
     * pressed, gets defaultState. ColorStateList uses the first matching spec, so this order
     * decides which color is shown.
     */
    public static ColorStateList createColorStateList(final int selectedState, final int defaultState) {
        int[][] states = new int[2][];
        int[] colors = new int[2];

        states[0] = new int[]{-android.R.attr.state_pressed};
        colors[0] = selectedState;
        states[1] = new int[]{android.R.attr.state_pressed};
        colors[1] = defaultState;

        return new ColorStateList(states, colors);
    }

    /**
     * color is a color resource id, not a color value. From API 23, Context.getColor resolves it
     * with the context's theme; earlier versions use the deprecated Resources.getColor.
     */
    public static int getColorCompat(int color, Context context) {
        if (isMarshmallowOrLater()) {
            return context.getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    /**
     * Created on first use and cached; getRequestFactory wraps this same instance.
     */
    public static ContextState<AdLoadResult, AdTarget, Object> getDefaultAdFactory() {
        if (defaultAdFactory == null) {
            defaultAdFactory = new DefaultAdFactory();
        }

        return defaultAdFactory;
    }

    /**
     * Takes the smaller screen dimension and caps it at 1200: 1080 by 2340 gives 1080, and 1600 by
     * 2560 gives 1200. Both Pair elements must be non-null Integers.
     */
    public static int getLimitedScreenSize(@NonNull Context context) {
        final Pair screenSize = CellReader.getScreenSize(context);
        return Math.min(1200, Math.min(((Integer) screenSize.first).intValue(), ((Integer) screenSize.second).intValue()));
    }

    public static void notifyAdClickedOnUi(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdClickedTask(adListener, ad));
    }

    /**
     * Doubles the sample size until both scaled dimensions fit within the request, giving a
     * power-of-two factor for BitmapFactory. Example: a 4000x3000 source with 1000x1000 requested
     * is still too wide at 1 (4000) and 2 (2000), and stops at 4 (1000 by 750). outWidth and
     * outHeight must already be filled, as a bounds-only decode does.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int srcWidth = options.outWidth;
        final int srcHeight = options.outHeight;
        int inSampleSize = 1;

        while (srcWidth / inSampleSize > reqWidth || srcHeight / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    /**
     * Same null filtering as notifyAdLoaded; the error code is carried by the task to the UI
     * thread.
     */
    public static void notifyAdLoadFailedWithCode(final MaxAdListener adListener, final MaxAd ad, final int errorCode) {
        if (ad == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdLoadFailedTask(adListener, ad, errorCode));
    }

    public static Boolean getFlagSettingM(Context context) {
        return getBooleanSetting(b$h.m, context);
    }

    /**
     * Follows element 0 down depth levels and returns the length of the array it reaches: for new
     * int[3][5], depth 0 gives 3 and depth 1 gives 5. Jagged arrays report only their first
     * branch, and an empty level makes Array.get throw.
     */
    public static int getArrayLengthAtDepth(Object array, int depth) {
        if (depth == 0) return Array.getLength(array);
        return getArrayLengthAtDepth(Array.get(array, 0), depth - 1);
    }

    /**
     * Requires a MaxRewardedAdListener; the reward object is passed through as given, and may be
     * null.
     */
    public static void notifyRewardEarned(final MaxAdListener adListener, final MaxAd ad, final MaxReward reward) {
        if (ad == null || !(adListener instanceof MaxRewardedAdListener)) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new RewardEarnedTask(adListener, ad, reward));
    }

    /**
     * Converts org.json values into plain Java: JSONObject.NULL becomes null, objects become Maps
     * and arrays become Lists. jsonObjectToMap and jsonArrayToList call back into this method for
     * every nested value, and other values pass through unchanged.
     */
    public static Object unwrapJsonValue(final Object obj) throws JSONException {
        if (obj == JSONObject.NULL) {
            return null;
        } else if (obj instanceof JSONObject) {
            return jsonObjectToMap((JSONObject) obj);
        } else if (obj instanceof JSONArray) {
            return jsonArrayToList((JSONArray) obj);
        }

        return obj;
    }

    /**
     * Uses -1 as the default so that a missing key falls outside the valid range. Any value
     * outside 0..100, whether missing, non-numeric or out of range, falls back to 0x5F, which is
     * 95.
     */
    public static int getVideoCompletionPercent(JSONObject jsonObject) {
        final int value = getIntProperty(jsonObject, "video_completion_percent", -1, null);
        if (value >= 0 && value <= 100) {
            return value;
        }

        return 0x5F;
    }

    /**
     * Requires a non-null message instead of an ad; the code is passed through as given.
     */
    public static void notifyAdErrorMessage(final MaxAdListener adListener, final String errorMessage, final int errorCode) {
        if (errorMessage == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdErrorTask(adListener, errorMessage, errorCode));
    }

    /**
     * Uses an AppLovinAdClickListener rather than a MaxAdListener, with the same null filtering
     * and UI-thread posting.
     */
    public static void notifyAdClicked(AppLovinAdClickListener adClickListener, AppLovinAd ad) {
        if (ad == null || adClickListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new ClickListenerTask(adClickListener, ad));
    }

    /**
     * A null array gives an empty mutable list. Elements keep their order, and nested values are
     * unwrapped recursively.
     */
    public static List jsonArrayToList(final JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return new ArrayList();
        }
        final List<Object> list = new ArrayList<>(jsonArray.length());

        for (int i = 0; i < jsonArray.length(); i++) {
            final Object obj = jsonArray.get(i);
            list.add(unwrapJsonValue(obj));
        }

        return list;
    }

    public static void notifyAdDisplayed(final AppLovinAdDisplayListener adDisplayListener, final AppLovinAd ad) {
        if (ad == null || adDisplayListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdDisplayedTask(adDisplayListener, ad));
    }

    /**
     * The HashMap does not keep the JSON key order, and a null jsonObject throws.
     */
    public static Map<String, Object> jsonObjectToMap(final JSONObject jsonObject) throws JSONException {
        final Map<String, Object> map = new HashMap<>();
        final Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            final String key = keys.next();
            Object obj = jsonObject.get(key);
            map.put(key, unwrapJsonValue(obj));
        }

        return map;
    }

    /**
     * Shifts the current time by the difference between two sdk settings. When both are positive,
     * the result is now + (threadTimeMark - timeSkew); 1000 and 400 give now + 600 ms. If either
     * is zero or negative, the plain current time is returned.
     */
    public static long getAdjustedTime(AppSdk sdk) {
        final long threadTimeMark = sdk.getSetting(b$f.F7).longValue();
        final long timeSkew = sdk.getSetting(b$f.G7).longValue();

        final long now = System.currentTimeMillis();

        // Just-in-case nonsensical values are exposed
        if (threadTimeMark <= 0 || timeSkew <= 0) return now;

        final long modelNow = threadTimeMark - timeSkew;

        return modelNow + now;
    }

    /**
     * percentViewed and fullyWatched are passed unchanged to the task that runs on the UI thread.
     */
    public static void notifyVideoPlayback(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
        if (ad == null || listener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new VideoPlaybackTask(listener, ad, percentViewed, fullyWatched));
    }

    /**
     * Dispatches through the lazily created request router. dispatch takes the early flag before
     * myTarget, the reverse of this method's parameter order.
     */
    public static void recordInterstitialEvent(@Nullable AdTarget context, int event, boolean myTarget, boolean earlyEvent) {
        getRequestFactory().dispatch(context, event, earlyEvent, myTarget);
    }

    /**
     * Display.getRealSize fills the full display size, system bars included. If anything throws,
     * the 480 by 320 fallback set beforehand is returned.
     */
    public static Point getRealScreenSize(Context context) {
        final Point realSize = new Point();

        // Set a default size - just in-case there's an unexpected exception
        realSize.x = 480;
        realSize.y = 320;

        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(realSize);
        } catch (Throwable th) {
            // ignore
        }

        return realSize;
    }

    /**
     * Same argument swap as recordInterstitialEvent, but routed through getSessionManager.
     */
    public static void recordVideoEvent(AttributeUtils attributeUtils, int event, boolean myTarget, boolean early) {
        getSessionManager().dispatch(attributeUtils, event, early, myTarget);
    }

    /**
     * Same null filtering and UI-thread posting as notifyAdLoaded.
     */
    public static void notifyAdDismissed(final MaxAdListener adListener, final MaxAd ad) {
        if (ad == null || adListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdDismissedTask(adListener, ad));
    }

    /**
     * The pressed state is added first because StateListDrawable uses the first matching entry and
     * the empty state set matches every state; in the reverse order the default color would always
     * win. Leaving the pressed state fades out over 200 ms.
     */
    public static StateListDrawable createPressedStateDrawable(final int defaultColor, final int pressedColor) {
        final StateListDrawable drawable = new StateListDrawable();

        drawable.setExitFadeDuration(200);
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new ColorDrawable(defaultColor));

        return drawable;
    }

    /**
     * Impression callback through the display listener, posted to the UI thread like
     * notifyAdDisplayed.
     */
    public static void notifyAdImpression(final AppLovinAdDisplayListener adDisplayListener, final AppLovinAd ad) {
        if (ad == null || adDisplayListener == null) {
            return;
        }

        AppLovinSdkUtils.runOnUiThread(new AdImpressionTask(adDisplayListener, ad));
    }

    /**
     * Reads the private mSdkImpl field of the public AppLovinSdk object by reflection. Any
     * failure, including a missing field or a value that is not an AppSdk, surfaces as
     * IllegalStateException carrying the cause's text.
     */
    public static AppSdk getSdkImpl(final AppLovinSdk sdk) {
        try {
            final Field sdkImplField = sdk.getClass().getDeclaredField("mSdkImpl");
            sdkImplField.setAccessible(true);

            return (AppSdk) sdkImplField.get(sdk);
        } catch (Throwable th) {
            throw new IllegalStateException("Internal error - unable to retrieve SDK implementation: " + th);
        }
    }

    /**
     * Created on first use and cached; getSessionManager wraps this same instance.
     */
    public static ContextState<PartSink, AttributeUtils, Object> getSessionFactory() {
        if (sessionFactory == null) {
            sessionFactory = new SessionAdFactory();
        }

        return sessionFactory;
    }

    /**
     * Creates the RequestFactory on first use around getDefaultAdFactory's result; later calls
     * return the same object.
     */
    public static AdRouter<AdLoadResult, AdTarget, AdEventHandler> getRequestFactory() {
        if (requestFactory == null) {
            requestFactory = new RequestFactory(getDefaultAdFactory());
        }

        return requestFactory;
    }

    /**
     * Removes every literal {PLACEMENT} occurrence, since replace does not use regular
     * expressions; a null zoneId throws.
     */
    public static String removePlacementTag(String zoneId) {
        return zoneId.replace("{PLACEMENT}", "");
    }

    public static Boolean getBooleanSetting(b$h<Boolean> setting, Context context) {
        return b$i.b(setting.a_4, null, setting.b, b$i.a(context));
    }

    /**
     * Reads the old value before writing the new one, so the result reports whether this call
     * changed anything: true when nothing was stored (null) or when the old and new Boolean
     * objects differ. The comparison is by reference, which matches value equality for the
     * canonical Boolean.TRUE and Boolean.FALSE instances that autoboxing produces.
     */
    public static boolean updateBooleanSetting(b$h<Boolean> setting, Boolean value, Context context) {
        final Boolean oldValue = getBooleanSetting(setting, context);
        b$i.d(setting.a_4, value, b$i.a(context), null);

        return oldValue == null || oldValue != value;
    }
}

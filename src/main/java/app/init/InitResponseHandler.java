/*
 * Handles the outcome of an init request: on success it saves the JSON with the current time in
 * preferences, and on failure it falls back to a saved response younger than a day. Both paths end
 * in processResponse. That method hands parts of the response to several static holders, stores
 * the URL list, applies optional settings, and runs the initializer with the "init" array. A null
 * response skips all of that but still sets the two Appodeal flags and calls Appodeal.j().
 */
package app.init;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.utils.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitResponseHandler implements ResponseDispatcher.ResponseListener {
    @Override
    public void onFailure(@Nullable Request request) {
        JSONObject json = null;
        try {
            // getCachedResponse returns null when no fresh copy exists; if reading it throws, the
            // error is logged and processResponse still runs with null.
            json = getCachedResponse();
        } catch (Exception e) {
            Log.log(e);
        }
        processResponse(json);
    }

    @Override
    public void onSuccess(JSONObject json, @Nullable Request request, String str) {
        try {
            // getCachedResponse compares against this timestamp: saved at T, a failure at T+23h
            // reuses this body, while at T+25h it gets null.
            BaseRecord3.get(Appodeal.f_4).edit()
                    .putLong("init_saved_time", System.currentTimeMillis())
                    .putString("init_response", json.toString())
                    .apply();
        } catch (Exception e) {
            Log.log(e);
        }
        processResponse(json);
    }

    // A saved response is only used within one day of being stored
    @Nullable
    public static JSONObject getCachedResponse() {
        JSONObject json = null;
        SharedPreferences preferences = BaseRecord3.get(Appodeal.f_4).preferences;
        long initTimestamp = preferences.getLong("init_saved_time", -1L);
        // A missing timestamp reads as -1 and fails the first test, so the stored string is never
        // parsed; a current time earlier than the saved one gives a negative difference, which
        // passes.
        if (initTimestamp > 0 && (System.currentTimeMillis() - initTimestamp) < DateUtils.DAY_IN_MILLIS) {
            try {
                // Any parse failure is logged and leaves json null.
                json = new JSONObject(preferences.getString("init_response", null));
            } catch (Exception e) {
                Log.log(e);
            }
        }
        return json;
    }

    @VisibleForTesting
    public void processResponse(JSONObject response) {
        // These flags are set before the null check, so a null response still updates them.
        Appodeal.b_3 = false;
        Appodeal.c_4 = true;
        if (response != null) {
            JSONObject token = response.optJSONObject("token");
            // "token" wins; "fingerprint" is read only when "token" is absent or not an object,
            // and with neither the previous ChartSeries.token stays.
            if (token == null) {
                token = response.optJSONObject("fingerprint");
            }
            if (token != null) {
                ChartSeries.token = token;
            }

            ViewerLayer.applyResponse(response);
            ViewerLayer.applyResponseExtras(response);

            //Urls
            try {
                // The set is written on every call, so a missing or empty "url_list" stores an
                // empty set and replaces the earlier one; empty strings and duplicates are
                // dropped, and a getString failure mid-array stores nothing.
                Set<String> urls = new HashSet<>();
                if (response.has("url_list")) {
                    JSONArray urlsJa = response.optJSONArray("url_list");
                    if (urlsJa != null && urlsJa.length() > 0) {
                        for (int i = 0; i < urlsJa.length(); i++) {
                            String url = urlsJa.getString(i);
                            if (!TextUtils.isEmpty(url)) {
                                urls.add(url);
                            }
                        }
                    }
                }
                BaseRecord3.get(Appodeal.f_4).edit().putStringSet("init_url_list", urls).apply();
            } catch (Exception e) {
                Log.log(e);
            }

            BidiTables.applyResponse(response);

            ChartSeries.applyResponse(Appodeal.f_4, response);

            //Other fields processing
            if (response.has("initialize_with_queue")) {
                ViewerLayer.initializeWithQueue = response.optBoolean("initialize_with_queue");
            }
            // Fields are applied only when present, so a missing key keeps the earlier value.
            if (response.has("session_timeout_duration")) {
                Appodeal.getSession().j = response.optLong("session_timeout_duration");
            }

            JSONArray initializeJa = response.optJSONArray("init");
            Initializer initializer = Appodeal.j;
            Activity activity = Appodeal.e;
            try {
                // Skipped unless an activity is held and "init" is a non-empty array; initializer
                // errors are logged, and the method still reaches Appodeal.j().
                if (activity != null && initializeJa != null && initializeJa.length() != 0) {
                    initializer.initialize(activity, initializeJa, initializer.getDefaults());
                }
            } catch (Exception e) {
                Log.log(e);
            }
        }
        Appodeal.j();
    }
}

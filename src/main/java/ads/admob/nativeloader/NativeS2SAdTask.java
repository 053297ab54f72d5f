/*
 * Fetches native ads from a server-to-server endpoint and turns the reply into
 * S2SNative.S2SNativeAd objects. obtainRequestUrl adds a video opt-in to the request unless the
 * requested type is NoVideo. NativeResponseProcessor turns the raw response text into a JSONArray
 * of ads, filling in each ad's tracking URLs, or reports NoFill. NativeParamsResolver casts its
 * input back to that JSONArray and builds the ad list, pointing clicks at the store page when it
 * can.
 */
package ads.admob.nativeloader;

import android.content.Context;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.admob.nativeloader.s2s.S2SNative;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.Native;
import com.appodeal.ads.RestrictedData;
import com.appodeal.ads.unified.UnifiedAdUtils;
import com.appodeal.ads.unified.UnifiedNativeParams;
import com.appodeal.ads.unified.tasks.AdParamsProcessorCallback;
import com.appodeal.ads.unified.tasks.AdParamsResolver;
import com.appodeal.ads.unified.tasks.AdParamsResolverCallback;
import com.appodeal.ads.unified.tasks.AdResponseProcessor;
import com.appodeal.ads.unified.tasks.S2SAdTask;
import com.appodeal.ads.utils.Log;

import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeS2SAdTask extends S2SAdTask<JSONArray, List<S2SNative.S2SNativeAd>> {

    @NonNull
    public UnifiedNativeParams nativeParams;

    public NativeS2SAdTask(@NonNull Context context, @Nullable String url, @NonNull RestrictedData restrictedData, @NonNull UnifiedNativeParams nativeParams, @Nullable Callback<List<S2SNative.S2SNativeAd>> callback) {
        // The superclass receives a fresh response processor and a resolver bound to the same
        // context, and the callback may be null.
        super(context, url, restrictedData, new NativeResponseProcessor(), new NativeParamsResolver(context), callback);
        this.nativeParams = nativeParams;
    }

    @Nullable
    @Override
    public URL obtainRequestUrl(@NonNull String url) throws Exception {
        Uri uri;
        // For example, a url ending in ?format=json stays unchanged for NoVideo and otherwise ends
        // in ?format=json&accept=video.
        if (nativeParams.getNativeAdType() == Native.NativeAdType.NoVideo) {
            uri = Uri.parse(url);
        } else {
            uri = Uri.parse(url).buildUpon().appendQueryParameter("accept", "video").build();
        }
        return new URL(uri.toString());
    }

    public static final class NativeResponseProcessor implements AdResponseProcessor<JSONArray> {

        @Override
        public void processResponse(@NonNull URLConnection urlConnection, @Nullable String response, @NonNull AdParamsProcessorCallback<JSONArray> callback) throws Exception {
            // The format parameter is read from the URL of the connection, so the request URL must
            // carry it. getValue returns null when the parameter is absent, and format.equals then
            // throws out of processResponse.
            String format = new UrlQuerySanitizer(urlConnection.getURL().toString()).getValue("format");
            JSONArray jsonArray = null;
            if (format.equals("json")) {
                JSONObject responseObject = null;
                try {
                    responseObject = new JSONObject(response);
                    // Any status other than 200 leaves jsonArray null, which becomes NoFill below.
                    if (responseObject.getInt("status") == 200) {

                        // A missing key makes these getters throw JSONException, which is caught
                        // and logged below, so the response ends as NoFill.
                        JSONArray nativeAds = responseObject.getJSONArray("native_ads");
                        JSONObject nativeObject = responseObject.getJSONObject("native_settings");
                        JSONObject settings = responseObject.getJSONObject("settings");

                        String clickTemplate = nativeObject.getString("click_url");
                        String simpTemplate = nativeObject.getString("simp_url");
                        // Fill each ad's click and impression URLs from the shared templates
                        for (int i = 0; i < nativeAds.length(); i++) {
                            JSONObject jsonObject = nativeAds.getJSONObject(i);
                            String clcode = jsonObject.getString("clcode");
                            String eventId = jsonObject.getString("event_id");
                            // replace swaps every occurrence, so with clcode "7" and event_id "9"
                            // a template "x?c={CLCODE}&e={EVENT_ID}" becomes "x?c=7&e=9".
                            jsonObject.put("click_url", clickTemplate.replace("{CLCODE}", clcode).replace("{EVENT_ID}", eventId));
                            jsonObject.put("simp_url", simpTemplate.replace("{CLCODE}", clcode).replace("{EVENT_ID}", eventId));
                            // The same settings object is attached to every ad in the array.
                            jsonObject.put("settings", settings);
                        }
                        // The array is assigned only after every ad has been filled, so an
                        // exception partway through the loop leaves jsonArray null rather than
                        // partly filled.
                        jsonArray = nativeAds;
                    }
                } catch (JSONException e) {
                    Log.log(e);
                }
            } else {
                // Non-JSON responses always end in an exception here, which is only logged
                try {
                    // Because of the throw that follows, this path always ends with an empty array
                    // and therefore reports NoFill.
                    jsonArray = new JSONArray();
                    javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    new StringReader(response);
                    throw null;
                } catch (Exception e) {
                    Log.log(e);
                }
            }

            // A null array (parse error or a non-200 status) and an empty array both map to
            // NoFill, so onProcessSuccess only ever sees at least one ad.
            if (jsonArray == null || jsonArray.length() == 0) {
                callback.onProcessFail(LoadingError.NoFill);
            } else {
                callback.onProcessSuccess(jsonArray);
            }
        }
    }

    public static final class NativeParamsResolver implements AdParamsResolver {

        public final Context context;

        public NativeParamsResolver(Context context) {
            this.context = context;
        }

        @Override
        public void processResponse(@NonNull Object response, @NonNull AdParamsResolverCallback callback) throws Exception {
            // The cast relies on the input being the JSONArray that NativeResponseProcessor passed
            // to onProcessSuccess.
            JSONArray jsonArray = (JSONArray) response;
            List<S2SNative.S2SNativeAd> nativeAds = new ArrayList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ad = jsonArray.getJSONObject(i);
                    String clickUrl = ad.getString("click_url");
                    // Keeps the original click URL when clicks are sent to the store page instead
                    String originalClickUrl = null;
                    if (!TextUtils.isEmpty(clickUrl)) {
                        String packageName = new UrlQuerySanitizer(clickUrl).getValue("package_name");
                        if (!TextUtils.isEmpty(packageName) && UnifiedAdUtils.isPackageInstalled(context, "com.android.vending")) {
                            originalClickUrl = clickUrl;
                            clickUrl = String.format("market://details?id=%s", packageName);
                        }
                    }
                    // getString throws for a missing title, cta, image_url, icon_url, click_url or
                    // simp_url, and nothing here catches it, so one bad ad fails the whole
                    // resolve. optString fields fall back to an empty string, and star_rating
                    // falls back to 0.
                    nativeAds.add(new S2SNative.S2SNativeAd(
                            ad.getString("title"),
                            ad.optString("description"),
                            ad.getString("cta"),
                            ad.getString("image_url"),
                            ad.getString("icon_url"),
                            (float) ad.optDouble("star_rating", 0),
                            clickUrl,
                            ad.optString("video_url"),
                            ad.getString("simp_url"),
                            ad.optString("sclick_url"),
                            ad.optString("completion_url"),
                            originalClickUrl
                    ));
                }
            }
            // An empty input still reaches onResolveSuccess, with an empty list.
            callback.onResolveSuccess(nativeAds);
        }
    }
}

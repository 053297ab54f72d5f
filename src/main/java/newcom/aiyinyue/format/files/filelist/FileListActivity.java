/*
 * Hosts the file list screen: on creation it fills the shared ClipEditor option lists, sets up
 * billing and ads for non-premium users and records launch and version counts for the rate dialog.
 * It then either shows a privacy dialog or goes straight to initContent, which attaches or
 * recovers the FileListFragment. The fragment reference kept by initContent is what onBackPressed
 * hands the back key to, piece by piece. Interstitials are shown from onResume on a four-step
 * resume counter.
 */
package newcom.aiyinyue.format.files.filelist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import com.telnevan.formatsfactory.R;
import app.convert.ClipEditor;
import com.appodeal.ads.Appodeal;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;

import com.arthenica.mobileffmpeg.FFmpeg;
import f.o.a.a.a.i.m_2;
import app.packages.a;

import i.a.c.p_2;

import java.util.Arrays;
import java.util.Date;

import newcom.aiyinyue.format.common.dialog.PrivacyDialog;
import newcom.aiyinyue.format.common.listener.DateTime;
import newcom.aiyinyue.format.common.listener.PrivacyKey1Span;
import newcom.aiyinyue.format.common.listener.PrivacyKey2Span;
import newcom.aiyinyue.format.common.listener.OrientationValues;
import newcom.aiyinyue.format.common.listener.PageOrderValues;
import newcom.aiyinyue.format.common.listener.PartSink;
import newcom.aiyinyue.format.common.listener.PermissionCallback;
import newcom.aiyinyue.format.common.util.BookmarkStartNode;

import newcom.aiyinyue.format.files.AppActivity;
import newcom.aiyinyue.format.files.PubgApplication;

public class FileListActivity extends AppActivity {
    public static int sessionCount = 0;
    public GoogleBillingUtil billingUtil;
    public String logTag = "FileListActivity";
    /**
     * Set only by initContent, so it stays null until that method has run.
     */
    public FileListFragment fileListFragment;
    public boolean privacyAccepted = false;
    public String privacyPrefKey = "sp_privacy";
    public String versionCodePrefKey = "sp_version_code";
    /**
     * Cycles 0, 1, 2, 3 and back to 0 in onResume; an interstitial can only be shown while it is
     * 1.
     */
    public int resumeCount = 0;
    public boolean adLoadPending = false;

    /**
     * Builds an explicit ACTION_VIEW intent for this activity. The start node is stored as an
     * extra only when one is given, so a null target leaves the intent with no node extra.
     */
    @NonNull
    public static Intent createViewIntent(@Nullable p_2 to,
            @NonNull Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setClass(context,
                FileListActivity.class);
        if(to != null) {
            BookmarkStartNode.putExtra(intent, to);
        }
        return intent;
    }

    /**
     * Same as createViewIntent but with ACTION_OPEN_DOCUMENT_TREE as the action, so the receiver
     * can tell the two requests apart by action alone.
     */
    @NonNull
    public static Intent createOpenTreeIntent(@Nullable p_2 from,
            @NonNull Context context) {
        final Intent intent =
                new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).setClass(context,
                FileListActivity.class);
        if(from != null) {
            BookmarkStartNode.putExtra(intent, from);
        }

        return intent;
    }



    public final void initContent(Bundle savedInstanceState) {

        // On a fresh start a new fragment is built. After recreation the fragment manager has
        // already restored it into the content container, so it is looked up by that id instead;
        // adding a new one here would stack a second list on top.
        if(savedInstanceState == null) {
            final Intent intent = getIntent();

            final FileListFragment listFragment = new FileListFragment();
            // The launching intent, with its action and any start node extra, travels to the
            // fragment inside its arguments.
            m_2.argumentsOf(listFragment).bundle.putParcelable(Intent.EXTRA_INTENT, intent);
            fileListFragment = listFragment;
            m_2.addFragment(listFragment, this, android.R.id.content);
        } else {
            fileListFragment =
                    (FileListFragment) getSupportFragmentManager().findFragmentById(
                                          android.R.id.content);
        }

        // Ads and the permission prompt are skipped entirely for premium users.
        if (!PubgApplication.config.isPremium) {
            Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 3, true);
            Appodeal.setInterstitialCallbacks(new PartSink(this));
            Appodeal.setAutoCache(3, true);//缓存广告
            // Runtime permission checks only exist from API 23 on; below that, install-time grants
            // apply. The request fires if either of the two permissions is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    Appodeal.requestAndroidMPermissions(this, new PermissionCallback(this));
                }
            }
        }
    }

    /**
     * Back is consumed by the first open piece of UI, in order: drawer, speed dial, action mode,
     * then one step back in the navigator. Only when none of them handles it does the default
     * behaviour finish the activity.
     */
    @Override
    public void onBackPressed() {
        final FileListFragment fragment = this.fileListFragment;
        boolean processed = !true;
        if(fragment.mDrawerLayout != null && fragment.mDrawerLayout.isDrawerOpen(
                GravityCompat.START)) {
            fragment.mDrawerLayout.closeDrawer(GravityCompat.START);
            processed = true;
        } else if(fragment.mSpeedDialView.a.a) {
            fragment.mSpeedDialView.d();
            processed = true;
        } else if(fragment.mActionMode.isActive()) {
            fragment.mActionMode.finish();
            processed = true;
        } else if(fragment.mNavigator.navigateBack(false)) {
            processed = true;
        }

        if(processed) {
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The context must be set before the lists below, because four of them take their first
        // entry from a string resource read through editor.context.
        ClipEditor editor = ClipEditor.DEFAULT;
        editor.context = this;

        FFmpeg.execute("-version");

        editor.sampleRates = Arrays.asList(new String[]{editor.context.getString(R.string.default_), "44100", "48000", "24000", "22050",
                "11025"});
        editor.audioFormats = Arrays.asList(new String[]{"mp3", "aac", "m4a", "flac", "wav", "wma"});
        editor.videoFormats = Arrays.asList(new String[]{"mp4", "avi", "mkv", "mov", "3gp", "amv", "flv", "mpeg", "gif"});
        editor.frameRates = Arrays.asList(new String[]{editor.context.getString(R.string.default_), "24", "25", "30", "50", "60"});
        editor.bitRates = Arrays.asList(new String[]{editor.context.getString(R.string.default_), "1500kb/s", "1000kb/s", "500kb/s"});
        editor.resolutions = Arrays.asList(new String[]{editor.context.getString(R.string.default_), "640x480", "720x480", "852x480",
                "960x540", "1280x720", "1366x768", "1600x1024", "1920x1080"});
        editor.imageFormats = Arrays.asList(new String[]{"jpeg", "png", "gif", "mp4"});

        findViewById(android.R.id.content);

        if (!PubgApplication.config.isPremium) {
            String[] consumables = {"com.telnevan.formatsfactory.monthbuy",  "com.telnevan.formatsfactory.yearbuy"};
            String[] nonconsumables = {"com.telnevan.formatsfactory.oncebuy"};

            boolean DEFAULT_ENABLE_LOG = true;
            boolean DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE = true;
            GoogleBillingUtil.isDebug(DEFAULT_ENABLE_LOG);
            // Non-consumable ids go first and consumable ids second, matching the parameter order
            // of setSkus.
            GoogleBillingUtil.setSkus(nonconsumables,consumables);
            GoogleBillingUtil.setIsAutoAcknowledgePurchase(DEFAULT_AUTO_ACKNOWLEDGE_PURCHASE);
            // The listener and build calls receive this activity, so the billing callbacks reach
            // it through the DateTime listener.
            billingUtil = GoogleBillingUtil.getInstance() // 初始化工具类
                    .addOnGoogleBillingListener(this, new DateTime(this))
                    .build(this);
        }

        // Rate dialog settings and launch bookkeeping
        f.w.a.a.b rater = f.w.a.a.b.b(this);

        rater.d.a = 5;
        rater.c.d = true;
        rater.e = true;
        rater.f = false;
        rater.a.put("save", (short) 2);

        String PREF_FILE = "androidrate_pref_file";
        String PREF_INSTALL_DATE = "androidrate_install_date";
        String PREF_LAUNCH_TIMES = "androidrate_launch_times";
        String PREF_VERSION_CODE_KEY = "androidrate_version_code";
        String PREF_VERSION_NAME_KEY = "androidrate_version_name";

        // An install date of 0 means the rate preferences were never written, which marks a first
        // launch; that branch writes every counter at once, with the launch count starting at 1.
        if (rater.b.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getLong(PREF_INSTALL_DATE, 0L) == 0L) {
            String PREF_365_DAY_PERIOD_DIALOG_LAUNCH_TIMES = "androidrate_365_day_period_dialog_launch_times";
            String PREF_IS_AGREE_SHOW_DIALOG = "androidrate_is_agree_show_dialog";
            //最新第一次安装，初始化用户数据。
            Context context1 = rater.b;
            SharedPreferencesEditorHolder.class.getClass();
            String newFrom = ":0y0-0:";  //init 365day dialog record
            String PREF_DIALOG_FIRST_LAUNCH_TIME = "androidrate_dialog_first_launch_time";
            String PREF_REMIND_INTERVAL = "androidrate_remind_interval";
            String PREF_REMIND_LAUNCHES_NUMBER = "androidrate_remind_launches_number";
            context1.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit()
                    .putString(PREF_365_DAY_PERIOD_DIALOG_LAUNCH_TIMES, newFrom)
                    .putLong(PREF_DIALOG_FIRST_LAUNCH_TIME, 0L)
                    .putLong(PREF_INSTALL_DATE, new Date().getTime())
                    .putInt(PREF_LAUNCH_TIMES, 1)
                    .putLong(PREF_REMIND_INTERVAL, 0L)
                    .putInt(PREF_REMIND_LAUNCHES_NUMBER, 0)
                    .putLong(PREF_VERSION_CODE_KEY, a.b(context1))
                    .putString(PREF_VERSION_NAME_KEY, a.d(context1))
                    .apply();
            if (context1.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getBoolean(PREF_IS_AGREE_SHOW_DIALOG, true)) {
                m_2.setAgreeShowDialog(context1,true);
            }
        } else {
            // Increment launch times
            Context context1 = rater.b;
            // Each later launch adds one to the stored count, so the count after the third launch
            // is 3.
            short launchTimes = (short) (context1.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).getInt(PREF_LAUNCH_TIMES, 0) + 1);
            context1.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(PREF_LAUNCH_TIMES, launchTimes)
                    .apply();
            // The stored version code is rewritten after a mismatch, so this branch fires once per
            // version change. rater.e is set to true above, so an upgrade reaches m_2.setAgreeShowDialog.
            if (a.b(rater.b) !=
                    rater.b.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                            .getLong(PREF_VERSION_CODE_KEY, 0L)) {
                if (rater.e) {
                    m_2.setAgreeShowDialog(rater.b,true);
                }
                Context context2 = rater.b;
                context2.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                        .edit()
                        .putLong(PREF_VERSION_CODE_KEY, a.b(context2))
                        .apply();
            }
            // The version name is compared separately from the code. Because rater.f is false, a
            // name change only rewrites the stored name and never sets the agree-show flag.
            if (!a.d(rater.b)
                    .equals(rater.b.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                            .getString(PREF_VERSION_NAME_KEY, ""))) {
                if (rater.f) {
                    m_2.setAgreeShowDialog(rater.b,true);
                }
                Context context2 = rater.b;
                context2.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
                        .edit()
                        .putString(PREF_VERSION_NAME_KEY, a.d(context2))
                        .apply();
            }

        }

        // A missing preference reads as false, so on a first run the privacy dialog is shown.
        privacyAccepted = (Boolean) m_2.readPreference(this, privacyPrefKey, Boolean.FALSE);

        // While the dialog is up, initContent is not called here, so fileListFragment stays null
        // until then.
        if (!privacyAccepted) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            TextView mtv_privacy_tips = (TextView) privacyDialog.findViewById(R.id.tv_privacy_tips);
            TextView mbtn_exit = (TextView) privacyDialog.findViewById(R.id.btn_exit);
            TextView mbtn_enter = (TextView) privacyDialog.findViewById(R.id.btn_enter);
            privacyDialog.show();
            String tipsString = getResources().getString(R.string.privacy_tips);
            String key1String = getResources().getString(R.string.privacy_tips_key1);
            String key2String = getResources().getString(R.string.privacy_tips_key2);
            // The two key phrases are found inside the full tips text so that colour, size and
            // click spans cover only those phrases.
            int color1_inx_begin = tipsString.indexOf(key1String);
            int color2_inx_begin = tipsString.indexOf(key2String);
            SpannableString styledText = new SpannableString(tipsString);
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), color1_inx_begin, color1_inx_begin + key1String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), color2_inx_begin, color2_inx_begin + key2String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The true flag makes the size 16 in density-independent units, so the phrases keep
            // the same physical size on all screens.
            styledText.setSpan(new AbsoluteSizeSpan(16, true), color1_inx_begin, color1_inx_begin + key1String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            styledText.setSpan(new AbsoluteSizeSpan(16, true), color2_inx_begin, color2_inx_begin + key2String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            styledText.setSpan(new PrivacyKey1Span(this), color1_inx_begin, color1_inx_begin + key1String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            styledText.setSpan(new PrivacyKey2Span(this), color2_inx_begin, color2_inx_begin + key2String.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // A transparent highlight hides the tint that LinkMovementMethod would otherwise draw
            // on a tapped span.
            mtv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
            // Without a link movement method the clickable spans would not receive taps.
            mtv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
            mtv_privacy_tips.setText(styledText);
            WindowManager wm = getWindowManager();
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = privacyDialog.getWindow().getAttributes();
            // The dialog takes 80 percent of the display width; on a 1080-pixel-wide display that
            // is 864 pixels.
            params.width = (int) (display.getWidth() * 0.8);
            privacyDialog.getWindow().setAttributes(params);
            mbtn_exit.setOnClickListener(new OrientationValues(this, privacyDialog));
            mbtn_enter.setOnClickListener(new PageOrderValues(this, privacyDialog));
        } else initContent(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts 0 and 2 only advance. At 1 the count advances only once an ad is shown, so a
        // resume with no loaded ad stays at 1 and tries again next time.
        if (resumeCount == 2 || resumeCount==0) {
            resumeCount++;
        } else if (resumeCount == 1) {
            if (!PubgApplication.config.isPremium) {
                if (Appodeal.isInitialized(3)) {
                    if (Appodeal.isLoaded(3)) {
                        Appodeal.show(this, 3);
                        resumeCount++;
                    }
                }
            }
        } else {
            // At 3 the counter wraps to 0, so the cycle repeats: roughly one shown ad per four
            // resumes once ads load.
            resumeCount = 0;
        }
    }
}

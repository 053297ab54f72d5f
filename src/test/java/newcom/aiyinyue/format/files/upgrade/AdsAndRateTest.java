package newcom.aiyinyue.format.files.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.appodeal.ads.Appodeal;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import newcom.aiyinyue.format.files.PubgApplication;
import newcom.aiyinyue.format.files.filelist.FileListActivity;

/** FileListActivity's interstitial on resume and its launch bookkeeping for the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndRateTest {

    @Before
    public void setUp() {
        PubgApplication.config.isPremium = false;
        GoogleBillingUtil.instance = null;
        f.w.a.a.b.instance = null;
        Appodeal.initializedTypes = 0;
        Appodeal.autoCacheTypes = 0;
        Appodeal.shownCount = 0;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sp_privacy", true).commit();
    }

    public int shownInEightResumes() {
        ActivityController<FileListActivity> controller = Robolectric.buildActivity(FileListActivity.class).setup();
        for (int i = 1; i < 8; i++) {
            controller.pause().resume();
        }
        return Appodeal.shownCount;
    }

    @Test
    public void notPremiumSeesOneInterstitialInFourResumes() {
        assertEquals(2, shownInEightResumes());
    }

    @Test
    public void premiumSeesNoInterstitial() {
        PubgApplication.config.isPremium = true;
        assertEquals(0, shownInEightResumes());
    }

    @Test
    public void secondLaunchCountsAndRecordsTheNewVersion() {
        Robolectric.buildActivity(FileListActivity.class).setup();
        SharedPreferences rate = RuntimeEnvironment.getApplication()
                .getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE);
        assertEquals(1, rate.getInt("androidrate_launch_times", 0));
        // As if the first launch had been of an older version, whose dialog the user turned off.
        rate.edit().putLong("androidrate_version_code", 0L).putString("androidrate_version_name", "0.9")
                .putBoolean("androidrate_is_agree_show_dialog", false).commit();

        Robolectric.buildActivity(FileListActivity.class).setup();

        assertEquals(2, rate.getInt("androidrate_launch_times", 0));
        assertEquals(1L, rate.getLong("androidrate_version_code", 0L));
        assertEquals("1.0", rate.getString("androidrate_version_name", ""));
        assertTrue(rate.getBoolean("androidrate_is_agree_show_dialog", false));
    }
}

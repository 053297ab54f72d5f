package newcom.aiyinyue.format.files.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.formatsfactory.R;
import com.tjbaobao.gitee.billing.GoogleBillingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import newcom.aiyinyue.format.files.PubgApplication;
import newcom.aiyinyue.format.files.filelist.FileListActivity;

/** The upgrade screen, fed by the billing set-up that the file list runs at start. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeScreenTest {

    @Before
    public void setUp() {
        PubgApplication.config.isPremium = false;
        PubgApplication.billing.products.clear();
        GoogleBillingUtil.instance = null;
        f.w.a.a.b.instance = null;
        Robolectric.buildActivity(FileListActivity.class).setup();
    }

    @Test
    public void listsTheThreeProductsAndAPurchaseIsRefused() {
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        RecyclerView list = upgrade.findViewById(R.id.recy_list);
        UpgradeActivity.SubscriptionAdapter adapter = (UpgradeActivity.SubscriptionAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("com.telnevan.formatsfactory.monthbuy", adapter.products.get(0).getProductId());
        assertEquals("com.telnevan.formatsfactory.yearbuy", adapter.products.get(1).getProductId());
        assertEquals("com.telnevan.formatsfactory.oncebuy", adapter.products.get(2).getProductId());

        upgrade.findViewById(R.id.nextBtn).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_Upgradefailed),
                ShadowToast.getTextOfLatestToast());
        assertFalse(PubgApplication.config.isPremium);
        assertFalse(upgrade.isFinishing());
    }

    @Test
    public void aPaidPurchaseSetsPremiumAndClosesTheScreen() throws Exception {
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        upgrade.findViewById(R.id.nextBtn).performClick();

        GoogleBillingUtil.purchaseSucceededForTest(upgrade, upgrade.productIds[upgrade.selectedIndex]);
        ShadowLooper.idleMainLooper();

        assertTrue(PubgApplication.config.isPremium);
        assertTrue(upgrade.isFinishing());
    }
}

package newcom.aiyinyue.format.common.listener;

import androidx.annotation.NonNull;

import com.tjbaobao.gitee.billing.OnGoogleBillingListener;

import java.util.List;

import app.billing.Purchase;
import app.billing.SkuDetails;
import newcom.aiyinyue.format.files.PubgApplication;
import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The billing listener that the file list registers at start-up: it keeps the products that the
 * store lists for the upgrade screen, and a purchase that the store reports makes the user premium.
 */
public class DateTime implements OnGoogleBillingListener {
    public final FileListActivity activity;

    public DateTime(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> list, boolean isSelf) {
        List<SkuDetails> products = PubgApplication.billing.products;
        for (SkuDetails details : list) {
            // A repeated listing replaces the product's earlier details.
            for (int i = products.size() - 1; i >= 0; i--) {
                if (products.get(i).getProductId().equals(details.getProductId())) {
                    products.remove(i);
                }
            }
            products.add(details);
        }
    }

    @Override
    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSelf) {
        PubgApplication.billing.setPurchased(true);
        return true;
    }
}

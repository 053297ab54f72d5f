package newcom.aiyinyue.format.files;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import app.billing.SkuDetails;

/**
 * The application: holds the state that the screens share through static fields.
 */
public class PubgApplication extends Application {
    /** App-wide settings; a new user is not premium. */
    public static final Config config = new Config();
    /** What the store reported: the products on sale, and whether one was bought. */
    public static final Billing billing = new Billing();

    public static class Config {
        public boolean isPremium;
    }

    public static class Billing {
        /** The details of the products the store listed; the upgrade screen shows them. */
        public final List<SkuDetails> products = new ArrayList<>();

        /** A purchase that the store reported makes the user premium. */
        public void setPurchased(boolean purchased) {
            config.isPremium = purchased;
        }
    }
}

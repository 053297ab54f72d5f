package newcom.aiyinyue.format.files;

import android.app.Application;

/**
 * The application: holds the state that the screens share through static fields.
 */
public class PubgApplication extends Application {
    /** App-wide settings; a new user is not premium. */
    public static final Config config = new Config();

    public static class Config {
        public boolean isPremium;
    }
}

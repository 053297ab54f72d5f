package f.w.a.a;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The rate-dialog settings of the app (the AndroidRate library's AppRate, under its short name),
 * with the members that the file list sets. The launch bookkeeping reads b, the context whose
 * androidrate_* preferences it keeps.
 */
public class b {
    public static b instance;

    /** Minimum counts of custom events (e.g. "save") before the dialog may show. */
    public final Map<String, Short> a = new HashMap<>();
    public final Context b;
    public final DialogOptions c = new DialogOptions();
    public final LaunchConditions d = new LaunchConditions();
    /** A new version code asks again whether the dialog may show. */
    public boolean e;
    /** A new version name asks again whether the dialog may show. */
    public boolean f;

    public b(Context context) {
        b = context;
    }

    /** The one instance, made on the application context at the first call. */
    public static synchronized b b(Context context) {
        if (instance == null) {
            instance = new b(context.getApplicationContext());
        }
        return instance;
    }

    public static class DialogOptions {
        /** The dialog has its "later" button. */
        public boolean d;
    }

    public static class LaunchConditions {
        /** The number of launches before the dialog may show. */
        public int a;
    }
}

package f.o.a.a.a.i;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's small helpers for preferences, fragments, theme attributes and toasts.
 */
public class m_2 {

    /** The arguments of a fragment, in field bundle. */
    public static class FragmentArguments {
        public final Bundle bundle;

        public FragmentArguments(Bundle arguments) {
            bundle = arguments;
        }
    }

    /** Reads a value from the app's default preferences; the type of defaultValue picks the getter. */
    public static Object readPreference(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    /** The fragment's arguments, created and set on it when it has none yet. */
    public static FragmentArguments argumentsOf(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return new FragmentArguments(arguments);
    }

    /** Adds the fragment to the activity, into the view with the given id. */
    public static void addFragment(Fragment fragment, FragmentActivity activity, int containerViewId) {
        activity.getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    /** Stores whether the rate dialog may be shown, in the rate bookkeeping's preferences. */
    public static void setAgreeShowDialog(Context context, boolean agreeShowDialog) {
        context.getSharedPreferences("androidrate_pref_file", Context.MODE_PRIVATE).edit()
                .putBoolean("androidrate_is_agree_show_dialog", agreeShowDialog)
                .apply();
    }

    /** The colour state list that the theme attribute names. */
    public static ColorStateList themeColorStateList(int attr, Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] { attr });
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /** Shows the string as a short toast. */
    public static void U1(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

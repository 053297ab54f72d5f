package launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import app.convert.CommandThread;
import app.convert.ConvertClickListener3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric (not a test; run it with the README's start command):
 * the launcher activity named by the manifest is created and resumed, the view tree of the screen (and of a
 * dialog on top) is printed, and a PNG of the screen is written. -Dstorage=DIR makes DIR the external storage
 * that the file list shows; -Dclicks=a,b,... clicks, in order, the views with those id names, texts or content
 * descriptions, each followed by a new print and PNG; -Dpng=PREFIX names the PNG files (default target/screen).
 * A click of the form id=item selects that item of the spinner with that id (as a tap in its list does), id=number
 * sets that number picker's value (as a scroll does, telling its change listener), and span:text taps the
 * clickable span that covers that text. Clicks, prints and PNGs go to the last shown dialog that still shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {
    private int shot;

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("storage", "");
        if (!storage.isEmpty()) ShadowEnvironment.setExternalStorageDirectory(new File(storage).getAbsoluteFile().toPath());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("launcher: " + cls.getName() + "  storage: " + Environment.getExternalStorageDirectory());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        settle();
        show(activity);
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.trim().isEmpty()) continue;
            if (!choose(top(activity), name.trim()) && !tapSpan(top(activity), name.trim())) {
                View target = find(top(activity), name.trim());
                if (target == null) target = find(activity.getWindow().getDecorView(), name.trim());
                System.out.println("== click " + name + (target == null ? ": not found" : ""));
                if (target != null) {
                    View clickable = target;
                    while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                    clickable.performClick();
                }
            }
            settle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) System.out.println("== started: " + started);
            if (started != null && started.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                settle();
            }
            show(activity);
        }
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < Integer.getInteger("waitSteps", 12); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(250);
        }
        // A conversion runs on a worker thread while its progress dialog shows: wait, as a user does, until it ends.
        long end = System.currentTimeMillis() + Long.getLong("waitMillis", 600000);
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.isAlive() && (t instanceof ConvertClickListener3.ConvertThread || t instanceof CommandThread))) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's last shown dialog that still shows (a dialog over another one closes and leaves the one beneath). */
    private static Dialog shownDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
            if (shown.get(i).isShowing() && context == activity) return shown.get(i);
        }
        return null;
    }

    private View top(Activity activity) {
        Dialog dialog = shownDialog(activity);
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** id=value: selects the spinner item shown as value, or sets the number picker's value, as the user's hand does. */
    private boolean choose(View root, String click) throws Exception {
        int equals = click.indexOf('=');
        if (equals <= 0) return false;
        View view = find(root, click.substring(0, equals));
        String value = click.substring(equals + 1);
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (String.valueOf(spinner.getItemAtPosition(i)).equals(value)) {
                    System.out.println("== select " + click);
                    spinner.setSelection(i);
                    return true;
                }
            }
            System.out.println("== select " + click + ": no such item");
            return true;
        }
        if (view instanceof NumberPicker) {
            System.out.println("== set " + click);
            // A scroll ends in NumberPicker's own setValueInternal(value, true), which tells the change listener.
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(view, Integer.parseInt(value), true);
            return true;
        }
        return false;
    }

    /** span:text: taps the clickable span that covers text, as a link movement method does. */
    private boolean tapSpan(View root, String click) {
        if (!click.startsWith("span:")) return false;
        boolean tapped = tap(root, click.substring("span:".length()));
        System.out.println("== tap " + click + (tapped ? "" : ": not found"));
        return true;
    }

    private boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            int start = spanned.toString().indexOf(text);
            if (start >= 0) {
                for (ClickableSpan span : spanned.getSpans(start, start + text.length(), ClickableSpan.class)) {
                    if (spanned.getSpanStart(span) <= start && spanned.getSpanEnd(span) >= start + text.length()) {
                        span.onClick(view);
                        return true;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void show(Activity activity) throws Exception {
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Dialog dialog = shownDialog(activity);
        boolean dialogShown = dialog != null;
        if (dialogShown) {
            System.out.println("== dialog on top:");
            print(dialog.getWindow().getDecorView(), "");
        }
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialogShown) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("png", "target/screen") + "-" + (shot++) + ".png");
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + png.getAbsolutePath());
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view instanceof NumberPicker) line.append(" =").append(((NumberPicker) view).getValue());
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(name)) return view;
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(name)) return view;
        if (view.getContentDescription() != null && view.getContentDescription().toString().equals(name)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}

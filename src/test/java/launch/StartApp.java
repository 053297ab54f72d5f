package launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, under Robolectric (not a test; run it with the README's start command):
 * the launcher activity named by the manifest is created and resumed, the view tree of the screen (and of a
 * dialog on top) is printed, and a PNG of the screen is written. -Dstorage=DIR makes DIR the external storage
 * that the file list shows; -Dclicks=a,b,... clicks, in order, the views with those id names, texts or content
 * descriptions, each followed by a new print and PNG; -Dpng=PREFIX names the PNG files (default target/screen).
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
            View target = find(top(activity), name.trim());
            if (target == null) target = find(activity.getWindow().getDecorView(), name.trim());
            System.out.println("== click " + name + (target == null ? ": not found" : ""));
            if (target != null) {
                View clickable = target;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                clickable.performClick();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View top(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private void show(Activity activity) throws Exception {
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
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

package app.datetime;

import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telnevan.formatsfactory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.time.Duration;

import app.convert.ClipEditor;
import app.datetime.ui.DateTimeDialog;
import app.datetime.ui.DateTimePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutRangeTest {

    // A 2 s clip (duration in ms, as the probe gives it): a range ending at 0:03.00 is refused
    @Test
    public void rangeEndingPastTheDurationIsRefused() {
        ClipEditor editor = showCutDialog(2000);
        DateTimeDialog dialog = (DateTimeDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DateTimePicker picker = dialog.picker;
        picker.endSecPicker.setValue(3);
        picker.endSecListener.onValueChange(picker.endSecPicker, 2, 3);
        picker.endMsPicker.setValue(0);
        picker.endMsListener.onValueChange(picker.endMsPicker, 0, 0);
        picker.findViewById(R.id.btnOk).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(editor.trimEnabled);
        assertEquals("endtime should less than duration", ShadowToast.getTextOfLatestToast());
    }

    // The README's cut of a 5 s clip: 0:01 to 0:03, scrolled to as soon as the dialog shows, is the range taken
    @Test
    public void rangeScrolledToAtOnceIsTaken() throws Exception {
        ClipEditor editor = showCutDialog(5000);
        DateTimePicker picker = ((DateTimeDialog) ShadowAlertDialog.getLatestAlertDialog()).picker;
        // a scroll ends in NumberPicker's own setValueInternal(value, true), which tells the change listener
        Method scroll = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(picker.startSecPicker, 1, true);
        scroll.invoke(picker.endSecPicker, 3, true);
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals("00:00:01.00", editor.startTime);
        assertEquals("00:00:03.00", editor.endTime);
    }

    private static ClipEditor showCutDialog(long duration) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClipEditor editor = new ClipEditor();
        editor.context = activity;
        editor.mContext = new WeakReference<>(activity);
        editor.infoView = new TextView(activity);
        editor.duration = duration;
        editor.startTime = "00:00:00.00";
        editor.endTime = ClipEditor.formatTimestampMillis(editor.duration);
        ClipEditor.showCutDialog(editor);
        return editor;
    }
}

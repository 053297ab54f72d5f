package app.convert;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.telnevan.formatsfactory.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.datetime.ui.DateTimeDialog;
import app.datetime.ui.DateTimePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Converts media made by ffmpeg through the app's chain: showConvertDialog, the settings dialog, its OK
 * button, and the toast that reports the output path; each output is read back with ffprobe.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaConvertTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity;
    private final ClipEditor editor = ClipEditor.DEFAULT;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the lists FileListActivity.onCreate fills at start-up
        editor.audioFormats = Arrays.asList("mp3", "aac", "m4a", "flac", "wav", "wma");
        editor.videoFormats = Arrays.asList("mp4", "avi", "mkv", "mov", "3gp", "amv", "flv", "mpeg", "gif");
        editor.imageFormats = Arrays.asList("jpeg", "png", "gif", "mp4");
    }

    @Test
    public void audioToMp3() throws Exception {
        File tone = make("tone.wav", "-f", "lavfi", "-i", "sine=d=2");
        AlertDialog dialog = open(tone);
        select(dialog, R.id.spFormat, "mp3");
        JSONObject out = convert(dialog);
        assertEquals("mp3", out.getJSONObject("format").getString("format_name"));
    }

    @Test
    public void videoToAviAtChosenResolution() throws Exception {
        File video = make("pattern.mp4", "-f", "lavfi", "-i", "testsrc=d=2:s=320x240", "-pix_fmt", "yuv420p");
        AlertDialog dialog = open(video);
        select(dialog, R.id.spFormat, "avi");
        select(dialog, R.id.spResolution, "640x480");
        JSONObject out = convert(dialog);
        assertEquals("avi", out.getJSONObject("format").getString("format_name"));
        JSONObject stream = out.getJSONArray("streams").getJSONObject(0);
        assertEquals(640, stream.getInt("width"));
        assertEquals(480, stream.getInt("height"));
    }

    @Test
    public void imageToJpeg() throws Exception {
        File image = make("picture.png", "-f", "lavfi", "-i", "testsrc=s=64x48", "-frames:v", "1");
        AlertDialog dialog = open(image);
        select(dialog, R.id.spFormat, "jpeg");
        JSONObject out = convert(dialog);
        assertEquals("mjpeg", out.getJSONArray("streams").getJSONObject(0).getString("codec_name"));
    }

    @Test
    public void outputHoldsThePickedRange() throws Exception {
        File tone = make("range.wav", "-f", "lavfi", "-i", "sine=d=3");
        AlertDialog dialog = open(tone);
        dialog.findViewById(R.id.spTextTime).performClick();
        DateTimeDialog cut = (DateTimeDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        DateTimePicker picker = cut.picker;
        // from 0:01.00 to 0:02.50
        set(picker.startMinPicker, picker.startMinListener, 0);
        set(picker.startSecPicker, picker.startSecListener, 1);
        set(picker.startMsPicker, picker.startMsListener, 0);
        set(picker.endMinPicker, picker.endMinListener, 0);
        set(picker.endSecPicker, picker.endSecListener, 2);
        set(picker.endMsPicker, picker.endMsListener, 50);
        picker.findViewById(R.id.btnOk).performClick();
        assertEquals("00:00:01.00~00:00:02.50", editor.infoView.getText().toString());
        JSONObject out = convert(dialog);
        assertEquals(1.5, out.getJSONObject("format").getDouble("duration"), 0.1);
    }

    private static void set(NumberPicker numberPicker, NumberPicker.OnValueChangeListener listener, int value) {
        int old = numberPicker.getValue();
        numberPicker.setValue(value);
        listener.onValueChange(numberPicker, old, value);
    }

    private AlertDialog open(File file) {
        editor.showConvertDialog(activity, file);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void select(AlertDialog dialog, int spinnerId, String item) {
        Spinner spinner = dialog.findViewById(spinnerId);
        int position = ((android.widget.ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    // Presses OK, waits for the toast with the output path and reads the output back with ffprobe
    private JSONObject convert(AlertDialog dialog) throws Exception {
        dialog.findViewById(R.id.btnOk).performClick();
        long end = System.currentTimeMillis() + 60000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File output = new File(ShadowToast.getTextOfLatestToast());
        assertTrue(output.getPath(), output.exists());
        return new JSONObject(run("ffprobe", "-v", "error", "-show_format", "-show_streams", "-of", "json", output.getPath()));
    }

    private File make(String name, String... input) throws Exception {
        File file = new File(folder.getRoot(), name);
        List<String> args = new ArrayList<>(Arrays.asList("-v", "error", "-y"));
        args.addAll(Arrays.asList(input));
        args.add(file.getPath());
        run("ffmpeg", args.toArray(new String[0]));
        return file;
    }

    private static String run(String program, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectInput(new File("/dev/null")).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8), 0, process.waitFor());
        return out;
    }
}

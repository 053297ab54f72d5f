/*
 * Drives media conversion settings. showConvertDialog picks a settings dialog by file extension.
 * For audio and video it first runs probeMediaFile, which fills the public fields with the
 * source's duration, bitrate, frame rate, resolution and sample rate, and then hands control to
 * the dialog's callback. The dialogs and click listeners share this one mutable object and read
 * and write its fields (time range, chosen format, sample rate, ffmpeg arguments, progress HUD)
 * between steps, so probeMediaFile must run before a media dialog reads them. Static helpers
 * convert between hundredths of a second, milliseconds and HH:MM:SS.FF strings for the trim range.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.datetime.ui.DateTimeDialog;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.MediaInformationParser;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telnevan.formatsfactory.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class ClipEditor {
    public interface EmptyCallback {
    }

    /**
     * One shared instance, so callers that use it share all of its public instance state across
     * conversions.
     */
    public static final ClipEditor DEFAULT = new ClipEditor();
    public Context context;
    /**
     * Source length in milliseconds as reported by the probe; 0 when the probe could not read it.
     */
    public long duration;
    /**
     * Trim range as HH:MM:SS.FF strings; probeMediaFile resets both and sets endTime to the full
     * length.
     */
    public String startTime;
    public String endTime;
    public String selectedFormat;
    public String sourceFormat;
    public String sampleRate;
    public String codecName;
    public String bitrateText;
    public String resolutionText;
    public String defaultSampleRate;
    public String videoCodec;
    public String bitrate;
    public String resolution;
    /**
     * When true, ConvertClickListener puts -ss and -to with startTime and endTime in front of the
     * input.
     */
    public boolean trimEnabled;
    public TextView textView;
    // The time label of the open settings dialog
    public TextView infoView;
    // Extension of the document being converted
    public String codec;
    /**
     * HUD shown while a conversion runs; the completion callback dismisses it and clears this
     * field.
     */
    public KProgressHUD progressDialog;
    /**
     * Command line that ConvertClickListener builds just before it starts the command thread.
     */
    public String ffmpegArgs;
    public List<String> typeOptions;
    public List<String> formatOptions;
    public List<String> sampleRateOptions;
    public List<String> codecOptions;
    public List<String> bitrateOptions;
    public List<String> resolutionOptions;
    public List<String> moreOptions;
    // Option lists filled at start-up; the first entry of the "default" lists is the localized label
    public List<String> sampleRates;
    public List<String> audioFormats;
    public List<String> videoFormats;
    public List<String> frameRates;
    public List<String> bitRates;
    public List<String> resolutions;
    public List<String> imageFormats;
    // Entries of the sample rate and frame rate spinners of the open dialog
    public List<String> formatList;
    public List<String> channelOptions;
    /**
     * showConvertDialog sets both references to the same activity; callbacks check mContext so
     * they skip their work once the activity is collected or finishing.
     */
    public WeakReference<FragmentActivity> mContext;
    public WeakReference<FragmentActivity> activityRef;

    /**
     * Opens the settings dialog that fits the file's extension: audio, video or image.
     * The output path of the conversion, or its failure, is shown as a toast.
     */
    public void showConvertDialog(FragmentActivity activity, File file) {
        mContext = activityRef = new WeakReference<>(activity);
        context = activity;
        // The audio, video and image branches report their result through this toast; the document
        // branch gets no callback.
        ResultCallback callback = new ResultToast(activity);
        String extension = FileUtils.getExtension(file.getName());
        // Extensions are matched exactly against these lowercase lists; an extension found in none
        // of the four lists opens no dialog.
        if (Arrays.asList("mp3", "aac", "m4a", "m4r", "flac", "wav", "wma", "ogg", "opus", "amr").contains(extension)) {
            // Audio and video are probed first, and the settings dialog is the probe's callback,
            // so it opens only after a successful probe.
            probeMediaFile(file, new AudioSettingsDialog(this, activity, file, callback));
        } else if (Arrays.asList("mp4", "avi", "mkv", "mov", "3gp", "3g2", "amv", "flv", "mpeg", "mpg", "mts", "ts", "m4v", "webm", "wmv").contains(extension)) {
            probeMediaFile(file, new ConvertSettingsListener(this, activity, file, callback));
        } else if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(extension)) {
            showImageConvertDialog(activity, file, callback);
        } else if (Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pps", "ppsx", "txt", "rtf", "pdf").contains(extension)) {
            DocumentConvertDialog.show(this, activity, file);
        }
    }

    /**
     * Shows the output path of a finished conversion, or that it failed.
     */
    public static class ResultToast implements ResultCallback {
        public final FragmentActivity activity;

        public ResultToast(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean result, String message) {
            // On failure the message is ignored and the localized failure title is shown instead.
            Toast.makeText(activity, result ? message : activity.getString(R.string.title_Convertfailed), Toast.LENGTH_LONG).show();
        }
    }

    public void showImageConvertDialog(Context context, File file, ResultCallback callback) {
        // "jpeg" is entry 0 of imageFormats, so it holds even when no selection event arrives.
        selectedFormat = "jpeg";
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_convert_image, null);
        Spinner spinner = (Spinner) view.findViewById(R.id.spFormat);
        spinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, imageFormats));
        spinner.setSelection(0, true);
        spinner.setOnItemSelectedListener(new OutputFormatListener(this));
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(context.getString(R.string.title_Settings));
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        ((Button) view.findViewById(R.id.btnCancel)).setOnClickListener(new HideDialogListener(this, dialog));
        ((Button) view.findViewById(R.id.btnOk)).setOnClickListener(new ImageConvertClickListener(this, context, file, callback, dialog));
    }

    public static void showCutDialog(ClipEditor clipEditor) {
        // Returns silently if the activity was collected or is finishing, so no dialog attaches to
        // a dead window.
        if (clipEditor.mContext.get() == null) return;
        if (clipEditor.mContext.get().isFinishing()) return;
        // The current range in hundredths, e.g. 00:00:05.00 becomes 500.
        long convertStartTime = parseTimestamp(clipEditor.startTime);
        long convertEndTime = parseTimestamp(clipEditor.endTime);
        // duration is in milliseconds; the dialog works in hundredths
        DateTimeDialog dialog = new DateTimeDialog(clipEditor.context, convertStartTime, convertEndTime, clipEditor.duration / 10);
        dialog.listener = new CutResultListener(clipEditor);
        dialog.show();
    }

    // Parses "HH:MM:SS.FF" into hundredths of a second
    public static long parseTimestamp(String timestamp) {
        // Requires a dot: without one, dotIndex is -1 and substring(0, -1) throws.
        int dotIndex = timestamp.lastIndexOf(".");
        String fraction = timestamp.substring(dotIndex + 1);
        String[] parts = timestamp.substring(0, dotIndex).split(":");
        // Fewer than three colon fields, such as "02:03.45", yield 0.
        if (parts.length < 3) return 0L;
        // Example: "01:02:03.45" gives 3600 + 120 + 3 = 3723 seconds.
        long ret = 0L + (Integer.parseInt(parts[0]) * 60 * 60) + (Integer.parseInt(parts[1]) * 60) + Integer.parseInt(parts[2]);
        if (fraction != null && fraction.length() > 0)
            ret = (ret * 100L) + Integer.parseInt(fraction);
        return ret;
    }

    // Formats hundredths of a second as "HH:MM:SS.FF"
    public static String formatTimestamp(long time) {
        // Example: 372345 gives 3723 seconds and fraction 45, so 1 h, 2 min, 3 s and
        // "01:02:03.45"; each part is padded to two digits, and hours past 99 print more digits.
        long seconds = time / 100;
        String fractionText = new StringBuilder("").append(time % 100L).toString();
        if (fractionText.length() < 2) fractionText = "0" + fractionText;
        String hoursText = new StringBuilder("").append(seconds / 3600L).toString();
        String minutesText = new StringBuilder("").append((seconds % 3600L) / 60L).toString();
        String secondsText = new StringBuilder("").append((seconds % 3600L) % 60L).toString();
        if (hoursText.length() < 2) hoursText = "0" + hoursText;
        if (minutesText.length() < 2) minutesText = "0" + minutesText;
        if (secondsText.length() < 2) secondsText = "0" + secondsText;
        StringBuilder sb = new StringBuilder();
        sb.append(hoursText);
        sb.append(":");
        sb.append(minutesText);
        sb.append(":");
        sb.append(secondsText);
        sb.append(".");
        sb.append(fractionText);
        return sb.toString();
    }

    // Formats milliseconds as "HH:MM:SS.FF"
    public static String formatTimestampMillis(long time) {
        // Example: 3723456 ms gives 3723 seconds and (3723456 / 10) % 100 = 45, so "01:02:03.45";
        // the last millisecond digit is dropped, not rounded.
        long seconds = time / 1000;
        String fractionText = new StringBuilder("").append((time / 10L) % 100L).toString();
        if (fractionText.length() < 2) fractionText = "0" + fractionText;
        String hoursText = new StringBuilder("").append(seconds / 3600L).toString();
        String minutesText = new StringBuilder("").append((seconds % 3600L) / 60L).toString();
        String secondsText = new StringBuilder("").append((seconds % 3600L) % 60L).toString();
        if (hoursText.length() < 2) hoursText = "0" + hoursText;
        if (minutesText.length() < 2) minutesText = "0" + minutesText;
        if (secondsText.length() < 2) secondsText = "0" + secondsText;
        StringBuilder sb = new StringBuilder();
        sb.append(hoursText);
        sb.append(":");
        sb.append(minutesText);
        sb.append(":");
        sb.append(secondsText);
        sb.append(".");
        sb.append(fractionText);
        return sb.toString();
    }

    public void probeMediaFile(File file, app.convert.ResultCallback callback) {
        // Resets the probe-derived fields so values from an earlier file don't carry into this
        // one.
        startTime = "00:00:00.00";
        endTime = "00:00:00.00";
        String empty = "";
        bitrateText = empty;
        sampleRate = empty;
        videoCodec = empty;
        resolution = empty;
        bitrate = empty;
        codecName = empty;
        resolutionText = empty;
        defaultSampleRate = empty;
        duration = 0L;
        // Asks ffprobe for JSON that describes the container and every stream, printing nothing
        // but errors.
        String[] probeArgs = {"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", file.getAbsolutePath()};
        MediaInformation mediaInfo = null;
        // ffprobe runs synchronously; a zero return means its JSON output can be parsed.
        if (Config.nativeFFprobeExecute(probeArgs) == 0) {
            mediaInfo = MediaInformationParser.from(Config.getLastCommandOutput());
        } else {
            Log.i("mobile-ffmpeg", Config.getLastCommandOutput());
        }
        // On a probe or parse failure a toast reports it and the callback is never called, so no
        // settings dialog opens.
        if (mediaInfo == null) {
            Toast.makeText(context, context.getString(R.string.title_Convertfailed), Toast.LENGTH_LONG).show();
            return;
        }
        // If the duration can't be read, duration stays 0 and endTime stays 00:00:00.00.
        try {
            duration = mediaInfo.getDuration();
        } catch (Exception unused) {
        }
        endTime = formatTimestampMillis(duration);
        StreamInformation videoStream = null;
        StreamInformation audioStream = null;
        // When a file has several video or audio streams, the last one of each type wins; null
        // entries and untyped streams are skipped.
        for (StreamInformation stream : mediaInfo.getStreams()) {
            if (!(stream == null || stream.getType() == null)) {
                if (stream.getType().equals("video")) {
                    videoStream = stream;
                } else if (stream.getType().equals("audio")) {
                    audioStream = stream;
                }
            }
        }
        if (videoStream != null) {
            Long videoBitrate = videoStream.getBitrate();
            if (videoBitrate != null && videoBitrate.longValue() > 0) {
                // Both fields get the same text, e.g. 128 becomes "128kb/s"; they stay empty when
                // the bitrate is unknown or zero.
                bitrate = bitrateText = new StringBuilder("").append(videoStream.getBitrate()).append("kb/s").toString();
            }
            String realFrameRate = videoStream.getRealFrameRate();
            if (realFrameRate != null) {
                // codecName and videoCodec both hold the stream's real frame rate string as
                // ffprobe reports it.
                codecName = realFrameRate;
                videoCodec = realFrameRate;
            }
            if (videoStream.getHeight() > 0 && videoStream.getWidth() > 0) {
                // Set only when both sides are positive, e.g. "1920x1080".
                resolution = (resolutionText = new StringBuilder("").append(videoStream.getWidth()).append("x").append(videoStream.getHeight()).toString());
            }
        }
        if (audioStream != null) {
            Long audioSampleRate = audioStream.getSampleRate();
            if (audioSampleRate != null && audioSampleRate.longValue() > 0) {
                // defaultSampleRate keeps the source rate, so ConvertClickListener adds -ar only
                // when the user picks a different one.
                sampleRate = new StringBuilder("").append(audioStream.getSampleRate()).toString();
                defaultSampleRate = sampleRate;
            }
        }
        // Called on the calling thread right after probing; the message is always null here.
        callback.onResult(true, null);
    }

    /**
     * Redeclares onResult so anonymous callbacks can be written against ClipEditor.ResultCallback
     * and still pass where app.convert.ResultCallback is expected.
     */
    public interface ResultCallback extends app.convert.ResultCallback {
        void onResult(boolean result, String message);
    }
}

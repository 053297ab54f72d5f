package app.convert;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.datetime.ui.DateTimeDialog;

import com.arthenica.mobileffmpeg.Config;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ClipEditor {
    public interface EmptyCallback {
    }

    public static final ClipEditor DEFAULT = new ClipEditor();
    public Context context;
    public long duration;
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
    public boolean trimEnabled;
    public TextView textView;
    public f.r.a.e_2 progressDialog;
    public String ffmpegArgs;
    public List<String> typeOptions;
    public List<String> formatOptions;
    public List<String> sampleRateOptions;
    public List<String> codecOptions;
    public List<String> bitrateOptions;
    public List<String> resolutionOptions;
    public List<String> moreOptions;
    public WeakReference<FragmentActivity> mContext;

    public static void showCutDialog(ClipEditor clipEditor) {
        if (clipEditor.mContext.get() == null) return;
        if (clipEditor.mContext.get().isFinishing()) return;
        long convertStartTime = parseTimestamp(clipEditor.startTime);
        long convertEndTime = parseTimestamp(clipEditor.endTime);
        DateTimeDialog dialog = new DateTimeDialog(clipEditor.context, convertStartTime, convertEndTime, clipEditor.duration);
        dialog.listener = new CutResultListener(clipEditor);
        dialog.show();
    }

    // Parses "HH:MM:SS.FF" into hundredths of a second
    public static long parseTimestamp(String str) {
        int indexOf = str.lastIndexOf(".");
        String substring = str.substring(indexOf + 1);
        String[] split = str.substring(0, indexOf).split(":");
        if (split.length < 3) return 0L;
        long ret = 0L + (Integer.parseInt(split[0]) * 60 * 60) + (Integer.parseInt(split[1]) * 60) + Integer.parseInt(split[2]);
        if (substring != null && substring.length() > 0)
            ret = (ret * 100L) + Integer.parseInt(substring);
        return ret;
    }

    // Formats hundredths of a second as "HH:MM:SS.FF"
    public static String formatTimestamp(long time) {
        long seconds = time / 100;
        String builder = new StringBuilder("").append(time % 100L).toString();
        String builder2 = new StringBuilder("").append(seconds / 3600L).toString();
        String builder3 = new StringBuilder("").append((seconds % 3600L) / 60L).toString();
        String builder4 = new StringBuilder("").append((seconds % 3600L) % 60L).toString();
        if (builder2.length() < 2) builder2 = "0" + builder2;
        if (builder3.length() < 2) builder3 = "0" + builder3;
        if (builder4.length() < 2) builder4 = "0" + builder4;
        StringBuilder sb = new StringBuilder();
        sb.append(builder2);
        sb.append(":");
        sb.append(builder3);
        sb.append(":");
        sb.append(builder4);
        sb.append(".");
        sb.append(builder);
        return sb.toString();
    }

    // Formats milliseconds as "HH:MM:SS.FF"
    public static String formatTimestampMillis(long time) {
        long seconds = time / 1000;
        String builder = new StringBuilder("").append((time / 10L) % 100L).toString();
        String builder2 = new StringBuilder("").append(seconds / 3600L).toString();
        String builder3 = new StringBuilder("").append((seconds % 3600L) / 60L).toString();
        String builder4 = new StringBuilder("").append((seconds % 3600L) % 60L).toString();
        if (builder2.length() < 2) builder2 = "0" + builder2;
        if (builder3.length() < 2) builder3 = "0" + builder3;
        if (builder4.length() < 2) builder4 = "0" + builder4;
        StringBuilder sb = new StringBuilder();
        sb.append(builder2);
        sb.append(":");
        sb.append(builder3);
        sb.append(":");
        sb.append(builder4);
        sb.append(".");
        sb.append(builder);
        return sb.toString();
    }

    public void probeMediaFile(File file, ResultCallback callback) {
        startTime = "00:00:00.00";
        endTime = "00:00:00.00";
        String str = "";
        bitrateText = str;
        sampleRate = str;
        videoCodec = str;
        resolution = str;
        bitrate = str;
        codecName = str;
        resolutionText = str;
        defaultSampleRate = str;
        String[] strArr = {"-v", "info", "-hide_banner", "-i", file.getAbsolutePath()};
        f.f.a.e_2 mediaInfo = null;
        if (Config.nativeFFprobeExecute(strArr) == 0) {
            mediaInfo = f.f.a.f_2.b(Config.a());
        } else {
            Log.i("mobile-ffmpeg", Config.a());
        }
        if (mediaInfo == null) return;
        try {
            duration = mediaInfo.a;
        } catch (Exception unused) {
        }
        endTime = formatTimestampMillis(duration);
        f.f.a.j_2 videoStream = null;
        f.f.a.j_2 audioStream = null;
        for (f.f.a.j_2 stream : mediaInfo.c) {
            if (!(stream == null || stream.a == null)) {
                if (stream.a.equals("video")) {
                    videoStream = stream;
                } else if (stream.a.equals("audio")) {
                    audioStream = stream;
                }
            }
        }
        if (videoStream != null) {
            Long l = videoStream.d;
            if (l != null && l.longValue() > 0) {
                bitrate = bitrateText = new StringBuilder("").append(videoStream.d).append("kb/s").toString();
            }
            String str2 = videoStream.f;
            if (str2 != null) {
                codecName = str2;
                videoCodec = str2;
            }
            if (videoStream.c > 0 && videoStream.b > 0) {
                resolution = (resolutionText = new StringBuilder("").append(videoStream.b).append("x").append(videoStream.c).toString());
            }
        }
        if (audioStream != null) {
            Long l2 = audioStream.e;
            if (l2 != null && l2.longValue() > 0) {
                sampleRate = new StringBuilder("").append(audioStream.e).toString();
                defaultSampleRate = sampleRate;
            }
        }
        callback.onResult(true, null);
    }

    public interface ResultCallback {
        void onResult(boolean result, String message);
    }
}

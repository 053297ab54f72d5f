/*
 * Starts a video conversion when the settings dialog's Convert button is clicked. It shows a
 * progress HUD and derives a free output path from the source name and task.selectedFormat. It
 * then assembles task.ffmpegArgs from the choices the spinner listeners stored on the shared
 * ClipEditor, installs the global ffmpeg log and statistics callbacks, and hands the command to
 * FfmpegTask. The wrapping result callback clears those global callbacks, then moves to the main
 * thread to report the result and close the HUD.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telnevan.formatsfactory.R;
import com.arthenica.mobileffmpeg.Config;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

public class ConvertClickListener2 implements View.OnClickListener {

    public final ClipEditor task;
    public final Context context;
    public final File file;
    public final ResultCallback callback;
    public final AlertDialog dialog;

    public ConvertClickListener2(ClipEditor task, Context context, File file, ResultCallback callback, AlertDialog dialog) {
        this.task = task;
        this.context = context;
        this.file = file;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        KProgressHUD.Style progressStyle = KProgressHUD.Style.PIE_DETERMINATE;
        // A zero duration gives nothing to measure a percentage against, so a spinning
        // indeterminate HUD replaces the pie.
        if (task.duration == 0)
            progressStyle = KProgressHUD.Style.SPIN_INDETERMINATE;

        // Progress Dialog
        ClipEditor clipEditor = task;
        Context context1 = context;
        KProgressHUD progressHud = KProgressHUD.create(context1);
        progressHud.setStyle(progressStyle);
        progressHud.setLabel(context.getString(R.string.title_Pleasewait));
        progressHud.setDetailsLabel(context.getString(R.string.title_Converting));
        progressHud.setCancellable(true);
        progressHud.setAnimationSpeed(2);
        progressHud.setMaxProgress(100);
        progressHud.setDimAmount(0.5f);
        progressHud.show();
        // Kept on the task so that the result runnable can dismiss the HUD later and clear the
        // field.
        clipEditor.progressDialog = progressHud;

        String path = file.getAbsolutePath();
        // The new name is the source's base name with the chosen format as its extension;
        // getAvailableName then picks the name actually used inside the output directory.
        String newFileName = FileUtils.getBaseName(path) + "." + task.selectedFormat;
        File out = FileUtils.getOutputDir(Environment.getExternalStorageDirectory());
        String outputName = FileUtils.getAvailableName(out, newFileName);
        String outputPath = out.getAbsolutePath() + "/" + outputName;

        // Deliver the result on the main thread and close the progress dialog
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                // The conversion has ended, so the global listeners no longer need this task.
                Config.enableLogCallback(null);
                Config.enableStatisticsCallback(null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is reported, and the HUD stays open, when the activity is gone
                        // or finishing.
                        if (task.activityRef.get() != null && !task.activityRef.get().isFinishing()) {
                            if (callback != null) {
                                callback.onResult(success, result);
                            }
                            KProgressHUD progress = task.progressDialog;
                            if (progress != null) {
                                progress.dismiss();
                                task.progressDialog = null;
                            }
                        }
                    }
                });
            }
        };
        ClipEditor.EmptyCallback progressCallback = new ConvertScreenProgress(this);

        // Build the ffmpeg command
        task.ffmpegArgs = "";
        if (task.trimEnabled) {
            // These options come before -i, so they apply to the input. -to takes the end
            // position; -t would read the end time as a length.
            task.ffmpegArgs = "-ss " + task.startTime + " -to " + task.endTime + " ";
        }
        // These callbacks are global, so they are installed before the command starts and cleared
        // again in resultCallback once the result arrives.
        Config.enableLogCallback(new FfmpegNullCallback(task));
        Config.enableStatisticsCallback(new FfmpegProgressCallback(task, progressCallback));
        task.ffmpegArgs = task.ffmpegArgs + "-i \"" + path + "\"";
        // These four containers get explicit H.264 video and AAC audio encoders; for any other
        // format ffmpeg chooses the codecs itself.
        if (task.selectedFormat.equals("3gp") || task.selectedFormat.equals("3g2") || task.selectedFormat.equals("mts") || task.selectedFormat.equals("mp4")) {
            task.ffmpegArgs = task.ffmpegArgs + " -vcodec h264 -acodec aac";
        }
        // The probe keeps the source values in resolutionText, codecName and bitrate; the spinners
        // change resolution, videoCodec and bitrateText.
        String sourceResolution = task.resolutionText;
        // -s is added only when a probed resolution exists, the choice differs from it, and the
        // choice is not the "Default" marker that spinner position 0 stores.
        if (sourceResolution != null && !task.resolution.equals(sourceResolution) && !task.resolution.equals("Default")) {
            task.ffmpegArgs = task.ffmpegArgs + " -s " + task.resolution;
        }
        String sourceFps = task.codecName;
        // videoCodec holds the Fps spinner's frame rate, so choosing "30" appends " -r 30".
        if (sourceFps != null && !task.videoCodec.equals(sourceFps) && !task.videoCodec.equals("Default")) {
            task.ffmpegArgs = task.ffmpegArgs + " -r " + task.videoCodec;
        }
        String sourceBitrate = task.bitrate;
        // For example, "1000kb/s" passes these checks, and dropping its last three characters
        // gives " -b:v 1000k". The "Default" marker has more than three characters but no "b/s",
        // so no bitrate is added.
        if (sourceBitrate != null && !task.bitrateText.equals(sourceBitrate) && task.bitrateText.length() > 3 && task.bitrateText.contains("b/s")) {
            String bitrate = task.bitrateText;
            String bitrateValue = bitrate.substring(0, bitrate.length() - 3);
            task.ffmpegArgs = task.ffmpegArgs + " -b:v " + bitrateValue;
        }
        FileUtils.getExtension(outputPath);
        task.ffmpegArgs = task.ffmpegArgs + " \"" + outputPath + "\"";

        // FfmpegTask gets the output path for its result. The settings dialog closes right after
        // the start, while the HUD stays up until the result arrives.
        new FfmpegTask(task, outputPath, resultCallback).start();
        dialog.dismiss();

    }

    /**
     * The progress callback of one conversion. FfmpegProgressCallback reaches the task and its
     * progress HUD through owner.
     */
    public static class ConvertScreenProgress implements ClipEditor.EmptyCallback {
        public final ConvertClickListener2 owner;

        public ConvertScreenProgress(ConvertClickListener2 owner) {
            this.owner = owner;
        }
    }
}

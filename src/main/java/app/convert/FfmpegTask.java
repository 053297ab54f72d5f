/*
 * Runs the command held in converter.ffmpegArgs through mobile-ffmpeg on its own thread and
 * reports the outcome once to callback with outputPath. execute blocks until the command ends, so
 * the callback runs on this worker thread rather than the UI thread. Return code 255 is logged as
 * a user cancel, and any other non-zero code also prints the last command output to the log; both
 * are reported as failures.
 */
package app.convert;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

public class FfmpegTask extends Thread {

    public final ClipEditor converter;
    public final String outputPath;
    /**
     * May be null; the command still runs, but nothing is reported.
     */
    public final ResultCallback callback;

    public FfmpegTask(ClipEditor converter, String outputPath, ResultCallback callback) {
        this.converter = converter;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        int rc = FFmpeg.execute(converter.ffmpegArgs);
        // A clean run is settled by output-file readiness; a cancelled or failed run counts as
        // failure even when it left a file.
        if (rc == 0) {
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
            if (FileUtils.isFileReady(outputPath)) {
                if (callback != null) {
                    callback.onResult(true, outputPath);
                }
            } else if (callback != null) {
                callback.onResult(false, outputPath);
            }
        } else if (rc == 255) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
            if (callback != null) {
                callback.onResult(false, outputPath);
            }
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", Integer.valueOf(rc)));
            Config.printLastCommandOutput(Log.INFO);
            if (callback != null) {
                callback.onResult(false, outputPath);
            }
        }
    }
}

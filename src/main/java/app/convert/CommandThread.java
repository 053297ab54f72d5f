/*
 * Runs one ffmpeg command on its own thread, reading task.ffmpegArgs only when run() starts, and
 * logs how it ended. It then reports success or failure, together with the output path, to the
 * callback on this worker thread, so callers must move to the UI thread themselves.
 */
package app.convert;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

public class CommandThread extends Thread {

    public final ClipEditor task;
    public final String path;
    public final ResultCallback callback;

    public CommandThread(ClipEditor task, String path, ResultCallback callback) {
        this.task = task;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        int rc = FFmpeg.execute(task.ffmpegArgs);
        // Return code 0 means success and 255 means a cancel; any other code also copies the last
        // command output into the log.
        if (rc == 0) {
            Log.i("mobile-ffmpeg", "Command execution completed successfully.");
        } else if (rc == 255) {
            Log.i("mobile-ffmpeg", "Command execution cancelled by user.");
        } else {
            Log.i("mobile-ffmpeg", String.format("Command execution failed with rc=%d and the output below.", rc));
            Config.printLastCommandOutput(Log.INFO);
        }
        // The result is success only when rc is 0 and the output file exists.
        if (rc == 0 && FileUtils.exists(path)) {
            // A null callback is allowed, and the result is then dropped.
            if (callback != null) {
                callback.onResult(true, path);
            }
        } else if (callback != null) {
            callback.onResult(false, path);
        }
    }
}

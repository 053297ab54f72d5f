/*
 * Log callback for mobile-ffmpeg that discards every message; the ClipEditor argument is not kept.
 */
package app.convert;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;

public class FfmpegNullCallback implements LogCallback {

    public FfmpegNullCallback(ClipEditor converter) {
    }

    @Override
    public void apply(LogMessage message) {
    }
}

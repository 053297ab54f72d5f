package app.convert;

import android.util.Log;

import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.kaopiz.kprogresshud.KProgressHUD;

public class FfmpegProgressCallback implements StatisticsCallback {

    public final ClipEditor converter;
    public final ClipEditor.EmptyCallback callback;

    public FfmpegProgressCallback(ClipEditor converter, ClipEditor.EmptyCallback callback) {
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void apply(Statistics statistics) {
        // statistics.getTime() is taken as elapsed time on the same scale as converter.duration. For
        // example, e 30000 with a duration of 120000 gives 0.25, which is 25 percent.
        Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d", Integer.valueOf(statistics.getVideoFrameNumber()), Integer.valueOf(statistics.getTime())));
        // With no callback or a duration of zero, no progress is computed, which also avoids
        // dividing by zero.
        if (callback != null && converter.duration > 0) {
            float progress = (float) statistics.getTime() / converter.duration;
            // The callback must be a ConvertScreenProgress; any other EmptyCallback throws
            // ClassCastException here.
            ConvertClickListener2.ConvertScreenProgress screenProgress = (ConvertClickListener2.ConvertScreenProgress) this.callback;
            if (screenProgress.owner.task.activityRef.get() != null
                    && !screenProgress.owner.task.activityRef.get().isFinishing()) {
                KProgressHUD progressDialog = screenProgress.owner.task.progressDialog;
                if (progressDialog != null) {
                    // The cast truncates, so 0.999 gives 99. The HUD dismisses itself once the
                    // maximum is reached.
                    int percent = (int) (progress * 100.0F);
                    progressDialog.setProgress(percent);
                }
            }
        }
    }
}

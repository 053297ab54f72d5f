package app.convert;

import android.util.Log;

public class FfmpegProgressCallback implements f.f.a.i_2 {

    public final ClipEditor converter;
    public final ClipEditor.EmptyCallback callback;

    public FfmpegProgressCallback(ClipEditor converter, ClipEditor.EmptyCallback callback) {
        this.converter = converter;
        this.callback = callback;
    }

    @Override
    public void a(f.f.a.h_2 statistics) {
        // statistics.e is taken as elapsed time on the same scale as converter.duration. For
        // example, e 30000 with a duration of 120000 gives 0.25, which is 25 percent.
        Log.d("mobile-ffmpeg", String.format("frame: %d, time: %d", Integer.valueOf(statistics.a), Integer.valueOf(statistics.e)));
        // With no callback or a duration of zero, no progress is computed, which also avoids
        // dividing by zero.
        if (callback != null && converter.duration > 0) {
            float progress = (float) statistics.e / converter.duration;
            // The callback must be a ConvertScreenProgress; any other EmptyCallback throws
            // ClassCastException here.
            MediaConvertListener.ConvertScreenProgress screenProgress = (MediaConvertListener.ConvertScreenProgress) this.callback;
            if (screenProgress.owner.converter.activityRef.get() != null
                    && !screenProgress.owner.converter.activityRef.get().isFinishing()) {
                f.r.a.e_2 progressDialog = screenProgress.owner.converter.progressDialog;
                if (progressDialog != null) {
                    // The cast truncates, so 0.999 gives 99.
                    int percent = (int) (progress * 100.0F);
                    f.r.a.e_2.b dialog = progressDialog.a;
                    f.r.a.c_2 determinateView = dialog.a;
                    if (determinateView != null) {
                        determinateView.a(percent);
                        // dismiss automatically once the maximum is reached
                        if (progressDialog.h && percent >= progressDialog.g) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        }
    }
}

/*
 * Runs a conversion when the settings dialog's OK button is pressed. It shows a progress HUD and
 * picks a unique output path named after the source, with the chosen format as its extension. It
 * then builds an ffmpeg argument string in the shared editor and starts a CommandThread with a
 * callback. That callback moves to the main thread, forwards the result to the caller's callback
 * and dismisses the HUD, unless the activity is gone or finishing.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.telnevan.formatsfactory.R;

import java.io.File;

public class ConvertClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ClipEditor editor;
    public final Context context;
    public final File file;
    public final ClipEditor.ResultCallback callback;

    public ConvertClickListener(ClipEditor clipEditor, Context context, File file, ClipEditor.ResultCallback callback, AlertDialog alertDialog) {
        this.editor = clipEditor;
        this.context = context;
        this.file = file;
        this.callback = callback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        ClipEditor clipEditor = this.editor;
        Context context = this.context;
        KProgressHUD hud = KProgressHUD.create(context);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setLabel(this.context.getString(R.string.title_Pleasewait));
        hud.setDetailsLabel(this.context.getString(R.string.title_Converting));
        hud.setCancellable(true);
        hud.setAnimationSpeed(2);
        hud.setDimAmount(0.5f);
        hud.show();
        // Stored on the editor so the result callback below can dismiss it.
        clipEditor.progressDialog = hud;
        String absolutePath = file.getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtils.getBaseName(absolutePath));
        sb.append(".");
        sb.append(this.editor.selectedFormat);
        String requestedName = sb.toString();
        File outputDir = FileUtils.getOutputDirectory(Environment.getExternalStorageDirectory());
        // Example: "song.wav" with format mp3 asks for "song.mp3"; getUniqueFileName returns the
        // name to use inside outputDir.
        String outputName = FileUtils.getUniqueFileName(outputDir, requestedName);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(outputDir.getAbsolutePath());
        sb2.append("/");
        sb2.append(outputName);
        String outputPath = sb2.toString();
        ClipEditor clipEditor2 = this.editor;
        ClipEditor.ResultCallback callback = new ClipEditor.ResultCallback() {
            @Override
            public void onResult(final boolean success, final String message) {
                // The result can arrive on the command thread, so it is posted to the main looper
                // before it touches toasts or the HUD.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If the activity is gone or finishing, the caller's callback doesn't run
                        // and the HUD isn't dismissed.
                        if (ConvertClickListener.this.editor.mContext.get() == null) return;
                        if (ConvertClickListener.this.editor.mContext.get().isFinishing())
                            return;
                        ConvertClickListener.this.callback.onResult(success, message);
                        KProgressHUD dialog = ConvertClickListener.this.editor.progressDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            ConvertClickListener.this.editor.progressDialog = null;
                        }
                    }
                });
            }
        };
        // Rebuilt from scratch on each click so arguments from an earlier conversion don't carry
        // over.
        clipEditor2.ffmpegArgs = "";
        if (clipEditor2.trimEnabled) {
            // -to takes the end position; -t would read the end time as a length
            clipEditor2.ffmpegArgs = new StringBuilder("-ss ").append(clipEditor2.startTime).append(" -to ").append(clipEditor2.endTime).append(" ").toString();
        }
        StringBuilder inputArgs = new StringBuilder();
        inputArgs.append(clipEditor2.ffmpegArgs);
        inputArgs.append("-i \"");
        inputArgs.append(absolutePath);
        inputArgs.append("\"");
        clipEditor2.ffmpegArgs = inputArgs.toString();
        // Example: a source at 44100 and a choice of 48000 add " -ar 48000"; choosing the source
        // rate or "Default" adds nothing and leaves the rate to ffmpeg.
        if (clipEditor2.defaultSampleRate != null && !clipEditor2.sampleRate.equals(clipEditor2.defaultSampleRate)) {
            if (!clipEditor2.sampleRate.equals("Default")) {
                clipEditor2.ffmpegArgs += " -ar " + clipEditor2.sampleRate;
            }
        }
        String extension = FileUtils.getExtension(outputPath);
        // An m4r target is written with the ipod muxer and AAC audio.
        if (extension.equals("m4r")) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(clipEditor2.ffmpegArgs);
            sb5.append(" -f ipod -acodec aac");
            clipEditor2.ffmpegArgs = sb5.toString();
        } else if (extension.equals("amr") && clipEditor2.ffmpegArgs.indexOf(" -ar ", inputArgs.length()) < 0) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append(clipEditor2.ffmpegArgs);
            sb6.append(" -ar 8000");
            clipEditor2.ffmpegArgs = sb6.toString();
        }
        StringBuilder sb7 = new StringBuilder();
        sb7.append(clipEditor2.ffmpegArgs);
        // -vn drops video, so even a video source yields an audio-only file.
        sb7.append(" -vn \"");
        sb7.append(outputPath);
        sb7.append("\"");
        clipEditor2.ffmpegArgs = sb7.toString();
        // The editor now holds the finished string, e.g. -ss 00:00:05.00 -to 00:00:10.00 -i
        // "/x/a.wav" -ar 8000 -vn "<dir>/a.amr"; the settings dialog then closes while the HUD
        // stays up until the result arrives.
        new CommandThread(clipEditor2, outputPath, callback).start();
        this.dialog.dismiss();
    }
}

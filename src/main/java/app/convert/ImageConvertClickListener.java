/*
 * Starts an image conversion when the dialog's Convert button is clicked. It shows a spinning
 * progress HUD, derives a free output path from the source base name and task.selectedFormat, and
 * writes the ffmpeg arguments to task.ffmpegArgs. It then runs them on a CommandThread and closes
 * the dialog. The thread's result is posted to the main thread, where it goes to the callback and
 * the HUD is dismissed.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telnevan.formatsfactory.R;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;

public class ImageConvertClickListener implements View.OnClickListener {

    public final ClipEditor task;
    public final Context context;
    public final File file;
    public final ResultCallback callback;
    public final AlertDialog dialog;

    public ImageConvertClickListener(ClipEditor task, Context context, File file, ResultCallback callback, AlertDialog dialog) {
        this.task = task;
        this.context = context;
        this.file = file;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
                // No statistics callback is installed here, so progress is only shown as an
                // indeterminate spinner.
                KProgressHUD.Style progressStyle = KProgressHUD.Style.SPIN_INDETERMINATE;

                // Progress Dialog
                KProgressHUD progressHud = KProgressHUD.create(context);
                progressHud.setStyle(progressStyle);
                progressHud.setLabel(context.getString(R.string.title_Pleasewait));
                progressHud.setDetailsLabel(context.getString(R.string.title_Converting));
                progressHud.setCancellable(true);
                progressHud.setAnimationSpeed(2);
                progressHud.setDimAmount(0.5f);
                progressHud.show();
                // Kept on the task so the result runnable can dismiss the HUD and clear the field.
                task.progressDialog = progressHud;

                String path = file.getAbsolutePath();
                String newFileName = FileUtils.getBaseName(path) + "." + task.selectedFormat;
                File out = FileUtils.getOutputDir(Environment.getExternalStorageDirectory());
                String outputName = FileUtils.getAvailableName(out, newFileName);
                String outputPath = out.getAbsolutePath() + "/" + outputName;

                String args = "";
                // For mp4 output an input format is forced before -i: gif for a .gif source and
                // image2 for anything else. Other targets get no extra options.
                if (task.selectedFormat.equals("mp4")) {
                    String old = FileUtils.getExtension(path);
                    if (old.equals("gif")) {
                        args = "-f gif ";
                    } else {
                        args = "-f image2 ";
                    }
                }
                // The command runs on its own thread, and the result is handed to the UI thread.
                // Success is judged by rc 0 and the output file existing. Nothing is
                // reported, and the progress HUD is left open, if the activity is gone or
                // finishing.
                task.ffmpegArgs = args + "-i \"" + path + "\"" + " \"" + outputPath + "\"";
                // For a png source converted to mp4, the command reads -f image2 -i "<source>"
                // "<output>".
                new CommandThread(task, outputPath, new ResultCallback() {
                    @Override
                    public void onResult(final boolean success, final String message) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (task.activityRef.get() != null && !task.activityRef.get().isFinishing()) {
                                    // callback is called without a null check, so this listener
                                    // must be given a non-null one.
                                    callback.onResult(success, message);

                                    if ((task.progressDialog) != null) {
                                        task.progressDialog.dismiss();
                                        task.progressDialog = null;
                                    }
                                }
                            }
                        });
                    }
                }).start();
                // The dialog closes as soon as the thread starts, and the HUD stays up until the
                // result arrives.
                dialog.dismiss();
    }
}

/*
 * Receives the result of an earlier step and, on success, builds and shows the video conversion
 * settings dialog. It resets trim and format on the shared ClipEditor and fills four spinners
 * whose listeners write their choices back to the task. It also sets up the cut-time view and
 * wires the Cancel and Convert buttons; ConvertClickListener2 later reads all these fields to
 * build the ffmpeg command. On failure the message is passed to the callback. Both paths return
 * early if the activity is gone or finishing.
 */
package app.convert;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.telnevan.formatsfactory.R;

import java.io.File;
import java.util.Arrays;

public class ConvertSettingsListener implements ResultCallback {

    public final ClipEditor task;
    public final Context context;

    public final File file;
    public final ResultCallback callback;

    public ConvertSettingsListener(ClipEditor task, Context context, File file, ResultCallback callback) {
        this.task = task;
        this.context = context;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            if (task.activityRef.get() == null || task.activityRef.get().isFinishing()) {
                // sanity check
                return;
            }
            Button convertBtn;
            Button btnCancel;
            final AlertDialog dialog;

            // Each new dialog starts untrimmed, with mp4 as the format until the format spinner
            // reports a choice.
            task.trimEnabled = false;
            task.selectedFormat = "mp4";

            // Dialog content
            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_convert_video, null);

            // Output format
            Spinner mFormatSpinner = dialogLayout.findViewById(R.id.spFormat);
            // FormatSelectListener indexes task.videoFormats by position, so this adapter must be
            // built from that same list.
            ArrayAdapter adapterFormat = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, task.videoFormats);
            mFormatSpinner.setAdapter(adapterFormat);
            mFormatSpinner.setSelection(0, true);
            mFormatSpinner.setOnItemSelectedListener(new FormatSelectListener(task));

            // Resolution
            task.resolutionOptions = Arrays.asList(context.getString(R.string.default_) + task.resolution, "640x480", "720x480", "852x480", "960x540", "1280x720", "1366x768", "1600x1024", "1920x1080");
            Spinner mResolutionSpinner = dialogLayout.findViewById(R.id.spResolution);
            ArrayAdapter adapterRes = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, task.resolutionOptions);
            mResolutionSpinner.setAdapter(adapterRes);
            mResolutionSpinner.setSelection(0, true);
            mResolutionSpinner.setOnItemSelectedListener(new ResolutionSelectListener(task));

            // Fps
            task.channelOptions = Arrays.asList(context.getString(R.string.default_) + task.videoCodec, "24", "25", "30", "50", "60");
            Spinner mFpsSpinner = dialogLayout.findViewById(R.id.spFps);
            ArrayAdapter adapterFps = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, task.channelOptions);
            mFpsSpinner.setAdapter(adapterFps);
            mFpsSpinner.setSelection(0, true);
            mFpsSpinner.setOnItemSelectedListener(new FpsSelectListener(task));

            // Bitrate
            task.bitrateOptions = Arrays.asList(context.getString(R.string.default_) + task.bitrateText, "1500kb/s", "1000kb/s", "500kb/s");
            Spinner mKbsSpinner = dialogLayout.findViewById(R.id.spKbs);
            ArrayAdapter adapterKbs = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, task.bitrateOptions);
            mKbsSpinner.setAdapter(adapterKbs);
            mKbsSpinner.setSelection(0, true);
            mKbsSpinner.setOnItemSelectedListener(new BitrateSelectListener(task));

            // Cut option
            task.startTime = "00:00:00.00";
            task.endTime = ClipEditor.formatTimestampMillis(task.duration);
            task.infoView = (TextView) dialogLayout.findViewById(R.id.spTextTime);
            task.infoView.setText(ClipEditor.formatTimestampMillis(task.duration));
            task.infoView.setOnClickListener(new TimeClickListener(task));

            btnCancel = dialogLayout.findViewById(R.id.btnCancel);
            convertBtn = dialogLayout.findViewById(R.id.btnOk);

            // Show dialog
            dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(context.getString(R.string.title_Settings));
            // Not cancelable, so the dialog can only close through Cancel or Convert, and both of
            // them dismiss it.
            dialog.setCancelable(false);
            dialog.setView(dialogLayout);
            dialog.show();

            // The buttons come from the inflated layout, so they can be found before the dialog
            // exists; their listeners need the dialog itself in order to close it.
            btnCancel.setOnClickListener(new CancelDialogListener(task, dialog));

            convertBtn.setOnClickListener(new ConvertClickListener2(task, context, file, callback, dialog));


        } else {
            if (task.activityRef.get() == null || task.activityRef.get().isFinishing()) {
                // sanity check
                return;
            }
            // Failures are passed on unchanged, and a null callback drops them.
            if (callback != null) {
                callback.onResult(false, message);
            }
        }
    }
}

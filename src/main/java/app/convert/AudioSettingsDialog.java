/*
 * Receives a ClipEditor result and, on success, builds and shows an audio settings dialog with a
 * sample-rate spinner, an output-format spinner, a clip-time label and Cancel and OK buttons.
 * Before showing it, it resets shared ClipEditor state (trimEnabled, selectedFormat, formatList,
 * startTime, endTime, infoView), which the attached listeners later read and change. OK passes the
 * file and the downstream callback on to ConvertClickListener. On failure, the downstream callback
 * gets false and a null path.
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

public class AudioSettingsDialog implements ClipEditor.ResultCallback {
    public final ClipEditor converter;
    public final ClipEditor.ResultCallback callback;
    public final Context context;
    public final File file;

    public AudioSettingsDialog(ClipEditor converter, Context context, File file, ClipEditor.ResultCallback callback) {
        this.converter = converter;
        this.context = context;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean flag, String path) {
        if (flag) {
            // If the activity is gone or finishing, nothing is built and the downstream callback
            // is not called.
            if (this.converter.activityRef.get() == null || this.converter.activityRef.get().isFinishing()) {
                return;
            }
            this.converter.trimEnabled = false;
            this.converter.selectedFormat = "mp3";
            ClipEditor converter = this.converter;
            // formatList must be set before the spinner listener is attached, because
            // SampleRateSelectListener reads it by position. Entry 0 is the default label joined
            // to the current sampleRate, so with sampleRate "44100" it reads that label followed
            // by 44100.
            converter.formatList = Arrays.asList(this.context.getString(R.string.default_) + converter.sampleRate, "44100", "48000", "24000", "22050", "11025");
            View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_convert_audio, null);
            Spinner spinner = (Spinner) view.findViewById(R.id.spSampleRate);
            ArrayAdapter adapter = new ArrayAdapter(this.context, android.R.layout.simple_dropdown_item_1line, this.converter.formatList);
            spinner.setAdapter(adapter);
            spinner.setSelection(0, true);
            spinner.setOnItemSelectedListener(new SampleRateSelectListener(this.converter));
            Spinner formatSpinner = (Spinner) view.findViewById(R.id.spFormat);
            ArrayAdapter formatAdapter = new ArrayAdapter(this.context, android.R.layout.simple_dropdown_item_1line, this.converter.audioFormats);
            formatSpinner.setAdapter(formatAdapter);
            formatSpinner.setSelection(0, true);
            formatSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this.converter));
            // Resets the clip to its full length, from zero to the duration as formatted by
            // formatTimestampMillis.
            this.converter.startTime = "00:00:00.00";
            this.converter.endTime = ClipEditor.formatTimestampMillis(this.converter.duration);
            this.converter.infoView = (TextView) view.findViewById(R.id.spTextTime);
            this.converter.infoView.setText(ClipEditor.formatTimestampMillis(this.converter.duration));
            this.converter.infoView.setOnClickListener(new EditClickListener(this.converter));
            Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
            Button okButton = (Button) view.findViewById(R.id.btnOk);
            // The activity is checked again right before the dialog is created.
            if (this.converter.activityRef.get() == null || this.converter.activityRef.get().isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(this.context).create();
            dialog.setTitle(this.context.getString(R.string.title_Settings));
            // The dialog is not cancelable, so only the two buttons close it, and both listeners
            // receive the dialog so they can dismiss it.
            dialog.setCancelable(false);
            dialog.setView(view);
            dialog.show();
            cancelButton.setOnClickListener(new DismissClickListener(this.converter, dialog));
            okButton.setOnClickListener(new ConvertClickListener(this.converter, this.context, this.file, this.callback, dialog));
            return;
        }
        ClipEditor.ResultCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}

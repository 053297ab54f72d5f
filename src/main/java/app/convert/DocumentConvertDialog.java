package app.convert;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telnevan.formatsfactory.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * The document convert dialog: a format spinner with the targets that ConvertClickListener3 handles
 * for the file's type, Cancel and OK. Word and Excel files offer pdf and html, plain and through
 * the watermark route; presentations offer the watermark route only; txt and rtf offer pdf; pdf
 * offers docx and jpeg through the online converter.
 */
public class DocumentConvertDialog {

    public static void show(ClipEditor editor, FragmentActivity activity, File file) {
        editor.activityRef = new WeakReference<>(activity);
        if (activity.isFinishing()) {
            return;
        }
        // ConvertClickListener3 picks the route from codec, and the output name from selectedFormat.
        editor.codec = FileUtils.getExtension(file.getAbsolutePath());
        String watermark = "(" + activity.getString(R.string.title_WaterMark) + ")";
        if (Arrays.asList("doc", "docx", "xls", "xlsx").contains(editor.codec)) {
            editor.typeOptions = Arrays.asList("pdf", "html", "pdf" + watermark, "html" + watermark);
        } else if (Arrays.asList("ppt", "pptx", "pps", "ppsx").contains(editor.codec)) {
            editor.typeOptions = Arrays.asList("pdf" + watermark, "html" + watermark);
        } else if (Arrays.asList("txt", "rtf").contains(editor.codec)) {
            editor.typeOptions = Arrays.asList("pdf");
        } else {
            editor.typeOptions = Arrays.asList("docx", "jpeg");
        }
        editor.selectedFormat = editor.typeOptions.get(0);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_convert_document, null);
        Spinner spinner = (Spinner) view.findViewById(R.id.spFormat);
        spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line, editor.typeOptions));
        spinner.setSelection(0, true);
        spinner.setOnItemSelectedListener(new TypeSelectListener(editor, editor.typeOptions));
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.getString(R.string.title_Settings));
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        // The conversion reaches the activity through the file list fragment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        view.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogListener(editor, dialog));
        view.findViewById(R.id.btnOk).setOnClickListener(new ConvertClickListener3(editor, activity, file, fragment, new ClipEditor.ResultToast(activity), dialog));
    }
}

package newcom.aiyinyue.format.common.listener;

import android.view.View;

import newcom.aiyinyue.format.common.dialog.PrivacyDialog;
import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The exit button of the privacy dialog: the user declines, so the app closes.
 */
public class OrientationValues implements View.OnClickListener {
    public final FileListActivity activity;
    public final PrivacyDialog dialog;

    public OrientationValues(FileListActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}

package newcom.aiyinyue.format.common.listener;

import android.preference.PreferenceManager;
import android.view.View;

import newcom.aiyinyue.format.common.dialog.PrivacyDialog;
import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The enter button of the privacy dialog: the user accepts, which is remembered in the
 * preferences that m_2.readPreference reads, and the file list is shown.
 */
public class PageOrderValues implements View.OnClickListener {
    public final FileListActivity activity;
    public final PrivacyDialog dialog;

    public PageOrderValues(FileListActivity activity, PrivacyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.privacyPrefKey, true)
                .apply();
        activity.privacyAccepted = true;
        dialog.dismiss();
        activity.initContent(null);
    }
}

package newcom.aiyinyue.format.common.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.telnevan.formatsfactory.R;

/**
 * Asks the user to accept the terms of use and the privacy policy before the app starts. Its
 * content is set at once, so the caller finds its views before it shows the dialog.
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
    }
}

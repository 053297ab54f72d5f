/*
 * Closes the settings dialog when its Cancel button is clicked; the ClipEditor argument is
 * accepted but not stored.
 */
package app.convert;

import android.app.AlertDialog;
import android.view.View;

public class CancelDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelDialogListener(ClipEditor task, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

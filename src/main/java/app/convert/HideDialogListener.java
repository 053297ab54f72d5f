/*
 * A click listener that only dismisses the dialog passed to it; the task argument goes unused.
 */
package app.convert;

import android.app.AlertDialog;
import android.view.View;

public class HideDialogListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public HideDialogListener(ClipEditor task, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Closes the dialog it was given when its view is clicked, such as a settings dialog's cancel
 * button.
 */
package app.convert;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(ClipEditor editor, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Opens the cut dialog for the shared task when the time view in the settings dialog is clicked.
 */
package app.convert;

import android.view.View;

public class TimeClickListener implements View.OnClickListener {

    public final ClipEditor task;

    public TimeClickListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        ClipEditor.showCutDialog(task);
    }
}

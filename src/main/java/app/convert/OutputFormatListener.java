package app.convert;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen format from task.imageFormats. The position must match that list's order.
 */
public class OutputFormatListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;

    public OutputFormatListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.selectedFormat = task.imageFormats.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

package app.convert;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen output format. The position indexes task.videoFormats, so the spinner's adapter
 * must list exactly those items.
 */
public class FormatSelectListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;

    public FormatSelectListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.selectedFormat = task.videoFormats.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

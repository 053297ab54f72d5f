/*
 * Records the bitrate picked in the settings dialog on the shared ClipEditor. Position 0, the
 * default entry, becomes the marker "Default", which fails ConvertClickListener2's "b/s" test, so
 * no -b:v option is added.
 */
package app.convert;

import android.view.View;
import android.widget.AdapterView;

public class BitrateSelectListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;

    public BitrateSelectListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.bitrateText = task.bitrateOptions.get(position);
        if (position == 0) {
            task.bitrateText = "Default";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

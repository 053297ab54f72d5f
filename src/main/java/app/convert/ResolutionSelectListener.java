package app.convert;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the resolution picked in the settings spinner as task.resolution. Position 0, the
 * default entry, becomes the marker "Default", which tells ConvertClickListener2 to add no -s
 * option.
 */
public class ResolutionSelectListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;

    public ResolutionSelectListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.resolution = task.resolutionOptions.get(position);
        if (position == 0) {
            task.resolution = "Default";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

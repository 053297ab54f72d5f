package app.convert;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the frame rate picked in the Fps spinner as task.videoCodec. Position 0, the default
 * entry, becomes the marker "Default", which ConvertClickListener2 treats as no -r option.
 */
public class FpsSelectListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;

    public FpsSelectListener(ClipEditor task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.videoCodec = task.channelOptions.get(position);
        if (position == 0) {
            task.videoCodec = "Default";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

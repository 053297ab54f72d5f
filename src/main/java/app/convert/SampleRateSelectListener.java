/*
 * Keeps converter.sampleRate in step with the sample-rate spinner by reading formatList at the
 * chosen position; position 0, the default entry, stores "Default" instead of its label text.
 */
package app.convert;

import android.view.View;
import android.widget.AdapterView;

public class SampleRateSelectListener implements AdapterView.OnItemSelectedListener {
    public final ClipEditor converter;

    public SampleRateSelectListener(ClipEditor converter) {
        this.converter = converter;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.converter.sampleRate = this.converter.formatList.get(position);
        if (position == 0) {
            this.converter.sampleRate = "Default";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

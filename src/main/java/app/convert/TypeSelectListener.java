/*
 * Stores the spinner's choice as task.selectedFormat, taken from the list given to the
 * constructor. That list must match the order of the spinner's adapter items, or a position picks
 * the wrong format.
 */
package app.convert;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class TypeSelectListener implements AdapterView.OnItemSelectedListener {

    public final ClipEditor task;
    public final List items;

    public TypeSelectListener(ClipEditor task, List items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.selectedFormat = (String) items.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

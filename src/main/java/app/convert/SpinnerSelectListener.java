/*
 * Keeps the editor's selectedFormat in step with a spinner by reading audioFormats at the selected
 * position, so the spinner must list exactly audioFormats in the same order. Otherwise the wrong
 * format is stored or get throws.
 */
package app.convert;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final ClipEditor editor;

    public SpinnerSelectListener(ClipEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ClipEditor clipEditor = this.editor;
        clipEditor.selectedFormat = clipEditor.audioFormats.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}

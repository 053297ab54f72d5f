/*
 * Opens the trim dialog for the shared editor on click; nothing happens when the activity is gone
 * or finishing.
 */
package app.convert;

import android.view.View;

public class EditClickListener implements View.OnClickListener {
    public final ClipEditor editor;

    public EditClickListener(ClipEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        ClipEditor.showCutDialog(editor);
    }
}

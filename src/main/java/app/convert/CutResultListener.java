package app.convert;

import app.datetime.ui.DateTimeDialog;

/**
 * Marks a DateTimeDialog as cutting the clip of this editor; the dialog's OK stores the range on it.
 */
public class CutResultListener implements DateTimeDialog.DateTimeSetListener {
    public final ClipEditor editor;

    public CutResultListener(ClipEditor editor) {
        this.editor = editor;
    }
}

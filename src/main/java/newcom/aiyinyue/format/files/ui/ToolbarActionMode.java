package newcom.aiyinyue.format.files.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * An action mode shown in a toolbar that lies over the screen's own toolbar: it is active while
 * that toolbar shows.
 */
public class ToolbarActionMode {
    public final Toolbar toolbar;

    public ToolbarActionMode(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public boolean isActive() {
        return toolbar.getVisibility() == View.VISIBLE;
    }

    public void finish() {
        toolbar.setVisibility(View.GONE);
    }
}

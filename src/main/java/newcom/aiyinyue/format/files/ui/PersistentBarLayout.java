package newcom.aiyinyue.format.files.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the screen's content with its top and bottom bars.
 */
public class PersistentBarLayout extends FrameLayout {
    public PersistentBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

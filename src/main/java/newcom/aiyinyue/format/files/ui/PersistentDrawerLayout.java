package newcom.aiyinyue.format.files.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the screen's content beside a drawer that stays open.
 */
public class PersistentDrawerLayout extends FrameLayout {
    public PersistentDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

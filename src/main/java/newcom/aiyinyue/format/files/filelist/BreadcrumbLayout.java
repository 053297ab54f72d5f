package newcom.aiyinyue.format.files.filelist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * Shows the path of the current folder as a row of folder names; a click on a name opens that
 * folder.
 */
public class BreadcrumbLayout extends HorizontalScrollView {
    public interface Listener {
        void onItemClicked(File directory);
    }

    public final LinearLayout itemsLayout;
    public Listener listener;

    public BreadcrumbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        addView(itemsLayout);
    }

    /** Shows the folders from the first one to the last one, which is the current folder. */
    public void setItems(List<File> directories) {
        itemsLayout.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int index = 0; index < directories.size(); index++) {
            final File directory = directories.get(index);
            TextView itemView = new TextView(getContext());
            itemView.setText(index == 0 ? directory.getPath() : "> " + directory.getName());
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setOnClickListener(view -> listener.onItemClicked(directory));
            itemsLayout.addView(itemView);
        }
        post(() -> fullScroll(FOCUS_RIGHT));
    }
}

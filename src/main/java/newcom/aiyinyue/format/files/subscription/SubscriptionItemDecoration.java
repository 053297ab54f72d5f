package newcom.aiyinyue.format.files.subscription;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of 8dp below each row of the upgrade screen's product list.
 */
public class SubscriptionItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public SubscriptionItemDecoration(Activity activity) {
        space = Math.round(8 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}

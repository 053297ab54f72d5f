/*
 * Image view that clips its drawing to a rounded rectangle with 12-pixel corners, using the size
 * recorded at the last layout.
 */
package newcom.aiyinyue.format.files.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public float width, height;

    public RoundImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
        init();
    }

    public final void init() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Width and height stay 0 until the first layout, so nothing is clipped before then. Each
        // corner is a quadratic curve whose control point is the rectangle's corner; on a 100 by
        // 60 view, for example, the top edge runs straight from x 12 to x 88.
        if (width >= 12 && height > 12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height
                    - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }
}

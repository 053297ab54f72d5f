/*
 * Static view and drawing helpers: widening a view's touch area through a TouchDelegate on its
 * parent, building a rounded-rectangle Path, and masking what a canvas already holds to a rounded
 * rectangle, whose outline the masking helper rebuilds inline.
 */
package com.anythink.basead.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ViewUtils {

    /**
     * The view must already have a View parent. Bounds are read when the posted runnable runs, not
     * at call time, so a hit rect of (10,10,50,50) with expand 8 becomes (2,2,58,58). A later call
     * on the same parent replaces its delegate.
     */
    public static void expandHitArea(final View iconView, final int expand) {
        final View parent = (View) iconView.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                iconView.getHitRect(rect);
                rect.top -= expand;
                rect.bottom += expand;
                rect.left -= expand;
                rect.right += expand;
                parent.setTouchDelegate(new TouchDelegate(rect, iconView));
            }
        });
    }

    /**
     * Corners are quadratic curves controlled by the box corners, so radius should not exceed half
     * the width or height; radius 10 and width 100 give a top edge from x=10 to x=90.
     */
    public static Path createRoundRectPath(int radius, int width, int height) {
        Path path = new Path();
        path.moveTo(radius, 0);
        path.lineTo(width - radius, 0);
        path.quadTo(width, 0, width, radius);
        path.lineTo(width, height - radius);
        path.quadTo(width, height, width - radius, height);
        path.lineTo(radius, height);
        path.quadTo(0, height, 0, height - radius);
        path.lineTo(0, radius);
        path.quadTo(0, 0, radius, 0);
        path.close();
        return path;
    }

    /**
     * Draw content first: the white mask is blitted with DST_IN, which keeps canvas pixels only
     * where the mask has alpha, so pixels outside the corners become transparent and anti-aliased
     * edges partly so. A new bitmap is allocated on each call.
     */
    public static void clipToRoundRect(Canvas canvas, int width, int height, int radius) {
        Paint xferPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xferPaint.setColor(Color.WHITE);
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        Path path = new Path();
        path.moveTo(radius, 0);
        path.lineTo(width - radius, 0);
        path.quadTo(width, 0, width, radius);
        path.lineTo(width, height - radius);
        path.quadTo(width, height, width - radius, height);
        path.lineTo(radius, height);
        path.quadTo(0, height, 0, height - radius);
        path.lineTo(0, radius);
        path.quadTo(0, 0, radius, 0);
        path.close();
        maskCanvas.drawPath(path, xferPaint);
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, xferPaint);
    }

}

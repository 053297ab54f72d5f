/*
 * Turns path contexts into filled and stroked output on the CanvasRenderer owned by a shared
 * RenderSurface. When the surface has a layer, each path is first mapped through
 * RenderSurface.BASE_MATRIX. fillLayers picks between stroking and filling three ItemSlots parts
 * and routes every fill through fillPath. computeStrokeScale divides a stroke width by a scale
 * factor taken from a transform.
 */
package f.g.b.yf0.render2;

import android.graphics.Paint;

import app.graphics.brush.AffineMatrix;
import app.core.lib.drawing.geometry.CompositeContext;
import app.shared.core.drawing.geometry.RectangleD;
import app.model.ItemSlots;
import f.g.b.yf0.render.RenderContext;
import app.util.refs.ArrayUtil;
import app.render.canvas.CanvasRenderer;
import app.helpers.Calculations;

// Fills paths with different brush types and stroke/fill combinations
public class PathFiller {

    public final RenderSurface context;

    public PathFiller(RenderSurface surface) {
        this.context = surface;
    }

    // Core Fill Method
    public final void fillPath(RenderContext path) {
        // Transform path to outer geometry space if layer exists
        if (context.hasLayer()) {
            // Reassigning the parameter keeps the caller's context unchanged while the mapped copy
            // is drawn.
            path = ArrayUtil.applyMatrix(RenderSurface.BASE_MATRIX, path);
        }

        // Set fill style and fill the path
        ((CanvasRenderer) context.renderer).fillPaint.setStyle(Paint.Style.FILL);
        ((CanvasRenderer) context.renderer).withClip(((CanvasRenderer) context.renderer).pathSink, path);
    }


    /**
     * The stroked branch handles the mapping of first itself, because strokePath does not go
     * through fillPath.
     */
    public final void fillLayers(ItemSlots path, boolean strokeStyle) {
        RenderContext shape;

        if(strokeStyle){
            shape = path.first;
            if (context.hasLayer())  shape = ArrayUtil.applyMatrix(RenderSurface.BASE_MATRIX, shape);
            ((CanvasRenderer) context.renderer).strokePath(shape);
            fillPath(path.second);
            shape = path.third;
        } else {
            // Normal fill
            if (path.second.createPen(null).isSolid() && path.third.createPen(null).isSolid()) {
                shape = path.first;
            } else {
                if (context.hasLayer()) {
                    // With a layer, the three parts are merged into one context and filled in a
                    // single call, and the method returns before the final fill.
                    CompositeContext compositeBrush = new CompositeContext(path.first);
                    CompositeContext content = new CompositeContext(path.second);
                    compositeBrush.append(content);
                    content = new CompositeContext(path.third);
                    compositeBrush.append(content);
                    fillPath(compositeBrush);
                    return;
                } else {
                    fillPath(path.first);
                    fillPath(path.second);
                    shape = path.third;
                }
            }
        }


        fillPath(shape);
    }





    // Divides a stroke width by the scale factor of the transform
    public final float computeStrokeScale(AffineMatrix transform, float strokeWidth) {
        RectangleD box = transform.transform;

        // If either diagonal entry is exactly 1 the width is returned unchanged, without any of
        // the scale work below.
        if(box.m11 == 1 || box.m22 == 1){
            return strokeWidth;
        }

        double sx = transform.getDeterminant();

        double scaleX;
        // For example, when the type test passes and getDeterminant returns 4, the scale is 2, so
        // a width of 3 becomes 1.5.
        if ((transform.getType() & 0x24) != 0 && sx >= 0) {
            scaleX = Math.sqrt(sx);
        } else {
            double a = box.m11, b = box.m21, c = box.m12, d = box.m22;
            double E = b * b + a * a;
            double F = Calculations.affineScaled(b, d, a * c, 2.0);
            double G = d * d + c * c;

            double adj = E - G;
            double b2 = Math.sqrt(adj * adj + F * F);

            double s1 = Math.sqrt((E + G + b2) / 2.0);

            scaleX = s1;
        }

        return (float) (strokeWidth / scaleX);
    }
}

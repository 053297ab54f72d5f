/*
 * Draws a marker element at one point of a shape. drawTransformedShape works on a clone of the
 * marker with its display attribute removed. Starting from the current graphics transform, it
 * moves to the given position and rotates by the path angle or by the marker's fixed orient. It
 * then scales by the stroke width when requested, fits the marker's view box into its width and
 * height, and shifts the content by refX and refY. The clone is rendered under that transform with
 * an optional clip, and the previous transform and clip are restored in a finally block.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.internal.dom.SvgElement;
import app.graphics.Matrix2;
import com.aspose.slides.internal.elements.MarkerElement;
import com.aspose.slides.internal.gdi.PointF;
import com.aspose.slides.internal.gdi.RectangleF;
import com.aspose.slides.internal.gdi.Region;
import com.aspose.slides.internal.gdi.SizeF;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.Angle;
import com.aspose.slides.internal.units.UnitConverter;
import com.aspose.slides.internal.units.ViewBoxFitter;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

public class TransformedShapeRenderer {
    private static MarkerElement prepareDisplayStyle(SvgElement element,
                                                     MarkerElement marker) {
        // A deep clone is used so that removing the display attribute leaves the document's marker
        // untouched.
        MarkerElement clone = (MarkerElement) marker.deepClone();
        clone.attributes.removeItemByKey("display");
        // Styles are recomputed after the removal so the clone's computed style no longer reflects
        // the removed display value.
        ElementStyles.update(clone);
        return clone;
    }

    public static void drawTransformedShape(RenderContext context, SizeF viewportSize,
                                            SvgElement element, MarkerElement markerElement,
                                            PointF position, double angle) {
        MarkerElement marker = prepareDisplayStyle(element, markerElement);
        Matrix2 savedTransform = context.getGraphics().getTransform();
        Region savedClip = context.getGraphics().getClip();
        try {
            // The copy keeps the saved matrix unchanged for the restore, while the marker is
            // placed within the current coordinate system.
            Matrix2 transform = savedTransform.copy();
            transform.translate(position.getX(), position.getY());
            // An orient of "auto", after trimming, follows the supplied path angle; any other
            // value is parsed as a fixed angle, so "45" rotates by that parsed value whatever the
            // path direction.
            if (StringUtils.areEqual(StringUtils.trim(marker.getOrient()),
                    "auto", (short) 3)) {
                transform.rotate((float) angle);
            } else {
                transform.rotate(Angle.parse(
                        marker.getOrient(),
                        new Angle()).getValue());
            }
            UnitConverter converter = context.getUnitConverter();
            float scaleX = 1.0f;
            // With stroke-width units the marker scales with the stroke, e.g. a stroke of 3
            // triples it; a stroke width near zero counts as 1 so the marker does not collapse.
            if (marker.isStrokeWidthUnits()) {
                float strokeWidth = converter.toPixels(element.getStrokeWidth(), "xy", element, viewportSize.copy());
                if (MathHelper.abs(strokeWidth) < 0.001d) {
                    strokeWidth = 1.0f;
                }
                transform.scale(strokeWidth, strokeWidth);
            }
            float markerWidth = converter.toPixels(marker.getMarkerWidth(), "x", element, viewportSize.copy());
            float markerHeight = converter.toPixels(marker.getMarkerHeight(), "y", element, viewportSize.copy());
            RectangleF markerBounds = new RectangleF(
                    PointF.EMPTY.copy(), new SizeF(markerWidth, markerHeight));
            RectangleF viewBoxBounds = markerBounds.copy();
            float scaleY = 1.0f;
            // Without a view box both scales stay 1; with a 10 by 10 view box and a 5 by 5 marker,
            // a fitted 5 by 5 rectangle gives scales of 0.5.
            if (marker.getViewBox() != null) {
                RectangleF viewBox = marker.getViewBox().toRectangle(converter);
                viewBox.copyTo(viewBoxBounds);
                SizeF viewBoxSize = viewBoxBounds.getSize().copy();
                // Scale factors that fit the view box into the marker viewport
                RectangleF fitted = ViewBoxFitter
                        .fit(marker.getPreserveAspectRatio(),
                                new RectangleF(PointF.EMPTY.copy(),
                                        viewBoxSize.copy()),
                                markerBounds.copy())
                        .copy();
                scaleX = fitted.getWidth() / viewBoxSize.getWidth();
                scaleY = fitted.getHeight() / viewBoxSize.getHeight();
            }
            // The reference point is moved onto the position; refX 10 with scaleX 0.5 shifts the
            // content by -5 before the content scale applies.
            transform.translate(
                    (-converter.toPixels(marker.getRefX(), "x", element, viewportSize.copy())) * scaleX,
                    (-converter.toPixels(marker.getRefY(), "y", element, viewportSize.copy())) * scaleY);
            transform.scale(scaleX, scaleY);
            context.getGraphics().setTransform(transform);
            // The clip is the marker viewport expressed in content units at the view box origin,
            // e.g. a width of 5 divided by a scale of 0.5 gives 10.
            if (marker.isClipped()) {
                context.getGraphics().setClip(new Region(new RectangleF(viewBoxBounds.getX(),
                        viewBoxBounds.getY(), markerWidth / scaleX, markerHeight / scaleY)));
            }
            context.renderElement(marker, viewportSize.copy(), null);
        } finally {
            // The transform and clip are restored even if rendering fails, so the caller's drawing
            // state is kept.
            context.getGraphics().setTransform(savedTransform);
            context.getGraphics().setClip(savedClip);
        }
    }
}

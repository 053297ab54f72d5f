/*
 * Paints an element as a rounded rectangle: first the fill, then the outline, each built as its
 * own path and only when the element's fill or line is non-empty. Both passes take the corner
 * radius from adjust entry 0 scaled against the bounds height with 100000 as the scale, or 24% of
 * the height otherwise. A radius of zero or less replaces the arcs with two vertical edge lines.
 * All drawing, including the base class's drawCurrent, happens inside one canvas save/restore
 * pair.
 */
package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BorderPathRenderer extends ElementRenderer {
    /**
     * The order matters: the stroke pass runs after the fill so the outline lies on top of it, and
     * drawCurrent runs last.
     */
    @Override
    public void draw() throws Exception {
        canvas.saveState();
        // The pen is built up front from element.line, even when the line is empty and no outline
        // is drawn.
        PageStyle lineStroke = LabelLayout.createDefaultStroke(element.line);

        if (!element.fill.isEmpty())
        {
            element.getBounds();
            element.getBounds();
            Path2 path = new Path2();
            FloatPoint[] pts = new FloatPoint[4];
            float const_rad;

            // Corner radius from the first adjust value, or 24% of the height by default
            if (element.segments != null)
            {
                if (element.segments.items.size() > 0)
                {
                    float height = element.getBounds().height;
                    const_rad = CellsCalculations.scaleListValue(element.segments.items, 0, height, 100000f);
                }
                else
                {
                    const_rad = 0.24f * element.getBounds().height;
                }
            }
            else
            {
                const_rad = 0.24f * element.getBounds().height;
            }

            // With no usable radius the shape becomes the left edge and the right edge, each
            // running from startY down by the bounds height.
            if (const_rad <= 0)
            {
                pts[0] = new FloatPoint(startX, startY);
                pts[1] = new FloatPoint(startX, startY + element.getBounds().height);
                pts[2] = new FloatPoint(startX + element.getBounds().width, startY);
                pts[3] = new FloatPoint(startX + element.getBounds().width, startY + element.getBounds().height);

                // closeSubpath between the two addLine calls keeps the left and right edges from
                // being joined into one polyline.
                path.addLine(pts[0], pts[1]);
                path.closeSubpath();
                path.addLine(pts[2], pts[3]);
            }
            else
            {
                // Example: a height of 50 with no adjust list gives a radius of 12 and a diameter
                // of 24, so each corner arc sits in a 24 by 24 box.
                float diameter = const_rad * 2f;
                float top = startY;
                // The fill arcs are placed from the element bounds themselves (right, bottom, x
                // and y); only the top edge uses startY.
                float arcLeft = element.getBounds().getRight() - diameter;
                path.addArc(arcLeft, top, diameter, diameter, 270f, 90f);
                float arcTop = element.getBounds().getBottom() - diameter;
                path.addArc(arcLeft, arcTop, diameter, diameter, 0f, 90f);
                float left = element.getBounds().x;
                path.addArc(left, arcTop, diameter, diameter, 90f, 90f);
                path.addArc(left, element.getBounds().y, diameter, diameter, 180f, 90f);
                path.finish();
            }

            Brush fill = LabelLayout.createFillPaint(element.fill, path);

            // No pen is passed, so this call paints only the interior.
            canvas.drawShapeFromPath(null, fill, path);
        }

        if (!element.line.isEmpty())
        {
            Path2 path = new Path2();
            FloatPoint[] pts = new FloatPoint[4];
            Bounds bounds = element.getBounds();
            float const_rad;

            // The stroke outline passes the adjust list on only when it is non-null and not
            // empty.
            if (element.segments != null && element.segments.items.size() > 0)
            {
                float height = bounds.height;
                const_rad = CellsCalculations.scaleListValue(element.segments.items, 0, height, 100000f);
            }
            else
            {
                const_rad = bounds.height * 0.24f;
            }

            if (const_rad <= 0)
            {
                pts[0] = new FloatPoint(startX, startY);
                pts[1] = new FloatPoint(startX, startY + element.getBounds().height);
                pts[2] = new FloatPoint(startX + element.getBounds().width, startY);
                pts[3] = new FloatPoint(startX + element.getBounds().width, startY + element.getBounds().height);

                path.addLine(pts[0], pts[1]);
                path.closeSubpath();
                path.addLine(pts[2], pts[3]);
            }
            else
            {
                float diameter = const_rad * 2f;
                float top = startY;
                // Unlike the fill pass, these arcs are offset from startX and startY plus the
                // bounds width and height.
                float arcLeft = element.getBounds().width - diameter + startX;
                path.addArc(arcLeft, top, diameter, diameter, 270f, 90f);
                float arcTop = element.getBounds().height - diameter + startY;
                path.addArc(arcLeft, arcTop, diameter, diameter, 0f, 90f);

                // This splits the outline into a subpath for the right corners and a subpath for
                // the left corners.
                path.closeSubpath();

                float left = startX;
                path.addArc(left, arcTop, diameter, diameter, 90f, 90f);
                path.addArc(left, startY, diameter, diameter, 180f, 90f);
                path.closeSubpath();
            }

            canvas.strokePath(lineStroke, path);
        }
        super.drawCurrent();
        // Pairs with saveState at the top and undoes any canvas state changed while drawing.
        canvas.restoreState();
    }

    public BorderPathRenderer(AbstractGraphicsContext canvas, float startX, float startY, ViewElement element) throws Exception {
        super(canvas, startX, startY, element);
    }
}

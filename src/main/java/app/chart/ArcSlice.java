/*
 * Models one slice of an extruded elliptical chart: a top arc, a rim of thickness depth below it,
 * and two flat side faces running from the centre to the arc ends. setGeometry turns the circular
 * base angle and sweep into ellipse-space angles, places the centre and the corner points, and
 * builds the brushes. paintArcs then draws back rim pieces, both side faces, and front rim pieces,
 * in that order. buildSectorShape assembles a rectangle around the slice's key points,
 * computeArcPoint finds a point along its middle direction, and splitAt cuts one slice into two at
 * a circular angle. The pen, brushes and side-face painters belong to the slice and are released
 * by dispose.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.NamedColors;
import app.layout.model.SolidBrush;
import drawing.brush.Gradient;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;

import java.util.ArrayList;

public class ArcSlice implements Disposable {
    public DataPoint2 dataPoint;

    public String label;

    /**
     * Start direction as an angle on a circle; setGeometry maps it to startAngle on the bounds'
     * ellipse, and uses it unmapped to place startOuter.
     */
    public float baseAngle;

    public app.layout.model.Bounds bounds;

    /**
     * Sweep in the same circular space as baseAngle; endOuter sits at baseAngle + initialSweep.
     */
    public float initialSweep;
    public DrawingObject2 drawingObject;

    public float depth;
    /**
     * Ellipse-space start in 0..360 and a sweep that setGeometry makes non-negative; the rim,
     * bounds and face-choice code all test these rather than baseAngle.
     */
    public float startAngle;
    public float sweepAngle;

    public Color2 paint;

    /**
     * styleKind decides how setGeometry builds the face and front-rim brushes; styleIndex decides
     * the outline colour in the constructor.
     */
    public int styleKind;

    public int styleIndex;
    /**
     * Centre of the top ellipse; innerPoint is the same point lowered by depth, the bottom of both
     * side faces.
     */
    public app.layout.model.FloatPoint center;
    public app.layout.model.FloatPoint innerPoint;
    /**
     * fillBrush paints the back rim and some faces, startBrush and endBrush the side faces, and
     * fullBrush the front rim; shadowBrush is built and disposed here but not drawn.
     */
    public app.layout.model.Brush fillBrush;
    public app.layout.model.Brush shadowBrush;
    public app.layout.model.Brush startBrush;
    public app.layout.model.Brush endBrush;
    public app.layout.model.Brush fullBrush;
    /**
     * Set by release so that later calls do nothing.
     */
    public boolean disposed;
    public PageStyle pen;

    public app.layout.model.FloatPoint startOuter;
    public app.layout.model.FloatPoint startInner;
    public app.layout.model.FloatPoint endOuter;
    public app.layout.model.FloatPoint endInner;
    /**
     * Side-face painters; a hidden face gets EMPTY rather than null, because release calls them
     * without a null check.
     */
    public AnimValueWriter startPainter;
    public AnimValueWriter endPainter;

    /**
     * Leaves bounds, angles and points unset, so setGeometry must run before any drawing or
     * geometry call.
     */
    public ArcSlice() {
        this.startPainter = AnimValueWriter.EMPTY;
        this.endPainter = this.startPainter;
        this.disposed = false;
        this.drawingObject = null;
        this.paint = new Color2();
        this.styleKind = 0;
        this.styleIndex = 0;
        this.fillBrush = null;
        this.shadowBrush = null;
        this.startBrush = null;
        this.endBrush = null;
        this.fullBrush = null;
        this.pen = null;
    }

    public ArcSlice(app.layout.model.Bounds info, float depth, float baseAngle,
                    float sweep, Color2 color, int styleKind, int styleIndex) {
        this(info.x, info.y, info.width, info.height,
                depth, baseAngle, sweep, color, styleKind, styleIndex);
    }

    /**
     * Records the raw style values, derives the outline pen colour from the fill and styleIndex,
     * then builds the geometry. The parameter fill is reassigned below, but paint keeps the
     * caller's colour, and the styleIndex field keeps 7 or 8 unmapped, so splitAt repeats the same
     * choice.
     */
    public ArcSlice(float x, float y, float width, float height, float depth,
                    float baseAngle, float sweep, Color2 fill,
                    int styleKind, int styleIndex) {
        this.startPainter = AnimValueWriter.EMPTY;
        this.endPainter = this.startPainter;
        this.disposed = false;
        this.drawingObject = null;
        this.paint = new Color2();
        this.styleKind = 0;
        this.styleIndex = 0;
        this.fillBrush = null;
        this.shadowBrush = null;
        this.startBrush = null;
        this.endBrush = null;
        this.fullBrush = null;
        this.pen = null;
        this.baseAngle = baseAngle;
        this.initialSweep = sweep;
        this.paint = fill;
        this.styleKind = styleKind;
        this.styleIndex = styleIndex;
        // Styles 7 and 8 pick a darker or lighter variant depending on the fill's brightness
        if (styleIndex == 7 || styleIndex == 8) {
            float brightness = fill.brightness();
            // Example: brightness 0.6 with style 7 becomes 3, an adjustment of -0.3; brightness
            // 0.2 with style 8 becomes 6, an adjustment of 0.5.
            styleIndex = (brightness > 0.4F)
                    ? (styleIndex == 7 ? 3 : 4)
                    : (styleIndex == 7 ? 5 : 6);
        }

        switch (styleIndex) {
            case 0:
                fill = NamedColors.getColor(app.layout.model.NamedColor.Transparent);
                break;
            case 1:
                fill = SystemColors.windowTextColor;
                break;
            case 2:
                break;
            case 3:
                fill = ColorUtils.adjustBrightness(fill, -0.3F);
                break;
            case 4:
                fill = ColorUtils.adjustBrightness(fill, -0.5F);
                break;
            case 5:
                fill = ColorUtils.adjustBrightness(fill, 0.3F);
                break;
            case 6:
                fill = ColorUtils.adjustBrightness(fill, 0.5F);
                break;
            // Style 9 picks black or white at the same 0.4 brightness split; any other unlisted
            // value adjusts by zero.
            default:
                if (styleIndex == 9) {
                    fill = (fill.brightness() > 0.4F) ? Color2.black() : Color2.white();
                } else {
                    fill = ColorUtils.adjustBrightness(fill, 0.0F);
                }
        }
        // The pen takes the style-derived colour, not paint; setGeometry builds the fill brushes
        // from paint.
        PageStyle style = new PageStyle(fill, 1.0F);
        style.outline.kind = 2;
        this.pen = style;
        // Must come last: setGeometry reads baseAngle, initialSweep, paint and styleKind, which
        // are assigned above.
        this.setGeometry(x, y, width, height, depth);
    }

    /**
     * Computes the bounding rectangle of the slice, including its depth.
     */
    public app.layout.model.Bounds buildSectorShape() {
        // Starts as a zero-size rectangle at startOuter; each block below hands it to a helper
        // with the bounds edge the arc reaches, then reads the result back from the one-element
        // array.
        app.layout.model.Bounds rect = new app.layout.model.Bounds(this.startOuter.x, this.startOuter.y, 0.0F, 0.0F);
        // Each test checks whether the span from startAngle to startAngle + sweepAngle passes a
        // quadrant direction, either directly or after wrapping past 360 (450 is 90 again, 540 is
        // 180, 630 is 270); here the 0/360 direction gives the right edge.
        if (this.startAngle == 0.0F || this.startAngle + this.sweepAngle >= 360.0F) {
            app.layout.model.Bounds[] ref = new app.layout.model.Bounds[]{rect};
            ByteUtil.clipHorizontal(ref, this.bounds.right());
            rect = ref[0];
        }

        // Example: start 80 with sweep 20 passes 90, so the bottom edge is used, lowered by depth
        // because the rim hangs below the top ellipse.
        if (this.startAngle <= 90.0F && this.startAngle + this.sweepAngle >= 90.0F || this.startAngle + this.sweepAngle >= 450.0F) {
            app.layout.model.Bounds[] ref = new app.layout.model.Bounds[]{rect};
            ByteUtil.clipVertical(ref, this.bounds.bottom() + this.depth);
            rect = ref[0];
        }

        if (this.startAngle <= 180.0F && this.startAngle + this.sweepAngle >= 180.0F || this.startAngle + this.sweepAngle >= 540.0F) {
            app.layout.model.Bounds[] ref = new app.layout.model.Bounds[]{rect};
            ByteUtil.clipHorizontal(ref, this.bounds.x);
            rect = ref[0];
        }

        if (this.startAngle <= 270.0F && this.startAngle + this.sweepAngle >= 270.0F || this.startAngle + this.sweepAngle >= 630.0F) {
            app.layout.model.Bounds[] ref = new app.layout.model.Bounds[]{rect};
            ByteUtil.clipVertical(ref, this.bounds.y);
            rect = ref[0];
        }

        // Adds the centre, its lowered copy and all four side-face corners, which covers narrow
        // slices that cross no quadrant direction.
        app.layout.model.Bounds[] ref10 = new app.layout.model.Bounds[]{rect};
        ByteUtil.includePoint(ref10, this.center);
        rect = ref10[0];
        ByteUtil.includePoint(ref10, this.innerPoint);
        rect = ref10[0];
        ByteUtil.includePoint(ref10, this.startOuter);
        rect = ref10[0];
        ByteUtil.includePoint(ref10, this.startInner);
        rect = ref10[0];
        ByteUtil.includePoint(ref10, this.endOuter);
        rect = ref10[0];
        ByteUtil.includePoint(ref10, this.endInner);
        rect = ref10[0];

        return rect;
    }

    /**
     * Draws back rim pieces with fillBrush, then both side faces, then front rim pieces with
     * fullBrush. Each rim piece is an ArcSegment whose angles are clamped to the half being drawn.
     */
    public void paintArcs(AbstractGraphicsContext gc) throws Exception {
        ArrayList<ArcSlice.ArcSegment> segments = new ArrayList();
        float totalSweep;
        // Back part of the rim (180..360 degrees), drawn before the side faces
        if (this.sweepAngle != 0.0F && (!(this.startAngle >= 0.0F) || !(this.startAngle + this.sweepAngle <= 180.0F))) {
            // The outer test skips spans lying wholly within 0..180. Example: start 100 with sweep
            // 90 ends at 190; since the start is below 180, the piece begins at the left edge
            // point (bounds.x, center.y) and runs from 180 to 190.
            if (this.startAngle + this.sweepAngle > 180.0F) {
                app.layout.model.FloatPoint s1 = new app.layout.model.FloatPoint(this.startOuter.x, this.startOuter.y);
                totalSweep = this.startAngle + this.sweepAngle;
                app.layout.model.FloatPoint e1 = new app.layout.model.FloatPoint(this.endOuter.x, this.endOuter.y);
                float startDeg = this.startAngle;
                if (this.startAngle < 180.0F) {
                    s1.x = this.bounds.x;
                    s1.y = this.center.y;
                    startDeg = 180.0F;
                }

                // An end beyond 360 is cut at the right edge point; the part past it belongs to
                // the front rim.
                if (totalSweep > 360.0F) {
                    e1.x = this.bounds.right();
                    e1.y = this.center.y;
                    totalSweep = 360.0F;
                }

                segments.add(new ArcSlice.ArcSegment(startDeg, totalSweep, s1, e1));
                segments.size();
                // A span ending past 540 wraps into the back half a second time, so a second piece
                // runs from 180 to the wrapped end angle.
                if (!(this.startAngle >= 360.0F) && this.startAngle + this.sweepAngle > 540.0F) {
                    app.layout.model.FloatPoint s2 = new app.layout.model.FloatPoint(this.bounds.x, this.center.y);
                    totalSweep = this.getEndAngle();
                    app.layout.model.FloatPoint e2 = new app.layout.model.FloatPoint(this.endOuter.x, this.endOuter.y);
                    segments.add(new ArcSlice.ArcSegment(180.0F, totalSweep, s2, e2));
                    segments.size();
                }
            }
        }

        for (ArcSlice.ArcSegment segment : (ArcSlice.ArcSegment[]) ByteUtil.toTypedArray(segments, ArcSlice.ArcSegment.class)) {
            this.paintSegment(gc, this.pen, this.fillBrush, segment.startAngle, segment.endAngle, segment.startPoint, segment.endPoint);
        }

        // Slices starting strictly between 90 and 270 paint the end face before the start face;
        // all others paint the start face first.
        if (this.startAngle > 90.0F && this.startAngle < 270.0F) {
            this.paintSecondHalf(gc);
            this.paintFirstHalf(gc);
        } else {
            this.paintFirstHalf(gc);
            this.paintSecondHalf(gc);
        }

        // Front part of the rim (0..180 degrees), drawn over the side faces
        segments = new ArrayList();
        // Skipped when the whole span lies within 180..360, which has no front rim.
        if (this.sweepAngle != 0.0F && (!(this.startAngle >= 180.0F) || !(this.startAngle + this.sweepAngle <= 360.0F))) {
            if (this.startAngle < 180.0F) {
                app.layout.model.FloatPoint s1 = new app.layout.model.FloatPoint(this.startOuter.x, this.startOuter.y);
                totalSweep = this.getEndAngle();
                app.layout.model.FloatPoint e1 = new app.layout.model.FloatPoint(this.endOuter.x, this.endOuter.y);
                float startDeg = this.startAngle;
                // Example: start 100 with sweep 90 gives a piece from 100 to 180 that ends at the
                // left edge point; the 180..190 part was drawn in the back pass.
                if (this.startAngle + this.sweepAngle > 180.0F) {
                    e1.x = this.bounds.x;
                    e1.y = this.center.y;
                    totalSweep = 180.0F;
                }

                segments.add(new ArcSlice.ArcSegment(startDeg, totalSweep, s1, e1));
                segments.size();
            }

            // A span past 360 re-enters the front half from the right edge at 0; its end is
            // clamped to 180 if it also wraps beyond the front half.
            if (this.startAngle + this.sweepAngle > 360.0F) {
                app.layout.model.FloatPoint s2 = new app.layout.model.FloatPoint(this.bounds.right(), this.center.y);
                totalSweep = this.getEndAngle();
                app.layout.model.FloatPoint e2 = new app.layout.model.FloatPoint(this.endOuter.x, this.endOuter.y);
                if (totalSweep > 180.0F) {
                    e2.x = this.bounds.x;
                    e2.y = this.center.y;
                    totalSweep = 180.0F;
                }

                segments.add(new ArcSlice.ArcSegment(0.0F, totalSweep, s2, e2));
                segments.size();
            }
        }

        for (ArcSlice.ArcSegment segment : (ArcSlice.ArcSegment[]) ByteUtil.toTypedArray(segments, ArcSlice.ArcSegment.class)) {
            this.paintSegment(gc, this.pen, this.fullBrush, segment.startAngle, segment.endAngle, segment.startPoint, segment.endPoint);
        }

    }

    /**
     * Builds a closed outline of the rim between two top-ellipse angles: the top arc, a downward
     * edge, the depth-shifted arc reversed, and an upward edge. endDeg is an absolute angle, so
     * the sweep given to the path is endDeg - startDeg; startPt and endPt must be the top rim
     * points at those angles for the edges to meet the arcs.
     */
    public void paintSegment(AbstractGraphicsContext gc, PageStyle pen, app.layout.model.Brush brush,
                      float startDeg, float endDeg, app.layout.model.FloatPoint startPt, app.layout.model.FloatPoint endPt) throws Exception {
        Path2 path = new Path2();

        // Upper arc: startDeg to endDeg
        path.addArc(this.bounds, startDeg, endDeg - startDeg);

        // Side edge at the end point: top → bottom
        path.addLine(endPt.x, endPt.y, endPt.x, endPt.y + this.depth);

        // Lower arc (offset by depth): endDeg back to startDeg
        path.addArcRect(this.bounds.x, this.bounds.y + this.depth, this.bounds.width, this.bounds.height,
                endDeg, startDeg - endDeg);

        // Side edge at the start point: bottom → top
        path.addLine(startPt.x, startPt.y + this.depth, startPt.x, startPt.y);

        path.close();

        app.layout.model.Brush resolvedBrush = brush;
        // An attached drawing object with a fill replaces the given brush with one rendered from
        // its fill format over the outline's bounds, scaled by 0.5.
        if (this.drawingObject != null && this.drawingObject.fillFormat.isFilled()) {
            resolvedBrush = ElementConverter.renderScaled(this.drawingObject.fillFormat, app.convert.CellsUtils.toBoundsFromRect(path), 0.5F);
        }

        // With a drawing object, filling and stroking each follow that object's own formats;
        // without one, both happen.
        if (this.drawingObject == null || this.drawingObject.fillFormat.locked != 0) {
            gc.drawShapeFromPath(null, resolvedBrush, path);
        }

        if (this.drawingObject == null || this.drawingObject.lineFormat.hasStroke()) {
            gc.strokePath(pen, path);
        }

    }

    /**
     * Recomputes all geometry and brushes for a new rectangle and depth. bounds must be assigned
     * first, because the angle conversions read it.
     */
    public final void setGeometry(float x, float y, float width, float height, float depth) {
        this.bounds = new app.layout.model.Bounds(x, y, width, height);
        this.depth = depth;
        this.startAngle = this.toEllipseAngle(this.baseAngle);
        this.sweepAngle = this.initialSweep;
        // A sweep that is a multiple of 180 keeps its value; any other sweep is converted by
        // mapping the end angle as well. Example on a 200x100 rectangle with base 0 and sweep 45:
        // start is 0, the end maps to about 26.57, so sweepAngle is about 26.57.
        if (this.initialSweep % 180.0F != 0.0F) {
            this.sweepAngle = this.toEllipseAngle(this.baseAngle + this.initialSweep) - this.startAngle;
        }

        // A converted end that falls below the start wraps here: base 300 with sweep 90 on 200x100
        // maps to a start of about 319.1 and an end of about 16.1, giving -303 and then about
        // 57.0.
        if (this.sweepAngle < 0.0F) {
            this.sweepAngle += 360.0F;
        }

        Color2 brushColor = this.paint;
        int brushType = this.styleKind;
        this.fillBrush = new SolidBrush(brushColor);
        this.shadowBrush = new SolidBrush(ColorUtils.adjustBrightness(brushColor, 0.3F));
        // Kinds other than 0, 1 and 2 leave startBrush, endBrush and fullBrush as they were, which
        // is null after construction.
        switch (brushType) {
            case 0:
                // Kind 0 halves each channel, so (200, 100, 50) becomes (100, 50, 25), and shares
                // one brush between both faces and the front rim.
                Color2 darker = Color2.fromRgb((this.paint.redComponent() & 255) / 2, (this.paint.greenComponent() & 255) / 2, (this.paint.blueComponent() & 255) / 2);
                app.layout.model.SolidBrush solid = new SolidBrush(darker);
                this.startBrush = solid;
                this.endBrush = solid;
                this.fullBrush = solid;
                break;
            case 1:
                app.layout.model.SolidBrush flat = new SolidBrush(ColorUtils.adjustBrightness(brushColor, -0.3F));
                this.startBrush = flat;
                this.endBrush = flat;
                this.fullBrush = flat;
                break;
            case 2:
                // Kind 2 shades each face by its direction offset by 20 degrees, with the start
                // face's direction reversed by 180; negative results are moved into 0..360.
                double startEdgeAngle = this.startAngle - 180.0F - 20.0F;
                this.startBrush = this.makeEdgeBrush(brushColor, startEdgeAngle < 0.0 ? startEdgeAngle + 360.0 : startEdgeAngle);
                double endEdgeAngle = this.startAngle + this.sweepAngle - 20.0F;
                this.endBrush = this.makeEdgeBrush(brushColor, endEdgeAngle < 0.0 ? endEdgeAngle + 360.0 : endEdgeAngle);

                // Front-rim gradient: the stops at 0, 0.1 and 1 hold the colour adjusted by -0.15,
                // the colour itself, and the colour adjusted by -0.3.
                Gradient gradient = new Gradient();
                gradient.colors = new Color2[]{ColorUtils.adjustBrightness(brushColor, -0.15F), brushColor, ColorUtils.adjustBrightness(brushColor, -0.3F)};
                gradient.positions = new float[]{0.0F, 0.1F, 1.0F};

                LinearGradientBrush grad = new LinearGradientBrush(this.bounds, Color2.blue(), Color2.white(), 0);
                grad.setColorBlend(gradient);
                this.fullBrush = grad;
        }

        // Radii are half the rectangle. The corner points use the unconverted baseAngle in the
        // ellipse's parametric form, while the drawn arcs use startAngle.
        float radiusX = width / 2.0F;
        float radiusY = height / 2.0F;
        float cx = x + radiusX;
        float cy = y + radiusY;
        this.center = new app.layout.model.FloatPoint(cx, cy);
        this.innerPoint = new app.layout.model.FloatPoint(cx, cy + depth);
        float angle = this.baseAngle;

        this.startOuter = this.pointOnCircle(cx, cy, radiusX, radiusY, angle);
        this.startInner = new app.layout.model.FloatPoint(this.startOuter.x, this.startOuter.y + depth);
        angle = this.baseAngle + this.initialSweep;

        this.endOuter = this.pointOnCircle(cx, cy, radiusX, radiusY, angle);
        this.endInner = new app.layout.model.FloatPoint(this.endOuter.x, this.endOuter.y + depth);
        // Both side faces start visible; splitAt hides one face on each piece afterwards.
        this.updateSideFills(true, true);
    }

    /**
     * Builds a painter for each visible face from the centre, that face's two rim corners and the
     * lowered centre; a hidden face gets EMPTY. The last argument is false only when sweepAngle is
     * exactly 180.
     */
    public final void updateSideFills(boolean valXVisible, boolean valYVisible) {
        this.startPainter = valXVisible ? new AnimValueWriter(this.center, this.startOuter, this.startInner, this.innerPoint, this.sweepAngle != 180.0F) : AnimValueWriter.EMPTY;
        this.endPainter = valYVisible ? new AnimValueWriter(this.center, this.endOuter, this.endInner, this.innerPoint, this.sweepAngle != 180.0F) : AnimValueWriter.EMPTY;
    }

    /** Side-face brush, darkened depending on the face's direction. */
    public app.layout.model.Brush makeEdgeBrush(Color2 base, double degrees) {
        double rad = degrees * 3.141592653589793 / 180.0;
        // Darkening runs from 0.06 at 0 degrees, through 0.3 at 90, to 0.54 at 180.
        float darkFactor = (float) ((1.0 - Math.cos(rad) * 0.8) * 0.3F);
        return new SolidBrush(ColorUtils.adjustBrightness(base, -darkFactor));
    }

    /**
     * Parametric point on an axis-aligned ellipse. Example: centre (100, 50) with radii 100 and 50
     * at 90 degrees gives (100, 100).
     */
    public app.layout.model.FloatPoint pointOnCircle(float cx, float cy, float radX, float radY, float degrees) {
        double rad = (double) degrees * 3.141592653589793 / 180.0;
        return new app.layout.model.FloatPoint(cx + (float) (radX * Math.cos(rad)),
                cy + (float) (radY * Math.sin(rad)));
    }

    /**
     * Paints the start side face with startBrush when startAngle lies strictly between 90 and 270,
     * and with fillBrush otherwise.
     */
    public void paintFirstHalf(AbstractGraphicsContext gc) throws Exception {
        if (this.startPainter != null) {
            AnimValueWriter painter;
            PageStyle style;
            app.layout.model.Brush brush;
            if (this.startAngle > 90.0F && this.startAngle < 270.0F) {
                painter = this.startPainter;
                style = this.pen;
                brush = this.startBrush;
            } else {
                painter = this.startPainter;
                style = this.pen;
                brush = this.fillBrush;
            }

            painter.paint(gc, style, brush, this.drawingObject);
        }
    }

    /**
     * Paints the end side face with the opposite rule: fillBrush when the wrapped end angle lies
     * strictly between 90 and 270, endBrush otherwise.
     */
    public void paintSecondHalf(AbstractGraphicsContext gc) throws Exception {
        if (this.endPainter != null) {
            AnimValueWriter painter;
            PageStyle style;
            app.layout.model.Brush brush;
            if (this.getEndAngle() > 90.0F && this.getEndAngle() < 270.0F) {
                painter = this.endPainter;
                style = this.pen;
                brush = this.fillBrush;
            } else {
                painter = this.endPainter;
                style = this.pen;
                brush = this.endBrush;
            }

            painter.paint(gc, style, brush, this.drawingObject);
        }
    }

    @Override
    public void dispose() {
        this.release(true);
    }

    /**
     * Cuts the slice at a circular angle into a piece ending there, which keeps only its start
     * face, and a piece starting there, which keeps only its end face. Each piece is rebuilt from
     * the same rectangle, depth, colour and styles and shares the drawing object. A cut landing
     * exactly on either end returns one uncut copy with both faces.
     */
    public ArcSlice[] splitAt(float midDegrees) {
        float midEllipse = this.toEllipseAngle(midDegrees);
        if (this.startAngle != midEllipse && this.getEndAngle() != midEllipse) {
            float start1 = this.toCircleAngle(this.startAngle);
            // Wrapped so that a cut past 0 still gives a positive sweep: start 350 with cut 20
            // gives (-330 + 360) % 360 = 30.
            float sweep1 = midDegrees - start1;
            sweep1 = (sweep1 + 360.0F) % 360.0F;
            ArcSlice right = new ArcSlice(this.bounds, this.depth, start1, sweep1, this.paint, this.styleKind, this.styleIndex);
            right.drawingObject = this.drawingObject;
            right.updateSideFills(true, false);
            float end1 = this.toCircleAngle(this.getEndAngle());
            float sweep2 = end1 - midDegrees;
            ArcSlice left = new ArcSlice(this.bounds, this.depth, midDegrees, sweep2, this.paint, this.styleKind, this.styleIndex);
            left.drawingObject = this.drawingObject;
            left.updateSideFills(false, true);
            return new ArcSlice[]{right, left};
        } else {
            ArcSlice copy = new ArcSlice(this.bounds, this.depth, this.baseAngle, this.initialSweep, this.paint, this.styleKind, this.styleIndex);
            copy.drawingObject = this.drawingObject;
            return new ArcSlice[]{copy};
        }
    }

    /** Converts an angle on the bounds' ellipse back to the matching circular angle. */
    public float toCircleAngle(float ellipseDegrees) {
        double rad = (double) ellipseDegrees * 3.141592653589793 / 180.0;
        // Inverse of toEllipseAngle, obtained by swapping width and height: on a 200x100
        // rectangle, 26.57 degrees maps back to 45.
        double horizontal = this.bounds.height * Math.cos(rad);
        double vertical = this.bounds.width * Math.sin(rad);
        float result = (float) (Math.atan2(vertical, horizontal) * 180.0 / 3.141592653589793);
        return result < 0.0F ? result + 360.0F : result;
    }

    /** Converts a circular angle to the matching angle on the bounds' ellipse. */
    public float toEllipseAngle(float degrees) {
        // Example on 200x100: 45 degrees gives atan2(100·0.707, 200·0.707), about 26.57; negative
        // results are moved into 0..360.
        double rad = (double) degrees * 3.141592653589793 / 180.0;
        double horizontal = this.bounds.width * Math.cos(rad);
        double vertical = this.bounds.height * Math.sin(rad);
        float result = (float) (Math.atan2(vertical, horizontal) * 180.0 / 3.141592653589793);
        return result < 0.0F ? result + 360.0F : result;
    }

    /**
     * Finds a point along the slice's middle direction at scale times the rectangle size, so scale
     * 0.5 lands on the rim. The direction is returned through angle[0] in 0..360, so angle needs
     * at least one element.
     */
    public app.layout.model.FloatPoint computeArcPoint(float scale, float[] angle) {
        app.layout.model.FloatPoint arcCenter;
        float radiusX;
        float radiusY;
        float degrees;
        // At 180 or more, the chord midpoint would sit at or beyond the centre, so half the sweep
        // is added to the start instead.
        if (this.sweepAngle >= 180.0F) {
            float start = this.toCircleAngle(this.startAngle);
            float end = start + this.sweepAngle / 2.0F;
            angle[0] = end;
            arcCenter = this.center;
            radiusX = this.bounds.width * scale;
            radiusY = this.bounds.height * scale;
            degrees = angle[0];
        } else {
            app.layout.model.FloatPoint start = this.startOuter;
            app.layout.model.FloatPoint end = this.endOuter;
            float mx = (start.x + end.x) / 2.0F;
            float my = (start.y + end.y) / 2.0F;
            arcCenter = this.center;
            // The direction from the centre to the chord midpoint is treated as an ellipse angle
            // and converted back to a circular one.
            angle[0] = this.toCircleAngle((float) (Math.atan2(my - arcCenter.y, mx - arcCenter.x) * 180.0 / 3.141592653589793));
            arcCenter = this.center;
            radiusX = this.bounds.width * scale;
            radiusY = this.bounds.height * scale;
            degrees = angle[0];
        }

        app.layout.model.FloatPoint result = this.pointOnCircle(arcCenter.x, arcCenter.y, radiusX, radiusY, degrees);
        angle[0] = angle[0] % 360.0F;
        if (angle[0] < 0.0F) {
            angle[0] += 360.0F;
        }

        return result;
    }

    /**
     * Wrapped into 0..360, so a slice ending exactly at 360 reports 0: start 300 with sweep 60
     * gives 0.
     */
    public float getEndAngle() {
        return (this.startAngle + this.sweepAngle) % 360.0F;
    }

    /**
     * With true, disposes the pen, every brush and both painters; with false, as finalize uses it,
     * only marks the slice disposed. Either way, later calls do nothing.
     */
    public void release(boolean value) {
        if (!this.disposed) {
            if (value) {
                if (this.pen != null) {
                    this.pen.dispose();
                }
                if (this.fillBrush != null) {
                    this.fillBrush.dispose();
                }
                if (this.startBrush != null) {
                    this.startBrush.dispose();
                }
                if (this.endBrush != null) {
                    this.endBrush.dispose();
                }
                if (this.fullBrush != null) {
                    this.fullBrush.dispose();
                }
                if (this.shadowBrush != null) {
                    this.shadowBrush.dispose();
                }
                // Painters are released without a null check, so these fields must hold EMPTY
                // rather than null.
                this.startPainter.release(true);
                this.endPainter.release(true);
            }

            this.disposed = true;
        }

    }

    @Override
    public void finalize() throws Exception {
        this.release(false);
    }

    /**
     * One rim piece for paintArcs; endAngle is an absolute angle, not a sweep, and the two points
     * are the piece's top rim ends.
     */
    public final class ArcSegment {
        public float startAngle;
        public float endAngle;
        public app.layout.model.FloatPoint startPoint;
        public app.layout.model.FloatPoint endPoint;

        public ArcSegment(float startAngle, float endAngle, app.layout.model.FloatPoint startPoint, app.layout.model.FloatPoint endPoint) {
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }
}

/*
 * Draws one chart marker centered on a point. Each shape type code selects a diamond, square,
 * triangle, circle, cross, X, bar or picture box, which is filled through fillFormat and outlined
 * through lineFormat. The marker size is lineWidth in pixels, converted from points using the
 * canvas dpi. Setting visible to 0 overrides the stored type with 1, which paints nothing and
 * makes isVisible false. paintAt takes the picture path for type 11 and sends every other type to
 * paintShape.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.Vector2F;
import drawing.brush.Path2;

public class DrawableShape implements Disposable {
    public Object source;
    public ChartContext4 owner;
    public ShapeFormat fillFormat;
    public SeriesStyle lineFormat;
    public int lineWidth;
    /**
     * 0 means no type has been chosen yet; initShapeType and setLineWidthInPoints act only while
     * getShapeType returns 0.
     */
    public int shapeType = 0;
    /**
     * Zero hides the marker by making getShapeType report 1; any other value leaves the stored
     * type in effect.
     */
    public int visible = 1;
    public boolean disposed = false;

    public DrawableShape(ChartContext4 owner, Object source) {
        this.owner = owner;
        this.source = source;
        this.fillFormat = new ShapeFormat(owner, source, 5);
        this.lineFormat = new SeriesStyle(owner, 7);
        AbstractGraphicsContext canvas = owner.canvas;
        // The default size is 7 points in pixels, with 96 dpi assumed when there is no canvas, so
        // 96 * 7 / 72 = 9.33 before MathUtil2.roundToInt.
        this.lineWidth = MathUtil2.roundToInt(((canvas == null ? 96.0f : canvas.dpiX) * 7.0f) / 72.0f);
    }

    @Override
    public void dispose() {
        // The disposed guard makes a repeated call release fillFormat only once.
        if (!this.disposed) {
            ShapeFormat shapeFormat = this.fillFormat;
            if (shapeFormat != null) {
                shapeFormat.dispose();
            }
            this.disposed = true;
        }
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getShapeType() {
        if (this.visible == 0) {
            return 1;
        }
        return this.shapeType;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public FillOwner getFillFormat() {
        return this.fillFormat;
    }

    public boolean isVisible() {
        return getShapeType() != 1;
    }

    public RecordCursor getLineFormat() {
        return this.lineFormat;
    }

    /**
     * Applies sht only while no type is chosen, so a type already set through setShapeType
     * outlasts later defaults.
     */
    public void initShapeType(int sht) {
        if (getShapeType() == 0) {
            this.shapeType = sht;
        }
    }

    /**
     * Converts w points to pixels at the canvas dpi, or 96 without a canvas; 10 points at 96 dpi
     * gives 13.33 before rounding. Ignored once a type is set.
     */
    public void setLineWidthInPoints(int w) {
        if (getShapeType() == 0) {
            AbstractGraphicsContext renderer = this.owner.canvas;
            this.lineWidth = MathUtil2.roundToInt((w * (renderer == null ? 96.0f : renderer.dpiX)) / 72.0f);
        }
    }

    public void paintAt(float midX, float midY) throws Exception {
        // Type 11 with a grouped fill that has picture data draws a box sized to its picture. Type
        // 11 without these draws nothing here.
        if (getShapeType() == 11) {
            if (this.fillFormat.isGroup() && this.fillFormat.getBody().getFillData() != null && this.fillFormat.getBody().getFillData().imageData != null) {
                ChartPictureFill lbl = this.fillFormat.getBody().getFillData();
                // The picture is decoded once and cached on the fill.
                if (lbl.image == null) {
                    lbl.image = MathUtil2.loadImage(lbl.imageData, new Vector2F(0.0f, 0.0f));
                }
                // The box takes the picture's own size centered on the point, and lineWidth plays
                // no part; a 20 by 10 picture at (50, 50) spans x 40 to 60 and y 45 to 55.
                IntDimension size = lbl.image.size;
                float left = midX - (size.width / 2.0f);
                float top = midY - (size.height / 2.0f);
                Path2 bounds = new Path2();
                bounds.moveTo(left, top);
                bounds.lineTo(left + size.width, top);
                bounds.lineTo(left + size.width, top + size.height);
                bounds.lineTo(left, top + size.height);
                bounds.finish();
                this.fillFormat.renderTo(bounds, 1.0f, bounds);
                this.lineFormat.drawPath(bounds);
            }
        } else {
            paintShape(midX, midY, this.lineWidth);
        }
    }

    /**
     * width is the full marker size in pixels; type 1 and any code without a case draw nothing.
     */
    public void paintShape(float midX, float midY, float width) throws Exception {
        if (getShapeType() == 1) {
            return;
        }
        // Every size derives from the rounded half width, so squares and circles always get an
        // even side. Width 10 gives halfSide 5 and a 10-pixel side.
        double halfWidth = width / 2.0f;
        int halfSide = MathUtil2.roundToInt(halfWidth);
        Path2 shapePath = new Path2();
        switch (getShapeType()) {
            // Diamond: four points halfSide from the center along each axis; halfSide 5 puts the
            // corners at midX - 5, midY - 5, midX + 5 and midY + 5.
            case 2:
                FloatPoint[] pts = new FloatPoint[4];
                MathUtil2.initPoints(pts);
                pts[0].x = midX - ((float) halfSide);
                pts[0].y = midY;
                pts[1].x = midX;
                pts[1].y = midY - ((float) halfSide);
                pts[2].x = midX + ((float) halfSide);
                pts[2].y = midY;
                pts[3].x = midX;
                pts[3].y = midY + ((float) halfSide);
                shapePath.addPolygon(pts);
                this.fillFormat.renderTo(shapePath, 1.0f, shapePath);
                this.lineFormat.drawPath(shapePath);
                break;
            // Square of side 2 * halfSide centered on the point; type 11 arrives here only when
            // paintShape is called directly rather than through paintAt.
            case 3:
            case 11:
                float x = midX - ((float) halfSide);
                float y = midY - ((float) halfSide);
                shapePath.moveTo(x, y);
                shapePath.lineTo(x + ((float) (halfSide * 2)), y);
                shapePath.lineTo(x + ((float) (halfSide * 2)), y + ((float) (halfSide * 2)));
                shapePath.lineTo(x, y + ((float) (halfSide * 2)));
                shapePath.finish();
                this.fillFormat.renderTo(shapePath, 1.0f, shapePath);
                this.lineFormat.drawPath(shapePath);
                break;
            // Upward triangle with its base on midY + halfSide and its apex at midY - halfSide.
            case 4:
                FloatPoint[] pts2 = new FloatPoint[3];
                MathUtil2.initPoints(pts2);
                pts2[0].x = midX - ((float) halfSide);
                pts2[0].y = midY + ((float) halfSide);
                pts2[1].x = midX;
                pts2[1].y = midY - ((float) halfSide);
                pts2[2].x = midX + ((float) halfSide);
                pts2[2].y = midY + ((float) halfSide);
                shapePath.addPolygon(pts2);
                this.fillFormat.renderTo(shapePath, 1.0f, shapePath);
                this.lineFormat.drawPath(shapePath);
                break;
            // Circle inscribed in the same square that type 3 draws.
            case 7:
                float x2 = midX - ((float) halfSide);
                float y2 = midY - ((float) halfSide);
                shapePath.addEllipse(x2, y2, (float) (halfSide * 2), (float) (halfSide * 2));
                this.fillFormat.renderTo(shapePath, 1.0f, shapePath);
                this.lineFormat.drawPath(shapePath);
                break;
            // Plus sign: the fill covers the square, then one vertical and one horizontal line
            // cross it through the center.
            case 8:
                Bounds rectFF = new Bounds(midX - ((float) halfSide), midY - ((float) halfSide), (float) (halfSide * 2), (float) (halfSide * 2));
                this.fillFormat.drawBounds(rectFF);
                // With a nonzero fill state or a line wider than 1, the line box shifts up and
                // left by sin(45°) times half the line width; width 4 moves it by -1.41 on both
                // axes.
                if (this.fillFormat.state != 0 || this.lineFormat.getLineWidth() > 1.0d) {
                    double offsetValue = -(Math.sin(0.7853981633974483d) * (this.lineFormat.getLineWidth() / 2.0d));
                    rectFF.translate((float) offsetValue, (float) offsetValue);
                }
                this.lineFormat.drawRect(rectFF.x + (rectFF.width / 2.0f), rectFF.y, rectFF.x + (rectFF.width / 2.0f), rectFF.getBottom());
                this.lineFormat.drawRect(rectFF.x, rectFF.y + (rectFF.height / 2.0f), rectFF.getRight(), rectFF.y + (rectFF.height / 2.0f));
                break;
            // Bar that starts at midX and runs right for half the width, a quarter of the width
            // high; width 12 gives w 6, h 3 and a top of midY - (int)(1.5 + 0.5) = midY - 2.
            case 9:
                int w = MathUtil2.roundToInt(halfWidth);
                int h = MathUtil2.roundToInt(width / 4.0f);
                float y3;
                // Below height 2 the whole top edge is rounded to an integer, not just the half
                // height.
                if (h < 2) {
                    y3 = (int) ((midY - (((float) h) / 2.0f)) + 0.5d);
                } else {
                    y3 = midY - ((float) ((int) ((((float) h) / 2.0f) + 0.5d)));
                }
                Bounds rect = new Bounds(midX, y3, (float) w, (float) h);
                this.fillFormat.drawBounds(rect);
                this.lineFormat.drawRoundedBounds(new Bounds(midX, y3, (float) w, (float) h));
                break;
            // Bar centered on the point, as long as the full width and a quarter of it high; width
            // 12 gives a 12 by 3 box starting at midX - 6, midY - 1.5.
            case 10:
                int w2 = MathUtil2.roundToInt(width);
                int h2 = MathUtil2.roundToInt(width / 4.0f);
                Bounds rect2 = new Bounds(midX - (((float) w2) / 2.0f), midY - (((float) h2) / 2.0f), (float) w2, (float) h2);
                this.fillFormat.drawBounds(rect2);
                this.lineFormat.drawRoundedBounds(new Bounds(midX - (((float) w2) / 2.0f), midY - (((float) h2) / 2.0f), (float) w2, (float) h2));
                break;
            // X mark drawn from the square's two diagonals; type 6 adds a vertical line through
            // the center.
            case 5:
            case 6:
                Bounds rectF = new Bounds(midX - ((float) halfSide), midY - ((float) halfSide), (float) (halfSide * 2), (float) (halfSide * 2));
                this.fillFormat.drawBounds(rectF);
                // The same shift as for the plus sign, applied before the diagonals are drawn.
                if (this.fillFormat.state != 0 || this.lineFormat.getLineWidth() > 1.0d) {
                    double diagonalOffset = -(Math.sin(0.7853981633974483d) * (this.lineFormat.getLineWidth() / 2.0d));
                    rectF.translate((float) diagonalOffset, (float) diagonalOffset);
                }
                this.lineFormat.drawRect(rectF.x, rectF.y, rectF.getRight(), rectF.getBottom());
                this.lineFormat.drawRect(rectF.x, rectF.getBottom(), rectF.getRight(), rectF.y);
                if (getShapeType() == 6) {
                    this.lineFormat.drawRect(rectF.x + (rectF.width / 2.0f), rectF.y, rectF.x + (rectF.width / 2.0f), rectF.getBottom());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finalize() throws Exception {
        if (!this.disposed) {
            this.disposed = true;
        }
    }
}

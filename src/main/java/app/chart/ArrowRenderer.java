/*
 * Draws a cell as a slanted four-sided shape with its text inside. createMatrix builds the outline
 * from the bounds it is given, a slant offset from the cell's first transform attribute, and the
 * cell's zoom value. drawCellContent builds the text box from the cell rectangle: it grows the box
 * for a visible frame, shifts or narrows it by a quarter of the width according to horizontal
 * alignment, and moves it by the data source's left and top margins before passing the text to
 * ShapeFactory.drawText.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class ArrowRenderer extends BaseShape2 {
    @Override
    public void drawCellContent() throws Exception {
        final Bounds bounds = this.cell.getRect();
        // With a visible frame the text box is inset by minus half the frame width, so it reaches
        // toward the frame's outer edge.
        if (!this.cell.frameHandle.isHidden()) {
            final float frameWidth = this.cell.frameHandle.width;
            bounds.inset(-(frameWidth / 2.0f), -(frameWidth / 2.0f));
        }
        final float quarterWidth = this.cell.getRect().width / 4.0f;
        final float padding = ShapeFactory.getPadding(this.cell.font.getSize());
        // Alignments 7 and 9 move the box's x right by a quarter of the width, and 0 and 8 cut the
        // width by that quarter. The font-based padding is added only when the matching data
        // source margin, truncated to int, is 0. Other alignments leave the box as it is.
        switch (this.cell.alignH) {
            case 7:
            case 9: {
                if ((int)this.cell.dataSource.left == 0) {
                    final Bounds bounds2 = bounds;
                    bounds2.x += padding;
                }
                final Bounds bounds3 = bounds;
                bounds3.x += quarterWidth;
                break;
            }
            case 0:
            case 8: {
                if ((int)this.cell.dataSource.right == 0) {
                    final Bounds bounds4 = bounds;
                    bounds4.width -= padding;
                }
                final Bounds bounds5 = bounds;
                bounds5.width -= quarterWidth;
                break;
            }
        }
        final Bounds bounds6 = bounds;
        bounds6.x += (float)this.cell.dataSource.left;
        final Bounds bounds7 = bounds;
        bounds7.y += (float)this.cell.dataSource.top;
        // A text that is a single newline draws nothing.
        if (this.cell.text.equals("\n")) {
            return;
        }
        ShapeFactory.drawText(this.canvas, this.cell, bounds, this.cell.text, this.cell.strokeWidth, this.cell.font, this.cell.fillColor, this.cell.alignH, this.cell.alignV);
    }

    @Override
    public Path2 createMatrix(final Bounds bounds) {
        final Path2 path2 = new Path2();
        float offset;
        // The slant offset is the first transform attribute scaled against the width on a 21600
        // basis. With no attribute it is 0.25444445 of the width, for example 25.44 for a width of
        // 100.
        if (this.cell.transformMatrix.items.size() > 0) {
            offset = CellsCalculations.scaleDivideGroup(((Attribute2)this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600.0f);
        }
        else {
            offset = bounds.width * 0.25444445f;
        }
        // A zero or negative offset gives a plain rectangle.
        if (offset <= 0.0f) {
            path2.addRect(bounds);
        }
        else {
            final FloatPoint[] points = new FloatPoint[4];
            // Zoom 1 and 3 pull in the top-left and bottom-right corners by offset, and 2 and 4
            // pull in the top-right and bottom-left, slanting the other way. All points are
            // relative to baseX and baseY, not to bounds.x and bounds.y.
            switch (this.cell.zoom) {
                case 1:
                case 3: {
                    points[0] = new FloatPoint(offset + baseX, baseY);
                    points[1] = new FloatPoint(bounds.width + baseX, baseY);
                    points[2] = new FloatPoint(bounds.width - offset + baseX, bounds.height + baseY);
                    points[3] = new FloatPoint(baseX, bounds.height + baseY);
                    break;
                }
                case 2:
                case 4: {
                    points[0] = new FloatPoint(baseX, baseY);
                    points[1] = new FloatPoint(bounds.width - offset + baseX, baseY);
                    points[2] = new FloatPoint(bounds.width + baseX, bounds.height + baseY);
                    points[3] = new FloatPoint(offset + baseX, bounds.height + baseY);
                    break;
                }
            }
            path2.addLine(points[0], points[1]);
            path2.addLine(points[1], points[2]);
            path2.addLine(points[2], points[3]);
            path2.addLine(points[3], points[0]);
        }
        path2.close();
        return path2;
    }

    public ArrowRenderer(final AbstractGraphicsContext gc, final float baseX, final float baseY, final ViewElement object) {
        super(gc, baseX, baseY, object);
    }
}

/*
 * Draws a block arrow inside an element's box. buildArrowPath turns the box and the element's
 * segment adjustments into a path. Normally that path is a closed seven-point arrow, pointing
 * right for zoom values 1 and 2 and left for 3 and 4. Two degenerate forms replace it when the
 * adjustments collapse the shaft or the head. draw builds the path twice: once in test mode for
 * the fill, which skips the degenerate line form, and once for the outline. clampBounds repeats
 * the same adjustment arithmetic to rewrite a given Bounds.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ArrowShape3 extends ElementRenderer {

    public ArrowShape3(AbstractGraphicsContext renderer, float startX, float startY, ViewElement elem) throws Exception {
        super(renderer, startX, startY, elem);
    }

    /**
     * Returns null only when bTestOnly is true and the shape is the zero-thickness, headless form.
     * Otherwise it returns a path in the coordinates of b, offset by b.x and b.y. fAdjY sets the
     * shaft's vertical extent through (height - fAdjY) / 2, and fAdjX is the x where the head
     * begins.
     */
    public static Path2 buildArrowPath(ViewElement elem, Bounds b, boolean bTestOnly) {
        float offsetX = b.x;
        float offsetY = b.y;
        float fZeroX = 0.0f;
        float fWidth = b.width;
        float fHeight = b.height;
        // The element's zoom value selects the direction: 1 and 2 give a right-pointing arrow, and
        // 3 and 4 give a left-pointing one.
        int flipMode = elem.zoom;
        float fAdjX;
        float fAdjY;
        // The head adjustment is measured against the shorter side. For a wide box, the 100000
        // scale is stretched by width/height. Example: width 200 and height 100 give fArrowX 2.
        float fArrowX = (fWidth < fHeight) ? 1.0f : (fWidth / fHeight);
        if (elem.segments != null) {
            if (elem.segments.items.size() > 0) {
                // fAdjY comes from scaleListValue applied to item 0, the box height and the 100000
                // scale. The second item, when present, is the raw head adjustment; otherwise
                // 50000 is used.
                fAdjY = (CellsCalculations.scaleListValue(elem.segments.items, 0, b.height, 100000.0f));
                // Example with the default 50000, width 200 and fArrowX 2: 200 * (1 - 50000 /
                // 200000) = 150, so the head is 50 wide. Width 50, height 100 and fArrowX 1 give
                // 25.
                fAdjX = b.width
                        * (1 - ((elem.segments.items.size() > 1 ? ByteUtil.toFloat(elem.segments.items.get(1)) : 50000.0f) / (fArrowX * 100000.0f)));
            } else {
                // An empty item list takes the same defaults as a missing list: fAdjY is half the
                // height and the raw head adjustment is 50000.
                fAdjX = b.width * (1 - (50000.0f / (fArrowX * 100000.0f)));
                fAdjY = b.height * 0.5f;
            }
        } else {
            fAdjX = b.width * (1 - (50000.0f / (fArrowX * 100000.0f)));
            fAdjY = b.height * 0.5f;
        }
        FloatPoint point[] = new FloatPoint[7];
        Path2 path = new Path2();

        // fAdjX equals the width only when the head adjustment is 0. Together with a non-positive
        // fAdjY this is a shaft with no thickness and no head. The fill skips it through the null
        // return, while the outline still draws it as open lines.
        if (fAdjY <= 0.0f && fAdjX == b.width) {
            if (bTestOnly) {
                return null;
            }

            point[0] = new FloatPoint(offsetX + fZeroX, offsetY + b.height / 2.0f);
            point[1] = new FloatPoint(offsetX + b.width, offsetY + fZeroX);
            point[2] = new FloatPoint(offsetX + b.width, offsetY + b.height / 2.0f);
            point[3] = new FloatPoint(offsetX + b.width, offsetY + b.height);

            // Adds open segments only: a line from the left middle to the right middle, plus the
            // right edge from top to bottom. No close and no transform is applied to this form.
            path.addLineTo(point[0], point[2]);
            path.addLineTo(point[1], point[3]);
            path.addLineTo(point[2], point[3]);

        } else if (fAdjX <= 0.0f) {
            point[0] = new FloatPoint(offsetX + fZeroX, offsetY + fZeroX);
            point[1] = new FloatPoint(offsetX + b.width, offsetY + b.height / 2.0f);
            point[2] = new FloatPoint(offsetX + fZeroX, offsetY + b.height);

            path.addLineTo(point[0], point[1]);
            path.addLineTo(point[1], point[2]);
            path.addLineTo(point[2], point[0]);

        } else {

            switch (flipMode) {

                case 1:
                case 2: {
                    // Right-pointing: points 0 and 1 run along the shaft top at (height - fAdjY) /
                    // 2 to the head base at fAdjX. Points 2 to 4 are the head top, the tip at the
                    // right middle and the head bottom. Points 5 and 6 return along the shaft
                    // bottom.
                    point[0] = new FloatPoint(offsetX + fZeroX, offsetY + (b.height - fAdjY) / 2.0f);
                    point[1] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + (b.height - fAdjY) / 2.0f);
                    point[2] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + fZeroX);
                    point[3] = new FloatPoint(offsetX + b.width, offsetY + b.height / 2.0f);
                    point[4] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + b.height);
                    point[5] = new FloatPoint(offsetX + fZeroX + fAdjX,
                            offsetY + Calculations.subtractQuotient(b.height, fAdjY, 2.0f, b.height));
                    point[6] = new FloatPoint(offsetX + fZeroX,
                            offsetY + Calculations.subtractQuotient(b.height, fAdjY, 2.0f, b.height));
                    break;
                }

                case 3:
                case 4: {
                    // Left-pointing mirror: the tip is at the left middle, the head base sits at
                    // width - fAdjX, and the shaft runs out to the right edge.
                    point[0] = new FloatPoint(offsetX + fZeroX, offsetY + b.height / 2.0f);
                    point[1] = new FloatPoint(offsetX + b.width - fAdjX, offsetY + fZeroX);
                    point[2] = new FloatPoint(offsetX + b.width - fAdjX, offsetY + (b.height - fAdjY) / 2.0f);
                    point[3] = new FloatPoint(offsetX + b.width, offsetY + (b.height - fAdjY) / 2.0f);
                    point[4] = new FloatPoint(offsetX + b.width,
                            offsetY + Calculations.affineQuotientPlus(b.height, fAdjY, 2.0f, fAdjY));
                    point[5] = new FloatPoint(offsetX + b.width - fAdjX,
                            offsetY + Calculations.subtractQuotient(b.height, fAdjY, 2.0f, b.height));
                    point[6] = new FloatPoint(offsetX + b.width - fAdjX, offsetY + b.height);
                    break;
                }
            }

            // The seven edges are added in order, so the outline walks the arrow once and ends
            // back at point 0 before close.
            path.addLineTo(point[0], point[1]);
            path.addLineTo(point[1], point[2]);
            path.addLineTo(point[2], point[3]);
            path.addLineTo(point[3], point[4]);
            path.addLineTo(point[4], point[5]);
            path.addLineTo(point[5], point[6]);
            path.addLineTo(point[6], point[0]);
            path.close();

            // Only the full arrow receives the document attachment transform. Both degenerate
            // forms are returned in plain box coordinates.
            if (elem.document.attachment != null && elem.document.attachment.transform != null) {
                path.transform(elem.document.attachment.transform);
            }
        }

        return path;
    }

    /**
     * Reruns the buildArrowPath arithmetic from originX, originY and the element size. It returns
     * Bounds.empty() for the degenerate shapes. For zoom 1 it rewrites initial in place and
     * returns that same object.
     */
    @Override
    public Bounds clampBounds(Bounds initial) {

        float fZeroX = 0;
        float fZeroY = 0;

        float offsetX = originX;
        float offsetY = originY;
        float width = element.getBounds().width;
        float height = element.getBounds().height;

        float fAdjY;
        // Holds the raw head adjustment, defaulting to 50000, until it is converted to an x
        // position below.
        float fAdjX = 50000.0f;

        FloatPoint point[] = new FloatPoint[7];

        int flipMode = element.zoom;
        float arcs3 = (width < height) ? 1.0f : (width / height);

        if (element.segments != null) {
            if (element.segments.items.size() > 0) {
                fAdjY = (CellsCalculations.scaleListValue(element.segments.items, 0, height, 100000.0f));
                arcs3 = (width < height) ? 1.0f : (width / height);
                if (element.segments.items.size() > 1)
                    fAdjX = ByteUtil.toFloat(element.segments.items.get(1));
            } else {
                fAdjY = (height * 0.5f);
                arcs3 = (width < height) ? 1.0f : (width / height);
            }
        } else {
            fAdjY = (height * 0.5f);
            arcs3 = (width < height) ? 1.0f : (width / height);
        }
        // Same conversion as buildArrowPath. Example: raw 50000, width 200 and height 100 give
        // 150.
        fAdjX = (width * (1 - (fAdjX / (arcs3 * 100000.0f))));

        // The bounds are empty when the shaft has no thickness and the head is either absent or
        // covers the whole box. A positive fAdjY with fAdjX <= 0 does not return here.
        if (fAdjY <= 0.0f && fAdjX == width)
            return Bounds.empty();

        if (fAdjY <= 0.0f && fAdjX <= 0.0f)
            return Bounds.empty();

        switch (flipMode) {

            case 1:
                point[0] = new FloatPoint(offsetX + fZeroX, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[1] = new FloatPoint(offsetX + fZeroX + fAdjX, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[2] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + fZeroY);
                point[3] = new FloatPoint(offsetX + width, offsetY + height / 2.0f);
                point[4] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + height);

                point[5] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + height - ((height - fAdjY) / 2.0f));
                point[6] = new FloatPoint(offsetX + fZeroX, offsetY + height - ((height - fAdjY) / 2.0f));

                // By similar triangles, miter2 is how far right of point 1 the head's upper edge
                // crosses the shaft's top line. Example: point 1 at (150, 25), point 2 at (150, 0)
                // and point 3 at (200, 50) give 25 * 50 / 50 = 25.
                float miter2 = (point[1].y - point[2].y) * (point[3].x - point[1].x) / (point[3].y - point[2].y);

                // The box starts at the shaft's top-left corner and ends at the shaft bottom
                // (point 6). It runs right past the head base by miter2; with the example above,
                // the width is 150 + 25 = 175.
                initial.x = point[0].x;
                initial.y = point[0].y;
                initial.width = point[1].x - point[0].x + miter2;
                initial.height = point[6].y - point[0].y;
                break;

            case 2:

                point[0] = new FloatPoint(offsetX + fZeroX, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[1] = new FloatPoint(offsetX + fZeroX + fAdjX, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[2] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + fZeroY);
                point[3] = new FloatPoint(offsetX + width, offsetY + height / 2.0f);
                point[4] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + height);

                point[5] = new FloatPoint(offsetX + fZeroX + fAdjX, offsetY + height - ((height - fAdjY) / 2.0f));
                point[6] = new FloatPoint(offsetX + fZeroX, offsetY + height - ((height - fAdjY) / 2.0f));

                break;

            case 3:
            case 4:
                point[0] = new FloatPoint(offsetX + fZeroX, offsetY + height / 2.0f);
                point[1] = new FloatPoint(offsetX + width - fAdjX, offsetY + fZeroY);
                point[2] = new FloatPoint(offsetX + width - fAdjX, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[3] = new FloatPoint(offsetX + width, Calculations.affineQuotientPlus(height, fAdjY, 2.0f, offsetY));
                point[4] = new FloatPoint(offsetX + width, Calculations.affineDivSum(height, fAdjY, 2.0f, fAdjY, offsetY));

                point[5] = new FloatPoint(offsetX + width - fAdjX, offsetY + height - ((height - fAdjY) / 2.0f));
                point[6] = new FloatPoint(offsetX + width - fAdjX, offsetY + height);

                break;
        }
        return initial;
    }

    /**
     * Fills first, then strokes, then calls drawCurrent, all inside one saveState/restoreState
     * pair.
     */
    @Override
    public void draw() throws Exception {
        // Box at the renderer origin with the element's size, shared by both path builds.
        Bounds b = new Bounds(originX, originY, element.getBounds().width, element.getBounds().height);

        canvas.saveState();
        if (!element.fill.isNone()) {
            // Test mode returns null for the zero-thickness headless shaft, so nothing is filled
            // for it.
            Path2 path = buildArrowPath(element, b, true);
            if (path != null) {

                boolean bIsNone = element.fill.isNone();
                // the outline is thinned only for a visible line of style 0
                boolean bNoOffset = (bIsNone || element.fill.getLine().fillType != 0
                        || element.fill.getLine().getPen().hidden);

                // Saves the pen angle so the rotation adjustment below can be undone after the
                // fill.
                float thld = element.fill.getLine().getPen().angle;

                // With a matrix applied and a visible style-0 line, the element's rotation is
                // subtracted from the pen angle while createFillPaint reads it. The saved value is
                // written back after the fill is drawn, because the change is made on the
                // element's own line object.
                if (matrixApplied && !bNoOffset) {
                    element.fill.getLine().getPen().angle = element.fill.getLine().getPen().angle - element.rotation;
                }

                Brush brushFill = LabelLayout.createFillPaint(element.fill, path);
                canvas.drawShapeFromPath(null, brushFill, path);

                if (matrixApplied && !bNoOffset) {
                    element.fill.getLine().getPen().angle = thld;
                }
            }
        }
        if (!element.line.isNone()) {
            // Non-test mode never returns null, so the degenerate shaft is still stroked as lines.
            Path2 path = buildArrowPath(element, b, false);
            PageStyle stroke = LabelLayout.createDefaultStroke(element.line);
            canvas.strokePath(stroke, path);
        }

        // The source drawing's hyperlink. The link address goes to drawImageFile only when
        // linkEnabled.
        Hyperlink hl = element.document.getHyperlink();
        if (hl != null && hl.address != null) {
            {
                if (element.linkEnabled) {
                    canvas.drawImageFile(element.getBounds(), hl.address);
                }
            }
        }
        // drawCurrent runs before restoreState, so it draws inside the saved canvas state.
        drawCurrent();
        canvas.restoreState();
    }

}

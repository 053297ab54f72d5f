/*
 * Draws an element whose outline is a rectangle with two or four corners cut off at 45 degrees,
 * and places its content inside that outline. createPath builds the closed outline from the given
 * bounds, and drawCurrent shrinks the element's bounds by half of each corner size before handing
 * them to drawContent. Both methods read the first two segment values as corner sizes, scaled
 * against the shorter side, and pick the corners from element.zoom: for zoom 1 and 4 the first
 * size cuts the top corners and the second the bottom ones, for 2 and 3 the reverse. With no
 * segment list, only the top or bottom pair is cut, by 0.16 of the shorter side.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Reads bounds, segments and zoom from the inherited element and keeps no state of its own.
 */
public class CornerBorder extends ElementRenderer {

    /**
     * Works out the content area and passes it to drawContent, moving each side in by half of the
     * corner size that createPath cuts on that side.
     */
    @Override
    public void drawCurrent() throws Exception {
        // here is where we calculate the position for our border.
        Bounds bounds = element.getBounds();
        // wh holds the first corner size and ww the second; both stay 0 when the segment list is
        // empty, and the inset step below is then skipped.
        float wh = 0.0f;
        float ww = 0.0f;
        SegmentList cornerConfig = element.segments;
        if (cornerConfig != null) {
            if (cornerConfig.items.size() > 0) {
                // Both sizes go through the same scaleListValue call as in createPath, with the
                // same index, shorter side and divisor, so the insets match the drawn corners.
                float wrel = Math.min(bounds.width, bounds.height);
                wh = CellsCalculations.scaleListValue(element.segments.items, 0, wrel, 100000.0f);
                float hrel = Math.min(bounds.width, bounds.height);
                ww = CellsCalculations.scaleListValue(element.segments.items, 1, hrel, 100000.0f);
            }
        }
        // no config. apply default styles.
        else {
            // Only the first size gets a default here, 0.16 of the shorter side. For 100x50
            // bounds, wh = 8, so insets of 4 are used.
            wh = 0.16f * Math.min(bounds.width, bounds.height);
        }
        // shrink the rectangle by the corner insets.
        if (!(wh <= 0) || !(ww <= 0)) {
            // Building a new Bounds means the += and -= below change this local object rather than
            // the one returned by getBounds().
            bounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
            // Half of each size is used, so content moves in by half a corner rather than by the
            // full cut.
            float whh = wh / 2;
            float wwh = ww / 2;

            float ix = 0;
            float iy = 0;
            float iw = 0;
            float ih = 0;

            // Zoom 1 and 4 cut the first size at the top in createPath, so the top inset comes
            // from wh and the bottom one from ww; every other zoom swaps the two.
            if ((element.zoom == 1)
                    || (element.zoom == 4)) {

                // Left and right both take the larger half, since each side touches one top and
                // one bottom corner. Example: wh 20 and ww 10 give whh 10 and wwh 5, so for zoom 1
                // ix = iw = 10, iy = 10 and ih = 5.
                ix = (whh > wwh) ? whh : wwh;
                iy = whh;
                iw = (whh > wwh) ? whh : wwh;
                ih = wwh;
            } else {
                ix = (whh > wwh) ? whh : wwh;
                iy = wwh;
                iw = (whh > wwh) ? whh : wwh;
                ih = whh;
            }

            // Width loses both side insets and height both vertical ones. With the example insets,
            // bounds 0,0,100,50 become 10,10 with width 80 and height 35.
            bounds.x += ix;
            bounds.width -= ix;
            bounds.width -= iw;
            bounds.y += iy;
            bounds.height -= iy;
            bounds.height -= ih;

        }
        // When neither size is positive, the element's bounds reach drawContent unchanged.
        super.drawContent(bounds);
    }

    /**
     * Passes all arguments to ElementRenderer and sets nothing further.
     */
    public CornerBorder(AbstractGraphicsContext canvas, float width, float height, ViewElement style) throws Exception {
        super(canvas, width, height, style);
    }

    /**
     * Builds the outline as a chain of edges from the top edge round to the left edge, then closes
     * and returns the path; which of the two corner sizes are non-zero decides between a hexagon,
     * an octagon and a plain rectangle.
     */
    @Override
    public Path2 createPath(Bounds bounds) {
        FloatPoint[] points6 = new FloatPoint[6];
        FloatPoint[] points8 = new FloatPoint[8];

        Path2 dst = new Path2();
        // the corner lengths are derived from the values in the corner config.
        SegmentList cornerConfig = element.segments;
        if (cornerConfig != null) {
            // id and mr start at 0, so an empty segment list falls through to the plain rectangle
            // at the end.
            float id = 0.0f;
            float mr = 0.0f;
            if (cornerConfig.items.size() > 0) {
                // Same scaling as in drawCurrent, so the cut corners line up with the content
                // insets there.
                float wrel = Math.min(bounds.width, bounds.height);
                id = CellsCalculations.scaleListValue(element.segments.items, 0, wrel, 100000.0f);
                float hrel = Math.min(bounds.width, bounds.height);
                mr = CellsCalculations.scaleListValue(element.segments.items, 1, hrel, 100000.0f);
            }

            // simple case.
            if (id != 0 && mr == 0) {
                // Only the first size is non-zero: zoom 1 and 4 cut the two top corners by id,
                // zoom 2 and 3 the two bottom corners.
                switch (element.zoom) {
                    case 1: {
                        // For bounds 0,0,100,50 and id 10 the points are (10,0), (90,0), (100,10),
                        // (100,50), (0,50) and (0,10).
                        points6[0] = new FloatPoint(bounds.x + id, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight() - id, bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.y + id);
                        points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.y + id);
                    }
                    break;
                    case 2: {
                        points6[0] = new FloatPoint(bounds.x, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - id);
                        points6[3] = new FloatPoint(bounds.getRight() - id, bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x + id, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - id);
                    }
                    break;
                    case 3: {
                        points6[0] = new FloatPoint(bounds.x, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - id);
                        points6[3] = new FloatPoint(bounds.getRight() - id, bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x + id, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - id);
                    }
                    break;
                    case 4: {
                        points6[0] = new FloatPoint(bounds.x + id, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight() - id, bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.y + id);
                        points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.y + id);
                    }
                    break;
                }

                // Six edges join the points in order, the last one leading back to the first point
                // so the outline has no gap.
                dst.addEdge(points6[0], points6[1]);
                dst.addEdge(points6[1], points6[2]);
                dst.addEdge(points6[2], points6[3]);
                dst.addEdge(points6[3], points6[4]);
                dst.addEdge(points6[4], points6[5]);
                dst.addEdge(points6[5], points6[0]);
            }
            // simple case 2.
            else if (id == 0 && mr != 0) {
                // Only the second size is non-zero: zoom 1 and 4 cut the bottom corners by mr and
                // zoom 2 and 3 the top corners, the opposite of the id-only case.
                switch (element.zoom) {
                    case 1: {
                        points6[0] = new FloatPoint(bounds.x, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - mr);
                        points6[3] = new FloatPoint(bounds.getRight() - mr, bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x + mr, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - mr);
                    }
                    break;
                    case 2: {
                        points6[0] = new FloatPoint(bounds.x + mr, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight() - mr, bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.y + mr);
                        points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.y + mr);
                    }
                    break;
                    case 3: {
                        points6[0] = new FloatPoint(bounds.x + mr, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight() - mr, bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.y + mr);
                        points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.y + mr);
                    }
                    break;
                    case 4: {
                        points6[0] = new FloatPoint(bounds.x, bounds.y);
                        points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                        points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - mr);
                        points6[3] = new FloatPoint(bounds.getRight() - mr, bounds.getBottom());
                        points6[4] = new FloatPoint(bounds.x + mr, bounds.getBottom());
                        points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - mr);
                    }
                    break;
                }

                dst.addEdge(points6[0], points6[1]);
                dst.addEdge(points6[1], points6[2]);
                dst.addEdge(points6[2], points6[3]);
                dst.addEdge(points6[3], points6[4]);
                dst.addEdge(points6[4], points6[5]);
                dst.addEdge(points6[5], points6[0]);
            }
            // complex case.
            else if (id != 0 && mr != 0) {
                // Both sizes set gives an octagon: zoom 1 and 4 cut the top corners by id and the
                // bottom ones by mr, while zoom 2 and 3 put mr at the top and id at the bottom.
                switch (element.zoom) {
                    case 1: {
                        // With bounds 0,0,100,50, id 10 and mr 5, the right side runs from
                        // (100,10) to (100,45) and the bottom from (95,50) to (5,50).
                        points8[0] = new FloatPoint(bounds.x + id, bounds.y);
                        points8[1] = new FloatPoint(bounds.getRight() - id, bounds.y);
                        points8[2] = new FloatPoint(bounds.getRight(), bounds.y + id);
                        points8[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - mr);
                        points8[4] = new FloatPoint(bounds.getRight() - mr, bounds.getBottom());
                        points8[5] = new FloatPoint(bounds.x + mr, bounds.getBottom());
                        points8[6] = new FloatPoint(bounds.x, bounds.getBottom() - mr);
                        points8[7] = new FloatPoint(bounds.x, bounds.y + id);
                    }
                    break;
                    case 2: {
                        points8[0] = new FloatPoint(bounds.x + mr, bounds.y);
                        points8[1] = new FloatPoint(bounds.getRight() - mr, bounds.y);
                        points8[2] = new FloatPoint(bounds.getRight(), bounds.y + mr);
                        points8[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - id);
                        points8[4] = new FloatPoint(bounds.getRight() - id, bounds.getBottom());
                        points8[5] = new FloatPoint(bounds.x + id, bounds.getBottom());
                        points8[6] = new FloatPoint(bounds.x, bounds.getBottom() - id);
                        points8[7] = new FloatPoint(bounds.x, bounds.y + mr);
                    }
                    break;
                    case 3: {
                        points8[0] = new FloatPoint(bounds.x + mr, bounds.y);
                        points8[1] = new FloatPoint(bounds.getRight() - mr, bounds.y);
                        points8[2] = new FloatPoint(bounds.getRight(), bounds.y + mr);
                        points8[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - id);
                        points8[4] = new FloatPoint(bounds.getRight() - id, bounds.getBottom());
                        points8[5] = new FloatPoint(bounds.x + id, bounds.getBottom());
                        points8[6] = new FloatPoint(bounds.x, bounds.getBottom() - id);
                        points8[7] = new FloatPoint(bounds.x, bounds.y + mr);
                    }
                    break;
                    case 4: {
                        points8[0] = new FloatPoint(bounds.x + id, bounds.y);
                        points8[1] = new FloatPoint(bounds.getRight() - id, bounds.y);
                        points8[2] = new FloatPoint(bounds.getRight(), bounds.y + id);
                        points8[3] = new FloatPoint(bounds.getRight(), bounds.getBottom() - mr);
                        points8[4] = new FloatPoint(bounds.getRight() - mr, bounds.getBottom());
                        points8[5] = new FloatPoint(bounds.x + mr, bounds.getBottom());
                        points8[6] = new FloatPoint(bounds.x, bounds.getBottom() - mr);
                        points8[7] = new FloatPoint(bounds.x, bounds.y + id);
                    }
                    break;
                }

                // Eight edges this time, the last returning to points8[0].
                dst.addEdge(points8[0], points8[1]);
                dst.addEdge(points8[1], points8[2]);
                dst.addEdge(points8[2], points8[3]);
                dst.addEdge(points8[3], points8[4]);
                dst.addEdge(points8[4], points8[5]);
                dst.addEdge(points8[5], points8[6]);
                dst.addEdge(points8[6], points8[7]);
                dst.addEdge(points8[7], points8[0]);
            }
            // rectangle case.
            else {
                // Reached when both sizes are 0, including an empty segment list, so no corner is
                // cut.
                dst.addRect(bounds);
            }
        }
        // without config, the corner size is a fraction of the smaller side.
        else {
            // Only one pair of corners is cut here, which matches drawCurrent insetting by its
            // first size alone when there is no segment list. For 100x50 bounds padX is 8.
            float padX = Math.min(bounds.width, bounds.height) * 0.16f;
            // Zoom 1 and 4 cut the top corners and zoom 2 and 3 the bottom ones, as in the id-only
            // case.
            switch (element.zoom) {
                case 1: {
                    points6[0] = new FloatPoint(bounds.x + padX, bounds.y);
                    points6[1] = new FloatPoint(bounds.getRight() - padX, bounds.y);
                    points6[2] = new FloatPoint(bounds.getRight(), bounds.y + padX);
                    points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                    points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                    points6[5] = new FloatPoint(bounds.x, bounds.y + padX);
                }
                break;
                case 2: {
                    points6[0] = new FloatPoint(bounds.x, bounds.y);
                    points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                    points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - padX);
                    points6[3] = new FloatPoint(bounds.getRight() - padX, bounds.getBottom());
                    points6[4] = new FloatPoint(bounds.x + padX, bounds.getBottom());
                    points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - padX);
                }
                break;
                case 3: {
                    points6[0] = new FloatPoint(bounds.x, bounds.y);
                    points6[1] = new FloatPoint(bounds.getRight(), bounds.y);
                    points6[2] = new FloatPoint(bounds.getRight(), bounds.getBottom() - padX);
                    points6[3] = new FloatPoint(bounds.getRight() - padX, bounds.getBottom());
                    points6[4] = new FloatPoint(bounds.x + padX, bounds.getBottom());
                    points6[5] = new FloatPoint(bounds.x, bounds.getBottom() - padX);
                }
                break;
                case 4: {
                    points6[0] = new FloatPoint(bounds.x + padX, bounds.y);
                    points6[1] = new FloatPoint(bounds.getRight() - padX, bounds.y);
                    points6[2] = new FloatPoint(bounds.getRight(), bounds.y + padX);
                    points6[3] = new FloatPoint(bounds.getRight(), bounds.getBottom());
                    points6[4] = new FloatPoint(bounds.x, bounds.getBottom());
                    points6[5] = new FloatPoint(bounds.x, bounds.y + padX);
                }
                break;
            }

            dst.addEdge(points6[0], points6[1]);
            dst.addEdge(points6[1], points6[2]);
            dst.addEdge(points6[2], points6[3]);
            dst.addEdge(points6[3], points6[4]);
            dst.addEdge(points6[4], points6[5]);
            dst.addEdge(points6[5], points6[0]);
        }
        // close() runs after every branch, the rectangle one included, before the path is
        // returned.
        dst.close();
        return dst;
    }

}

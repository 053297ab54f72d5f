/*
 * Lays out and draws a 3-D chart whose plot box is turned by a rotation angle (borderWidth) and
 * tilted by an elevation (headerHeight). layoutAll starts from the viewport inset by 10 and takes
 * room for the scroller, the items of w.getEvents(), the axes' label boxes, their tick labels and
 * the timer's title box. After most changes it calls applyLabelBounds to write the plot position
 * and size into the ChartContext4, and it ends by placing the label boxes and setting layoutDone.
 * The corner helpers rebuild the eight box corners from w.plotArea on every call instead of
 * caching them. drawLabels paints walls, gridlines, series, data labels, axes and titles from the
 * state held in the context. Rectangles travel in one-element arrays so a callee can resize or
 * replace the caller's rectangle.
 */
package app.chart;

import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Holds only static methods and no fields, so every piece of layout state read or written here
 * lives in the ChartContext4, its axis models and the rectangles passed in.
 */
public final class LabelLayout3 {

    // extent of a label box placed beside an axis that is drawn at the widget's angle
    public static int radialOffset(ChartContext4 w, IntDimension d) {
        // Folds the angle within its 90-degree band into a distance from the nearest axis, from 0
        // to 45. For example, 30 stays 30, 60 becomes 30 and 135 becomes 45. At 0 or 90 the sine
        // below is 0, so the result is just the offset side.
        int v = w.borderWidth % 90;
        if (v >= 45) {
            v = 90 - v;
        }
        // Integer division gives the 45-degree sector, from 0 to 7, or 8 for angles from 360 on.
        int q = w.borderWidth / 45; // quadrant
        int offset;
        int extent;
        // In sectors 0, 3, 4, 7 and 8 the box width lies along the offset direction and the tilt
        // projects its height. In sectors 1, 2, 5 and 6 the two roles swap.
        if (q != 0 && q != 3 && q != 4 && q != 7 && q != 8) {
            offset = d.height;
            extent = d.width;
        } else {
            offset = d.width;
            extent = d.height;
        }
        double size = extent;
        // Example: angle 30 with a 40x20 box gives sector 0, offset 40 and extent 20, so the
        // result is 40 + sin(30°)·20 = 50. Angle 60 folds to 30 in sector 1, which gives 20 +
        // sin(30°)·40 = 40.
        return offset + (int) (Math.sin(v * Math.PI / 180.0) * size);
    }

    /**
     * Picks the floor corner for the value axis from the angle half (below or from 180), the axis
     * placement code and the reversed flag. When flag is false, placement is 2 and the axis is
     * reversed, corner 2 (below 180) or corner 1 (from 180) is returned unchanged. Every other
     * pick has its x remapped by Geometry2.positionOf along the plot width, and its y stays the
     * floor corner's y.
     */
    public static FloatPoint choosePoint(AxisModel a, boolean flag) {
        ChartContext4 w = a.axisStyle;
        ItemCollection5 l = w.itemList;
        FloatPoint[] t = cornerPoints(w);
        FloatPoint p;

        // Below 180 degrees, an axis that is not reversed takes corner 0 for placements other than
        // 1 and corner 3 for placement 1. Reversing the axis swaps these two corners.
        if (w.borderWidth < 180) {
            if (a.placement != 1) {
                if (!a.reversed) {
                    p = t[0];
                } else {
                    p = t[3];
                    if (!flag && a.placement == 2) {
                        return t[2];
                    }
                }
            } else if (!a.reversed) {
                p = t[3];
            } else {
                p = t[0];
                if (!flag && a.placement == 2) {
                    return t[2];
                }
            }
        } else { // angle >= 180 degrees
            if (a.placement != 1) {
                if (!a.reversed) {
                    p = t[3];
                } else {
                    p = t[0];
                    if (!flag && a.placement == 2) {
                        return t[1];
                    }
                }
            } else if (!a.reversed) {
                p = t[0];
            } else {
                p = a.placement == 2 ? t[0] : t[3];
                if (!flag && a.placement == 2) {
                    return t[1];
                }
            }
        }
        // This writes into the point object taken from the cornerPoints result rather than into
        // a new point.
        p.x = Geometry2.positionOf(w.portIn, p.x, w.plotArea.getWidth(), false, l);
        return p;
    }

    /**
     * Sets the x and y of the axis's gridLines label box (pageContext.originalRect), beside the
     * plot and away from the edge. The size in use keeps that much room free between the edge and
     * the box. That size is sz, or axisSz when orientation is not 1. flag2 is the chart's
     * horizontal flag, inverted when orientation is 1.
     */
    public static void placeAlongEdge(AxisModel axis, IntRectangle rect, boolean flag2,
            IntDimension sz, IntDimension axisSz, int level) {
        ChartContext4 w = axis.axisStyle;
        boolean horizontal;
        if (axis.orientation == 1) {
            horizontal = !flag2;
        } else {
            // axisSz belongs to the caller, so adding level here also changes it for the caller
            // and for any later call that gets the same object. Kind 3 skips the addition.
            if (axis.kind != 3) {
                axisSz.width += level;
            }
            sz = axisSz;
            horizontal = flag2;
        }
        if (horizontal) {
            IntDimension itemSize = axis.gridLines.pageContext.originalRect.getSize();
            FloatPoint p = anchorPoint(w);
            // An anchor left of the plot's end edge puts the box to the anchor's left, moved
            // further left by sz.width unless kind is 3. Example: anchor x 120, sz width 30 and
            // box width 50 give x 40.
            if (p.x < w.plotArea.getEndEdge()) {
                if (axis.kind == 3) {
                    axis.gridLines.pageContext.originalRect.x = (int) (p.x
                            - itemSize.width);
                } else {
                    axis.gridLines.pageContext.originalRect.x = (int) (p.x
                            - sz.width - itemSize.width);
                }
            } else {
                // On the right side, the box keeps its previous x and y when fewer than its width
                // remain between the anchor and rect's right edge.
                if (((int) (rect.getRight() - p.x)) < itemSize.width) {
                    return;
                }
                float pos = p.x;
                if (axis.kind != 3) {
                    pos += (float) sz.width;
                }
                axis.gridLines.pageContext.originalRect.x = (int) pos;
            }
            // Centres the box on the plot's mid-height above the floor anchor. For example, anchor
            // y 400, plot height 200 and box height 20 give y 290. The box height is halved in
            // integer math before it is subtracted.
            axis.gridLines.pageContext.originalRect.y = (int) (p.y
                    - w.plotArea.getHeight() / 2.0F - itemSize.height / 2);
        } else { // vertical
            // The vertical case measures from the front floor edge, which is corners 0 and 1 of
            // cornerPoints.
            FloatPoint[] t = labelPoints2(w);
            // A level front edge centres the box under the edge midpoint, but only for elevation 0
            // or more, and leaves y unchanged. The method returns here either way.
            if (t[0].y == t[1].y) {
                if (w.headerHeight >= 0) {
                    axis.gridLines.pageContext.originalRect.x = (int) ((t[0].x + t[1].x) / 2.0F
                            - axis.gridLines.pageContext.originalRect.width / 2);
                }
                return;
            }
            float z1 = (t[0].x >= t[1].x ? t[1] : t[0]).x;
            float z2 = (t[0].x >= t[1].x ? t[0] : t[1]).x;
            // Angles in [45, 90) or [225, 270) put the box left of the edge midpoint, with its
            // right side radialOffset away. Every other angle puts its left side radialOffset to
            // the right. Example: midpoint 300, offset 50 and a box 80 wide give x 350 on the
            // right or 170 on the left.
            if ((w.borderWidth < 45 || w.borderWidth >= 90)
                    && (w.borderWidth < 225 || w.borderWidth >= 270)) {
                axis.gridLines.pageContext.originalRect.x = (int) (Math
                        .abs(t[0].x + t[1].x) / 2.0F
                        + radialOffset(w, sz));
            } else {
                axis.gridLines.pageContext.originalRect.x = (int) (Math
                        .abs(t[0].x + t[1].x) / 2.0F
                        - axis.gridLines.pageContext.originalRect.width - radialOffset(
                                w, sz));
            }
            // For non-negative coordinates this is the mid-height of the front edge; Math.abs only
            // changes sums below zero.
            axis.gridLines.pageContext.originalRect.y = (int) (Math
                    .abs(t[0].y + t[1].y) / 2.0F);
        }
    }

    /**
     * Measures an axis's gridLines label box, places it where that applies, and takes the room it
     * needs out of dstRect[0]. dataRect is only the reference for the left-side and
     * lower-placement checks. It always ends by refitting the plot to dstRect[0] through
     * applyLabelBounds, so the caller must read dstRect[0] back afterwards. horizontal is flag,
     * inverted when orientation is 1.
     */
    public static void adjustBounds(AbstractGraphicsContext g, AxisModel axis, IntRectangle dataRect,
            IntRectangle[] dstRect, boolean flag) throws Exception {
        ChartContext4 w = axis.axisStyle;
        boolean horizontal;
        if (axis.orientation == 1) {
            horizontal = !flag;
        } else {
            horizontal = flag;
        }
        if (horizontal) {
            // The label box may use up to 80% of the current rectangle's width and height.
            Vector2F maxSize = new Vector2F(dstRect[0].width * 0.8F,
                    dstRect[0].height * 0.8F);
            IntDimension labelSize = axis.gridLines.measure(maxSize);
            axis.gridLines.pageContext.originalRect.setSize(labelSize);
            FloatPoint p = anchorPoint(w);
            if (p.x < w.plotArea.getEndEdge()) {
                // When the anchor lies less than the box width in from dataRect's left edge, the
                // full box width is cut from dstRect[0]'s left side. The box's own x is not set on
                // this path.
                if ((int) (p.x - dataRect.x) < labelSize.width) {
                    dstRect[0].x += labelSize.width;
                    dstRect[0].width -= labelSize.width;
                }
            } else {
                // On the right, a box that does not fit in the space right of the anchor is pinned
                // to dstRect[0]'s right edge. Its y comes from Calculations.diffQuotientOffset
                // with the rectangle height, the box height, 2 and the rectangle top, and the
                // rectangle loses that width.
                if ((int) (dstRect[0].getRight() - p.x) < labelSize.width) {
                    axis.gridLines.pageContext.originalRect.x = dstRect[0].getRight()
                            - labelSize.width;
                    axis.gridLines.pageContext.originalRect.y = Calculations.diffQuotientOffset(
                            dstRect[0].height, labelSize.height, 2, dstRect[0].y);
                    dstRect[0].width -= labelSize.width;
                }
            }
        } else {
            FloatPoint[] p = labelPoints2(w);
            // At elevation 0 the box sits 3 above the rectangle's bottom. The height shrinks by
            // the shortfall between the space under corner 0 and the box height plus 3. Example:
            // bottom 500, corner y 490 and a box 20 high leave a space of 10 against 23 needed, so
            // the height shrinks by 13.
            if (w.headerHeight == 0) {
                Vector2F maxSize = new Vector2F(dstRect[0].width * 0.8F,
                        dstRect[0].height * 0.7F);
                IntDimension labelSize = axis.gridLines.measure(maxSize);
                axis.gridLines.pageContext.originalRect.setSize(labelSize);
                axis.gridLines.pageContext.originalRect.y = dstRect[0].getBottom()
                        - labelSize.height - 3;
                if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                    dstRect[0].height -= (labelSize.height + 3)
                            - (dstRect[0].getBottom() - (int) p[0].y);
                }
            } else if (w.headerHeight > 0) {
                // A level front edge at positive elevation is handled like elevation 0. The
                // exception is flag false, where the box is placed 12 above dataRect's bottom
                // instead of 3 above dstRect[0]'s.
                if (p[0].y == p[1].y) {
                    Vector2F maxSize = new Vector2F(dstRect[0].width * 0.8F,
                            dstRect[0].height * 0.7F);
                    IntDimension labelSize = axis.gridLines.measure(maxSize);
                    axis.gridLines.pageContext.originalRect.setSize(labelSize);
                    if (flag) {
                        axis.gridLines.pageContext.originalRect.y = dstRect[0].getBottom()
                                - labelSize.height - 3;
                    } else {
                        axis.gridLines.pageContext.originalRect.y = dataRect.getBottom()
                                - labelSize.height - 12;
                    }
                    if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                        dstRect[0].height -= (labelSize.height + 3)
                                - (dstRect[0].getBottom() - (int) p[0].y);
                    }
                } else {
                    // A slanted edge gets a smaller box, at most 30% of each side. By sector it
                    // takes room right of the edge midpoint (2 and 6) or left of it (1 and 5); the
                    // other sectors only get the bottom check.
                    Vector2F maxSize = new Vector2F(dstRect[0].width * 0.3F,
                            dstRect[0].height * 0.3F);
                    IntDimension labelSize = axis.gridLines.measure(maxSize);
                    axis.gridLines.pageContext.originalRect.setSize(labelSize);
                    int q = w.borderWidth / 45; // quadrant
                    switch (q) {
                        case 2:
                        case 6:
                            // Example for sectors 2 and 6: right edge 700, edge midpoint 650 and a
                            // box 80 wide leave 50, so 30 is cut from the width.
                            if ((dstRect[0].getRight() - (int) Math.abs(p[0].x
                                    + p[1].x) / 2) < labelSize.width) {
                                int diff = labelSize.width - (dstRect[0].getRight() - (int) Math.abs(
                                        p[0].x + p[1].x)
                                        / 2);
                                dstRect[0].width -= diff;
                            }
                            break;
                        case 1:
                        case 5:
                            if (((int) Math.abs(p[0].x + p[1].x) / 2 - dstRect[0].x) < labelSize.width) {
                                int diff = labelSize.width - ((int) Math.abs(
                                        p[0].x + p[1].x)
                                        / 2 - dstRect[0].x);
                                dstRect[0].x += diff;
                                dstRect[0].width -= diff;
                            }
                            break;
                        default:
                            break;
                    } // switch
                    // The test compares against the box height, but the cut adds 3 to the
                    // shortfall. For example, bottom 500, mid y 490 and box height 20 shrink the
                    // height by 23 − 10 = 13.
                    if (dstRect[0].getBottom() - (int) Math.abs(p[0].y + p[1].y) / 2 < labelSize.height) {
                        dstRect[0].height -= (labelSize.height + 3)
                                - (dstRect[0].getBottom() - (int) Math.abs(
                                        p[0].y + p[1].y) / 2);
                    }
                }
            }
        }
        // Runs for every elevation, including negative ones on the vertical path, where nothing
        // above has changed the rectangle.
        applyLabelBounds(w, dstRect[0], horizontal);
    }

    /**
     * Sizes and places the given axis's label box against the label edge from edgeEndpoints and
     * adjusts dstRect[0]. If w.header.manual is set or w.locked is false, the rectangle shrinks to
     * make room. Otherwise the rectangle grows outward by the same amounts.
     */
    public static void nudgeLabels(AbstractGraphicsContext g, AxisModel axis, IntRectangle[] dstRect)
            throws Exception {

        // An empty rectangle is left as is, and the label box is neither measured nor hidden.
        if (MathUtil2.isEmptyRect(dstRect[0])) {
            return;
        }
        ChartContext4 w = axis.axisStyle;
        FloatPoint[] p = edgeEndpoints(w);

        // The elevation 0 sizing matches adjustBounds: up to 80% of the width and 70% of the
        // height, placed 3 above the bottom.
        if (w.headerHeight == 0) {
            Vector2F maxSize = new Vector2F(dstRect[0].width * 0.8F,
                    dstRect[0].height * 0.7F);
            IntDimension labelSize = axis.gridLines.measure(maxSize);
            axis.gridLines.pageContext.originalRect.setSize(labelSize);
            axis.gridLines.pageContext.originalRect.y = dstRect[0].getBottom()
                    - labelSize.height - 3;
            // The shortfall against box height plus 3 is taken off the height when the header is
            // manual or the layout is unlocked. Otherwise it is added to the height.
            if (w.header.manual || !w.locked) {
                if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                    dstRect[0].height -= (labelSize.height + 3)
                            - (dstRect[0].getBottom() - (int) p[0].y);
                }
            } else {
                if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                    dstRect[0].height += (labelSize.height + 3)
                            - (dstRect[0].getBottom() - (int) p[0].y);
                }
            }
        } // axis.tilt == 0
        if (w.headerHeight > 0) {
            // A level label edge gets the same treatment as elevation 0.
            if (p[0].y == p[1].y) {
                Vector2F maxSize = new Vector2F(dstRect[0].width * 0.8F,
                        dstRect[0].height * 0.7F);
                IntDimension labelSize = axis.gridLines.measure(maxSize);
                axis.gridLines.pageContext.originalRect.setSize(labelSize);
                axis.gridLines.pageContext.originalRect.y = dstRect[0].getBottom()
                        - labelSize.height - 3;
                if (w.header.manual || !w.locked) {
                    if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                        dstRect[0].height -= (labelSize.height + 3)
                                - (dstRect[0].getBottom() - (int) p[0].y);
                    }
                } else {
                    if (dstRect[0].getBottom() - (int) p[0].y < labelSize.height + 3) {
                        dstRect[0].height += (labelSize.height + 3)
                                - (dstRect[0].getBottom() - (int) p[0].y);
                    }
                }
            } else {
                // Slanted edge: the sector pairs are the reverse of adjustBounds. Sectors 3 and 7
                // need room left of the edge midpoint, and sectors 0, 4 and 8 need room to its
                // right.
                Vector2F maxSize = new Vector2F(dstRect[0].width * 0.3F,
                        dstRect[0].height * 0.3F);
                IntDimension labelSize = axis.gridLines.measure(maxSize);
                axis.gridLines.pageContext.originalRect.setSize(labelSize);
                int q = w.borderWidth / 45; // quadrant
                switch (q) {
                    case 3:
                    case 7:
                        if ((int) Math.abs(p[0].x + p[1].x)
                                / 2 - dstRect[0].x < labelSize.width) {
                            // Example: edge midpoint 120, rectangle x 100 and a box 50 wide leave
                            // 20, a diff of 30. Shrink mode moves x right by 30 and narrows the
                            // width by 30. Grow mode moves x left by 30 and widens by 30.
                            int diff = labelSize.width - ((int) Math.abs(
                                    p[0].x + p[1].x)
                                    / 2 - dstRect[0].x);
                            if (w.header.manual || !w.locked) {
                                dstRect[0].x += diff;
                                dstRect[0].width -= diff;
                            } else {
                                dstRect[0].x -= diff;
                                dstRect[0].width += diff;
                            }
                        }
                        break;
                    case 0:
                    case 4:
                    case 8:
                        if (dstRect[0].getRight() - (int) Math.abs(p[0].x + p[1].x)
                                / 2 < labelSize.width) {
                            int diff = labelSize.width - (dstRect[0].getRight() - (int) Math.abs(
                                    p[0].x + p[1].x)
                                    / 2);
                            if (w.header.manual || !w.locked) {
                                dstRect[0].width -= diff;
                            } else {
                                dstRect[0].width += diff;
                            }
                        }
                        break;
                    default:
                        break;
                } // switch
                // Unlike the sector checks, this height change adds 3 beyond the shortfall. A
                // space of 10 with a box 20 high changes the height by 13.
                if (dstRect[0].getBottom() - (int) Math.abs(p[0].y + p[1].y) / 2 < labelSize.height) {
                    if (w.header.manual || !w.locked) {
                        dstRect[0].height -= labelSize.height + 3
                                - (dstRect[0].getBottom() - (int) Math.abs(
                                        p[0].y + p[1].y) / 2);
                    } else {
                        dstRect[0].height += labelSize.height + 3
                                - (dstRect[0].getBottom() - (int) Math.abs(
                                        p[0].y + p[1].y) / 2);
                    }
                }
            }
            // Only the shrinking modes refit the plot here. A grown rectangle is handed back
            // unchanged in plot terms.
            if (w.header.manual || !w.locked) {
                applyLabelBounds(w, dstRect[0], false);
            }
        } else { // axis.tilt <= 0 -- hide labels
            axis.gridLines.text = "";
        }
    }

    /**
     * Draws the axis's label box unless w.header reports done. drawLabels calls it after the axes
     * for each visible, active axis.
     */
    public static void flushPending(ChartContext4 w, AxisModel axis) throws Exception {
        if (w.header.isDone()) {
            return;
        }
        axis.gridLines.draw();
    }

    /**
     * Grows rect[0] so that the value axis (portIn) and its label box fit. Growth happens only in
     * automatic locked layout, meaning the header is not manual and w.locked is set. Returns true
     * when the growth hit the viewport's left, right or bottom bound and was clamped. With
     * boundsFlag false, an unclamped growth is dropped by pointing rect[0] back at copyrect.
     * layoutAll passes its horizontal flag as vertical, the sector as type and the tick count as
     * q.
     */
    public static boolean resolveOverlapHorizontal(ChartContext4 w, IntRectangle[] rect,
            IntRectangle copyrect, ItemCollection5 pc, boolean vertical,
            boolean a, int type, int q, boolean boundsFlag, IntDimension sz,
            int level) throws Exception {
        AxisModel axis = w.portIn;
        // Axes of kind 3 and inactive axes need no room.
        if (axis.kind == 3) {
            return false;
        }
        if (!axis.active) {
            return false;
        }
        // A hidden label box counts as zero size in every check below.
        IntDimension labelSize = new IntDimension(0, 0);
        if (w.portIn.gridLines.isVisible()) {
            labelSize = w.portIn.gridLines.pageContext.originalRect.getSize();
        }

        // With vertical set, the axis needs sz.width plus level to the left of the floor anchor,
        // and the whole amount is added, not just the shortfall.
        if (vertical) {
            FloatPoint p = anchorPoint(w);
            int needed = sz.width + level;
            if ((int) (p.x - rect[0].x) < needed && !w.header.manual && w.locked) {
                rect[0].x -= needed;
                rect[0].width += needed;
                // Growing past x 0 clamps x to 0 and stretches the width to copyrect's right edge.
                // resolveOverlapVertical then fits the category axis too, with diffSizeFlag true
                // so its own growths are kept.
                if (rect[0].x < 0) {
                    rect[0].x = 0;
                    rect[0].width = copyrect.width + copyrect.x;
                    resolveOverlapVertical(w, rect, copyrect, pc, vertical, a,
                            type, true);
                    return true;
                }
                if (!boundsFlag) {
                    rect[0] = copyrect;
                }
            }
            return false;
        }
        FloatPoint[] t = labelPoints2(w);
        int indexLow;
        // indexLow picks the edge end with the larger y, which is the lower one on screen. Equal y
        // values pick index 0.
        if (t[0].y < t[1].y) {
            indexLow = 1;
        } else {
            indexLow = 0;
        }
        // Spreads the edge's height difference over q ticks. For example, a drop of 60 with q 4
        // gives 15.
        float deltaY = Math.abs((t[1].y - t[0].y) / q);
        int offset = sz.height + level;
        // Negative elevation adds no room on the level or slanted paths.
        if (w.headerHeight < 0) {
            return false;
        }
        // A level front edge needs offset (label height plus level) of space below it, after the
        // label box height. Example: bottom 500, box 20 and edge y 450 leave 30, so an offset of
        // 40 adds 10 to the height.
        if (t[0].y == t[1].y) { // horizontal axis
            if (rect[0].getBottom() - labelSize.height - (int) t[0].y < offset
                    && !w.header.manual && w.locked) {
                rect[0].height += offset - (rect[0].getBottom() - labelSize.height - (int) t[0].y);
                // Growth past the viewport's bottom bound is clamped to that bound and reported by
                // returning true.
                if (rect[0].getBottom() > w.getBottomBound()) {
                    rect[0].height = w.getBottomBound() - rect[0].y;
                    return true;
                }
                if (!boundsFlag) {
                    rect[0] = copyrect;
                }
            }
            return false;
        }
        // sz belongs to the caller, so its width grows by level here, and radialOffset reads the
        // grown width.
        if (w.portIn.kind != 3) {
            sz.width += level;
        }
        // offset now holds the horizontal room: the label box width plus the projected extent of
        // the axis labels.
        offset = labelSize.width + radialOffset(w, sz);

        // type is the 45-degree sector. Sectors 2 and 6 need room right of the front edge
        // midpoint, sectors 1 and 5 need room left of it, and the rest need none.
        switch (type) {
            case 2:
            case 6:
                if (rect[0].getRight() - (int) Math.abs(t[0].x + t[1].x) / 2 < offset) {
                    int diff = offset - (rect[0].getRight() - (int) Math.abs(t[0].x
                            + t[1].x)
                            / 2);
                    if (!w.header.manual && w.locked) {
                        rect[0].width += diff;
                        if (rect[0].getRight() > w.getRightBound()) {
                            rect[0].width = w.getRightBound()
                                    - rect[0].x;
                            return true;
                        }
                        if (!boundsFlag) {
                            rect[0] = copyrect;
                        }
                    }
                }
                break;
            case 1:
            case 5:
                if ((int) Math.abs(t[0].x + t[1].x) / 2 - rect[0].x < offset) {
                    int diff = offset - ((int) Math.abs(t[0].x + t[1].x)
                            / 2 - rect[0].x);
                    if (!w.header.manual && w.locked) {
                        // Left growth moves x out by the shortfall. Passing x 0 clamps it to 0
                        // with copyrect's right edge kept, and returns true.
                        rect[0].x -= diff;
                        rect[0].width += diff;
                        if (rect[0].x < 0) {
                            rect[0].x = 0;
                            rect[0].width = copyrect.width + copyrect.x;
                            return true;
                        }
                        if (!boundsFlag) {
                            rect[0] = copyrect;
                        }
                    }
                }
                break;
            default:
                break;
        } // switch

        // st is one tick step scaled by Calculations.sinRatio of the elevation. It is added to the
        // space measured below the lower edge end before that space is compared with sz.height.
        float st = deltaY * (float) Calculations.sinRatio(w.headerHeight, Math.PI, 180.0);
        if ((int) (rect[0].getBottom() - t[indexLow].y + st) < sz.height
                && !w.header.manual && w.locked) {
            rect[0].height += sz.height
                    - (int) (rect[0].getBottom() - t[indexLow].y + st);
            if (rect[0].getBottom() > w.getBottomBound()) {
                rect[0].height = w.getBottomBound() - rect[0].y;
                return true;
            }
            if (!boundsFlag) {
                rect[0] = copyrect;
            }
        }
        return false;
    }

    /**
     * Grows rect[0] so the category axis (portD) labels fit. The rules match
     * resolveOverlapHorizontal: growth only in automatic locked layout, true when clamped at a
     * viewport bound, and with diffSizeFlag false an unclamped growth is dropped by pointing
     * rect[0] back at copyrect. With horizontal false it checks room beside the floor anchor and
     * above or below the plot. With horizontal true it checks room below the front edge or above
     * the raised back edge.
     */
    public static boolean resolveOverlapVertical(ChartContext4 w, IntRectangle[] rect,
            IntRectangle copyrect, ItemCollection5 pc, boolean horizontal,
            boolean boundsFlag, int type, boolean diffSizeFlag) throws Exception {
        // The labels are measured before the empty-rectangle and kind checks, so this runs even
        // when the method then returns false.
        IntDimension labelSize = AxisRenderer.measureValueLabels(
                w.canvas, w.portD, pc.getItem(0), horizontal);
        if (MathUtil2.isEmptyRect(rect[0])) {
            return false;
        }
        if (w.portD.kind == 3) {
            return false;
        }
        if (!w.portD.active) {
            return false;
        }
        // The axis placement is chosen before any corner is read.
        Geometry2.chooseAxisPlacement(w.portD, w.portIn, pc, w);
        if (!horizontal) {
            FloatPoint p = anchorPoint(w);
            if (p.x < w.plotArea.getEndEdge()) {
                int diff = (int) (p.x - rect[0].x);
                // With boundsFlag false, the space left of the anchor also excludes the category
                // label box's width.
                if (!boundsFlag) {
                    diff -= w.portD.gridLines.pageContext.originalRect.getSize().width;
                }
                int offset = labelSize.width;
                // When the data table is shown, its width is taken off the required room. For
                // example, labels 60 wide and a table 25 wide require 35.
                if (w.limited) {
                    offset -= w.getTimer().getSettings().getWidth();
                }
                if (diff < offset && !w.header.manual && w.locked) {
                    // The whole label width is added on the left, not just the shortfall. Passing
                    // x 0 clamps x to 0 and keeps copyrect's right edge.
                    rect[0].x -= offset;
                    rect[0].width += offset;
                    if (rect[0].x < 0) {
                        rect[0].x = 0;
                        rect[0].width = copyrect.width + copyrect.x;
                        return true;
                    }
                    if (!diffSizeFlag) {
                        rect[0] = copyrect;
                    }
                }
            } else {
                // On the right side the width grows by the full label width when the space right
                // of the anchor is smaller. Passing the right bound clamps the width to that
                // bound.
                if ((int) (rect[0].getRight() - p.x) < labelSize.width
                        && !w.header.manual && w.locked) {
                    rect[0].width += labelSize.width;
                    if (rect[0].getRight() > w.getRightBound()) {
                        rect[0].width = w.getRightBound() - rect[0].x;
                        return true;
                    }
                    if (!diffSizeFlag) {
                        rect[0] = copyrect;
                    }
                }
            }
            // At non-negative elevation, only sectors 1, 2, 5 and 6 need half a label height under
            // the anchor. For example, labels 30 high need 15 there.
            if (w.headerHeight >= 0) {
                if (type == 1 || type == 2 || type == 5 || type == 6) {
                    float space = rect[0].getBottom() - p.y;
                    int limit = labelSize.height / 2;
                    if (space < limit && !w.header.manual && w.locked) {
                        rect[0].height += limit;
                        if (rect[0].getBottom() > w.getBottomBound()) {
                            rect[0].height = w.getBottomBound() - rect[0].y;
                            return true;
                        }
                        if (!diffSizeFlag) {
                            rect[0] = copyrect;
                        }
                    }
                }
            } else {
                // At negative elevation, half a label height is needed above the plot top (anchor
                // y minus plot height). y moves up by that half without any change in height. The
                // height then grows by half a label height whenever the layout is automatic and
                // locked, even if no room was missing.
                float space = p.y - w.plotArea.getHeight() - rect[0].y;
                int limit = labelSize.height / 2;
                if (space < limit && !w.header.manual && w.locked) {
                    rect[0].y -= limit;
                    if (rect[0].y < 0) {
                        rect[0].y = 0;
                        rect[0].height = copyrect.height + copyrect.y;
                        return true;
                    }
                    if (!diffSizeFlag) {
                        rect[0] = copyrect;
                    }
                }
                if (!w.header.manual && w.locked) {
                    rect[0].height += labelSize.height / 2;
                    if (rect[0].getBottom() > w.getBottomBound()) {
                        rect[0].height = w.getBottomBound() - rect[0].y;
                        return true;
                    }
                    if (!diffSizeFlag) {
                        rect[0] = copyrect;
                    }
                }
            }
        } else {
            FloatPoint[] t = labelPoints2(w);
            int offset = labelSize.height;
            // labelPosition 1 needs label height below the front edge. Position 2 needs it above
            // the raised back edge, since t[2] is corner 3 and subtracting the plot height lifts
            // it to the top. Other positions add nothing.
            int position = w.portD.labelPosition;
            if (position == 1) {
                if (rect[0].getBottom() - (int) t[0].y < offset
                        && !w.header.manual && w.locked) {
                    rect[0].height += offset - (rect[0].getBottom() - (int) t[0].y);
                    if (rect[0].getBottom() > w.getBottomBound()) {
                        rect[0].height = w.getBottomBound() - rect[0].y;
                        return true;
                    }
                    if (!diffSizeFlag) {
                        rect[0] = copyrect;
                    }
                }
            } else if (position == 2) {
                float h = w.plotArea.getHeight();
                if ((int) (t[2].y - h) - rect[0].y < offset) {
                    int diff = offset - ((int) (t[2].y - h) - rect[0].y);
                    if (!w.header.manual && w.locked) {
                        rect[0].y -= diff;
                        rect[0].height += diff;
                        if (rect[0].y < 0) {
                            rect[0].y = 0;
                            rect[0].height = copyrect.height + copyrect.y;
                            return true;
                        }
                        if (!diffSizeFlag) {
                            rect[0] = copyrect;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Paints the chart: walls and their gridlines, the series shape, the line where the value axis
     * crosses the category axis, the data labels with leader lines, the three axes, the pending
     * axis label boxes, the scroller, the timer's title box and the events items. Nothing is drawn
     * when there are no items or no values. A done header skips the walls and the data labels.
     */
    public static void drawLabels(ChartContext4 w) throws Exception {
        AbstractGraphicsContext g = w.canvas;
        if (w.itemList.getCount() == 0) {
            return;
        }
        if (Geometry2.maxValueCount(w.itemList.items) == 0) {
            return;
        }
        // horizontal comes from Geometry2.isAllowedCode on the chart type. It decides which walls,
        // which gridline edges and which axis drawing calls are used.
        boolean horizontal = Geometry2.isAllowedCode(w.type);
        boolean cornerFlag = w.header.isDone();
        int maxPointCount = w.itemList.getMaxSubItemCount();

        // xOrigin and originY are the category axis's value origin along the plot width and
        // height. They are passed to the label collectors below.
        float xOrigin = Geometry2.valueToPosition(w.portD,
                w.plotArea.getLeft(), w.plotArea.getWidth(), horizontal);
        double crossValue = w.portD.minimum;
        float originY = Geometry2.valueToPosition(w.portD,
                w.plotArea.getBottom() - w.plotArea.getHeight(), w.plotArea.getHeight(),
                horizontal);
        Geometry2.positionOf(w.portIn,
                w.plotArea.getBottom() - w.plotArea.getHeight(), w.plotArea.getHeight(), horizontal,
                w.itemList);
        Geometry2.positionOf(w.portIn, w.plotArea.getLeft(),
                w.plotArea.getWidth(), horizontal, w.itemList);

        // The header is flushed before its bounds are read into txtRect, which the value axis
        // drawing receives later.
        w.header.flush();
        IntRectangle txtRect = w.header.getBounds();

        int chartType = w.type;
        // 3D walls and axis planes, not drawn for pie charts
        if ((chartType != 45 && chartType != 48) && !w.header.isDone()) {
            // Corners 0 to 3 are the floor and 4 to 7 the same corners raised, so vw is the 3-D
            // box the walls are cut from.
            FloatPoint[] vw = cornerPoints(w);

            // Copies of all eight corners are appended to plotArea.points, floor corners first.
            // The appended copies are separate from the vw points.
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[0].x, vw[0].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[1].x, vw[1].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[2].x, vw[2].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[3].x, vw[3].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[4].x, vw[4].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[5].x, vw[5].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[6].x, vw[6].y));
            ByteUtil.appendPoint(w.plotArea.points, new FloatPoint(vw[7].x, vw[7].y));

            // border is refilled with three parallel edges for each axis before drawAxisShape
            // reads it. The same array is reused for every axis.
            FloatPoint[] border = new FloatPoint[6];
            MathUtil2.fillPoints(border);
            Path2 plane;
            Path2 base;
            AxisModel lastAxis;

            // Horizontal charts get the side wall 0-3-7-4 only at elevation 0 or more, then the
            // floor 0-1-2-3 with wheelSide and the back wall 2-3-7-6 with wheel. The second
            // renderTo argument is 0.7 for the first two and 1.0 for the back wall.
            if (horizontal) {
                if (w.headerHeight >= 0) {
                    Path2 side = new Path2();
                    side.setPoints(new FloatPoint[]{vw[0], vw[3], vw[7], vw[4]});
                    w.wheelBottom.colTable.renderTo(side, 0.7F, side);
                }
                plane = new Path2();
                plane.setPoints(new FloatPoint[]{vw[0], vw[1], vw[2], vw[3]});
                w.wheelSide.colTable.renderTo(plane, 0.7F, plane);

                base = new Path2();
                base.setPoints(new FloatPoint[]{vw[2], vw[3], vw[7], vw[6]});
                w.wheel.colTable.renderTo(base, 1.0F, base);

                // A reversed axis swaps the two ends of each border edge, so its gridlines are
                // spread from the other end of the range.
                if (!w.portD.reversed) {
                    border[0] = vw[0];
                    border[1] = vw[1];
                    border[2] = vw[3];
                    border[3] = vw[2];
                    border[4] = vw[7];
                    border[5] = vw[6];
                } else {
                    border[0] = vw[1];
                    border[1] = vw[0];
                    border[2] = vw[2];
                    border[3] = vw[3];
                    border[4] = vw[6];
                    border[5] = vw[7];
                }
                drawAxisShape(g, w.portD, border);

                if (!w.portIn.reversed) {
                    border[0] = vw[0];
                    border[1] = vw[4];
                    border[2] = vw[3];
                    border[3] = vw[7];
                    border[4] = vw[2];
                    border[5] = vw[6];
                } else {
                    border[0] = vw[4];
                    border[1] = vw[0];
                    border[2] = vw[7];
                    border[3] = vw[3];
                    border[4] = vw[6];
                    border[5] = vw[2];
                }
                lastAxis = w.portIn;
            } else {
                // Vertical charts fill the floor with wheelBottom only at positive elevation. The
                // side wall is 0-3-7-4 below 180 degrees and 1-2-6-5 from 180, and the back wall
                // is 2-3-7-6 in both cases.
                if (w.headerHeight > 0) {
                    Path2 side = new Path2();
                    side.setPoints(new FloatPoint[]{vw[0], vw[1], vw[2], vw[3]});
                    w.wheelBottom.colTable.renderTo(side, 0.7F, side);
                }

                if (w.borderWidth < 180) {
                    plane = new Path2();
                    plane.setPoints(new FloatPoint[]{vw[0], vw[3], vw[7], vw[4]});
                    w.wheelSide.colTable.renderTo(plane, 0.7F, plane);

                    base = new Path2();
                    base.setPoints(new FloatPoint[]{vw[2], vw[3], vw[7], vw[6]});
                    w.wheel.colTable.renderTo(base, 1.0F, base);

                    if (!w.portD.reversed) {
                        border[0] = vw[0];
                        border[1] = vw[4];
                        border[2] = vw[3];
                        border[3] = vw[7];
                        border[4] = vw[2];
                        border[5] = vw[6];
                    } else {
                        border[0] = vw[4];
                        border[1] = vw[0];
                        border[2] = vw[7];
                        border[3] = vw[3];
                        border[4] = vw[6];
                        border[5] = vw[2];
                    }
                    drawAxisShape(g, w.portD, border);
                    if (!w.portIn.reversed) {
                        border[0] = vw[0];
                        border[1] = vw[1];
                        border[2] = vw[3];
                        border[3] = vw[2];
                        border[4] = vw[7];
                        border[5] = vw[6];
                    } else {
                        border[0] = vw[1];
                        border[1] = vw[0];
                        border[2] = vw[2];
                        border[3] = vw[3];
                        border[4] = vw[6];
                        border[5] = vw[7];
                    }
                    drawAxisShape(g, w.portIn, border);
                    if (!w.portP.reversed) {
                        border[0] = vw[1];
                        border[1] = vw[2];
                        border[2] = vw[0];
                        border[3] = vw[3];
                        border[4] = vw[4];
                        border[5] = vw[7];
                    } else {
                        border[0] = vw[2];
                        border[1] = vw[1];
                        border[2] = vw[3];
                        border[3] = vw[0];
                        border[4] = vw[7];
                        border[5] = vw[4];
                    }
                } else {
                    plane = new Path2();
                    plane.setPoints(new FloatPoint[]{vw[1], vw[2], vw[6], vw[5]});
                    w.wheelSide.colTable.renderTo(plane, 0.7F, plane);

                    base = new Path2();
                    base.setPoints(new FloatPoint[]{vw[2], vw[3], vw[7], vw[6]});
                    w.wheel.colTable.renderTo(base, 1.0F, base);
                    if (!w.portD.reversed) {
                        border[0] = vw[1];
                        border[1] = vw[5];
                        border[2] = vw[2];
                        border[3] = vw[6];
                        border[4] = vw[3];
                        border[5] = vw[7];
                    } else {
                        border[0] = vw[4];
                        border[1] = vw[0];
                        border[2] = vw[7];
                        border[3] = vw[3];
                        border[4] = vw[6];
                        border[5] = vw[2];
                    }
                    drawAxisShape(g, w.portD, border);
                    if (!w.portIn.reversed) {
                        border[0] = vw[0];
                        border[1] = vw[1];
                        border[2] = vw[3];
                        border[3] = vw[2];
                        border[4] = vw[7];
                        border[5] = vw[6];
                    } else {
                        border[0] = vw[1];
                        border[1] = vw[0];
                        border[2] = vw[2];
                        border[3] = vw[3];
                        border[4] = vw[6];
                        border[5] = vw[7];
                    }
                    drawAxisShape(g, w.portIn, border);
                    if (!w.portP.reversed) {
                        border[0] = vw[1];
                        border[1] = vw[2];
                        border[2] = vw[0];
                        border[3] = vw[3];
                        border[4] = vw[4];
                        border[5] = vw[7];
                    } else {
                        border[0] = vw[2];
                        border[1] = vw[1];
                        border[2] = vw[3];
                        border[3] = vw[0];
                        border[4] = vw[7];
                        border[5] = vw[4];
                    }
                }
                // The secondary axis (portP) is drawn last on vertical charts and the value axis
                // on horizontal ones, through the shared drawAxisShape call below.
                lastAxis = w.portP;
            }
            drawAxisShape(g, lastAxis, border);
            // The wall outlines are drawn with rowTable.drawPath after the series shape, so they
            // paint over it.
            BinarySearchUtil.drawSeriesShape(g, w, vw, horizontal);
            w.wheel.rowTable.drawPath(base);
            w.wheelSide.rowTable.drawPath(plane);

            // line where the value axis crosses the category axis
            AxisModel category = w.portD;
            ChartContext4 owner = category.axisStyle;
            double cross;
            // On a log axis the crossing point and both bounds are converted with toScale, so the
            // share below is taken on the scaled values.
            if (category.logScale) {
                cross = category.toScale(category.minimum);
            } else {
                cross = category.minimum;
            }
            double upper;
            if (category.logScale) {
                upper = category.toScale(category.upperBound);
            } else {
                upper = category.upperBound;
            }
            double lower;
            if (category.logScale) {
                lower = category.toScale(category.lowerBound);
            } else {
                lower = category.lowerBound;
            }
            // span runs from the axis start to the crossing value, measured from upper when
            // reversed. Example: lower 0, upper 100, minimum 25 and a plot 400 wide give an offset
            // of 100, or 300 when reversed. An offset of 0 draws nothing.
            double span = category.reversed ? upper - cross : cross - lower;
            PlotArea2 area = owner.plotArea;
            float areaHeight = area.getHeight();
            int offset = (int) (span / (upper - lower) * (horizontal ? area.getWidth() : areaHeight));
            // The line starts at q[2], which is corner 3. On horizontal charts it rises by the
            // plot height at x plus the offset. Otherwise it runs to q[3] (corner 2), with both
            // ends lifted by the offset.
            if (offset != 0) {
                FloatPoint[] q = labelPoints2(w);
                if (horizontal) {
                    SeriesStyle guides = w.portIn.majorTicks;
                    float x = q[2].x;
                    float shift = offset;
                    guides.drawRect(x + shift, q[2].y, q[2].x + shift, q[2].y - w.plotArea.getHeight());
                } else {
                    SeriesStyle guides = w.portIn.majorTicks;
                    float x = q[2].x;
                    float y = q[2].y;
                    float shift = offset;
                    guides.drawRect(x, y - shift, q[3].x, q[3].y - shift);
                }
            }
        }
        // draw labels
        ArrayList pd_t = new ArrayList<>();
        // Each list holds Object[] entries from one collector. Index 0 is the series index and
        // index 1 the point ordinal. The remaining slots hold points and flags whose meaning
        // differs per list, as read in the loops below.
        ArrayList pd_c = new ArrayList<>();
        ArrayList pd_s = new ArrayList<>();
        ArrayList pd_l = new ArrayList<>();
        ArrayList p_c = new ArrayList<>();
        ArrayList p_p = new ArrayList<>();

        // The first sorted series is kept for the wrapped item layout at the end.
        ElementNode first = (ElementNode) w.itemList.sortedItems().get(0);
        // Labels are collected only when the header is not done, so no data labels are placed
        // otherwise. Pie types draw their series right here instead of collecting labels.
        if (!cornerFlag) {
            switch (w.type) {
                case 3:
                    p_p.addAll(ByteUtil.collectLabelsA(g, w, originY, crossValue, maxPointCount));
                    break;
                case 4:
                    p_p.addAll(ByteUtil.collectLabelsB(g, w, originY, crossValue, maxPointCount, false));
                    break;
                case 5:
                    p_p.addAll(ByteUtil.collectLabelsB(g, w, originY, crossValue, maxPointCount, true));
                    break;
                case 43:
                    p_c.addAll(BinarySearchUtil.collectRadarItems(g, w, originY, crossValue, maxPointCount));
                    break;
                case 45:
                case 48:
                    ByteUtil.renderPieSeries(g, w);
                    break;
                case 9:
                case 24:
                case 31:
                case 53:
                    pd_s.addAll(BarLayout.computeBarLayouts(g, w, xOrigin, crossValue, maxPointCount));
                    break;
                case 10:
                case 25:
                case 32:
                case 54:
                    pd_l.addAll(BarLayout.layoutStackedBars(g, w, crossValue, maxPointCount));
                    break;
                case 11:
                case 26:
                case 33:
                case 55:
                    pd_l.addAll(BarLayout.layoutBars(g, w, crossValue, maxPointCount));
                    break;
                case 17:
                case 27:
                case 34:
                case 56:
                    pd_t.addAll(BinarySearchUtil.collectMarkerItems(g, w, originY, crossValue, maxPointCount));
                    break;
                case 18:
                case 21:
                case 28:
                case 50:
                    pd_t.addAll(BinarySearchUtil.collectTextItems(g, w, originY, crossValue, maxPointCount));
                    break;
                case 19:
                case 22:
                case 29:
                case 51:
                    pd_c.addAll(BinarySearchUtil.collectRowItems(g, w, crossValue, maxPointCount));
                    break;
                case 20:
                case 23:
                case 30:
                case 52:
                    pd_c.addAll(BinarySearchUtil.collectColumnItems(g, w, crossValue, maxPointCount));
                    break;
                default:
                    break;
            } // switch
        }

        ItemCollection5 pc = w.itemList;
        // labels above or below the data point
        for (int j = 0; j < pd_t.size(); j++) {
            Object[] item = (Object[]) pd_t.get(j);
            int index = ((Integer) item[0]).intValue();
            int ordinal_1 = ((Integer) item[1]).intValue();
            FloatPoint p1 = (FloatPoint) item[2];
            boolean b = ((Boolean) item[3]).booleanValue();
            FloatPoint ptm = (FloatPoint) item[4];
            ElementNode serie = pc.getItem(index);
            Annotation4 cell = serie.dataSet.getItem(ordinal_1).ensureShape();
            AxisModel pa = w.portIn;
            Vector2F wc = LabelFormatter2.measureCell(g, pa, pc, index, ordinal_1);
            // Centred horizontally on the point, 4 above it when item[3] is true and 4 below
            // otherwise. A point at (100, 200) with a 40x12 label gives (80, 184) above or (80,
            // 204) below.
            float x_pos = p1.x - wc.x / 2.0F;
            float y_pos = b ? p1.y - wc.y - 4.0F
                    : p1.y + 4.0F;
            // layoutCell and the leader line read currentRect, and they read it only after
            // syncRects has run on the new originalRect.
            cell.content.originalRect = new IntRectangle(MathUtil2.roundToInt(x_pos),
                    MathUtil2.roundToInt(y_pos),
                    MathUtil2.toInt(wc.x),
                    MathUtil2.toInt(wc.y));
            cell.content.syncRects();
            LabelFormatter2.layoutCell(g, w.portIn, pc, index, ordinal_1,
                    cell.content.currentRect);
            // A leader line is drawn when the series has leaders, unless both xAuto and yAuto are
            // set on the label. item[4] is the point the leader ends at.
            boolean derefTag = cell.content.xAuto && cell.content.yAuto;
            if (serie.hasLeader && !derefTag) {
                // leader line from the label to the data point
                LabelFormatter2.drawLeaderLine(g, serie.getLeaderStyle(),
                        cell.content.currentRect, ptm, 4.0F);
            }
        }
        // centered labels, leader to the nearer of two x positions
        for (int j = 0; j < pd_c.size(); j++) {
            Object[] item = (Object[]) pd_c.get(j);
            int index = ((Integer) item[0]).intValue();
            int ordinal_1 = ((Integer) item[1]).intValue();
            FloatPoint p = (FloatPoint) item[2];
            FloatPoint p1 = (FloatPoint) item[3];
            FloatPoint p2 = (FloatPoint) item[4];
            ElementNode serie = pc.getItem(index);
            Annotation4 cell = serie.dataSet.getItem(ordinal_1).ensureShape();
            AxisModel pa = w.portIn;
            Vector2F wc = LabelFormatter2.measureCell(g, pa, pc, index, ordinal_1);
            float x_pos = p.x - wc.x / 2.0F;
            float y_pos = p.y - wc.y / 2.0F;
            cell.content.originalRect = new IntRectangle(MathUtil2.roundToInt(x_pos),
                    MathUtil2.roundToInt(y_pos),
                    MathUtil2.toInt(wc.x),
                    MathUtil2.toInt(wc.y));
            cell.content.syncRects();
            LabelFormatter2.layoutCell(g, w.portIn, pc, index, ordinal_1,
                    cell.content.currentRect);
            boolean derefTag = cell.content.xAuto && cell.content.yAuto;
            if (serie.hasLeader && !derefTag) {
                IntRectangle r = cell.content.currentRect;
                // The leader ends at p1, or at p2's x with p1's y when the label centre lies right
                // of the midpoint of p1.x and p2.x. Example: centre 130, p1.x 100 and p2.x 140
                // give a midpoint of 120, so the leader ends at x 140.
                float center = r.width / 2.0F + r.x;
                float mid = (p2.x + p1.x) / 2.0F;
                FloatPoint ptm2 = new FloatPoint(p1.x, p1.y);
                if (center > mid) {
                    ptm2.x = p2.x;
                }
                LabelFormatter2.drawLeaderLine(g, serie.getLeaderStyle(),
                        cell.content.currentRect, ptm2, 4.0F);
            }
        }
        // labels left or right of the data point
        for (int j = 0; j < pd_s.size(); j++) {
            Object[] item = (Object[]) pd_s.get(j);
            int index = ((Integer) item[0]).intValue();
            int ordinal_1 = ((Integer) item[1]).intValue();
            FloatPoint p1 = (FloatPoint) item[2];
            boolean right = ((Boolean) item[3]).booleanValue();
            FloatPoint ptm = (FloatPoint) item[4];
            ElementNode serie = pc.getItem(index);
            Annotation4 cell = serie.dataSet.getItem(ordinal_1).ensureShape();
            AxisModel pa = w.portIn;
            Vector2F wc = LabelFormatter2.measureCell(g, pa, pc, index, ordinal_1);
            float y_pos = p1.y - wc.y / 2.0F;
            // The label is vertically centred. It sits 4 right of the point when item[3] is true;
            // otherwise its right side sits 4 left of the point.
            float x_pos = right ? p1.x + 4.0F : p1.x - wc.x - 4.0F;
            cell.content.originalRect = new IntRectangle(MathUtil2.roundToInt(x_pos),
                    MathUtil2.roundToInt(y_pos),
                    MathUtil2.toInt(wc.x),
                    MathUtil2.toInt(wc.y));
            cell.content.syncRects();
            LabelFormatter2.layoutCell(g, w.portIn, pc, index, ordinal_1,
                    cell.content.currentRect);
            boolean derefTag = cell.content.xAuto && cell.content.yAuto;
            if (serie.hasLeader && !derefTag) {
                LabelFormatter2.drawLeaderLine(g, serie.getLeaderStyle(),
                        cell.content.currentRect, ptm, 4.0F);
            }
        }
        // centered labels, leader to the nearer of two y positions
        for (int j = 0; j < pd_l.size(); j++) {
            Object[] item = (Object[]) pd_l.get(j);
            int index = ((Integer) item[0]).intValue();
            int ordinal_1 = ((Integer) item[1]).intValue();
            FloatPoint p = (FloatPoint) item[2];
            FloatPoint p1 = (FloatPoint) item[3];
            FloatPoint p2 = (FloatPoint) item[4];
            ElementNode serie = pc.getItem(index);
            Annotation4 cell = serie.dataSet.getItem(ordinal_1).ensureShape();
            AxisModel pa = w.portIn;
            Vector2F wc = LabelFormatter2.measureCell(g, pa, pc, index, ordinal_1);
            cell.content.originalRect = new IntRectangle(
                    MathUtil2.roundToInt(p.x - wc.x / 2.0F),
                    MathUtil2.roundToInt(p.y - wc.y / 2.0F),
                    MathUtil2.toInt(wc.x),
                    MathUtil2.toInt(wc.y));
            cell.content.syncRects();
            LabelFormatter2.layoutCell(g, w.portIn, pc, index, ordinal_1,
                    cell.content.currentRect);
            boolean derefTag = cell.content.xAuto && cell.content.yAuto;
            if (serie.hasLeader && !derefTag) {
                IntRectangle r = cell.content.currentRect;
                // This is the same choice made along y. A label centre greater than the midpoint
                // of p1.y and p2.y takes p2's y, and the leader keeps p1's x.
                float center = r.height / 2.0F + r.y;
                float mid = (p2.y + p1.y) / 2.0F;
                FloatPoint ptm2 = new FloatPoint(p1.x, p1.y);
                if (center > mid) {
                    ptm2.y = p2.y;
                }
                LabelFormatter2.drawLeaderLine(g, serie.getLeaderStyle(),
                        cell.content.currentRect, ptm2, 4.0F);
            }
        }
        // labels right of the data point
        for (int j = 0; j < p_c.size(); j++) {
            Object[] item = (Object[]) p_c.get(j);
            int index = ((Integer) item[0]).intValue();
            int ordinal_1 = ((Integer) item[1]).intValue();
            FloatPoint p = (FloatPoint) item[2];
            FloatPoint ptm = (FloatPoint) item[3];
            ElementNode serie = pc.getItem(index);
            Annotation4 cell = serie.dataSet.getItem(ordinal_1).ensureShape();
            AxisModel pa = w.portIn;
            Vector2F wc = LabelFormatter2.measureCell(g, pa, pc, index, ordinal_1);
            // The label sits 4 right of the point and is vertically centred on it. item[3] is the
            // point the leader ends at.
            float x_pos = p.x + 4.0F;
            float y_pos = p.y - wc.y / 2.0F;
            cell.content.originalRect = new IntRectangle(MathUtil2.roundToInt(x_pos),
                    MathUtil2.roundToInt(y_pos),
                    MathUtil2.toInt(wc.x),
                    MathUtil2.toInt(wc.y));
            cell.content.syncRects();
            LabelFormatter2.layoutCell(g, w.portIn, pc, index, ordinal_1,
                    cell.content.currentRect);
            boolean derefTag = cell.content.xAuto && cell.content.yAuto;
            if (serie.hasLeader && !derefTag) {
                LabelFormatter2.drawLeaderLine(g, serie.getLeaderStyle(),
                        cell.content.currentRect, ptm, 4.0F);
            }
        }

        // The cell items collected for types 3, 4 and 5 are drawn in one call, after every other
        // label list has been placed.
        BinarySearchUtil.drawCellItems(g, w, p_p);

        // endPage runs only when the chart-area (frame) and plot-area (header) borders are hidden
        // and the canvas is not in mode 4. stateTag records that, so restoreState below follows
        // only after it.
        boolean stateTag;
        if (!w.frame.lines.isVisible() && !w.header.lines.isVisible()) {
            AbstractGraphicsContext canvasG = w.canvas;
            if (canvasG.getMode() != 4) {
                canvasG.endPage();
                stateTag = true;
            } else {
                stateTag = false;
            }
        } else {
            stateTag = false;
        }

        // The category axis uses drawAxisLabels on horizontal charts and drawAxisTicks2 otherwise.
        // The value axis also gets the point count and the header bounds.
        AxisModel category = w.portD;
        if (category.active) {
            if (horizontal) {
                AxisRenderer.drawAxisLabels(g, category);
            } else {
                AxisLabelLayout.drawAxisTicks2(g, category);
            }
        }

        AxisModel values = w.portIn;
        if (values.active) {
            if (horizontal) {
                AxisRenderer.drawAxisLabels(g, values,
                        maxPointCount, txtRect);
            } else {
                AxisRenderer.drawAxis(g, values,
                        maxPointCount, txtRect,
                        horizontal);
            }
        }

        AxisModel secondary = w.portP;
        if (secondary.active) {
            AxisRenderer.drawSeriesAxisLabels(g, secondary);
        }

        // restoreState repeats the visibility test and runs only when endPage ran above, which
        // keeps the two calls paired.
        if (!w.frame.lines.isVisible() && !w.header.lines.isVisible() && stateTag) {
            w.canvas.restoreState();
        }
        // The pending label boxes are drawn after all axes, in the order category, value, then
        // secondary. Each waits for a visible label and an active axis.
        if (w.portD.gridLines.isVisible() && w.portD.active) {
            flushPending(w, w.portD);
        }
        if (w.portIn.gridLines.isVisible() && w.portIn.active) {
            flushPending(w, w.portIn);
        }
        if (w.portP.gridLines.isVisible() && w.portP.active) {
            flushPending(w, w.portP);
        }

        if (w.scroller.isVisible()) {
            w.scroller.draw();
        }

        // With limited set, the timer's title box is drawn at the timer's layout position and
        // width.
        if (w.limited) {
            SpreadsheetFunctions.drawTitleBox(g, w.getTimer(), w.getTimer().layout.getX(),
                    w.getTimer().layout.getY(), w.getTimer().layout.getWidth(), horizontal, false);
        }

        // When the frame and the events model outlines are both hidden and the canvas is not in
        // mode 4, the page and document are closed first. titleMode then pairs the restoreState
        // call below with that close.
        if (w.fixedLayout) {
            boolean titleMode;
            if (!w.frame.lines.isVisible()
                    && !w.getEvents().model.lines.isVisible()
                    && w.getCanvas().getMode() != 4) {
                w.getCanvas().endPage();
                w.getCanvas().finishDocument();
                titleMode = true;
            } else {
                titleMode = false;
            }

            // Non-pie charts without a data title use layoutItems. Pie charts, and charts with
            // hasDataTitle set, wrap the items for the first sorted series.
            if (w.getType() != 48 && w.getType() != 45
                    && !w.getEvents().hasDataTitle) {
                ChartLabelLayout.layoutItems(g, w.getEvents());
            } else {
                ChartLabelLayout.layoutWrappedItems(g, w.getEvents(), first);
            }

            if (!w.frame.lines.isVisible()
                    && !w.getEvents().model.lines.isVisible()
                    && titleMode) {
                w.getCanvas().restoreState();
            }
        }
    }

    /**
     * The plot takes rect: its base width is sized so the turned 3-D box (LabelLayout2.fitBox)
     * fits across, and its height leaves room for the floor's rise, centred in rect.
     */
    public static void applyLabelBounds(ChartContext4 w, IntRectangle rect, boolean horizontal) {
        float[] fit = LabelLayout2.fitBox(rect.width, w.borderWidth, w.headerHeight, w.minWidth);
        // Example: a rect 500 wide and 300 high at (10, 20) with fitBox giving 400 and -60 gives
        // plotWidth 400 at x 60 and plotHeight 240 at y 50. Half the rise goes above the plot.
        int rise = (int) Math.abs(fit[1]);
        w.plotWidth = (int) fit[0];
        w.plotX = rect.x + (rect.width - w.plotWidth) / 2;
        w.plotHeight = rect.height - rise;
        w.plotY = rect.y + rise / 2;
    }

    /**
     * The eight corners of the 3-D plot box: the floor in outline order (0 and 1 the front edge,
     * 3 behind 0), then the same four corners raised by the plot height. The floor is the plot
     * width wide and minWidth (the depth, 20 to 2000) percent of it deep, centred on the plot,
     * turned by the rotation (borderWidth) and elevation (headerHeight).
     */
    public static FloatPoint[] cornerPoints(ChartContext4 w) {
        float width = w.plotArea.getWidth();
        FloatPoint[] floor = LabelLayout2.cornerQuads(w.plotArea.getCenterX(), w.plotArea.getBottom(),
                w.borderWidth, w.headerHeight, width, width * w.minWidth / 100.0F)[0];
        FloatPoint[] corners = new FloatPoint[8];
        for (int i = 0; i < 4; i++) {
            corners[i] = floor[i];
            // The floor corners are the point objects from cornerQuads. Only the raised four are
            // new, each moved up by the plot height.
            corners[i + 4] = new FloatPoint(floor[i].x, floor[i].y - w.plotArea.getHeight());
        }
        return corners;
    }

    /**
     * Returns the two corners of the label edge: corners 1 and 2 below 180 degrees, and 0 and 3
     * from 180 on. They are the point objects of the cornerPoints result.
     */
    public static FloatPoint[] edgeEndpoints(ChartContext4 w) {
        FloatPoint[] tc = cornerPoints(w);
        FloatPoint[] t = new FloatPoint[2];
        MathUtil2.fillPoints(t);
        if (w.borderWidth < 180) {
            t[0] = tc[1];
            t[1] = tc[2];
        } else {
            t[0] = tc[0];
            t[1] = tc[3];
        }

        return t;
    }

    /**
     * Returns the floor corner that the left and right room checks measure from: corner 0 below
     * 180 degrees and corner 3 from 180.
     */
    public static FloatPoint anchorPoint(ChartContext4 w) {
        FloatPoint[] t = cornerPoints(w);
        return w.borderWidth < 180 ? t[0] : t[3];
    }

    public static FloatPoint labelPoint(ChartContext4 w) {
        AxisModel port2 = w.portIn;
        AxisModel port = w.portD;

        // Picks the corner that layoutAll measures category-label room from. A category axis of
        // kind 2 defers to the value axis's choosePoint. Otherwise it takes corner 0 or 2 below
        // 180 degrees (0 for labelPosition 1), and corner 1 or 3 from 180 (1 for labelPosition 2).
        if (port.kind == 2) {
            return choosePoint(port2, true);
        }
        FloatPoint[] tc = cornerPoints(w);
        if (w.borderWidth < 180) {
            return port.labelPosition == 1 ? tc[0] : tc[2];
        }
        return port.labelPosition == 2 ? tc[1] : tc[3];
    }

    // pie charts: no axes, tilt kept between 1 and 90
    public static void clampSpacing(ChartContext4 w) {
        int chartType = w.type;

        // Only pie types are changed. The axis resets sit inside the item loop, so they repeat
        // once per item with the same settings and are skipped for an empty list. The elevation
        // clamp runs either way.
        if (chartType == 45 || chartType == 48) {
            for (ElementNode item : w.itemList) {
                if (item.isAntiAlias()) {
                    item.setAntiAlias(true);
                }
                w.limited = false;
                AxisModel values = w.portIn;
                values.active = false;
                values.gridLines.text = "";
                AxisModel category = w.portD;
                category.active = false;
                category.gridLines.text = "";
                values.minorTicks.setLevel(0);
                w.portIn.gridStyle.setLevel(0);
                w.portD.minorTicks.setLevel(0);
                w.portD.gridStyle.setLevel(0);
            }
            // Example: elevation 0 becomes 1, 120 becomes 90, and 45 is kept.
            if (w.headerHeight < 1) {
                w.headerHeight = 1;
            }
            if (w.headerHeight > 90) {
                w.headerHeight = 90;
            }
        }
    }

    // one secondary axis label per series
    public static void collectItems(ChartContext4 w) {
        // The descriptions are added in sorted series order to whatever extraLabels already holds.
        AxisModel axis = w.portP;

        ArrayList labels = axis.extraLabels;
        ArrayList defItems = w.itemList.sortedItems();

        for (int i = 0; i < defItems.size(); i++) {
            ByteUtil.appendPoint(labels, ((ElementNode) defItems.get(i)).getDescription());
        }

        // The secondary scale starts at 0, has one tick per sorted series, and tops out at half of
        // scaleMax. For example, scaleMax 10 gives a maximum of 5.
        axis.setMinimumValue(0.0);
        axis.setTickCount(defItems.size());
        axis.setTickOffset(axis.tickOffset);
        axis.setMaximumValue(axis.scaleMax / 2.0);
    }

    public static void applyDefaultOffset(ChartContext4 w) {
        // Chart types 4 and 5 get zoom 20, and every other type keeps its zoom.
        int chartType = w.type;
        if (chartType == 4 || chartType == 5) {
            w.setZoom(20);
        }
    }

    /**
     * Computes every bound the chart needs before drawing. The steps fill the context in order:
     * group links, axis setup, then the starting rectangle after the scroller and the events
     * items. Next come the axis label boxes, the value scale, the tick-label room for each axis,
     * the overhangs, the timer title box, and the final placement of the label boxes. Where a step
     * calls applyLabelBounds, it refits the plot to the current rect. Only a full run sets
     * layoutDone.
     */
    public static void layoutAll(ChartContext4 w) throws Exception {

        AbstractGraphicsContext g = w.getCanvas();
        // The value axis placement is computed before the item checks, so it is set even when the
        // method returns early.
        w.getPortIn().placement = w.getPortIn().computePlacement();

        ItemCollection5 c = w.getItemList();
        // With no items or no values the method returns before layoutDone is set.
        if (w.getItemList().getCount() == 0) {
            return;
        }
        if (Geometry2.maxValueCount(w.getItemList().getSortedFlag()) == 0) {
            return;
        }

        // These are the item list's own dirty and locked flags, set when primary or secondary
        // groups exist; w.locked is a different flag.
        if (((ItemList15) w.getItemHost().getPrimaryGroups()).getCount() > 0) {
            w.getItemList().dirty = true;
        }
        if (((ItemList15) w.getItemHost().getSecondaryGroups()).getCount() > 0) {
            w.getItemList().locked = true;
        }
        // The group levels and last levels are copied onto the item list before any axis work
        // reads them.
        w.getItemList().setIncomingLinks(Geometry2.collectLevels(w.getItemList().getPrimaryGroups()));
        w.getItemList().setOutgoingLinks(Geometry2.collectLevels(w.getItemList().getSecondaryGroups()));
        w.getItemList().setSelectedItems(Geometry2.collectLastLevel(w.getItemList().getPrimaryGroups()));
        w.getItemList().setPendingItems(Geometry2.collectLastLevel(w.getItemList().getSecondaryGroups()));

        // A non-empty diagnostic stops the layout with an IllegalArgumentException carrying that
        // message.
        String mixDiagnostic = AxisTicks.checkPrimaryAxisSeries(w);
        if (!"".equals(mixDiagnostic)) {
            throw new IllegalArgumentException(mixDiagnostic);
        }

        // clampSpacing runs before updateAllAxes, so pie charts have their axes switched off
        // before the axes are updated.
        clampSpacing(w);
        Geometry2.updateAllAxes(w);
        applyDefaultOffset(w);

        SpreadsheetFunctions.attachSeries(w.getPortIn(), w.getPortD(),
                w.getItemList(),
                w.getItemList().getItem(0));

        // horizontal and hasSomeLabels are read once here and used by every later step.
        boolean horizontal = Geometry2.isAllowedCode(w.getType());
        boolean hasSomeLabels = BinarySearchUtil.hasDataLabels(w);

        // first series item
        ElementNode dataPoint = (ElementNode) w.getItemList().sortedItems().get(0);

        // Values outside 0..44 are set to the nearer bound through setTopInset and
        // setBorderWidth.
        if (horizontal) {
            if (w.getHeaderHeight() < 0) {
                w.setTopInset(0);
            }
            if (w.getHeaderHeight() > 44) {
                w.setTopInset(44);
            }
            if (w.getBorderWidth() < 0) {
                w.setBorderWidth(0);
            }
            if (w.getBorderWidth() > 44) {
                w.setBorderWidth(44);
            }
        }
        // Without data labels the secondary axis label box is emptied and hidden, and the later
        // steps that add secondary room and place its box are skipped.
        if (!hasSomeLabels) {
            w.getPortP().getGridLines().setText("");
            w.getPortP().getGridLines().setVisible(false);
        }

        // Starts 10 in from each viewport side. An 800x600 viewport at (0, 0) gives (10, 10, 780,
        // 580).
        IntRectangle rect = new IntRectangle(
                w.getViewport().getX() + 10,
                w.getViewport().getY() + 10,
                w.getViewport().getWidth() - 20,
                w.getViewport().getHeight() - 20);

        // The scroller box may use 80% of rect's width and height. It is centred across the
        // viewport at y 10.
        if (w.getScroller().isVisible()) {
            Vector2F maxSize = new Vector2F(rect.getWidth() * 0.8F,
                    rect.getHeight()
                    * 0.8F);
            IntDimension boxSize = w.getScroller().measure(maxSize);
            w.getScroller().getPageContext().originalRect.setX(
                    (w.getViewport().getWidth() - boxSize.getWidth()) / 2);
            w.getScroller().getPageContext().originalRect.setY(
                    10);
            w.getScroller().getPageContext().originalRect.setSize(boxSize);
            int top = rect.getY();
            // rect loses the box height plus 8 at the top. A 30-high box moves y from 10 to 48 and
            // height from 580 to 542.
            rect.setY(boxSize.getHeight() + top + 8);
            rect.setHeight(rect.getHeight() - (boxSize.getHeight() + 8));
        }

        // The collapsible result is stored as hasDataTitle, which both this layout and drawLabels
        // use to choose between the fitted and wrapped item layouts.
        boolean modeFlag = ChartLabelLayout.isCollapsible(w);
        w.getEvents().hasDataTitle = modeFlag;

        AxisTicks.applyCellStyles(w);

        // Rendered charts lay out the events items first and continue with the rectangle they
        // leave.
        if (w.isRendered()) {
            if (w.getType() != 48 && w.getType() != 45 && !modeFlag) {
                Geometry2.buildSeriesEntries(w, horizontal, false);
                IntRectangle[] votes = {rect};
                ChartLabelLayout.computeFittedLayout(g, w.getEvents(), votes);
                rect = votes[0];
            } else {
                ElementNode sortedItem = (ElementNode) w.getItemList().sortedItems().get(0);
                Geometry2.createDataLabels(w, sortedItem);
                IntRectangle[] votes = {rect};
                ChartLabelLayout.computeVerticalLayout(g, w.getEvents(), sortedItem, votes);
                rect = votes[0];
            }
        }

        // startRect keeps the rectangle after the scroller and the events items. The overhang
        // checks later measure from it.
        IntRectangle startRect = new IntRectangle(rect.getX(),
                rect.getY(), rect.getWidth(),
                rect.getHeight());

        // The first plot fit uses the whole rectangle. lastRect keeps that rectangle for
        // adjustBounds to measure the left-side room from.
        applyLabelBounds(w, rect, horizontal);
        IntRectangle lastRect = new IntRectangle(rect.getX(),
                rect.getY(), rect.getWidth(),
                rect.getHeight());

        if (w.getPortIn().getGridLines().isVisible() && w.getPortIn().isActive()) {
            IntRectangle[] votes = {rect};
            adjustBounds(g, w.getPortIn(), lastRect, votes, horizontal);
            rect = votes[0];
        }

        if (w.getPortD().getGridLines().isVisible() && w.getPortD().isActive()) {
            IntRectangle[] votes = {rect};
            adjustBounds(g, w.getPortD(), lastRect, votes, horizontal);
            rect = votes[0];
        }

        // unitBounds holds the rectangle after the axis label boxes and is given to layoutAxis for
        // the value axis.
        IntRectangle unitBounds = new IntRectangle(rect.getX(),
                rect.getY(), rect.getWidth(),
                rect.getHeight());

        // layoutBoundsAdjust may change or replace the rectangle, so the array slot is read back.
        IntRectangle[] votes = {rect};
        ByteUtil.layoutBoundsAdjust(w, votes, dataPoint);
        rect = votes[0];

        w.getPointerTarget().originalRect = new IntRectangle(rect.getX(),
                rect.getY(), rect.getWidth(),
                rect.getHeight());

        if (!w.getPointerTarget().isSizeFixed()) {
            // keep the frame inside the 4000 unit drawing area
            int width = w.getPointerTarget().getMaxWidth();
            // setSize and setLevel receive the room left before 4000. A left edge of 3500 leaves
            // 500.
            if (w.getPointerTarget().getLeft() + width > 4000) {
                w.getPointerTarget().setSize(4000 - w.getPointerTarget().getLeft());
            }
            int height = w.getPointerTarget().getClampedHeight();
            if (w.getPointerTarget().getTop() + height > 4000) {
                w.getPointerTarget().setLevel(4000 - w.getPointerTarget().getTop());
            }
            // When the pointer target is not size-fixed, rect is rebuilt from its offsets and unit
            // size and then clamped to the viewport's right and bottom bounds.
            rect.setX(w.getPointerTarget().getLeftOffset());
            rect.setY(w.getPointerTarget().getTopOffset());
            rect.setWidth(w.getPointerTarget().getUnitWidth());
            rect.setHeight(w.getPointerTarget().getUnitHeight());
            if (rect.getRight() > w.getRightBound()) {
                rect.setWidth(w.getRightBound() - rect.getX());
            }
            if (rect.getBottom() > w.getBottomBound()) {
                rect.setHeight(w.getBottomBound() - rect.getY());
            }

            // startRect moves with the rebuilt rectangle, so the overhang checks measure from it.
            startRect = MathUtil2.copyRect(rect);
        }

        w.getPointerTarget().originalRect = new IntRectangle(rect.getX(),
                rect.getY(), rect.getWidth(),
                rect.getHeight());

        // min and max are one-element holders filled by computeGroupedRange. hasSeries reports
        // whether any grouped series gave a range.
        double[] min = {0.0};
        double[] max = {0.0};
        boolean hasSeries = Geometry2.computeGroupedRange(c.getSortedFlag(), min, max, w.getPortD());

        double minimum = min[0];
        double maximum = max[0];

        // automatic scale settings, restored if the scale is fitted again
        boolean autoMinimum = w.getPortD().isAutoMinimum();
        boolean autoMaximum = w.getPortD().isAutoMaximum();
        boolean autoMajor = w.getPortD().isAutoMajorUnit();
        boolean autoMinor = w.getPortD().isAutoMinorUnit();

        // The category scale is computed on the current rect. That is the same rect the refit at
        // the end may use again with the saved automatic settings.
        Geometry2.computeAxisScale(g, w.getPortD(), maximum, minimum, hasSeries,
                w.getPortD().extraLabels,
                w.getType(), rect,
                horizontal, c.getItem(0));

        Geometry2.layoutSeriesData(g, w.getPortIn(),
                w.getPortIn().extraLabels, rect, w.getType(), c, horizontal);

        if (hasSomeLabels) {
            collectItems(w);
        }

        // Takes 3 from each side, 6 in all, before refitting the plot. An empty rect is left
        // alone.
        if (!MathUtil2.isEmptyRect(rect)) {
            rect.setX(rect.getX() + 3);
            rect.setY(rect.getY() + 3);
            rect.setWidth(rect.getWidth() - 6);
            rect.setHeight(rect.getHeight() - 6);
            applyLabelBounds(w, rect, horizontal);
        }

        AxisRenderer.adjustAxisVisibility(w);

        // The secondary label box is fitted only when data labels exist and the axis is visible
        // and active.
        if (hasSomeLabels && w.getPortP().getGridLines().isVisible()
                && w.getPortP().isActive()) {
            IntRectangle[] votes2 = {rect};
            nudgeLabels(g, w.getPortP(), votes2);
            rect = votes2[0];
        }

        // The 45-degree sector of the rotation, from 0 to 7, or 8 only for angles from 360 on. The
        // switches below use it.
        int borderDegrees = w.getBorderWidth() / 45; // quadrant of the angle
        // Takes room for the timer's title box: gap is its measured height plus the spacing
        // measured for rect.
        if (!MathUtil2.isEmptyRect(rect) && w.limited) {
            Geometry2.buildSeriesItems(w);
            IntDimension d2 = SpreadsheetFunctions.measureTitle(g, w.getTimer());
            w.getTimer().setSettings(d2);
            int spacing = SpreadsheetFunctions.measureTitleSpace(g, w.getTimer(),
                    rect);
            w.getTimer().setSpacing(spacing);

            int gap = d2.getHeight()
                    + spacing;

            w.getTimer().layout.setHeight(gap);
            labelPoints2(w);

            // Grow mode means the pointer target is not size-fixed and the context is highlighted;
            // every other case is shrink mode. At positive elevation on vertical charts, sectors
            // 0, 3, 4, 7 and 8 handle the box by resizing rect, while sectors 1, 2, 5 and 6 place
            // it at rect's bottom.
            if (w.getHeaderHeight() > 0 && !horizontal) {
                switch (borderDegrees) {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        // Grow mode widens rect to the left by the title width and adds gap + 3 to
                        // its height, and shrink mode does the reverse. Either way the value axis
                        // gets alignment 3 and tick modes 2.
                        if (!w.getPointerTarget().isSizeFixed()
                                && w.isHighlighted()) {
                            rect.setHeight(rect.getHeight() + gap + 3);
                            rect.setX(rect.getX() - d2.getWidth());
                            rect.setWidth(d2.getWidth() + rect.getWidth());
                        } else {
                            rect.setHeight(rect.getHeight() - (gap + 3));
                            rect.setX(d2.getWidth() + rect.getX());
                            rect.setWidth(rect.getWidth() - d2.getWidth());
                        }
                        w.getPortIn().setAlignment(3);
                        w.getPortIn().setMajorTickMode(2);
                        w.getPortIn().setMinorTickMode(2);
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        if (!w.getPointerTarget().isSizeFixed()
                                && w.isHighlighted()) {
                            // Grow mode pins the box at the current bottom and then extends rect
                            // over it. Shrink mode cuts gap first, so the box sits in the freed
                            // band. The box starts one title width in from rect's left.
                            w.getTimer().layout.setX(d2.getWidth() + rect.getX());
                            w.getTimer().layout.setY(rect.getBottom());
                            w.getTimer().layout.setWidth(rect.getWidth() - d2.getWidth());
                            rect.setHeight(rect.getHeight() + gap);
                        } else {
                            rect.setHeight(rect.getHeight() - gap);
                            w.getTimer().layout.setX(d2.getWidth() + rect.getX());
                            w.getTimer().layout.setY(rect.getBottom());
                            w.getTimer().layout.setWidth(rect.getWidth() - d2.getWidth());
                        }
                        break;
                    default:
                        break;
                }
            } else if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
                w.getTimer().layout.setX(d2.getWidth() + rect.getX());
                w.getTimer().layout.setY(rect.getBottom());
                w.getTimer().layout.setWidth(rect.getWidth() - d2.getWidth());
                rect.setHeight(rect.getHeight() + gap);
            } else {
                rect.setHeight(rect.getHeight() - gap);
                w.getTimer().layout.setX(d2.getWidth() + rect.getX());
                w.getTimer().layout.setY(rect.getBottom());
                w.getTimer().layout.setWidth(rect.getWidth() - d2.getWidth());
            }
            // Only shrink mode refits the plot here. A grown rect is refitted later, if the fit
            // pass below clamps it.
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // ticSpace is the largest point count of any series. It is also used as the tick count in
        // the per-tick offsets below.
        int ticSpace = w.getItemList().getMaxSubItemCount();

        IntDimension dimension = AxisRenderer.measureLabels(g, w.getPortP(), rect);

        int fontSize = (int) w.getPortP().getFont().getSize();
        // gap scales the font size by the viewport height over 4000 in integer math. A viewport
        // 600 high with font size 10 gives 1.
        int gap = w.getViewport().getHeight() * fontSize / 4000;

        // Room for the secondary axis labels is taken on vertical charts only, and only for an
        // active axis that is not of kind 3.
        if (!MathUtil2.isEmptyRect(rect)
                && w.getPortP().getKind() != 3 && w.getPortP().isActive()
                && !horizontal) {

            IntDimension sz5 = new IntDimension(0, 0);
            if (w.getPortP().isActive()) {
                sz5 = w.getPortP().getGridLines().getPageContext().originalRect.getSize();
            }

            if (!horizontal) {
                FloatPoint[] t = edgeEndpoints(w);
                int low;
                if (t[0].getY() < t[1].getY()) {
                    low = 1;
                } else {
                    low = 0;
                }
                // The label edge's height difference spread over the number of secondary labels. A
                // drop of 60 over 3 labels gives 20.
                float offset = Math.abs((t[1].getY() - t[0].getY()) / w.getPortP().extraLabels.size());
                int y = dimension.getHeight() + gap;
                // Nothing is taken at zero or negative elevation. A level edge needs the label
                // height plus gap below it, after the label box.
                if (w.getHeaderHeight() > 0) {
                    if (t[0].getY() == t[1].getY()) {
                        if (rect.getBottom() - sz5.getHeight() - (int) t[0].getY() < y) {
                            if (!w.getPointerTarget().isSizeFixed()
                                    && w.isHighlighted()) {
                                rect.setHeight(y - (rect.getBottom() - sz5.getHeight() - (int) t[0].getY()) + rect.getHeight());
                            } else {
                                rect.setHeight(rect.getHeight() - (y - (rect.getBottom() - sz5.getHeight() - (int) t[0].getY())));
                            }
                        }
                    } else {
                        if (w.getPortIn().getKind() != 3) {
                            dimension.setWidth(dimension.getWidth() + gap);
                        }
                        // For a slanted edge, y is reused as the horizontal room: label box width
                        // plus radialOffset of the widened label size.
                        y = sz5.getWidth() + radialOffset(w, dimension);
                        switch (borderDegrees) {
                            case 3:
                            case 7:
                                if ((int) Math.abs(t[1].getX() + t[0].getX()) / 2 - rect.getX() < y) {
                                    int diff = y - ((int) Math.abs(t[1].getX() + t[0].getX()) / 2 - rect.getX());
                                    if (!w.getPointerTarget().isSizeFixed()
                                            && w.isHighlighted()) {
                                        rect.setX(rect.getX() - diff);
                                        rect.setWidth(rect.getWidth() + diff);
                                    } else {
                                        rect.setX(rect.getX() + diff);
                                        rect.setWidth(rect.getWidth() - diff);
                                    }
                                }
                                break;
                            case 0:
                            case 4:
                            case 8:
                                if (rect.getRight() - (int) Math.abs(t[1].getX() + t[0].getX()) / 2 < y) {
                                    int diff = y - (rect.getRight() - (int) Math.abs(t[1].getX() + t[0].getX()) / 2);
                                    if (w.getPointerTarget().isSizeFixed()
                                            || !w.isHighlighted()) {
                                        rect.setWidth(rect.getWidth() - diff);
                                    } else {
                                        rect.setWidth(rect.getWidth() + diff);
                                    }
                                }
                                break;
                            default:
                                break;
                        } // switch

                        // st is one label step scaled by Calculations.sinRatio of the elevation,
                        // and it is added to the space under the lower end.
                        float st = offset * (float) Calculations.sinRatio(w.getHeaderHeight(), Math.PI, 180.0);

                        if ((int) (rect.getBottom() - t[low].getY() + st) < dimension.getHeight()) {
                            if (!w.getPointerTarget().isSizeFixed()
                                    && w.isHighlighted()) {
                                rect.setHeight(dimension.getHeight() + rect.getHeight() - (int) (rect.getBottom() - t[low].getY() + st));
                            } else {
                                rect.setHeight(rect.getHeight() - (dimension.getHeight() - (int) (rect.getBottom() - t[low].getY() + st)));
                            }
                        }
                    }
                }
            }
            // Shrink mode refits the plot after the secondary room; grow mode leaves the plot for
            // the fit pass below.
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, false);
            }
        }

        // The fit pass in grow mode enlarges rect for the category axis first, then for the value
        // axis. A true result from either means rect was clamped at a viewport bound, which makes
        // the pointer target focusable and refits the plot.
        if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
            IntRectangle dst = new IntRectangle(rect.getX(),
                    rect.getY(), rect.getWidth(),
                    rect.getHeight());
            IntRectangle[] fitVotes = {rect};
            // dst is the copy each unclamped growth falls back to. Both flags are false, so only a
            // clamp keeps a growth.
            boolean done = resolveOverlapVertical(w, fitVotes, dst, c, horizontal, false, borderDegrees, false);
            rect = fitVotes[0];
            if (!done) {
                IntDimension seriesSize = AxisRenderer.layoutAxis(w.getCanvas(),
                        w.getPortIn(), rect, unitBounds,
                        ticSpace, horizontal,
                        c.getItem(0));

                // Example: font height 12, label gap 3 and tick length 4 give 19. With 2 incoming
                // links the spacing becomes 2·19 + 19 = 57.
                int offset = (int) (w.getPortIn().getFont().getHeight() + w.getPortIn().getLabelGap()
                        + w.getPortIn().getTickLength() + 0.5);
                int spacing = w.getItemList().getIncomingLinks() != null
                        ? w.getItemList().getIncomingLinks().length * offset + offset
                        : offset;
                IntRectangle[] fitVotes2 = {rect};
                done = resolveOverlapHorizontal(w, fitVotes2, dst, c, horizontal, false, borderDegrees, ticSpace,
                        done, seriesSize, spacing);
                rect = fitVotes2[0];
            }
            if (done) {
                w.getPointerTarget().setFocusable(true);
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // sz1 is measured even when the category axis is inactive, because placeAlongEdge reads it
        // at the end.
        IntDimension sz1 = AxisRenderer.measureValueLabels(g, w.getPortD(), c.getItem(0),
                horizontal);

        // The category axis room repeats resolveOverlapVertical's checks without bounds clamping.
        // Shrink mode moves rect inward and grow mode moves it outward.
        if (!MathUtil2.isEmptyRect(rect) && w.getPortD().getKind() != 3
                && w.getPortD().isActive()) {
            Geometry2.chooseAxisPlacement(w.getPortD(),
                    w.getPortIn(), c, w);

            if (!horizontal) {
                FloatPoint p = labelPoint(w);
                if (p.getX() < w.getPlotArea().getEndEdge()) {
                    // The space left of the label corner excludes the category label box width.
                    int c1 = (int) (p.getX() - rect.getX())
                            - w.getPortD().getGridLines().getPageContext().originalRect.getSize().getWidth();
                    int y = sz1.getWidth();
                    // With the timer's box shown, its settings width is taken off the label width.
                    // Labels 60 wide with a box 25 wide need 35.
                    if (w.limited) {
                        y -= w.getTimer().getSettings().getWidth();
                    }
                    if (c1 < y) {
                        if (!w.getPointerTarget().isSizeFixed()
                                && w.isHighlighted()) {
                            rect.setX(rect.getX() - y);
                            rect.setWidth(rect.getWidth() + y);
                        } else {
                            rect.setX(rect.getX() + y);
                            rect.setWidth(rect.getWidth() - y);
                        }
                    }
                } else if ((int) (rect.getRight() - p.getX()) < sz1.getWidth()) {
                    if (!w.getPointerTarget().isSizeFixed()
                            && w.isHighlighted()) {
                        rect.setWidth(sz1.getWidth() + rect.getWidth());
                    } else {
                        rect.setWidth(rect.getWidth() - sz1.getWidth());
                    }
                }

                // At non-negative elevation, only sectors 1, 2, 5 and 6 need half a label height
                // below the corner.
                if (w.getHeaderHeight() >= 0) {
                    if ((borderDegrees == 1 || borderDegrees == 2 || borderDegrees == 5 || borderDegrees == 6)
                            && rect.getBottom() - p.getY() < sz1.getHeight() / 2) {
                        if (w.getPointerTarget().isSizeFixed()
                                || !w.isHighlighted()) {
                            rect.setHeight(rect.getHeight() - sz1.getHeight() / 2);
                        } else {
                            rect.setHeight(sz1.getHeight() / 2 + rect.getHeight());
                        }
                    }
                } else {
                    // At negative elevation, half a label height is needed above the plot top. The
                    // height then always changes by that half, smaller in shrink mode and larger
                    // in grow mode.
                    if (p.getY() - w.getPlotArea().getHeight() - rect.getY() < sz1.getHeight() / 2) {
                        if (!w.getPointerTarget().isSizeFixed()
                                && w.isHighlighted()) {
                            rect.setY(rect.getY() - sz1.getHeight() / 2);
                        } else {
                            rect.setY(sz1.getHeight() / 2 + rect.getY());
                        }
                    }
                    if (w.getPointerTarget().isSizeFixed()
                            || !w.isHighlighted()) {
                        rect.setHeight(rect.getHeight() - sz1.getHeight() / 2);
                    } else {
                        rect.setHeight(sz1.getHeight() / 2 + rect.getHeight());
                    }
                }
            } else {
                // On horizontal charts, labelPosition 1 needs label height below the front edge,
                // and position 2 needs it above the raised back edge. Other positions add nothing.
                FloatPoint[] t = labelPoints2(w);
                int labelHeight = sz1.getHeight();
                if (w.getPortD().labelPosition != 1) {
                    if (w.getPortD().labelPosition == 2) {
                        float plotHeight = w.getPlotArea().getHeight();
                        if ((int) (t[2].getY() - plotHeight) - rect.getTop() < labelHeight) {
                            int diff = labelHeight - ((int) (t[2].getY() - plotHeight) - rect.getTop());
                            if (!w.getPointerTarget().isSizeFixed()
                                    && w.isHighlighted()) {
                                rect.setY(rect.getY() - diff);
                                rect.setHeight(rect.getHeight() + diff);
                            } else {
                                rect.setY(rect.getY() + diff);
                                rect.setHeight(rect.getHeight() - diff);
                            }
                        }
                    }
                } else if (rect.getBottom() - (int) t[0].getY() < labelHeight) {
                    if (w.getPointerTarget().isSizeFixed()
                            || !w.isHighlighted()) {
                        rect.setHeight(rect.getHeight() - (labelHeight - (rect.getBottom() - (int) t[0].getY())));
                    } else {
                        rect.setHeight(labelHeight - (rect.getBottom() - (int) t[0].getY()) + rect.getHeight());
                    }
                }
            }
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // corners holds the front floor edge (corners 0 and 1) followed by the back edge (corners
        // 3 and 2). axisRect keeps rect's position but takes the front edge length as its width.
        FloatPoint[] corners = labelPoints2(w);
        IntRectangle axisRect = MathUtil2.copyRect(rect);
        axisRect.setWidth((int) Math.abs(corners[0].getX() - corners[1].getX()));
        IntDimension sz3 = AxisRenderer.layoutAxis(g, w.getPortIn(), axisRect, unitBounds,
                ticSpace, horizontal, c.getItem(0));
        // level is the room for one row of value labels: font height, label gap and tick length,
        // rounded. Each incoming link adds another row.
        int level = (int) (w.getPortIn().getFont().getHeight() + w.getPortIn().getLabelGap()
                + w.getPortIn().getTickLength() + 0.5);
        if (w.getItemList().getIncomingLinks() != null) {
            level = w.getItemList().getIncomingLinks().length * level + level;
        }

        // The value axis room repeats resolveOverlapHorizontal's checks without bounds clamping,
        // with shrink or grow chosen as above.
        if (!MathUtil2.isEmptyRect(rect) && w.getPortIn().getKind() != 3
                && w.getPortIn().isActive()) {
            Geometry2.chooseAxisPlacement(w.getPortIn(), w.getPortD(), c, w);
            IntDimension sz4 = new IntDimension(0, 0);
            if (w.getPortIn().getGridLines().isVisible()) {
                sz4 = w.getPortIn().getGridLines().getPageContext().originalRect.getSize();
            }
            if (!horizontal) {
                int low;
                if (corners[0].getY() < corners[1].getY()) {
                    low = 1;
                } else {
                    low = 0;
                }
                // The front edge's height difference spread over ticSpace ticks, which st below
                // scales by the elevation.
                float offset = Math.abs((corners[1].getY() - corners[0].getY()) / ticSpace);
                int y = sz3.getHeight() + level;
                if (w.getHeaderHeight() >= 0) {
                    if (corners[0].getY() == corners[1].getY()) {
                        if (rect.getBottom() - sz4.getHeight() - (int) corners[0].getY() < y) {
                            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                                rect.setHeight(rect.getHeight() - (y - (rect.getBottom() - sz4.getHeight() - (int) corners[0].getY())));
                            } else {
                                rect.setHeight(y - (rect.getBottom() - sz4.getHeight() - (int) corners[0].getY()) + rect.getHeight());
                            }
                        }
                    } else {
                        if (w.getPortIn().getKind() != 3) {
                            sz3.setWidth(sz3.getWidth() + level);
                        }
                        // The horizontal room is the projected extent of the widened labels plus
                        // the label box width. Sectors 2 and 6 take it on the right, sectors 1 and
                        // 5 on the left.
                        int limit = radialOffset(w, sz3) + sz4.getWidth();
                        switch (borderDegrees) {
                            case 2:
                            case 6:
                                if (rect.getRight() - (int) Math.abs(corners[1].getX() + corners[0].getX()) / 2 < limit) {
                                    int diff = limit - (rect.getRight() - (int) Math.abs(corners[1].getX() + corners[0].getX()) / 2);
                                    if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
                                        rect.setWidth(rect.getWidth() + diff);
                                    } else {
                                        rect.setWidth(rect.getWidth() - diff);
                                    }
                                }
                                break;
                            case 1:
                            case 5:
                                if ((int) Math.abs(corners[1].getX() + corners[0].getX()) / 2 - rect.getX() < limit) {
                                    int diff = limit - ((int) Math.abs(corners[1].getX() + corners[0].getX()) / 2 - rect.getX());
                                    if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                                        rect.setX(rect.getX() + diff);
                                        rect.setWidth(rect.getWidth() - diff);
                                    } else {
                                        rect.setX(rect.getX() - diff);
                                        rect.setWidth(rect.getWidth() + diff);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        float st = offset * (float) Calculations.sinRatio(w.getHeaderHeight(), Math.PI, 180.0);
                        if ((int) (rect.getBottom() - corners[low].getY() + st) < sz3.getHeight()) {
                            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                                rect.setHeight(rect.getHeight() - (sz3.getHeight() - (int) (rect.getBottom() - corners[low].getY() + st)));
                            } else {
                                rect.setHeight(sz3.getHeight() - (int) (rect.getBottom() - corners[low].getY() + st) + rect.getHeight());
                            }
                        }
                    }
                }
            } else {
                FloatPoint p = anchorPoint(w);
                int needed = sz3.getWidth() + level;
                // The net effect of the undo and the second shift is x + needed and width −
                // needed, the same as the shrink branch.
                if ((int) (p.getX() - rect.getX()) < needed) {
                    if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
                        rect.setX(rect.getX() - needed);
                        rect.setWidth(rect.getWidth() + needed);
                        if (rect.getX() < 0 || rect.getRight() > w.getRightBound()) {
                            // does not fit: undo, switch to fixed bounds and shrink instead
                            rect.setX(rect.getX() + needed);
                            rect.setWidth(rect.getWidth() - needed);
                            w.getPointerTarget().setFocusable(true);
                            rect.setX(rect.getX() + needed);
                            rect.setWidth(rect.getWidth() - needed);
                        }
                    } else {
                        rect.setX(rect.getX() + needed);
                        rect.setWidth(rect.getWidth() - needed);
                    }
                }
            }
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // Captured here, after the fit pass, for the overhang checks. The refit tests after them
        // call the getters again.
        boolean fixedBounds = w.getPointerTarget().isSizeFixed() || !w.isHighlighted();

        // Keeps room for the category labels that reach past the plot ends, on horizontal charts
        // only. Shrink mode pushes rect in from startRect's edges, and grow mode widens leftEdge
        // and rightEdge instead.
        if (!MathUtil2.isEmptyRect(rect) && w.getPortD().isActive()
                && w.getPortD().getKind() != 3) {
            AxisRenderer.measureLabels(g, w.getPortD(), dataPoint, horizontal);
            float sideWall = w.getPortD().lowLabelOverhang;
            float topWall = w.getPortD().highLabelOverhang;
            if (horizontal) {
                if (fixedBounds) {
                    // Example: startRect x 10, rect x 15 and a side overhang of 12 give diff 7,
                    // which moves x to 22 and narrows the width by 7.
                    if (rect.getX() - startRect.getX() < sideWall) {
                        int diff = (int) (sideWall - (rect.getX() - startRect.getX()));
                        rect.setX(rect.getX() + diff);
                        rect.setWidth(rect.getWidth() - diff);
                    }
                    if (startRect.getRight() - rect.getRight() < topWall) {
                        int diff = (int) (topWall - (startRect.getRight() - rect.getRight()));
                        rect.setWidth(rect.getWidth() - diff);
                    }
                } else {
                    // leftEdge moves out by diff and rightEdge grows by the same amount, so their
                    // sum, which is the right limit tested next, stays put. The right check then
                    // raises that sum.
                    if (rect.getX() - w.leftEdge < sideWall) {
                        int diff = (int) (sideWall - (rect.getX() - w.leftEdge));
                        w.leftEdge -= diff;
                        w.rightEdge += diff;
                    }
                    if ((w.leftEdge + w.rightEdge) - rect.getRight() < topWall) {
                        int diff = (int) (topWall - ((w.leftEdge + w.rightEdge)
                                - rect.getRight()));
                        w.rightEdge += diff;
                    }
                }
            }
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // The value axis overhangs are handled the same way, on vertical charts only, and only
        // when either overhang is positive.
        if (!MathUtil2.isEmptyRect(rect) && w.getPortIn().isActive()
                && w.getPortIn().getKind() != 3
                && (w.getPortIn().lowLabelOverhang > 0.0F
                        || w.getPortIn().highLabelOverhang > 0.0F)) {
            float sideWall = w.getPortIn().lowLabelOverhang;
            float topWall = w.getPortIn().highLabelOverhang;
            if (!horizontal) {
                if (fixedBounds) {
                    if (rect.getX() - startRect.getX() < sideWall) {
                        int diff = (int) (sideWall - (rect.getX() - startRect.getX()));
                        rect.setX(rect.getX() + diff);
                        rect.setWidth(rect.getWidth() - diff);
                    }
                    if (startRect.getRight() - rect.getRight() < topWall) {
                        int diff = (int) (topWall - (startRect.getRight() - rect.getRight()));
                        rect.setWidth(rect.getWidth() - diff);
                    }
                } else {
                    if (rect.getX() - w.leftEdge < sideWall) {
                        int diff = (int) (sideWall - (rect.getX() - w.leftEdge));
                        w.leftEdge -= diff;
                        w.rightEdge += diff;
                    }
                    if ((w.leftEdge + w.rightEdge) - rect.getRight() < topWall) {
                        int diff = (int) (topWall - ((w.leftEdge + w.rightEdge)
                                - rect.getRight()));
                        w.rightEdge += diff;
                    }
                }
            }
            if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                applyLabelBounds(w, rect, horizontal);
            }
        }

        // When the label edge is level, the secondary labels are measured again against the final
        // rect.
        FloatPoint[] points = edgeEndpoints(w);
        if (points[0].getY() == points[1].getY()) {
            AxisRenderer.measureLabels(g, w.getPortP(), rect);
        }

        // When the title spacing measured now exceeds the earlier one, the timer box and rect take
        // the extra room. The sectors are the same as the first pass, and the extra 3 applies only
        // to sectors 0, 3, 4, 7 and 8.
        if (!MathUtil2.isEmptyRect(rect) && w.limited) {
            int spacing = SpreadsheetFunctions.measureTitleSpace(g, w.getTimer(), rect);
            if (spacing > w.getTimer().getSpacing()) {
                int extra = spacing - w.getTimer().getSpacing();
                w.getTimer().setSpacing(spacing);
                w.getTimer().layout.setHeight(w.getTimer().layout.getHeight() + extra);
                labelPoints2(w);
                // In sectors 1, 2, 5 and 6, grow mode moves the box down by extra and lengthens
                // rect. Shrink mode shortens rect and moves the box up by the same amount.
                if (w.getHeaderHeight() > 0 && !horizontal) {
                    switch (borderDegrees) {
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
                                rect.setHeight(extra + 3 + rect.getHeight());
                            } else {
                                rect.setHeight(rect.getHeight() - (extra + 3));
                            }
                            w.getPortIn().setAlignment(3);
                            w.getPortIn().setMajorTickMode(2);
                            w.getPortIn().setMinorTickMode(2);
                            break;
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()) {
                                w.getTimer().layout.setY(w.getTimer().layout.getY() + extra);
                                rect.setHeight(rect.getHeight() + extra);
                                break;
                            }
                            rect.setHeight(rect.getHeight() - extra);
                            w.getTimer().layout.setY(w.getTimer().layout.getY() - extra);
                            break;
                        default:
                            break;
                    }
                } else if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                    rect.setHeight(rect.getHeight() - extra);
                    w.getTimer().layout.setY(w.getTimer().layout.getY() - extra);
                } else {
                    w.getTimer().layout.setY(w.getTimer().layout.getY() + extra);
                    rect.setHeight(rect.getHeight() + extra);
                }
                if (w.getPointerTarget().isSizeFixed() || !w.isHighlighted()) {
                    applyLabelBounds(w, rect, horizontal);
                }
            }
        }

        if (w.getPortD().isActive()) {
            int extent = Geometry2.measureLabelSpan(g, w.getPortD(), horizontal, w.getItemList().getItem(0), rect);
            PlotArea2 area = w.getPlotArea();
            // Example: 6 labels needing 500 in a plot 400 wide are fitted again, while 3 labels
            // never are. The refit passes the first item's type, not the chart type.
            int available = MathUtil2.toInt(horizontal ? area.getWidth() : area.getHeight());
            // too many labels for the space: fit the scale again with the original settings
            if (autoMinimum && w.getPortD().extraLabels.size() > 3 && extent > available && available != 0) {
                w.getPortD().extraLabels.clear();
                w.getPortD().setAutoMinimum(autoMinimum);
                w.getPortD().setAutoMaximum(autoMaximum);
                w.getPortD().setAutoMajorUnit(autoMajor);
                w.getPortD().setAutoMinorUnit(autoMinor);
                Geometry2.computeAxisScale(g, w.getPortD(), maximum, minimum, hasSeries,
                        w.getPortD().extraLabels,
                        w.getItemList().getItem(0).getType(), rect,
                        horizontal, w.getItemList().getItem(0));
            }
        }

        // In grow mode on non-pie charts, rect and the pointer target's rectangle swap. The boxes
        // below are placed against the pointer target's earlier rectangle, and the pointer target
        // keeps the grown one.
        if (!w.getPointerTarget().isSizeFixed() && w.isHighlighted()
                && w.getType() != 45 && w.getType() != 48) {
            int x = rect.getX();
            int y = rect.getY();
            int width = rect.getWidth();
            int height = rect.getHeight();
            rect = new IntRectangle(w.getPointerTarget().originalRect.getX(), w.getPointerTarget().originalRect.getY(),
                    w.getPointerTarget().originalRect.getWidth(), w.getPointerTarget().originalRect.getHeight());
            w.getPointerTarget().originalRect = new IntRectangle(x, y, width, height);
        }

        // placeAlongEdge may add level to sz3.width on each call, so the category axis call sees
        // any width the value axis call added.
        if (w.getPortIn().getGridLines().isVisible() && w.getPortIn().isActive()) {
            placeAlongEdge(w.getPortIn(), rect, horizontal, sz1, sz3, level);
        }
        if (w.getPortD().getGridLines().isVisible() && w.getPortD().isActive()) {
            placeAlongEdge(w.getPortD(), rect, horizontal, sz1, sz3, level);
        }

        // The secondary label box is centred under a level label edge at non-negative elevation.
        // On a slanted edge it sits right of the midpoint in sectors 0, 4 and 8, left of it in
        // sectors 3 and 7, and keeps its x in the other sectors.
        if (w.getPortP().getGridLines().isVisible() && w.getPortP().isActive()) {
            if (w.getPortP().getKind() != 3) {
                dimension.setWidth(dimension.getWidth() + gap);
            }
            // dimension is widened by gap first, so radialOffset leaves that much more room beside
            // the edge.
            FloatPoint[] q = edgeEndpoints(w);
            IntRectangle labelBounds = w.getPortP().getGridLines().getPageContext().originalRect;
            if (q[0].getY() == q[1].getY()) {
                if (w.getHeaderHeight() >= 0) {
                    labelBounds.setX((int) ((q[1].getX() + q[0].getX()) / 2.0F
                            - w.getPortP().getGridLines().getPageContext().originalRect.getWidth() / 2));
                }
            } else {
                float lowX = (q[0].getX() >= q[1].getX() ? q[1] : q[0]).getX();
                float highX = (q[0].getX() >= q[1].getX() ? q[0] : q[1]).getX();
                switch (borderDegrees) {
                    case 0:
                    case 4:
                    case 8:
                        labelBounds.setX((int) (Math.abs(q[1].getX() + q[0].getX()) / 2.0F + radialOffset(w, dimension)));
                        break;
                    case 3:
                    case 7:
                        labelBounds.setX((int) (Math.abs(q[1].getX() + q[0].getX()) / 2.0F
                                - w.getPortP().getGridLines().getPageContext().originalRect.getWidth()
                                - radialOffset(w, dimension)));
                        break;
                    default:
                        break;
                }
                w.getPortP().getGridLines().getPageContext().originalRect.setY(
                        (int) (Math.abs(q[1].getY() + q[0].getY()) / 2.0F));
            }
        }

        // At positive elevation in sectors 0, 3, 4, 7 and 8, the timer box is laid along the front
        // floor edge. It starts at the edge's leftmost end and is as wide as the edge.
        if (w.limited && !horizontal) {
            FloatPoint[] q = labelPoints2(w);
            if (w.getHeaderHeight() > 0 && (borderDegrees == 0 || borderDegrees == 3
                    || borderDegrees == 4 || borderDegrees == 7 || borderDegrees == 8)) {
                int index;
                if (q[0].getX() < q[1].getX()) {
                    index = 0;
                } else {
                    index = 1;
                }
                w.getTimer().layout.setX((int) q[index].getX());
                w.getTimer().layout.setY((int) q[index].getY());
                w.getTimer().layout.setWidth((int) Math.abs(q[1].getX() - q[0].getX()));
            }
        }
        // Set only after every step above has run.
        w.layoutDone = true;
    }

    /**
     * Returns corners 0 and 1 in order, then corners 3 and 2 in slots 2 and 3. The points are the
     * objects of the cornerPoints result.
     */
    public static FloatPoint[] labelPoints2(ChartContext4 w) {
        FloatPoint[] tc = cornerPoints(w);

        FloatPoint[] t = new FloatPoint[4];
        MathUtil2.fillPoints(t);
        t[0] = tc[0];
        t[1] = tc[1];
        t[2] = tc[3];
        t[3] = tc[2];
        return t;
    }

    /**
     * Draws an axis's gridlines over the 3-D walls. border holds three parallel edges (0-1, 2-3,
     * 4-5) running from the axis start to its end; each major step (then each minor step) gives a
     * line from the first edge over the second to the third at its share of the range.
     */
    public static void drawAxisShape(AbstractGraphicsContext g, AxisModel axis, FloatPoint[] border) {
        // Same scaled limits and pens as the radar grid: major lines with minorTicks, minor ones
        // with gridStyle.
        double start = axis.getMaximumScaled();
        // Gridlines run from the maximum-scaled value to the minimum-scaled one. A range where the
        // end is not above the start draws nothing.
        double end = axis.getMinimumScaled();
        if (end <= start) {
            return;
        }
        // Major lines step by getScaledMinimum with the minorTicks pen, and minor lines step by
        // getScaledTickStep with gridStyle.
        drawWallGrid(axis.minorTicks, start, end, axis.getScaledMinimum(), border);
        drawWallGrid(axis.gridStyle, start, end, axis.getScaledTickStep(), border);
    }

    static void drawWallGrid(SeriesStyle pen, double start, double end, double step, FloatPoint[] border) {
        // A step of zero or less, or a pen without a mode, draws nothing, and it also keeps the
        // loop below from running forever.
        if (step <= 0.0 || !pen.hasMode()) {
            return;
        }
        // The first line is one step past the start and the last is at or before the end. With
        // start 0, end 100 and step 25, lines fall at 25, 50, 75 and 100, so the start itself gets
        // none.
        for (double value = start + step; value <= end; value = MathUtil2.nextTick(value, step)) {
            // t is the value's share of the range, from above 0 up to 1. Each line joins the
            // points at that share on the first edge to the second and on to the third.
            float t = (float) ((value - start) / (end - start));
            FloatPoint a = new FloatPoint(border[0].x + (border[1].x - border[0].x) * t, border[0].y + (border[1].y - border[0].y) * t);
            FloatPoint b = new FloatPoint(border[2].x + (border[3].x - border[2].x) * t, border[2].y + (border[3].y - border[2].y) * t);
            FloatPoint c = new FloatPoint(border[4].x + (border[5].x - border[4].x) * t, border[4].y + (border[5].y - border[4].y) * t);
            pen.drawLine(a, b);
            pen.drawLine(b, c);
        }
    }
}

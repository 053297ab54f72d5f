/*
 * Builds, from an element's box and line settings, a path that holds at most one straight segment,
 * and wraps drawing in a saved canvas state. draw saves the state, calls drawBorder over the
 * element's size when the stroke is visible, and then restores the state. createPath works in
 * three regimes. The segment is vertical when the element is no wider than its line, horizontal
 * when it is no taller, and otherwise a diagonal between opposite corners. In each regime the
 * arrow codes decide how far each end is pulled in, and element.direction decides which diagonal
 * is used and which end the segment starts from.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Renders a shape whose path is at most one straight segment. The segment runs across the shape's
 * box. Its end points depend on the box proportions compared with the line width, on the line
 * width itself, on the arrow settings and on element.direction.
 */
public class CornerShapeRenderer
        extends ElementRenderer {
    /**
     * Passes every argument straight to ElementRenderer. The class declares no fields, so canvas,
     * element and the origin that draw and createPath read are all inherited from the base.
     */
    public CornerShapeRenderer(AbstractGraphicsContext gc, float x, float y, ViewElement style)
            throws Exception {
        // Any exception from the base constructor propagates unchanged, which is why this
        // constructor declares throws Exception.
        super(gc, x, y, style);
    }

    /**
     * Draws inside one saved canvas state. It passes drawBorder the renderer's originX and originY
     * as the position, not the element's left and top that createPath uses for its points.
     */
    @Override
    public void draw()
            throws Exception {
        // The save comes before anything else and is paired with restoreState at the end of the
        // method, so the state restored afterwards is the one in force before this element.
        this.canvas.saveState();
        // Throwing null raises a NullPointerException, so a missing canvas ends the call with that
        // exception instead of reaching drawBorder.
        if (this.canvas == null) {
            throw null;
        }
        // When the line is hidden, nothing is drawn and the state is saved and restored with no
        // change between. The border path is built over the element's size, as the base draw does.
        if (!this.element.getStroke().isHidden()) {
            // Only the size is taken from the element here; the position is the renderer's origin.
            // The bounds that createPath later receives are not built in this method.
            drawBorder(this.canvas, this.originX, this.originY, this.element.getSize().width, this.element.getSize().height);
        }
        // Runs whether or not the stroke was hidden, matching the single save above. It is skipped
        // only when drawBorder throws, because there is no finally block.
        this.canvas.restoreState();
    }

    // Picks the two end points of the line, inset for arrow heads and line width,
    // and adds them to the path in the order given by the shape's direction.
    @Override
    public Path2 createPath(Bounds bounds) {
        // halfWidth becomes true when the line has a nonzero start arrow, and halfHeight becomes
        // true when it has a nonzero end arrow. Later branches test these two flags, not the arrow
        // codes, to decide which ends get an inset, while apex decides which set of inset rules
        // applies.
        boolean halfWidth = false;
        boolean halfHeight = false;
        // apex holds the arrow code that steers every switch below, and the end arrow wins when
        // both ends have one. Start 3 with end 5 gives apex 5 and both flags true. Start 4 with
        // end 0 gives apex 4 and only halfWidth true. No arrows leave apex 0, which every switch
        // sends to its default branch.
        int apex = 0;
        if (this.element.getLine().getStartArrow() != 0) {
            apex = this.element.getLine().getStartArrow();
            halfWidth = true;
        }
        // Checked after the start arrow on purpose, so that a nonzero end arrow overwrites the
        // apex taken from the start arrow.
        if (this.element.getLine().getEndArrow() != 0) {
            apex = this.element.getLine().getEndArrow();
            halfHeight = true;
        }
        // The result always comes from this one new object, so callers get a Path2 and never null.
        // It stays empty when the line is none, and also when the diagonal regime meets a
        // direction outside 1 to 4.
        Path2 path = new Path2();

        // For a line marked none nothing below runs, and the empty path created above is returned.
        if (!this.element.getLine().isNone()) {
            // Both points start null. Every case that reaches an addLine call assigns both of them
            // first, and the cases that cannot assign them return the empty path early instead.
            FloatPoint startPoint = null;
            FloatPoint endPoint = null;
            // First regime: the element is no wider than its line, so the segment is vertical.
            // Every case here keeps x at scaleWidthOffset(bounds, 2.0F, left) and varies only the
            // y values of the two ends. For example, element width 1 with line width 2 lands here,
            // while width 3 with line width 2 goes on to the height test below. The two tests are
            // checked in this order, so an element that is small in both directions is treated as
            // vertical.
            if ((this.element.getWidth()
                    <= this.element.getLine().getWidth())) {
                // Only apex 3, 4 and 5 change the ends in this regime. Apex 0, 1, 2 and any other
                // code take the default full-height segment.
                switch (apex) {
                    // Apex 3 has three outcomes. A thin line (width at most 1) with a start arrow
                    // passes both y values through scaledFieldOffset with factor 5. A thick line
                    // with a start arrow moves both ends down by lineWidth * 1.5 + 1. Without a
                    // start arrow the segment runs plainly from top to top + height.
                    case 3:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            // The condition reduces to halfWidth alone, because halfHeight is
                            // allowed both ways. In this vertical regime only the presence of a
                            // start arrow changes the ends.
                            if (halfWidth && halfHeight || halfWidth && !halfHeight) {
                                startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                        + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getHeight()
                                        + (this.element.getTop() + 0.0F)));
                            } else {
                                // Thin line with an end arrow only: y runs untouched from top to
                                // top + height, so the end arrow gets no inset in the vertical
                                // regime.
                                startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), this.element.getTop()
                                        + 0.0F);
                                endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), this.element.getHeight()
                                        + (this.element.getTop() + 0.0F));
                            }
                        } else if (halfWidth && halfHeight || halfWidth && !halfHeight) {
                            // Thick line with a start arrow: the same offset, lineWidth * 1.5 + 1,
                            // is added to both ends, so the segment keeps its length and slides
                            // down. With line width 2, top 10 and height 50, y runs from 14 to 64
                            // instead of from 10 to 60.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getLine().getWidth() * 1.5F + (this.element.getTop() + 0.0F) + 1.0F);
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getLine().getWidth() * 1.5F + (this.element.getHeight()
                                    + (this.element.getTop() + 0.0F)) + 1.0F);
                        } else {
                            // Thick line without a start arrow: the full height from top to top +
                            // height, with no inset.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getTop()
                                    + 0.0F);
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getHeight()
                                    + (this.element.getTop() + 0.0F));
                        }
                        break;
                    // Apex 4 repeats the apex 3 rules branch for branch in this vertical regime,
                    // so a change to one of them leaves the two arrow codes behaving differently
                    // unless both are edited.
                    case 4:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            if (halfWidth && halfHeight || halfWidth && !halfHeight) {
                                // Thin line with a start arrow: both y values go through
                                // scaledFieldOffset with factor 5, as for apex 3.
                                startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                        + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getHeight()
                                        + (this.element.getTop() + 0.0F)));
                            } else {
                                // Thin line with an end arrow only: the plain top to top + height
                                // span.
                                startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), this.element.getTop()
                                        + 0.0F);
                                endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                        + 0.0F), this.element.getHeight()
                                        + (this.element.getTop() + 0.0F));
                            }
                        } else if (halfWidth && halfHeight || halfWidth && !halfHeight) {
                            // Thick line with a start arrow: both ends move down by lineWidth *
                            // 1.5 + 1. With line width 4 and top 0 that is a shift of 7.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getLine().getWidth() * 1.5F + (this.element.getTop() + 0.0F) + 1.0F);
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getLine().getWidth() * 1.5F + (this.element.getHeight()
                                    + (this.element.getTop() + 0.0F)) + 1.0F);
                        } else {
                            // Thick line without a start arrow: the plain full-height span.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getTop()
                                    + 0.0F);
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getHeight()
                                    + (this.element.getTop() + 0.0F));
                        }
                        break;
                    // Apex 5 does not look at the flags, only at the line width. A thin line spans
                    // the full height, and a thick one passes both y values through
                    // divideFieldOffset with divisor 2.
                    case 5:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            // Thin line: the same plain span as the default case.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getTop()
                                    + 0.0F);
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), this.element.getHeight()
                                    + (this.element.getTop() + 0.0F));
                        } else {
                            // Thick line: only the y values change, and x stays on the same scaled
                            // offset as in every other vertical case.
                            startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                    + 0.0F));
                            endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                    + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getHeight()
                                    + (this.element.getTop() + 0.0F)));
                        }
                        break;
                    // Default covers no arrows and apex 1, 2 or any other code: a plain segment
                    // from (x, top) to (x, top + height) with no inset at either end.
                    default:
                        startPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                + 0.0F), this.element.getTop()
                                + 0.0F);
                        endPoint = new FloatPoint(CellsCalculations.scaleWidthOffset(bounds, 2.0F, this.element.getLeft()
                                + 0.0F), this.element.getHeight()
                                + (this.element.getTop() + 0.0F));
                        break;
                }
                // Direction 1 or 4 falls through to the shared addLine after the regimes and runs
                // from start to end. Any other direction value, including 2, 3 and values outside
                // 1 to 4, adds the segment from end to start and returns here. For example,
                // direction 2 on a vertical line starts at top + height and finishes at top.
                if (this.element.direction != 1 && this.element.direction != 4) {
                    path.addLine(endPoint, startPoint);
                    return path;
                }
            } else if ((this.element.getHeight()
                    <= this.element.getLine().getWidth())) {
                // Second regime: the element is no taller than its line, so the segment is
                // horizontal at y = scaleHeightOffset(bounds, 2.0F, top). Every case varies only
                // the x values. The right end is measured from left + bounds.getWidth(), not from
                // the element's own width. Unlike the vertical regime, an end arrow alone can pull
                // in the right end here.
                switch (apex) {
                    // Apex 3 with a thin line passes the ends through the helpers with factor 5.
                    // Which end gets which helper depends on the two flags, so all three flag
                    // combinations are spelled out.
                    case 3:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            // Both arrows: the left end goes through scaledFieldOffset and the
                            // right end through subtractScaledField, both with factor 5. The right
                            // end starts from left + bounds width.
                            if (halfWidth && halfHeight) {
                                startPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            } else if (halfWidth && !halfHeight) {
                                // Start arrow only: both ends go through scaledFieldOffset with
                                // factor 5, the right one starting from left + bounds width.
                                startPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            } else {
                                // End arrow only: the left end stays at left, and only the right
                                // end goes through subtractScaledField with factor 5.
                                startPoint = new FloatPoint(this.element.getLeft()
                                        + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            }
                        } else if (halfWidth && halfHeight) {
                            // Thick line with both arrows: each end moves inward by lineWidth *
                            // 1.5 + 1. With left 10, bounds width 100 and line width 2, x runs
                            // from 14 to 106.
                            startPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (this.element.getLeft()
                                    + 0.0F) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F)
                                    - (this.element.getLine().getWidth() * 1.5F + 1.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        } else if (halfWidth && !halfHeight) {
                            // Thick line with a start arrow only: the left end moves right by
                            // lineWidth * 1.5 + 1, and the right end moves by the same amount in
                            // the same direction. With left 10, bounds width 100 and line width 2,
                            // x runs from 14 to 114.
                            startPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (this.element.getLeft()
                                    + 0.0F) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (bounds.getWidth()
                                    + (this.element.getLeft() + 0.0F)) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        } else {
                            // Thick line with an end arrow only: for apex 3 the segment keeps the
                            // full span from left to left + bounds width.
                            startPoint = new FloatPoint(this.element.getLeft()
                                    + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft()
                                    + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        }
                        break;
                    // Apex 4 matches apex 3 in this regime except for a thick line with only an
                    // end arrow. In that case the right end is pulled in by lineWidth * 1.5 + 1.
                    case 4:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            if (halfWidth && halfHeight) {
                                // Thin line with both arrows: factor 5 on the left end through
                                // scaledFieldOffset and on the right end through
                                // subtractScaledField.
                                startPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            } else if (halfWidth && !halfHeight) {
                                // Thin line with a start arrow only: both ends go through
                                // scaledFieldOffset with factor 5.
                                startPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                        + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            } else {
                                // Thin line with an end arrow only: the left end stays at left,
                                // and the right end goes through subtractScaledField.
                                startPoint = new FloatPoint(this.element.getLeft()
                                        + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                                endPoint = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                        + (this.element.getLeft() + 0.0F)), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            }
                        } else if (halfWidth && halfHeight) {
                            // Thick line with both arrows: each end moves inward by lineWidth *
                            // 1.5 + 1, the same as apex 3.
                            startPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (this.element.getLeft()
                                    + 0.0F) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F)
                                    - (this.element.getLine().getWidth() * 1.5F + 1.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        } else if (halfWidth && !halfHeight) {
                            // Thick line with a start arrow only: both ends shift right by
                            // lineWidth * 1.5 + 1, the same as apex 3.
                            startPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (this.element.getLeft()
                                    + 0.0F) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(this.element.getLine().getWidth() * 1.5F + (bounds.getWidth()
                                    + (this.element.getLeft() + 0.0F)) + 1.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        } else {
                            // This is the one branch where apex 4 differs from apex 3. With line
                            // width 2, left 10 and bounds width 100, the segment runs from 10 to
                            // 106 instead of from 10 to 110.
                            startPoint = new FloatPoint(this.element.getLeft()
                                    + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F)
                                    - (this.element.getLine().getWidth() * 1.5F + 1.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        }
                        break;
                    // Apex 5 again ignores the flags. A thin line spans from left to left + bounds
                    // width, and a thick one pulls only the right end in, by half the line width.
                    case 5:
                        if ((this.element.getLine().getWidth() <= 1.0F)) {
                            // Thin line: the same full span as the default case.
                            startPoint = new FloatPoint(this.element.getLeft()
                                    + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft()
                                    + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        } else {
                            startPoint = new FloatPoint(this.element.getLeft()
                                    + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                            // Thick line: with left 10, bounds width 100 and line width 4, the
                            // right end is at 108 while the left end stays at 10.
                            endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F)
                                    - this.element.getLine().getWidth() / 2.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        }
                        break;
                    // Default, reached with no arrows or with apex 1, 2 or any other code: the
                    // full span at the scaled y, with no inset.
                    default:
                        startPoint = new FloatPoint(this.element.getLeft()
                                + 0.0F, CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        endPoint = new FloatPoint(bounds.getWidth() + (this.element.getLeft()
                                + 0.0F), CellsCalculations.scaleHeightOffset(bounds, 2.0F, this.element.getTop() + 0.0F));
                        break;
                }
                // In this regime, direction 1 or 2 keeps left-to-right order through the shared
                // addLine. Every other direction value, including 3 and 4, reverses to
                // right-to-left and returns here. The kept set is not the one used by the vertical
                // regime, which keeps 1 and 4.
                if (this.element.direction != 1 && this.element.direction != 2) {
                    path.addLine(endPoint, startPoint);
                    return path;
                }
            } else {
                // Third regime, reached only when the element is both wider and taller than its
                // line: a diagonal between opposite corners. Each four-slot array uses its slots
                // the same way before any inset: 0 is top-left, 1 bottom-left, 2 top-right and 3
                // bottom-right. Each call fills only the two slots that its direction needs. adds2
                // serves apex 1 and the default case.
                FloatPoint[] adds2 = new FloatPoint[4];
                // Filled only by apex 3.
                FloatPoint[] adjs2 = new FloatPoint[4];
                // Filled only by apex 5.
                FloatPoint[] subs2 = new FloatPoint[4];
                // Filled only by apex 4.
                FloatPoint[] subs4 = new FloatPoint[4];
                // Filled only by apex 2.
                FloatPoint[] adds4 = new FloatPoint[4];

                // The outer switch picks the inset rules by apex, and the inner switch picks
                // corners and order by direction. Directions 1 and 3 use the top-left to
                // bottom-right diagonal: 1 runs down from top-left and 3 runs back up. Directions
                // 2 and 4 use the bottom-left to top-right diagonal: 2 runs up from bottom-left
                // and 4 runs down from top-right. Any other direction returns the still empty
                // path.
                switch (apex) {
                    // Apex 1 has two forms. A thick line (width above 1) ignores the flags and
                    // depends only on the box shape. A thin line uses factor 4, and factor 1 on
                    // one end in some flag cases. It insets along y in a box wider than tall, and
                    // along x otherwise.
                    case 1:
                        switch (this.element.direction) {
                            case 1:
                                // Thick line: a wide box spans exactly corner to corner. A tall or
                                // square box passes the left x through divideFieldOffset and lifts
                                // the bottom end by one line width. For example, top 0, bounds
                                // height 80 and line width 3 put the bottom end at y 77.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                    } else {
                                        adds2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                                + 0.0F), this.element.getTop()
                                                + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth());
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line in a wide box: the insets go on the y values, so
                                    // both ends stay on the left and right edges of the bounds.
                                    if (halfWidth && halfHeight) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else if (halfWidth && !halfHeight) {
                                        // Start arrow only: the top y keeps factor 4, while the
                                        // bottom y uses factor 1 instead.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else {
                                        // End arrow only: the top-left end stays on the corner,
                                        // and only the bottom end's y is inset with factor 4.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    }
                                } else if (halfWidth && halfHeight) {
                                    // Thin line in a tall or square box: the same three flag cases
                                    // as above, applied to the x values, so both ends stay on the
                                    // top and bottom edges.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if (halfWidth && !halfHeight) {
                                    // Start arrow only: factor 4 on the left x and factor 1 on the
                                    // right x.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else {
                                    // End arrow only: the top-left end stays on the corner, and
                                    // the right x is inset with factor 4.
                                    adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Direction 1 runs from top-left slot 0 toward bottom-right slot
                                // 3.
                                startPoint = adds2[0];
                                endPoint = adds2[3];
                                break;
                            // Direction 2, bottom-left to top-right. With a thick line the
                            // bottom-left end sits on the corner and the top-right end at top. A
                            // wide box gets that right x from sumOffset, and a tall or square box
                            // from left + bounds width.
                            case 2:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    } else {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        // Thin line, wide box, both arrows: the bottom-left y goes
                                        // through subtractScaledField and the top-right y through
                                        // scaledFieldOffset, both with factor 4.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else if (halfWidth && !halfHeight) {
                                        // Start arrow only: only the bottom-left end is inset, and
                                        // the top-right end sits on the corner.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    } else {
                                        // End arrow only: the bottom-left x comes from sumOffset
                                        // with arguments 0 and 1, and the top-right y goes through
                                        // scaledFieldOffset with factor 4.
                                        adds2[1] = new FloatPoint(CellsCalculations.sumOffset(this.element, 0.0F, 1.0F), this.element.getTop()
                                                + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    }
                                } else if (halfWidth && halfHeight) {
                                    // Thin line, tall or square box, both arrows: the insets move
                                    // to the x values, with the right x built by passing sumOffset
                                    // into subtractScaledField.
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                } else if (halfWidth && !halfHeight) {
                                    // Start arrow only: only the bottom-left x is inset, and the
                                    // top-right end sits on the corner.
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else {
                                    // End arrow only: the left x comes from sumOffset with
                                    // arguments 1 and 0, and the right x from subtractScaledField
                                    // with factor 4.
                                    adds2[1] = new FloatPoint(CellsCalculations.sumOffset(this.element, 1.0F, 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getLeft()
                                            + (bounds.getWidth() + 0.0F)), this.element.getTop() + 0.0F);
                                }
                                // Direction 2 runs from bottom-left slot 1 toward top-right slot
                                // 2.
                                startPoint = adds2[1];
                                endPoint = adds2[2];
                                break;
                            // Direction 3 uses the same diagonal as direction 1 but starts at the
                            // bottom-right. Its thick-line case does not test the box shape and
                            // always takes the tall-box form of direction 1.
                            case 3:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    // With bounds height 80, top 0 and line width 3, the bottom
                                    // end sits at y 77, as in direction 1's tall-box case.
                                    adds2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth());
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        // Thin line, wide box: here the flag cases differ from
                                        // direction 1. With both arrows, both y values are inset
                                        // with factor 4.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else if (halfWidth && !halfHeight) {
                                        // Start arrow only: the top-left end stays on the corner,
                                        // and the bottom y is inset with factor 4.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else {
                                        // End arrow only: the top y is inset with factor 4, and
                                        // the bottom end is lifted by exactly 1. For example, top
                                        // 0 and bounds height 60 put that end at y 59.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - 1.0F);
                                    }
                                } else if (halfWidth && halfHeight) {
                                    // Thin line, tall or square box, both arrows: both x values
                                    // are inset with factor 4.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if (halfWidth && !halfHeight) {
                                    // Start arrow only: the left x goes through scaledFieldOffset
                                    // with factor 1, and the right x through subtractScaledField
                                    // with factor 4.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 1.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else {
                                    // End arrow only: the factors swap, 4 on the left x and 1 on
                                    // the right x.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Reversed order: the segment starts at bottom-right slot 3 and
                                // ends at top-left slot 0.
                                startPoint = adds2[3];
                                endPoint = adds2[0];
                                break;
                            // Direction 4, top-right to bottom-left. A thick line puts both ends
                            // on the corners directly, whatever the box shape.
                            case 4:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        // Thin line, wide box, both arrows: the bottom-left y and
                                        // the top-right y are both inset with factor 4.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else if (halfWidth && !halfHeight) {
                                        // Start arrow only: the bottom-left end stays on the
                                        // corner, and the top-right y is inset, with its x taken
                                        // from sumOffset.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else {
                                        // End arrow only: the bottom-left y is inset, and the
                                        // top-right end stays on the corner.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    }
                                } else if (halfWidth && halfHeight) {
                                    // Thin line, tall or square box, both arrows: the left x goes
                                    // through scaledFieldOffset, and the right x is built by
                                    // passing subtractScaledField of the bounds width into
                                    // sumOffset.
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else if (halfWidth && !halfHeight) {
                                    // Start arrow only: the bottom-left end stays on the corner,
                                    // and the right x is built as in the both-arrows case.
                                    adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else {
                                    // End arrow only: the left x moves right by four line widths.
                                    // For example, left 10 and line width 1 give x 14.
                                    adds2[1] = new FloatPoint(this.element.getLine().getWidth() * 4.0F + this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                            + 0.0F);
                                }
                                // Direction 4 starts at top-right slot 2 and ends at bottom-left
                                // slot 1.
                                startPoint = adds2[2];
                                endPoint = adds2[1];
                                break;
                            // Direction outside 1 to 4: the empty path is returned without a
                            // segment.
                            default:
                                return path;
                        }
                        break;
                    // Apex 2 ignores the flags entirely. Only the line width and the box shape
                    // matter, and every thin-line inset uses factor 4.
                    case 2:
                        switch (this.element.direction) {
                            case 1:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    // Thick line: the top-left point passes both coordinates
                                    // through divideFieldOffset with divisor 2, and the
                                    // bottom-right point sits on the corner.
                                    adds4[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    adds4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line, wide box: only the y values are inset.
                                    adds4[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    adds4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                } else {
                                    // Thin line, tall or square box: only the x values are inset.
                                    adds4[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds4[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Direction 1 runs from slot 0 to slot 3.
                                startPoint = adds4[0];
                                endPoint = adds4[3];
                                break;
                            case 2:
                                // Thick line: both ends on the bottom-left and top-right corners.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adds4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                    adds4[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line, wide box: the bottom y goes through
                                    // subtractScaledField and the top y through scaledFieldOffset,
                                    // and the right x comes from sumOffset.
                                    adds4[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    adds4[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                } else {
                                    // Thin line, tall or square box: only the x values are inset,
                                    // the right one by nesting sumOffset inside
                                    // subtractScaledField.
                                    adds4[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds4[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                }
                                // Direction 2 runs from slot 1 to slot 2.
                                startPoint = adds4[1];
                                endPoint = adds4[2];
                                break;
                            // Direction 3 computes the same two points as direction 1 and only
                            // swaps their order.
                            case 3:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adds4[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    adds4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    adds4[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    adds4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                } else {
                                    adds4[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds4[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Starts at bottom-right slot 3 and ends at top-left slot 0.
                                startPoint = adds4[3];
                                endPoint = adds4[0];
                                break;
                            // Direction 4 uses the same thin-line points as direction 2. For a
                            // thick line, the top-right x comes from sumOffset instead of left +
                            // bounds width.
                            case 4:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adds4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds4[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    } else {
                                        adds4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                        adds4[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    adds4[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    adds4[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                } else {
                                    adds4[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + bounds.getHeight() + 0.0F);
                                    adds4[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                }
                                // Order reversed: slot 2 first, then slot 1.
                                startPoint = adds4[2];
                                endPoint = adds4[1];
                                break;
                            default:
                                // Direction outside 1 to 4: the empty path is returned.
                                return path;
                        }
                        break;
                    // Apex 3 also ignores the flags. On directions 1 and 3, the bottom end's y is
                    // built from the element's own height rather than the bounds height, in both
                    // the thick and the thin form.
                    case 3:
                        switch (this.element.direction) {
                            case 1:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        // Thick line: the top-left end goes through
                                        // divideFieldOffset on both coordinates, and the
                                        // bottom-right end is at left + bounds width and top +
                                        // element height.
                                        adjs2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                                + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                                + 0.0F));
                                        adjs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), this.element.getHeight() + this.element.getTop() + 0.0F);
                                    } else {
                                        adjs2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                                + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                                + 0.0F));
                                        adjs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), this.element.getHeight() + (this.element.getTop() + 0.0F));
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line: every coordinate is inset with factor 4. The
                                    // bottom-right y goes through scaledFieldOffset, not
                                    // subtractScaledField, and both box shapes compute the same
                                    // points.
                                    adjs2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    adjs2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                } else {
                                    adjs2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    adjs2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                }
                                // Direction 1 runs from slot 0 to slot 3.
                                startPoint = adjs2[0];
                                endPoint = adjs2[3];
                                break;
                            case 2:
                                // Direction 2 with a thick line places the ends on the bottom-left
                                // and top-right corners. A tall or square box takes that right x
                                // from sumOffset.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adjs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                        adjs2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    } else {
                                        adjs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adjs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    }
                                } else {
                                    // Thin line: the left x uses the helper, and the other three
                                    // coordinates move inward by four line widths directly. With
                                    // left 0, top 0, bounds 100 by 50 and line width 1, the start
                                    // y is 46 and the end is at (96, 4).
                                    adjs2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop() + bounds.getHeight()
                                            - this.element.getLine().getWidth() * 4.0F + 0.0F);
                                    adjs2[2] = new FloatPoint(this.element.getLeft() + bounds.getWidth()
                                            - this.element.getLine().getWidth() * 4.0F + 0.0F, this.element.getLine().getWidth() * 4.0F + this.element.getTop() + 0.0F);
                                }
                                // Direction 2 runs from slot 1 to slot 2.
                                startPoint = adjs2[1];
                                endPoint = adjs2[2];
                                break;
                            // Direction 3 computes the same points as direction 1 and draws them
                            // in reverse.
                            case 3:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adjs2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    adjs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), this.element.getHeight() + (this.element.getTop() + 0.0F));
                                } else {
                                    adjs2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    adjs2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                }
                                // Starts at bottom-right slot 3 and ends at top-left slot 0.
                                startPoint = adjs2[3];
                                endPoint = adjs2[0];
                                break;
                            case 4:
                                // Direction 4, thick line: the bottom-left corner, and a top-right
                                // end whose x comes from sumOffset.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adjs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    adjs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else {
                                    // Thin line: all four coordinates go through the helpers with
                                    // factor 4, the right x by nesting sumOffset inside
                                    // subtractScaledField.
                                    adjs2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    adjs2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                }
                                // Starts at slot 2 and ends at slot 1.
                                startPoint = adjs2[2];
                                endPoint = adjs2[1];
                                break;
                            default:
                                // Direction outside 1 to 4: the empty path is returned.
                                return path;
                        }
                        break;
                    // Apex 4 ignores the flags. Every thin-line inset uses factor 5 on both axes
                    // at once, so the segment shrinks from both corners.
                    case 4:
                        switch (this.element.direction) {
                            case 1:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    // Thick line: the top-left end goes through divideFieldOffset,
                                    // and the bottom-right end moves in by lineWidth * 1.5 + 1 on
                                    // each axis. With the box at (0, 0), bounds 100 by 50 and line
                                    // width 2, that end is at (96, 46).
                                    subs4[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    subs4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F) - this.element.getLine().getWidth() * 1.5F - 1.0F, bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth() * 1.5F - 1.0F);
                                } else {
                                    // Thin line: all four coordinates are inset with factor 5.
                                    subs4[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                            + 0.0F));
                                    subs4[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                }
                                // Direction 1 runs from slot 0 to slot 3.
                                startPoint = subs4[0];
                                endPoint = subs4[3];
                                break;
                            case 2:
                                // Direction 2, thick line: the ends sit on the bottom-left and
                                // top-right corners for either box shape.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        subs4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                        subs4[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    } else {
                                        subs4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        subs4[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line: both box shapes inset both coordinates of both
                                    // ends with factor 5.
                                    subs4[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    subs4[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getLeft()
                                            + (bounds.getWidth() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                            + 0.0F));
                                } else {
                                    subs4[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getTop()
                                            + (bounds.getHeight() + 0.0F)));
                                    subs4[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getLeft()
                                            + (bounds.getWidth() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                            + 0.0F));
                                }
                                // Direction 2 runs from slot 1 to slot 2.
                                startPoint = subs4[1];
                                endPoint = subs4[2];
                                break;
                            case 3:
                                // Direction 3 repeats direction 1's points and starts from the
                                // bottom-right.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    subs4[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    subs4[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F) - this.element.getLine().getWidth() * 1.5F - 1.0F, bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth() * 1.5F - 1.0F);
                                } else {
                                    subs4[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                            + 0.0F));
                                    subs4[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), CellsCalculations.subtractScaledField(this.element, 5.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                }
                                // Starts at slot 3 and ends at slot 0.
                                startPoint = subs4[3];
                                endPoint = subs4[0];
                                break;
                            case 4:
                                // Direction 4 repeats direction 2's points, corners for a thick
                                // line and factor 5 insets for a thin one, and starts from the
                                // top-right.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    subs4[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                    subs4[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else {
                                    subs4[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getTop()
                                            + (bounds.getHeight() + 0.0F)));
                                    subs4[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 5.0F, this.element.getLeft()
                                            + (bounds.getWidth() + 0.0F)), CellsCalculations.scaledFieldOffset(this.element, 5.0F, this.element.getTop()
                                            + 0.0F));
                                }
                                // Starts at slot 2 and ends at slot 1.
                                startPoint = subs4[2];
                                endPoint = subs4[1];
                                break;
                            default:
                                // Direction outside 1 to 4: the empty path is returned.
                                return path;
                        }
                        break;
                    // Apex 5 ignores the flags. Its thick-line form pulls the far end in by half
                    // the line width on each axis. Its thin-line form uses factor 4 on one axis,
                    // chosen by the box shape.
                    case 5:
                        switch (this.element.direction) {
                            case 1:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    // Thick line: for example, the box at (0, 0), bounds 100 by 50
                                    // and line width 4 put the bottom-right end at (98, 48).
                                    subs2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    subs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F) - this.element.getLine().getWidth() / 2.0F, bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth() / 2.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line, wide box: the y values are inset. A tall or
                                    // square box, below, has its x values inset instead.
                                    subs2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    subs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                } else {
                                    subs2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    subs2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Direction 1 runs from slot 0 to slot 3.
                                startPoint = subs2[0];
                                endPoint = subs2[3];
                                break;
                            case 2:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    // Direction 2, thick line: the bottom-left corner, and a
                                    // top-right end with its x from sumOffset.
                                    subs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    subs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line: the same one-axis choice as direction 1, with the
                                    // right x in the tall case built by nesting sumOffset inside
                                    // subtractScaledField.
                                    subs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    subs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                } else {
                                    subs2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + bounds.getHeight() + 0.0F);
                                    subs2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                }
                                // Direction 2 runs from slot 1 to slot 2.
                                startPoint = subs2[1];
                                endPoint = subs2[2];
                                break;
                            case 3:
                                // Direction 3 repeats direction 1's points in reverse order.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    subs2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getTop()
                                            + 0.0F));
                                    subs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F) - this.element.getLine().getWidth() / 2.0F, bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth() / 2.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    subs2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                    subs2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                            + (this.element.getTop() + 0.0F)));
                                } else {
                                    subs2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    subs2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Starts at slot 3 and ends at slot 0.
                                startPoint = subs2[3];
                                endPoint = subs2[0];
                                break;
                            case 4:
                                // Direction 4, thick line. In a wide box the bottom-left y goes
                                // through subtractScaledField with factor 4 even though the line
                                // is thick. A tall or square box keeps that end on the corner.
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        subs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + bounds.getHeight() + 0.0F));
                                        subs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    } else {
                                        subs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                        subs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // Thin line: the same points as direction 2, drawn from the
                                    // top-right.
                                    subs2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                            + bounds.getHeight() + 0.0F));
                                    subs2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                            + 0.0F));
                                } else {
                                    subs2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    subs2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                }
                                // Starts at slot 2 and ends at slot 1.
                                startPoint = subs2[2];
                                endPoint = subs2[1];
                                break;
                            default:
                                // Direction outside 1 to 4: the empty path is returned.
                                return path;
                        }
                        break;
                    // Default covers apex 0, meaning no arrows, and any code outside 1 to 5. It
                    // repeats the apex 1 rules branch for branch. With no arrows both flags are
                    // false, so only the final else of each thin-line flag test can run.
                    default:
                        switch (this.element.direction) {
                            case 1:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                    } else {
                                        adds2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                                + 0.0F), this.element.getTop()
                                                + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth());
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    // These two flag branches run here only when an arrow code
                                    // outside 1 to 5 is set, since no arrow at all leaves both
                                    // flags false.
                                    if (halfWidth && halfHeight) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else if (halfWidth && !halfHeight) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else {
                                        // No start arrow: the top-left end stays on the corner,
                                        // and the bottom y is inset with factor 4.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    }
                                } else if (halfWidth && halfHeight) {
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if (halfWidth && !halfHeight) {
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else {
                                    // No start arrow: the top-left end stays on the corner, and
                                    // the right x is inset with factor 4.
                                    adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Direction 1 runs from slot 0 to slot 3.
                                startPoint = adds2[0];
                                endPoint = adds2[3];
                                break;
                            case 2:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    if (this.element.getWidth() > this.element.getHeight()) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                                + 0.0F);
                                    } else {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    }
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else if (halfWidth && !halfHeight) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    } else {
                                        // No start arrow: the left x comes from sumOffset with 0
                                        // and 1, and the top-right y from scaledFieldOffset.
                                        adds2[1] = new FloatPoint(CellsCalculations.sumOffset(this.element, 0.0F, 1.0F), this.element.getTop()
                                                + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    }
                                } else if (halfWidth && halfHeight) {
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F)), this.element.getTop()
                                            + 0.0F);
                                } else if (halfWidth && !halfHeight) {
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else {
                                    // No start arrow: the left x comes from sumOffset with 1 and
                                    // 0, and the right x from subtractScaledField.
                                    adds2[1] = new FloatPoint(CellsCalculations.sumOffset(this.element, 1.0F, 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getLeft()
                                            + (bounds.getWidth() + 0.0F)), this.element.getTop() + 0.0F);
                                }
                                // Direction 2 runs from slot 1 to slot 2.
                                startPoint = adds2[1];
                                endPoint = adds2[2];
                                break;
                            case 3:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adds2[0] = new FloatPoint(CellsCalculations.divideFieldOffset(this.element, 2.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - this.element.getLine().getWidth());
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else if (halfWidth && !halfHeight) {
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + 0.0F);
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getHeight()
                                                + (this.element.getTop() + 0.0F)));
                                    } else {
                                        // No start arrow: the top y is inset with factor 4, and
                                        // the bottom end is lifted by exactly 1.
                                        adds2[0] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                        adds2[3] = new FloatPoint(bounds.getWidth() + (this.element.getLeft() + 0.0F), bounds.getHeight() + (this.element.getTop() + 0.0F) - 1.0F);
                                    }
                                } else if (halfWidth && halfHeight) {
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else if (halfWidth && !halfHeight) {
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 1.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                } else {
                                    // No start arrow: factor 4 on the left x and factor 1 on the
                                    // right x.
                                    adds2[0] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + 0.0F);
                                    adds2[3] = new FloatPoint(CellsCalculations.subtractScaledField(this.element, 1.0F, bounds.getWidth()
                                            + (this.element.getLeft() + 0.0F)), bounds.getHeight() + (this.element.getTop() + 0.0F));
                                }
                                // Starts at slot 3 and ends at slot 0.
                                startPoint = adds2[3];
                                endPoint = adds2[0];
                                break;
                            case 4:
                                if ((this.element.getLine().getWidth() > 1.0F)) {
                                    adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                } else if ((this.element.getWidth() > this.element.getHeight())) {
                                    if (halfWidth && halfHeight) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else if (halfWidth && !halfHeight) {
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + (bounds.getHeight() + 0.0F));
                                        adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getTop()
                                                + 0.0F));
                                    } else {
                                        // No start arrow: the bottom-left y is inset, and the
                                        // top-right end stays on the corner.
                                        adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, CellsCalculations.subtractScaledField(this.element, 4.0F, this.element.getTop()
                                                + (bounds.getHeight() + 0.0F)));
                                        adds2[2] = new FloatPoint(this.element.getLeft() + (bounds.getWidth() + 0.0F), this.element.getTop() + 0.0F);
                                    }
                                } else if (halfWidth && halfHeight) {
                                    adds2[1] = new FloatPoint(CellsCalculations.scaledFieldOffset(this.element, 4.0F, this.element.getLeft()
                                            + 0.0F), this.element.getTop()
                                            + (bounds.getHeight() + 0.0F));
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else if (halfWidth && !halfHeight) {
                                    adds2[1] = new FloatPoint(this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, CellsCalculations.subtractScaledField(this.element, 4.0F, bounds.getWidth()), 0.0F), this.element.getTop()
                                            + 0.0F);
                                } else {
                                    // No start arrow: the left x moves right by four line widths,
                                    // and the top-right x comes from sumOffset.
                                    adds2[1] = new FloatPoint(this.element.getLine().getWidth() * 4.0F + this.element.getLeft() + 0.0F, this.element.getTop() + bounds.getHeight() + 0.0F);
                                    adds2[2] = new FloatPoint(CellsCalculations.sumOffset(this.element, bounds.getWidth(), 0.0F), this.element.getTop()
                                            + 0.0F);
                                }
                                // Starts at slot 2 and ends at slot 1.
                                startPoint = adds2[2];
                                endPoint = adds2[1];
                                break;
                            default:
                                // Direction outside 1 to 4: the empty path is returned.
                                return path;
                        }
                        break;
                }
            }
            // Reached by every diagonal case that assigns points, by directions 1 and 4 in the
            // vertical regime, and by directions 1 and 2 in the horizontal regime. Here the
            // segment always runs from startPoint to endPoint.
            path.addLine(startPoint, endPoint);
        }
        // Holds the one segment, or nothing when the line is none.
        return path;
    }
}

/*
 * Lays out the titles, axis labels and legend box of a rotated plot and fits one shared plot
 * rectangle around them. The rotation angle is split into 45-degree octants, and three geometry
 * methods project the label extents into points for that octant: corner, leader and anchor points.
 * The sizing methods compare those points with the rectangle edges and widen or narrow it.
 * layoutLabels drives the whole pass. It puts the rectangle in a one-element array before each
 * helper call and copies the element back afterwards, so changes made by the callee carry forward.
 * Gridline state, or later the effect list state, decides whether a shortfall grows or shrinks the
 * rectangle.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.helpers.Calculations;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

/**
 * Declares no fields. Every layout method is static and reads and writes the ChartContext it is
 * given, and copyValue is the only instance member.
 */
public class PieLabelLayout extends BaseValue<PieLabelLayout> {

    /**
     * Re-measures the title depth and, when it grew, shifts the bounds by the growth.
     */
    public static void nudgeLabelBySlice(ChartContext bc,
                                         IntRectangle[] bounds,
                                         int rotationCount) {
        // The chart type is refreshed before chartType is read, so that vertical below reflects
        // the current type.
        final Chart chart = bc.chart;
        chart.updateChartType();
        // vertical holds the CssValues.isCode32To46 result for the refreshed type. When it is
        // true, the octant switch below is skipped in favour of the plain branch.
        final boolean vertical = CssValues.isCode32To46(chart.chartType);
        // In every branch below, gridlinesDirty together with gridlines.mode chooses the
        // direction. The bounds shrink when the wrapper is dirty or the mode is nonzero, and they
        // grow when it is clean and the mode is 0.
        final boolean gridlinesDirty = ObjectConverter.castOrNull(bc.chart.gridlines, StyleWrapper.class).dirty;
        final RenderContext4 title = bc.title;

        // An empty first rectangle ends the method before any title field or bound is touched.
        if (NumericHelper.isEmptyRect(bounds[0].duplicate())) {
            return;
        }
        // Charts without hasLegend are left unchanged, even when the depth has grown.
        if (bc.chart.hasLegend) {
            // The depth is measured afresh from the current bounds. Only growth past the stored
            // rowIndex is handled. An equal or smaller depth leaves rowIndex, the title format and
            // the bounds as they were.
            final int depth = CellLabels.computeDepth(bounds[0].duplicate(), bc);
            if (depth > title.rowIndex) {
                final int base = title.rowIndex;
                title.rowIndex = depth;
                // diff is the growth alone. For example, a stored rowIndex of 20 and a new depth
                // of 26 give diff 6, and the title format height rises by 6.
                final int diff = depth - base;
                title.format.height += diff;

                // The octant switch applies only to a positive rotation on a chart that is not
                // vertical. rotationCount comes from layoutLabels as the raw angle divided by 45.
                // Values outside 0 to 8 fall to default and change nothing.
                if (bc.getRotationAngle() > 0 && !vertical) {
                    // Octants 0, 3, 4, 7 and 8 change only the height, by diff plus 2, and leave
                    // the title position alone. Octants 1, 2, 5 and 6 change the height by diff
                    // and move title.format.y by diff as well.
                    switch (rotationCount) {
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            if (gridlinesDirty || chart.gridlines.mode != 0) {
                                // For example, with a height of 200 and diff 6, shrinking leaves
                                // 192 and growing gives 208. The extra 2 applies only in these
                                // octants.
                                bounds[0].height = bounds[0].height - (diff + 2);
                            } else {
                                bounds[0].height = bounds[0].height + diff + 2;
                            }
                            break;
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            // This is the same pair of updates as the plain branch at the end: the
                            // height and the title y move together by diff, downward when
                            // shrinking and upward when growing.
                            if (gridlinesDirty || chart.gridlines.mode != 0) {
                                bounds[0].height = bounds[0].height - diff;
                                title.format.y -= diff;
                            } else {
                                title.format.y += diff;
                                bounds[0].height = bounds[0].height + diff;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Non-rotated or vertical charts take this path, which matches the handling of
                    // octants 1, 2, 5 and 6.
                    if (gridlinesDirty || chart.gridlines.mode != 0) {
                        bounds[0].height = bounds[0].height - diff;
                        title.format.y -= diff;
                    } else {
                        title.format.y += diff;
                        bounds[0].height = bounds[0].height + diff;
                    }
                }
                // The bar layout is recomputed only for a dirty wrapper or mode 1. A mode other
                // than 0 or 1 still shrinks the bounds above but skips this recompute.
                if (gridlinesDirty || chart.gridlines.mode == 1) {
                    CellLabels.computeBarLayout(bounds[0].duplicate(), vertical, bc);
                }
            }
        }
    }

    /**
     * Computes the four corner points of the rotated pie and returns them in drawing order.
     */
    public static FloatPoint[] computeSlicePoints(ChartContext bc) {
        // offset is added to every corner. Its x is the label geometry's centre offset and its y
        // is its extent, so all points come out in chart coordinates.
        FloatPoint offset = new FloatPoint(bc.leftLabels.getCenterOffset(), bc.leftLabels.extent);
        // slice folds the raw angle into its quadrant and then to the range 0 to 45. For example,
        // a raw 130 gives 40 and keeps it, while a raw 60 gives 60 and folds to 30.
        int slice = bc.getRotationAngleRaw() % 90;
        if (slice >= 45) {
            slice = 90 - slice;
        }
        // the rotation is handled per 45 degree octant
        int rot = bc.getRotationAngleRaw() / 45;
        float w;
        float h;
        // Octants 0, 3, 4, 7 and 8 use the label width as w and totalSize as h. The other octants,
        // and any out-of-range index, swap the two so the long side follows the rotation.
        switch (rot) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                w = bc.leftLabels.width;
                h = bc.leftLabels.totalSize;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            default:
                w = bc.leftLabels.totalSize;
                h = bc.leftLabels.width;
                break;
        }
        // extent scales h by the folded angle. projectedDepth below uses the unfolded rotation angle instead.
        float extent = (float) Calculations.sinRatio(slice, Math.PI, 180.0) * h;
        float projectedDepth = h * (float) Calculations.sinRatio(bc.getRotationAngle(), Math.PI, 180.0);

        // Both arrays have four points. slicePos holds the working corners, and positions receives
        // the corners in the order the caller reads them, through copyTo.
        FloatPoint[] slicePos =
            (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 4);
        FloatPoint[] positions = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 4);
        // In every octant, the first lines chain the corners along one axis from a starting corner
        // using w and extent. The following lines place the corners along the other axis using
        // projectedDepth. The copyTo lines then reorder them. Octants 0, 1, 6, 7 and 8 return
        // corners 0, 1, 3, 2, and octants 2 to 5 return corners 3, 2, 0, 1.
        switch (rot) {
            case 0:
            case 8:
                // setPosYFromRatio gets w, extent, the divisor 2 and the offset x, and seeds
                // corner 0. Corners 1 to 3 are then built from it by shiftPosY.
                SlidesCalculations.setPosYFromRatio(w, extent, 2f, offset.getX(), slicePos[0]);
                SlidesCalculations.shiftPosY(slicePos[0], w, slicePos[1]);
                SlidesCalculations.shiftPosY(slicePos[1], extent, slicePos[2]);
                SlidesCalculations.shiftPosY(slicePos[0], extent, slicePos[3]);
                // Corners 0 and 1 share the value projectedDepth / 2 plus the offset y. For
                // example, a depth of 40 and an offset of 100 give 120. Corner 2 is derived from
                // corner 1 by shiftPosXNeg, and corner 3 copies corner 2's y.
                slicePos[0].setY(projectedDepth / 2 + offset.getY());
                slicePos[1].setY(slicePos[0].getY());
                SlidesCalculations.shiftPosXNeg(slicePos[1], projectedDepth, slicePos[2]);
                slicePos[3].setY(slicePos[2].getY());
                slicePos[0].copyTo(positions[0]);
                slicePos[1].copyTo(positions[1]);
                slicePos[3].copyTo(positions[2]);
                slicePos[2].copyTo(positions[3]);
                break;
            case 1:
                SlidesCalculations.setPosYFromRatio(w, extent, 2f, offset.getX(), slicePos[0]);
                SlidesCalculations.shiftPosY(slicePos[0], extent, slicePos[1]);
                SlidesCalculations.shiftPosY(slicePos[1], w, slicePos[2]);
                SlidesCalculations.shiftPosY(slicePos[0], w, slicePos[3]);
                // From octant 1 onward, setPosXFromRatio places corner 0 from projectedDepth, the
                // divisor 2 and the offset y. Corner 1 then comes from shiftPosX, and corners 2
                // and 3 take their y from corners 1 and 0.
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), slicePos[0]);
                SlidesCalculations.shiftPosX(slicePos[0], projectedDepth, slicePos[1]);
                slicePos[2].setY(slicePos[1].getY());
                slicePos[3].setY(slicePos[0].getY());
                slicePos[0].copyTo(positions[0]);
                slicePos[1].copyTo(positions[1]);
                slicePos[3].copyTo(positions[2]);
                slicePos[2].copyTo(positions[3]);
                break;
            case 2:
                // Octants 2 and 3 seed corner 1 instead of corner 0, so the chained corners run
                // the other way round the shape.
                SlidesCalculations.setPosYFromRatio(w, extent, 2f, offset.getX(), slicePos[1]);
                SlidesCalculations.shiftPosY(slicePos[1], extent, slicePos[0]);
                SlidesCalculations.shiftPosY(slicePos[1], w, slicePos[2]);
                SlidesCalculations.shiftPosY(slicePos[0], w, slicePos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), slicePos[0]);
                SlidesCalculations.shiftPosX(slicePos[0], projectedDepth, slicePos[1]);
                slicePos[2].setY(slicePos[1].getY());
                slicePos[3].setY(slicePos[0].getY());
                slicePos[3].copyTo(positions[0]);
                slicePos[2].copyTo(positions[1]);
                slicePos[0].copyTo(positions[2]);
                slicePos[1].copyTo(positions[3]);
                break;
            case 3:
                SlidesCalculations.setPosYFromRatio(w, extent, 2f, offset.getX(), slicePos[1]);
                SlidesCalculations.shiftPosY(slicePos[1], w, slicePos[0]);
                SlidesCalculations.shiftPosY(slicePos[1], extent, slicePos[2]);
                SlidesCalculations.shiftPosY(slicePos[2], w, slicePos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), slicePos[0]);
                slicePos[1].setY(slicePos[0].getY());
                SlidesCalculations.shiftPosX(slicePos[1], projectedDepth, slicePos[2]);
                slicePos[3].setY(slicePos[2].getY());
                slicePos[3].copyTo(positions[0]);
                slicePos[2].copyTo(positions[1]);
                slicePos[0].copyTo(positions[2]);
                slicePos[1].copyTo(positions[3]);
                break;
            case 4:
                // Octants 4 to 7 seed the x directly as (w + extent) / 2 plus the offset x. They
                // chain with shiftPosYNeg, so the corners are laid out in the opposite direction
                // from octants 0 to 3.
                slicePos[0].setX(((w + extent) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(slicePos[0], w, slicePos[1]);
                SlidesCalculations.shiftPosYNeg(slicePos[1], extent, slicePos[2]);
                SlidesCalculations.shiftPosY(slicePos[2], w, slicePos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), slicePos[0]);
                slicePos[1].setY(slicePos[0].getY());
                SlidesCalculations.shiftPosX(slicePos[1], projectedDepth, slicePos[2]);
                slicePos[3].setY(slicePos[2].getY());
                slicePos[3].copyTo(positions[0]);
                slicePos[2].copyTo(positions[1]);
                slicePos[0].copyTo(positions[2]);
                slicePos[1].copyTo(positions[3]);
                break;
            case 5:
                slicePos[0].setX(((w + extent) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(slicePos[0], extent, slicePos[1]);
                SlidesCalculations.shiftPosYNeg(slicePos[1], w, slicePos[2]);
                SlidesCalculations.shiftPosYNeg(slicePos[0], w, slicePos[3]);
                // Octants 5 to 7 set corner 0's y from projectedDepth / 2 plus the offset y and
                // shift negatively by the depth, as octant 0 does.
                slicePos[0].setY(projectedDepth / 2 + offset.getY());
                SlidesCalculations.shiftPosXNeg(slicePos[0], projectedDepth, slicePos[1]);
                slicePos[2].setY(slicePos[1].getY());
                slicePos[3].setY(slicePos[0].getY());
                slicePos[3].copyTo(positions[0]);
                slicePos[2].copyTo(positions[1]);
                slicePos[0].copyTo(positions[2]);
                slicePos[1].copyTo(positions[3]);
                break;
            case 6:
                slicePos[1].setX(((w + extent) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(slicePos[1], extent, slicePos[0]);
                SlidesCalculations.shiftPosYNeg(slicePos[1], w, slicePos[2]);
                SlidesCalculations.shiftPosYNeg(slicePos[0], w, slicePos[3]);
                slicePos[0].setY(projectedDepth / 2 + offset.getY());
                SlidesCalculations.shiftPosXNeg(slicePos[0], projectedDepth, slicePos[1]);
                slicePos[2].setY(slicePos[1].getY());
                slicePos[3].setY(slicePos[0].getY());
                slicePos[0].copyTo(positions[0]);
                slicePos[1].copyTo(positions[1]);
                slicePos[3].copyTo(positions[2]);
                slicePos[2].copyTo(positions[3]);
                break;
            case 7:
                slicePos[1].setX(((w + extent) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(slicePos[1], w, slicePos[0]);
                SlidesCalculations.shiftPosYNeg(slicePos[1], extent, slicePos[2]);
                SlidesCalculations.shiftPosYNeg(slicePos[2], w, slicePos[3]);
                slicePos[0].setY(projectedDepth / 2f + offset.getY());
                slicePos[1].setY(slicePos[0].getY());
                SlidesCalculations.shiftPosXNeg(slicePos[1], projectedDepth, slicePos[2]);
                slicePos[3].setY(slicePos[2].getY());
                slicePos[0].copyTo(positions[0]);
                slicePos[1].copyTo(positions[1]);
                slicePos[3].copyTo(positions[2]);
                slicePos[2].copyTo(positions[3]);
                break;
            // For an octant outside 0 to 8, no corner is set and positions is returned as
            // lookupClassValue created it.
            default:
                break;
        }
        return positions;
    }

    /**
     * Measures the title items and reserves a box for them inside the bounds.
     */
    public static void placeLabelBox(ChartContext bc, IntRectangle[] bounds, int rotationCount) {
        // The chart type is refreshed first so that vertical matches the current type.
        // gridlinesDirty and gridlines.mode then choose between growing and shrinking, as in
        // nudgeLabelBySlice.
        final Chart chart = bc.chart;
        chart.updateChartType();
        final boolean vertical = CssValues.isCode32To46(chart.chartType);
        final boolean gridlinesDirty = ObjectConverter.castOrNull(bc.chart.gridlines, StyleWrapper.class).dirty;
        final RenderContext4 title = bc.title;

        // An empty first rectangle ends the method before the title or the bounds are changed.
        if (NumericHelper.isEmptyRect(bounds[0].duplicate())) {
            return;
        }
        // The box is reserved only for charts with hasLegend.
        if (bc.chart.hasLegend) {
            final FloatSize sizeofEm = new FloatSize();
            final AxisOptions trendlines = bc.chart.trendlines;
            final ResizableArray<SeriesBuilder> ae = bc.allItems;
            final FloatSize maxMeasure = new FloatSize(0f, 0f);
            final FloatSize measure = new FloatSize();

            // The one-pixel raster exists only to get a Graphics for measureString. Nothing is
            // drawn on it.
            Graphics g = Graphics.create(new RasterImage(1, 1, 2498570));

            // Each item name is measured at the title's scaled size. The widest width and the
            // tallest height are kept separately. For example, names measuring 40×12 and 55×10
            // give 55×12. With no items, the maximum stays 0×0.
            for (int col = 0; col < ae.count; col++) {
                final FloatSize measuredItem = g.measureString(ae.getAt(col).getName(),
                        bc.title.computeScaledSize());
                final float itemWidth = measuredItem.width;
                // measure holds only the latest item's size, and only maxMeasure is used after the
                // loop.
                measure.width = itemWidth;
                measure.height = measuredItem.height;
                if (maxMeasure.width < itemWidth) {
                    maxMeasure.width = itemWidth;
                }
                if (maxMeasure.height < measure.height) {
                    maxMeasure.height = measure.height;
                }
            }
            final float emWidth = sizeofEm.width = maxMeasure.width;
            sizeofEm.height = maxMeasure.height;
            int totalwidth;
            // With trendlines.flagD set, the width is the header size plus the widest name,
            // converted to an int, plus 5. Otherwise decodeFloatSum converts the widest name, and
            // 4 more is added when no name had any width.
            if (trendlines.flagD) {
                totalwidth = ObjectConverter.toInt32(
                        ColumnLabels.measureHeaderSize(bc).copy().width + sizeofEm.width, 13) + 4 + 1;
            } else {
                totalwidth = Calculations.decodeFloatSum(emWidth, 13, 1);
                if (sizeofEm.width == 0.0F) {
                    totalwidth += 4;
                }
            }
            final float emHeight = sizeofEm.height;
            // without measured items the height of a sample letter is used
            final int maxheight = ObjectConverter.toInt32((emHeight == 0.0F
                    ? Graphics.create(new RasterImage(1, 1, 2498570))
                            .measureString("A", bc.title.computeScaledSize()).copy().height
                    : emHeight) + 0.5, 14) + 1 + 4;
            // The width is first capped at the converted chart width.
            if (totalwidth > bc.getWidth()) {
                totalwidth = ObjectConverter.toInt32(bc.getWidth(), 13);
            }
            // keep the box at least 16 pixels narrower than the chart
            final int boxWidth = totalwidth > bc.getWidth() - 16.0F
                    ? ObjectConverter.toInt32(Float.valueOf(bc.getWidth()), 13) - 16
                    : totalwidth;
            // The box height is one maxheight per item. For example, three items with a maxheight
            // of 18 give 54. The size is copied into title.spacing.
            final Size newSize = new Size(boxWidth, maxheight * bc.allItems.count).copy();
            newSize.copy().copyTo(title.spacing);
            // rowIndex is overwritten with the measured depth here whatever its old value, unlike
            // nudgeLabelBySlice, which only raises it.
            final int depth = title.rowIndex = CellLabels.computeDepth(bounds[0].duplicate(), bc);
            // shift is the box height plus the depth, and it becomes the title format height. The
            // 2 added later in some octants is not included in that height.
            int shift = newSize.height + depth;
            title.format.height = shift;
            // Octants 0, 3, 4, 7 and 8 of a rotated chart that is not vertical move the bounds'
            // left edge by the box width and change the height by shift plus 2, without setting
            // the title format. The remaining octants, and the plain branch, place the title
            // format at the left edge plus the box width.
            if (bc.getRotationAngle() > 0 && !vertical) {
                switch (rotationCount) {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        if (gridlinesDirty || chart.gridlines.mode != 0) {
                            shift += 2;
                            // Shrinking moves x right and narrows the width by the same box width,
                            // so the right edge stays put while the height drops by shift plus 2.
                            bounds[0].height = bounds[0].height - shift;
                            bounds[0].x = bounds[0].x + newSize.width;
                            bounds[0].width = bounds[0].width - newSize.width;
                        } else {
                            shift += 2;
                            // Growing moves x left by the box width and widens the bounds by the
                            // same amount, so the right edge stays where it was.
                            bounds[0].height = shift + bounds[0].height;
                            bounds[0].x = bounds[0].x - newSize.width;
                            bounds[0].width = bounds[0].width + newSize.width;
                        }
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        if (gridlinesDirty || chart.gridlines.mode != 0) {
                            // The height shrinks before getBottom is read, so the title starts at
                            // the new bottom. For example, with y 10, height 200 and shift 54, the
                            // height becomes 146 and the title y becomes 156.
                            bounds[0].height = bounds[0].height - shift;
                            title.format.x = bounds[0].x + newSize.width;
                            title.format.y = bounds[0].getBottom();
                            title.format.width = bounds[0].width - newSize.width;
                        } else {
                            // When growing, the title y is read from the old bottom before the
                            // height increases. With the same numbers, the title y is 210 and the
                            // height becomes 254.
                            title.format.x = bounds[0].x + newSize.width;
                            title.format.y = bounds[0].getBottom();
                            title.format.width = bounds[0].width - newSize.width;
                            bounds[0].height = bounds[0].height + shift;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Non-rotated or vertical charts follow the same order rules as octants 1, 2, 5
                // and 6: a shrunk bottom is read after the change, and a grown bottom before it.
                if (gridlinesDirty || chart.gridlines.mode != 0) {
                    bounds[0].height = bounds[0].height - shift;
                    title.format.x = bounds[0].x + newSize.width;
                    title.format.y = bounds[0].getBottom();
                    title.format.width = bounds[0].width - newSize.width;
                } else {
                    title.format.x = bounds[0].x + newSize.width;
                    title.format.y = bounds[0].getBottom();
                    title.format.width = bounds[0].width - newSize.width;
                    bounds[0].height = bounds[0].height + shift;
                }
            }
            // The bar layout is recomputed only for a dirty wrapper or gridline mode 1.
            if (gridlinesDirty || chart.gridlines.mode == 1) {
                CellLabels.computeBarLayout(bounds[0].duplicate(), vertical, bc);
            }
        }
    }

    /**
     * Computes the two leader points used in pie chart.
     */
    public static FloatPoint[] computeLeaderPoints(ChartContext bc) {
        // The setup mirrors computeSlicePoints, but with different names. extent plays the role of
        // w, span the role of h, and heightVal the folded extent.
        FloatPoint offset = new FloatPoint(bc.leftLabels.getCenterOffset(), bc.leftLabels.extent);
        // rot is the angle folded to the range 0 to 45 within its quadrant, as in
        // computeSlicePoints. It feeds only heightVal.
        int rot = bc.getRotationAngleRaw() % 90;
        if (rot >= 45) {
            rot = 90 - rot;
        }
        float extent;
        float span;
        float heightVal;
        // Octants 0, 3, 4, 7 and 8 take the label width as extent. The rest, including
        // out-of-range values, take totalSize.
        switch (bc.getRotationAngleRaw() / 45) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                extent = bc.leftLabels.width;
                span = bc.leftLabels.totalSize;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            default:
                extent = bc.leftLabels.totalSize;
                span = bc.leftLabels.width;
                break;
        }
        heightVal = (float) Calculations.sinRatio(rot, Math.PI, 180.0) * span;
        float projectedDepth = span * (float) Calculations.sinRatio(bc.getRotationAngle(), Math.PI, 180.0);
        // sPos holds the four working corners. positions has room for two points, and only two
        // corners are copied out.
        FloatPoint[] sPos = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 4);
        FloatPoint[] positions = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 2);
        // The corner chains match computeSlicePoints octant by octant. Octants 0 to 3 and 8 return
        // corners 1 and 2, and octants 4 to 7 return corners 0 and 3. layoutLabels and
        // adjustLabelBounds compare the two y values to tell a flat edge from a slanted one.
        switch (bc.getRotationAngleRaw() / 45) {
            case 0:
            case 8:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[0]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], heightVal, sPos[3]);
                sPos[0].setY(projectedDepth / 2 + offset.getY());
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosXNeg(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                // For octants 0 and 8, corner 1 sits at the shared y of corners 0 and 1, and
                // corner 2 at the y shifted by the depth, so the pair spans the projected depth.
                sPos[1].copyTo(positions[0]);
                sPos[2].copyTo(positions[1]);
                break;
            case 1:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[0]);
                SlidesCalculations.shiftPosY(sPos[0], heightVal, sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                SlidesCalculations.shiftPosX(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                sPos[1].copyTo(positions[0]);
                sPos[2].copyTo(positions[1]);
                break;
            case 2:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[0]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                SlidesCalculations.shiftPosX(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                sPos[1].copyTo(positions[0]);
                sPos[2].copyTo(positions[1]);
                break;
            case 3:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[0]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[2], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosX(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                sPos[1].copyTo(positions[0]);
                sPos[2].copyTo(positions[1]);
                break;
            case 4:
                // From octant 4 on, the starting x is set directly from (extent + heightVal) / 2
                // plus the offset x, and the corners chain with negative shifts.
                sPos[0].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[1]);
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[2], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosX(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                // Octants 4 to 7 return corners 0 and 3, the opposite pair from octants 0 to 3.
                sPos[0].copyTo(positions[0]);
                sPos[3].copyTo(positions[1]);
                break;
            case 5:
                sPos[0].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[0], heightVal, sPos[1]);
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[3]);
                sPos[0].setY(projectedDepth / 2f + offset.getY());
                SlidesCalculations.shiftPosXNeg(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                sPos[0].copyTo(positions[0]);
                sPos[3].copyTo(positions[1]);
                break;
            case 6:
                sPos[1].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[0]);
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[3]);
                sPos[0].setY(projectedDepth / 2f + offset.getY());
                SlidesCalculations.shiftPosXNeg(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                sPos[0].copyTo(positions[0]);
                sPos[3].copyTo(positions[1]);
                break;
            case 7:
                sPos[1].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[0]);
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[2], extent, sPos[3]);
                sPos[0].setY(projectedDepth / 2f + offset.getY());
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosXNeg(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                sPos[0].copyTo(positions[0]);
                sPos[3].copyTo(positions[1]);
                break;
            // An octant outside 0 to 8 leaves both points as lookupClassValue created them.
            default:
                break;
        }
        return positions;
    }

    /**
     * Computes the anchor point of pie chart.
     */
    public static FloatPoint computeAnchorPoint(ChartContext bc) {
        // The same folded angle, octant choice and corner chains as computeLeaderPoints are used
        // here, but only one corner is returned.
        FloatPoint offset = new FloatPoint(bc.leftLabels.getCenterOffset(), bc.leftLabels.extent);
        int rot = bc.getRotationAngleRaw() % 90;
        if (rot >= 45) {
            rot = 90 - rot;
        }
        float extent;
        float span;
        float heightVal;
        switch (bc.getRotationAngleRaw() / 45) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                extent = bc.leftLabels.width;
                span = bc.leftLabels.totalSize;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            default:
                extent = bc.leftLabels.totalSize;
                span = bc.leftLabels.width;
                break;
        }
        heightVal = (float) Calculations.sinRatio(rot, Math.PI, 180.0) * span;
        float projectedDepth = span * (float) Calculations.sinRatio(bc.getRotationAngle(), Math.PI, 180.0);
        FloatPoint[] sPos = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 4);
        // anchor starts as a duplicate of FloatPoint.empty. That is the result for any octant
        // outside 0 to 8, because default returns before the copy.
        FloatPoint anchor = FloatPoint.empty.duplicate();
        FloatPoint source;
        // The selected corner for each octant is: 0 for octants 0 and 8, 2 for 1, 1 for 2, 3 for
        // 3, 2 for 4, 0 for 5, 3 for 6, and 1 for 7. Callers compare its x with the label centre
        // offset to decide which side a label goes on.
        switch (bc.getRotationAngleRaw() / 45) {
            case 0:
            case 8:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[0]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], heightVal, sPos[3]);
                sPos[0].setY(projectedDepth / 2 + offset.getY());
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosXNeg(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                source = sPos[0];
                break;
            case 1:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[0]);
                SlidesCalculations.shiftPosY(sPos[0], heightVal, sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                SlidesCalculations.shiftPosX(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                source = sPos[2];
                break;
            case 2:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[0]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[0], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                SlidesCalculations.shiftPosX(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                source = sPos[1];
                break;
            case 3:
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[1]);
                SlidesCalculations.shiftPosY(sPos[1], extent, sPos[0]);
                SlidesCalculations.shiftPosY(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[2], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosX(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                source = sPos[3];
                break;
            case 4:
                sPos[0].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[1]);
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosY(sPos[2], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosX(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                source = sPos[2];
                break;
            case 5:
                sPos[0].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[0], heightVal, sPos[1]);
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[3]);
                sPos[0].setY(projectedDepth / 2f + offset.getY());
                SlidesCalculations.shiftPosXNeg(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                source = sPos[0];
                break;
            case 6:
                sPos[1].setX(((extent + heightVal) / 2) + offset.getX());
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[0]);
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[0], extent, sPos[3]);
                sPos[0].setY(projectedDepth / 2f + offset.getY());
                SlidesCalculations.shiftPosXNeg(sPos[0], projectedDepth, sPos[1]);
                sPos[2].setY(sPos[1].getY());
                sPos[3].setY(sPos[0].getY());
                source = sPos[3];
                break;
            case 7:
                // Octant 7 here seeds corner 1 through setPosYFromRatio and setPosXFromRatio,
                // where the two other geometry methods assign its x directly. The selected corner
                // is corner 1.
                SlidesCalculations.setPosYFromRatio(extent, heightVal, 2f, offset.getX(), sPos[1]);
                SlidesCalculations.shiftPosYNeg(sPos[1], extent, sPos[0]);
                SlidesCalculations.shiftPosYNeg(sPos[1], heightVal, sPos[2]);
                SlidesCalculations.shiftPosYNeg(sPos[2], extent, sPos[3]);
                SlidesCalculations.setPosXFromRatio(projectedDepth, 2f, offset.getY(), sPos[0]);
                sPos[1].setY(sPos[0].getY());
                SlidesCalculations.shiftPosXNeg(sPos[1], projectedDepth, sPos[2]);
                sPos[3].setY(sPos[2].getY());
                source = sPos[1];
                break;
            default:
                return anchor;
        }
        // The chosen corner is copied into anchor, so the caller receives anchor rather than an
        // element of sPos.
        SlidesCalculations.copyPosition(source, anchor);
        return anchor;
    }

    /**
     * Fills the data axis from the series names and sets its range to 0 through the item count.
     * The names are appended after any existing cache entries, because the cache is not cleared
     * first. For example, four items give minimum 0 and maximum 4. The initial value is half of
     * whatever threshold holds after setThreshold is called with tickCount. layoutLabels calls
     * this only for types with a series axis.
     */
    public static void resetAxisRange(ChartContext bc) {
        final ElementRenderer categoryAxis = bc.dataAxis;
        final ResizableArray<Object> dest = categoryAxis.cache;
        final ResizableArray<SeriesBuilder> ae = bc.allItems;
        int i;
        for (i = 0; i < ae.count; i++) {
            dest.appendItem(ae.getAt(i).getName());
        }
        categoryAxis.minValue = 0.0;
        categoryAxis.maxValue = ae.count;
        categoryAxis.setThreshold(categoryAxis.tickCount);
        categoryAxis.setInitialValue(categoryAxis.threshold / 2.0);
    }

    /**
     * Returns the room a rotated label needs. The other side is scaled by the sine of the folded
     * angle, converted, and added to the first side. Octants 0, 3, 4, 7 and 8 add to the width,
     * and the others add to the height. For example, a raw 30 with a 40×20 size scales 20 by sin
     * 30° to about 10 and adds 40. A raw 100 folds to 10 in octant 2 and adds to the height.
     */
    public static int computeLabelOffset(ChartContext bc, Size offsetSize) {
        int rot = bc.getRotationAngleRaw() % 90;
        if (rot >= 45) {
            rot = 90 - rot;
        }
        int heightVal;
        int otherSide;
        switch (bc.getRotationAngleRaw() / 45) {
            case 0:
            case 8:
            case 3:
            case 4:
            case 7:
                heightVal = offsetSize.width;
                otherSide = offsetSize.height;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            default:
                heightVal = offsetSize.height;
                otherSide = offsetSize.width;
        }
        return ObjectConverter.toInt32(otherSide * Math.sin(rot * Math.PI / 180.0), 14) + heightVal;
    }

    /**
     * Positions the text box of an axis label next to the pie.
     */
    public static void adjustLabelEdge(ElementRenderer label,
                                       IntRectangle bounds, boolean upside, Size secondSize,
                                       Size firstSize, int spacing) {
        // gapSize is filled from one of the two caller sizes below and is also passed to
        // computeLabelOffset on the slanted path.
        final Size gapSize = Size.empty.copy();
        // The chart context is taken from the label itself, so the point calculations use the same
        // rotation the label belongs to.
        final ChartContext bc = label.context;

        // The second label (seriesIndex 2) uses secondSize and flips upside, so it takes the
        // opposite branch from the first label for the same caller flag. spacing is only added to
        // the first label's gap, and only when the owner's tick label position (renderMode) is not 3 (none).
        if (label.seriesIndex == 2) {
            gapSize.width = secondSize.width;
            gapSize.height = secondSize.height;
            upside = !upside;
        } else {
            gapSize.width = firstSize.width;
            gapSize.height = firstSize.height;
            if (label.owner.renderMode != 3) {
                gapSize.width = gapSize.width + spacing;
            }
        }
        // Only the x and y of this text frame are written. Its size must already be set, for
        // example by adjustLabelSide.
        final LabelBox frame = label.shadow.textFrame;
        if (upside) {
            final Size textSize = frame.bounds.getSize().copy();
            // The anchor is recomputed from the current rotation. Its x, compared with the label
            // centre offset, decides which side of the plot the text goes on.
            final FloatPoint anchor = computeAnchorPoint(bc).duplicate();
            float x;
            // An anchor left of the pie center puts the text to its left, gapSize.width away
            // unless the tick label position is 3. On the right side the text must fit between the anchor and
            // the right edge. If it does not, the method returns and the frame keeps its previous
            // position.
            if (anchor.getX() < bc.leftLabels.getCenterOffset()) {
                // For example, with an anchor x of 120, a gap width of 30 and a text width of 50,
                // the text starts at 40. With tick label position 3 it starts at 70.
                x = (label.owner.renderMode == 3 ? anchor.getX() : anchor.getX() - gapSize.width) - textSize.width;
            } else {
                if (ObjectConverter.toInt32(bounds.getRight() - anchor.getX(), 13) < textSize.width) {
                    return;
                }
                x = label.owner.renderMode == 3 ? anchor.getX() : anchor.getX() + gapSize.width;
            }
            frame.bounds.x = ObjectConverter.toInt32(x, 13);
            // The text is centred vertically on the anchor, raised by half the label geometry
            // height. For example, an anchor y of 200, a geometry height of 60 and a text height
            // of 20 give 200 − 30 − 10 = 160.
            frame.bounds.y = ObjectConverter.toInt32(
                    anchor.getY() - bc.leftLabels.height / 2.0F - textSize.height / 2, 13);
        } else {
            // The other branch works from the slice corners. When corners 0 and 1 share a y, a
            // rotation of at least zero only centres x on their midpoint and leaves y unchanged.
            // For example, corner x values of 100 and 300 with an 80-wide frame give x = 160.
            final FloatPoint[] leaderPoints = computeSlicePoints(bc);
            if (leaderPoints[0].getY() == leaderPoints[1].getY()) {
                if (bc.getRotationAngle() >= 0) {
                    frame.bounds.x = ObjectConverter.toInt32(
                            (leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                                    - frame.bounds.width / 2, 13);
                }
            } else {
                float x;
                // Raw angles from 45 to 89 and from 225 to 269 (octants 1 and 5) place the text to
                // the left of the midpoint, its own width plus the offset away. All other angles
                // place it to the right by the offset.
                if ((bc.getRotationAngleRaw() >= 45 && bc.getRotationAngleRaw() < 90) ||
                        (bc.getRotationAngleRaw() >= 225 && bc.getRotationAngleRaw() < 270)) {
                    x = ValueConverter.absFloat(leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                            - frame.bounds.width
                            - computeLabelOffset(bc, gapSize.copy());
                } else {
                    x = ValueConverter.absFloat(leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                            + computeLabelOffset(bc, gapSize.copy());
                }
                frame.bounds.x = ObjectConverter.toInt32(x, 13);
                // y is half the absolute sum of the two corner y values, which is the midpoint for
                // non-negative coordinates.
                frame.bounds.y = ObjectConverter.toInt32(
                        ValueConverter.absFloat(leaderPoints[1].getY() + leaderPoints[0].getY()) / 2.0F, 13);
            }
        }
    }

    /**
     * Sizes an axis label and shrinks the bounds to make room for it.
     */
    public static void adjustLabelSide(ElementRenderer label,
                                       IntRectangle resizeRotate,
                                       IntRectangle[] bounds, boolean vertical,
                                       ChartContext bc) {
        // labelSize stays 0×0 if no branch below creates text, for example when the rotation angle
        // is negative on the slice path.
        final Size labelSize = Size.empty.copy();
        final boolean flag;
        // The second label inverts vertical. flag picks the branch here and is also passed to the
        // final computeBarLayout call.
        if (label.seriesIndex == 2) {
            flag = !vertical;
        } else {
            flag = vertical;
        }
        final ChartTitle shadow = label.shadow;
        if (flag) {
            // In the anchor branch, the text may use up to 80% of each bound dimension. The size
            // returned becomes the text frame size.
            final Size textSize = shadow.createText(
                    new FloatSize(bounds[0].width * 0.8F, bounds[0].height * 0.8F).copy());
            labelSize.width = textSize.width;
            labelSize.height = textSize.height;
            shadow.textFrame.bounds.setSize(labelSize.copy());
            final FloatPoint anchor = computeAnchorPoint(bc).duplicate();
            // On the left side, the room is measured from resizeRotate, the plot area snapshot
            // taken before any label changes. For example, an anchor x of 60 and a left edge of 20
            // give a room of 40. A 55-wide label then pushes the bounds right by 55 and narrows
            // them by 55.
            if (anchor.getX() < bc.leftLabels.getCenterOffset()) {
                final int room = ObjectConverter.toInt32(anchor.getX() - resizeRotate.x, 13);
                final int width = labelSize.width;
                if (room < width) {
                    bounds[0].x = bounds[0].x + width;
                    bounds[0].width = bounds[0].width - width;
                }
            } else if (ObjectConverter.toInt32(bounds[0].getRight() - anchor.getX(), 13) < labelSize.width) {
                shadow.textFrame.bounds.x = bounds[0].getRight() - labelSize.width;
                shadow.textFrame.bounds.y = Calculations.diffQuotientOffset(bounds[0].height,
                        labelSize.height, 2, bounds[0].y);
                bounds[0].width = bounds[0].width - labelSize.width;
            }
        } else {
            final FloatPoint[] leaderPoints = computeSlicePoints(bc);
            // At zero rotation the text may use 80% of the width and 70% of the height, and it is
            // placed at the bottom.
            if (bc.getRotationAngle() == 0) {
                final Size textSize = label.shadow.createText(
                        new FloatSize(bounds[0].width * 0.8F, bounds[0].height * 0.7F).copy());
                labelSize.width = textSize.width;
                labelSize.height = textSize.height;
                // hasSize is false only when both gridline dimensions are NaN. When it is true,
                // the reference area extends below the bounds by the label height less 2, so the
                // text can sit lower.
                final boolean hasSize = !(Double.isNaN(bc.chart.gridlines.getHeight())
                        && Double.isNaN(bc.chart.gridlines.getWidth()));
                final IntRectangle area = (hasSize
                        ? new IntRectangle(bounds[0].x, bounds[0].y, bounds[0].width,
                                bounds[0].height + labelSize.height - 2)
                        : bounds[0]).duplicate();
                shadow.textFrame.bounds.setSize(labelSize.copy());
                shadow.textFrame.bounds.y = area.getBottom() - labelSize.height - 2;
                // gap is the space between the bounds bottom and corner 0. The bounds shrink just
                // enough to leave the label height plus 2. For example, a gap of 12 and a label
                // height of 20 remove 10.
                final int gap = bounds[0].getBottom() - ObjectConverter.toInt32(leaderPoints[0].getY(), 13);
                if (gap < labelSize.height + 2) {
                    bounds[0].height = bounds[0].height - (labelSize.height + 2 - gap);
                }
            } else if (bc.getRotationAngle() > 0) {
                if (leaderPoints[0].getY() != leaderPoints[1].getY()) {
                    final Size textSize = label.shadow.createText(
                            new FloatSize(bounds[0].width * 0.3F, bounds[0].height * 0.3F).copy());
                    labelSize.width = textSize.width;
                    labelSize.height = textSize.height;
                    shadow.textFrame.bounds.setSize(labelSize.copy());
                    switch (bc.getRotationAngleRaw() / 45) {
                        case 2:
                        case 6:
                            // The midpoint x is the converted absolute sum divided by 2 with
                            // integer division. For example, a sum of 401 gives 200.
                            if (bounds[0].getRight() - ObjectConverter.toInt32(ValueConverter.absFloat(
                                    leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2 < labelSize.width) {
                                final int overflow = labelSize.width - (bounds[0].getRight()
                                        - ObjectConverter.toInt32(ValueConverter.absFloat(
                                                leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2);
                                bounds[0].width = bounds[0].width - overflow;
                            }
                            break;
                        case 1:
                        case 5:
                            if (ObjectConverter.toInt32(ValueConverter.absFloat(
                                    leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2
                                    - bounds[0].x < labelSize.width) {
                                // overflow is how far the label would cross the left edge from the
                                // midpoint. The left edge moves right by that amount and the width
                                // shrinks by the same amount, so the right edge stays put.
                                final int overflow = labelSize.width - (ObjectConverter.toInt32(
                                        ValueConverter.absFloat(leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2
                                        - bounds[0].x);
                                bounds[0].x = bounds[0].x + overflow;
                                bounds[0].width = bounds[0].width - overflow;
                            }
                            break;
                        default:
                            break;
                    }
                    // The test compares the bottom room with the label height, but the cut also
                    // includes 2. For example, a room of 15 and a label height of 20 shrink the
                    // height by 7.
                    if (bounds[0].getBottom() - ObjectConverter.toInt32(ValueConverter.absFloat(
                            leaderPoints[1].getY() + leaderPoints[0].getY()), 13) / 2 < labelSize.height) {
                        bounds[0].height = bounds[0].height - (labelSize.height + 2 - (bounds[0].getBottom()
                                - ObjectConverter.toInt32(ValueConverter.absFloat(
                                        leaderPoints[1].getY() + leaderPoints[0].getY()), 13) / 2));
                    }
                } else {
                    // A positive rotation with a flat edge uses the same 80%-by-70% limit as zero
                    // rotation.
                    final Size textSize = label.shadow.createText(
                            new FloatSize(bounds[0].width * 0.8F, bounds[0].height * 0.7F).copy());
                    labelSize.width = textSize.width;
                    labelSize.height = textSize.height;
                    shadow.textFrame.bounds.setSize(labelSize.copy());
                    boolean movedToTop = false;
                    // The top placement applies only to the second label of a vertical chart whose
                    // type code is in 10..23 and whose category axis has material type 1.
                    if (vertical && label.seriesIndex == 2) {
                        final Chart chart = bc.chart;
                        chart.updateChartType();
                        if (CssValues.isCode10To23(chart.chartType)
                                && ((ThreeDFormat2) bc.chart.primaryAxes.getTertiaryAxis()).materialType == 1) {
                            // the label goes above the plot, so the bounds start below it
                            shadow.textFrame.bounds.y = bounds[0].y;
                            // step is the label height plus 2 and moves the top edge down, so the
                            // bounds keep their bottom.
                            final int step = labelSize.height + 2;
                            bounds[0].y = bounds[0].y + step;
                            bounds[0].height = bounds[0].height - step;
                            movedToTop = true;
                        }
                    }
                    if (!movedToTop) {
                        // Vertical charts put the text 2 above the bounds bottom. Other charts put
                        // it 8 above the bottom of the resizeRotate snapshot.
                        if (vertical) {
                            shadow.textFrame.bounds.y = bounds[0].getBottom() - labelSize.height - 2;
                        } else {
                            shadow.textFrame.bounds.y = resizeRotate.getBottom() - labelSize.height - 8;
                        }
                    }
                    // The bottom gap is not closed when the label moved to the top, because that
                    // space is already taken from the top edge.
                    final int gap = bounds[0].getBottom() - ObjectConverter.toInt32(leaderPoints[0].getY(), 13);
                    if (gap < labelSize.height + 2 && !movedToTop) {
                        bounds[0].height = bounds[0].height - (labelSize.height + 2 - gap);
                    }
                }
            }
        }
        // The bar layout is always recomputed with flag, even when no branch above changed the
        // bounds.
        CellLabels.computeBarLayout(bounds[0].duplicate(), flag, bc);
    }

    /**
     * Sizes the data axis label and adjusts the bounds for it.
     */
    public static void adjustLabelBounds(ElementRenderer label,
                                         IntRectangle[] bounds, ChartContext bc) {
        // An empty first rectangle leaves the label and the bounds untouched.
        if (NumericHelper.isEmptyRect(bounds[0].duplicate())) {
            return;
        }
        final Size labelSize = Size.empty.copy();
        // This method works from the leader points, not the slice corners used by adjustLabelSide.
        final FloatPoint[] leaderPoints = computeLeaderPoints(bc);
        final ChartTitle shadow = label.shadow;
        final Chart chart = bc.chart;
        // A clean wrapper with gridline mode 0 grows the bounds. Any other state shrinks them.
        final boolean gridlinesDirty = ObjectConverter.castOrNull(bc.chart.gridlines, StyleWrapper.class).dirty;
        // At zero rotation the text is placed 2 above the bottom. For example, a gap of 10 against
        // a requirement of 22 changes the height by 12, up or down depending on the gridline
        // state. Zero rotation never recomputes the bar layout here.
        if (bc.getRotationAngle() == 0) {
            final Size textSize = label.shadow.createText(
                    new FloatSize(bounds[0].width * 0.8F, bounds[0].height * 0.7F).copy());
            labelSize.width = textSize.width;
            labelSize.height = textSize.height;
            shadow.textFrame.bounds.setSize(labelSize.copy());
            shadow.textFrame.bounds.y = bounds[0].getBottom() - labelSize.height - 2;
            final int gap = bounds[0].getBottom() - ObjectConverter.toInt32(leaderPoints[0].getY(), 13);
            final int required = labelSize.height + 2;
            if (!gridlinesDirty && chart.gridlines.mode == 0) {
                if (gap < required) {
                    bounds[0].height = required - gap + bounds[0].height;
                }
            } else {
                if (gap < required) {
                    bounds[0].height = bounds[0].height - (required - gap);
                }
            }
        }
        // The zero and positive rotation blocks are separate if statements, and only one of them
        // can match a given angle. A negative rotation does nothing.
        if (bc.getRotationAngle() > 0) {
            // A flat leader edge repeats the zero-rotation handling inside the positive-rotation
            // block.
            if (leaderPoints[0].getY() == leaderPoints[1].getY()) {
                final Size textSize = label.shadow.createText(
                        new FloatSize(bounds[0].width * 0.8F, bounds[0].height * 0.7F).copy());
                labelSize.width = textSize.width;
                labelSize.height = textSize.height;
                shadow.textFrame.bounds.setSize(labelSize.copy());
                shadow.textFrame.bounds.y = bounds[0].getBottom() - labelSize.height - 2;
                final int gap = bounds[0].getBottom() - ObjectConverter.toInt32(leaderPoints[0].getY(), 13);
                final int required = labelSize.height + 2;
                if (!gridlinesDirty && chart.gridlines.mode == 0) {
                    if (gap < required) {
                        bounds[0].height = required - gap + bounds[0].height;
                    }
                } else {
                    if (gap < required) {
                        bounds[0].height = bounds[0].height - (required - gap);
                    }
                }
            } else {
                final Size textSize = label.shadow.createText(
                        new FloatSize(bounds[0].width * 0.3F, bounds[0].height * 0.3F).copy());
                labelSize.width = textSize.width;
                labelSize.height = textSize.height;
                shadow.textFrame.bounds.setSize(labelSize.copy());
                // Octants 3 and 7 check the room left of the leader midpoint, and octants 0, 4 and
                // 8 check the room to its right. Growth on the left moves x left and widens the
                // bounds by the same amount.
                switch (bc.getRotationAngleRaw() / 45) {
                    case 3:
                    case 7:
                        if (ObjectConverter.toInt32(ValueConverter.absFloat(
                                leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2
                                - bounds[0].x < labelSize.width) {
                            final int overflow = labelSize.width - (ObjectConverter.toInt32(
                                    ValueConverter.absFloat(leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2
                                    - bounds[0].x);
                            // Growing moves the left edge out by overflow. Shrinking moves it in
                            // and narrows the bounds by the same amount, so the right edge stays
                            // put either way.
                            if (!gridlinesDirty && chart.gridlines.mode == 0) {
                                bounds[0].x = bounds[0].x - overflow;
                                bounds[0].width = bounds[0].width + overflow;
                            } else {
                                bounds[0].x = bounds[0].x + overflow;
                                bounds[0].width = bounds[0].width - overflow;
                            }
                        }
                        break;
                    case 0:
                    case 4:
                    case 8:
                        if (bounds[0].getRight() - ObjectConverter.toInt32(ValueConverter.absFloat(
                                leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2 < labelSize.width) {
                            final int overflow = labelSize.width - (bounds[0].getRight()
                                    - ObjectConverter.toInt32(ValueConverter.absFloat(
                                            leaderPoints[1].getX() + leaderPoints[0].getX()), 13) / 2);
                            // On the right side only the width changes, outward when growing and
                            // inward when shrinking.
                            if (gridlinesDirty || chart.gridlines.mode != 0) {
                                bounds[0].width = bounds[0].width - overflow;
                            } else {
                                bounds[0].width = bounds[0].width + overflow;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // The bottom test compares the room under the leader midpoint with the label
                // height. The height change also includes 2, in the direction the gridline state
                // picks.
                if (bounds[0].getBottom() - ObjectConverter.toInt32(ValueConverter.absFloat(
                        leaderPoints[1].getY() + leaderPoints[0].getY()), 13) / 2 < labelSize.height) {
                    if (!gridlinesDirty && chart.gridlines.mode == 0) {
                        final int height = bounds[0].height;
                        bounds[0].height = labelSize.height + 2 - (bounds[0].getBottom()
                                - ObjectConverter.toInt32(ValueConverter.absFloat(
                                        leaderPoints[1].getY() + leaderPoints[0].getY()), 13) / 2) + height;
                    } else {
                        final int height = bounds[0].height;
                        bounds[0].height = height - (labelSize.height + 2 - (bounds[0].getBottom()
                                - ObjectConverter.toInt32(ValueConverter.absFloat(
                                        leaderPoints[1].getY() + leaderPoints[0].getY()), 13) / 2));
                    }
                }
            }
            // The bar layout is recomputed only for a positive rotation with a dirty wrapper or
            // mode 1.
            if (gridlinesDirty || chart.gridlines.mode == 1) {
                CellLabels.computeBarLayout(bounds[0].duplicate(), false, bc);
            }
        }
    }

    /**
     * Lays out the pie labels in 2D format.
     */
    public static void layoutLabels(ChartContext bc) {
        // Nothing is laid out when there are no series or no data points.
        if (bc.getAllItems().size() == 0 || ChartContext.getPointCount(bc.getAllItems()) == 0) {
            return;
        }
        final ResizableArray<SeriesBuilder> series = bc.getAllItems();
        final ElementRenderer firstLabel = bc.getPrimaryAxis();
        final ElementRenderer secondLabel = bc.getEndAxis();
        // Series settings are prepared from the first series and the two axis labels before
        // anything is measured.
        NumericHelper.configureSeries(bc.getAllItems(), bc.getAllItems().getAt(0),
                firstLabel,
                secondLabel);
        final boolean vertical = CssValues.isCode32To46(bc.getChart().getType());
        // Types of code category 6 have a series (depth) axis, as AxisLayout.layoutAxes reads it.
        final boolean rotated = CssValues.getCodeCategory(bc.getChart().getType()) == 6;

        // The first series is kept for positionLabels below.
        final SeriesBuilder firstSeries = bc.getAllItems().getAt(0);
        // plot rectangle inset by 11 pixels on every side
        IntRectangle plotRect = new IntRectangle(
                ObjectConverter.toInt32(Float.valueOf(bc.getLeft()), 13) + 11,
                ObjectConverter.toInt32(Float.valueOf(bc.getTop()), 13) + 11,
                ObjectConverter.toInt32(Float.valueOf(bc.getWidth()), 13) - 22,
                ObjectConverter.toInt32(Float.valueOf(bc.getHeight()), 13) - 22);
        // Helpers take this one-element array. Each call sets the element to plotRect beforehand
        // and copies it back afterwards, so a callee that replaces the element still updates
        // plotRect.
        final IntRectangle[] labelBounds = {plotRect};
        CellLabels.prepareFrame(bc, labelBounds);
        labelBounds[0].copyTo(plotRect);
        // Underlined charts first reserve room for column labels. Chart types other than 30 and 27
        // that are not stacked lay them out for every column. The others use only the first
        // series.
        if (bc.getChart().isUnderlined()) {
            if (bc.getChart().getType() != 30 && bc.getChart().getType() != 27
                    && !bc.getLayoutOptions().isStacked()) {
                labelBounds[0] = plotRect;
                ColumnLabels.layoutColumnLabels(labelBounds, bc);
                labelBounds[0].copyTo(plotRect);
            } else {
                final SeriesBuilder columnSeries = bc.getAllItems().getAt(0);
                labelBounds[0] = plotRect;
                ColumnLabels.layoutColumnLabelsFor(columnSeries, labelBounds, bc);
                labelBounds[0].copyTo(plotRect);
            }
        }
        // The bar layout is recomputed before labels are sized. plotarea is a snapshot that both
        // adjustLabelSide calls receive as resizeRotate, so the second label measures against the
        // area as it was before the first label's changes.
        CellLabels.computeBarLayout(plotRect.duplicate(), vertical, bc);
        final IntRectangle plotarea = new IntRectangle(plotRect.getX(), plotRect.getY(), plotRect.getWidth(),
                plotRect.getHeight());
        // Each axis label is sized only when its owner exists, is shown and is visible.
        if (firstLabel.getOwner() != null && firstLabel.getOwner().isShown() && firstLabel.getOwner().isVisible()) {
            labelBounds[0] = plotRect;
            adjustLabelSide(firstLabel, plotarea.duplicate(), labelBounds, vertical, bc);
            labelBounds[0].copyTo(plotRect);
        }
        if (secondLabel.getOwner() != null && secondLabel.getOwner().isShown() && secondLabel.getOwner().isVisible()) {
            // A second label without a set rotation defaults to 90.
            if (ValueConverter.isFloatNaN(secondLabel.getShadow().getRotation())) {
                secondLabel.getShadow().setRotation(90.0F);
            }
            labelBounds[0] = plotRect;
            adjustLabelSide(secondLabel, plotarea.duplicate(), labelBounds, vertical, bc);
            labelBounds[0].copyTo(plotRect);
        }
        labelBounds[0] = plotRect;
        ChartRenderer.positionLabels(labelBounds, firstSeries);
        labelBounds[0].copyTo(plotRect);
        // categoryLayout.bounds is recorded after positionLabels and again after the optional plot
        // area adjustment. Its last value is used in the swap near the end.
        bc.categoryLayout.bounds = new IntRectangle(plotRect.getX(), plotRect.getY(), plotRect.getWidth(),
                plotRect.getHeight());
        // flag holds whether the effect list is dirty. From here on, !flag together with number
        // format id 0 selects the grow branch of each adjustment, and any other combination
        // selects shrinking.
        final boolean flag = ObjectConverter.castOrNull(bc.getChart().getEffectList(), StyleWrapper.class).isDirty();
        if (!ObjectConverter.castOrNull(bc.getChart().getEffectList(), StyleWrapper.class).isDirty()) {
            labelBounds[0] = plotRect;
            CellLabels.adjustPlotArea(bc, labelBounds);
            labelBounds[0].copyTo(plotRect);
        }
        bc.categoryLayout.bounds = new IntRectangle(plotRect.getX(), plotRect.getY(), plotRect.getWidth(),
                plotRect.getHeight());
        // The single-element arrays act as output slots that computeRange fills with the value
        // range.
        final double[] max = {0.0};
        final double[] min = {0.0};
        CellLabels.computeRange(series, max, min, secondLabel);
        final double maxi = max[0];
        final double mini = min[0];
        // showLabels and showGrid default to true when the second label has no owner. They are
        // kept for the possible re-render of the scale further down.
        final boolean showLabels = secondLabel.getOwner() == null || secondLabel.isLabelVisible();
        final boolean showGrid = secondLabel.getOwner() == null || secondLabel.isGridVisible();
        // renderScale fills the second label's cache with scale entries, and renderAxisLabels
        // fills the first label's cache.
        CellLabels.renderScale(mini, maxi,
                secondLabel.cache,
                bc.getChart().getType(),
                plotRect.duplicate(), vertical, series.getAt(0),
                bc.getEndAxis());
        CellLabels.renderAxisLabels(firstLabel.cache, plotRect.duplicate(),
                bc.getChart().getType(), series,
                vertical, firstLabel);
        // Types with a series axis also fill the data axis with series names and a fixed range.
        if (rotated) {
            resetAxisRange(bc);
        }
        // A non-empty rectangle is inset by 2 on each side. For example, a width of 378 becomes
        // 374.
        if (!NumericHelper.isEmptyRect(plotRect.duplicate())) {
            plotRect.setX(plotRect.getX() + 2);
            plotRect.setY(plotRect.getY() + 2);
            plotRect.setWidth(plotRect.getWidth() - 4);
            plotRect.setHeight(plotRect.getHeight() - 4);
            CellLabels.computeBarLayout(plotRect.duplicate(), vertical, bc);
        }
        // Data axis labels are sized only for types with a series axis.
        if (bc.getDataAxis().getOwner() != null && rotated
                && bc.getDataAxis().getOwner().isShown()
                && bc.getDataAxis().getOwner().isVisible()) {
            labelBounds[0] = plotRect;
            adjustLabelBounds(bc.getDataAxis(), labelBounds, bc);
            labelBounds[0].copyTo(plotRect);
        }
        // rot is the octant, computed once. It is passed to placeLabelBox and nudgeLabelBySlice
        // and used by the switches below.
        final int rot = bc.getRotationAngleRaw() / 45;
        labelBounds[0] = plotRect;
        placeLabelBox(bc, labelBounds, rot);
        labelBounds[0].copyTo(plotRect);

        final ElementRenderer dataAxis = bc.getDataAxis();
        final int len = ChartContext.getPointCount(bc.getAllItems());
        final Size sz = LabelMeasure.measureSpan(dataAxis.cache, plotRect.duplicate(), dataAxis).copy();
        final int styleIndex = dataAxis.getStyleIndex();
        // dataSpacing uses integer arithmetic. For example, a height of 300 with style index 200
        // gives 60000 / 4000 = 15.
        final int dataSpacing = ObjectConverter.toInt32(bc.getHeight(), 13) * styleIndex / 4000;
        // An owner of kind 3 gets no data axis room.
        if (!NumericHelper.isEmptyRect(plotRect.duplicate()) && dataAxis.getOwner() != null
                && dataAxis.getOwner().getKind() != 3 && dataAxis.getOwner().isVisible()) {
            // newS stays 0×0 when the data axis has no shadow.
            final Size newS = new Size(0, 0);
            if (dataAxis.getShadow() != null) {
                dataAxis.getShadow().textFrame.bounds.getSize().copyTo(newS);
            }
            if (!vertical) {
                final FloatPoint[] offsets = computeLeaderPoints(bc);
                // lowIndex picks the leader point with the larger y. slide is the y spread per
                // data point. For example, y values of 100 and 160 over 4 points give a slide of
                // 15 with lowIndex 1.
                final int lowIndex = offsets[0].getY() < offsets[1].getY() ? 1 : 0;
                final float slide = ValueConverter.absFloat((offsets[1].getY() - offsets[0].getY()) / len);
                final int limit = sz.getHeight() + dataSpacing;
                // The data axis is fitted only for a positive rotation. The first label uses an
                // angle of at least zero further down.
                if (bc.getRotationAngle() > 0) {
                    // With a flat edge, the bottom room under the point, less the shadow height,
                    // must reach the measured span height plus the spacing.
                    if (offsets[0].getY() == offsets[1].getY()) {
                        if (plotRect.getBottom() - newS.getHeight()
                                - ObjectConverter.toInt32(offsets[0].getY(), 13) < limit) {
                            if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                final int height = plotRect.getHeight();
                                plotRect.setHeight(limit - (plotRect.getBottom() - newS.getHeight()
                                        - ObjectConverter.toInt32(offsets[0].getY(), 13)) + height);
                            } else {
                                plotRect.setHeight(plotRect.getHeight() - (limit - (plotRect.getBottom()
                                        - newS.getHeight() - ObjectConverter.toInt32(offsets[0].getY(), 13))));
                            }
                        }
                    } else {
                        final Size bLine = sz.copy();
                        if (dataAxis.getOwner().getKind() != 3) {
                            bLine.setWidth(bLine.getWidth() + dataSpacing);
                        }
                        final int vVal = newS.getWidth();
                        // posX is the shadow width plus the rotated offset of the span, and it is
                        // the horizontal room needed beside the leader midpoint.
                        final int posX = vVal + computeLabelOffset(bc, bLine.copy());
                        // Octants 3 and 7 need room on the left and octants 0, 4 and 8 on the
                        // right. Other octants make no horizontal change.
                        switch (rot) {
                            case 3:
                            case 7:
                                if (ObjectConverter.toInt32(ValueConverter.absFloat(
                                        offsets[1].getX() + offsets[0].getX()), 13) / 2 - plotRect.getX() < posX) {
                                    final int overflow = posX - (ObjectConverter.toInt32(ValueConverter.absFloat(
                                            offsets[1].getX() + offsets[0].getX()), 13) / 2 - plotRect.getX());
                                    if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                        plotRect.setX(plotRect.getX() - overflow);
                                        plotRect.setWidth(plotRect.getWidth() + overflow);
                                    } else {
                                        plotRect.setX(plotRect.getX() + overflow);
                                        plotRect.setWidth(plotRect.getWidth() - overflow);
                                    }
                                }
                                break;
                            case 0:
                            case 4:
                            case 8:
                                if (plotRect.getRight() - ObjectConverter.toInt32(ValueConverter.absFloat(
                                        offsets[1].getX() + offsets[0].getX()), 13) / 2 < posX) {
                                    final int overflow = posX - (plotRect.getRight()
                                            - ObjectConverter.toInt32(ValueConverter.absFloat(
                                                    offsets[1].getX() + offsets[0].getX()), 13) / 2);
                                    if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() != 0) {
                                        plotRect.setWidth(plotRect.getWidth() - overflow);
                                    } else {
                                        plotRect.setWidth(plotRect.getWidth() + overflow);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // ratio adds one slide step scaled by the sine of the rotation to the
                        // bottom room under the lower leader point.
                        final float ratio = slide * (float) ValueConverter.sinDouble(
                                bc.getRotationAngle() * Math.PI / 180.0);
                        if (ObjectConverter.toInt32(plotRect.getBottom() - offsets[lowIndex].getY() + ratio, 13)
                                < sz.getHeight()) {
                            if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                final int height = plotRect.getHeight();
                                plotRect.setHeight(sz.getHeight() - ObjectConverter.toInt32(
                                        plotRect.getBottom() - offsets[lowIndex].getY() + ratio, 13) + height);
                            } else {
                                plotRect.setHeight(plotRect.getHeight() - (sz.getHeight() - ObjectConverter.toInt32(
                                        plotRect.getBottom() - offsets[lowIndex].getY() + ratio, 13)));
                            }
                        }
                    }
                }
            } else {
                // A vertical chart needs the span width plus the spacing to the left of the anchor
                // point.
                final FloatPoint center = computeAnchorPoint(bc).duplicate();
                final int required = sz.getWidth() + dataSpacing;
                if (ObjectConverter.toInt32(center.getX() - plotRect.getX(), 13) < required) {
                    if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                        plotRect.setX(plotRect.getX() - required);
                        plotRect.setWidth(plotRect.getWidth() + required);
                    } else {
                        plotRect.setX(plotRect.getX() + required);
                        plotRect.setWidth(plotRect.getWidth() - required);
                    }
                }
            }
            // The bar layout is recomputed when flag is set or the number format id is 1.
            // Otherwise the recompute is skipped.
            if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 1) {
                CellLabels.computeBarLayout(plotRect.duplicate(), false, bc);
            }
        }
        // The second label's size is computed once, set as its format, and reused for edge
        // placement near the end.
        final Size labelSize = ChartRenderer.computeLabelSize(secondLabel, series.getAt(0), vertical).copy();
        secondLabel.setFormat(labelSize.copy());
        if (secondLabel.getOwner() != null && !NumericHelper.isEmptyRect(plotRect.duplicate())
                && secondLabel.getOwner().getKind() != 3 && secondLabel.getOwner().isVisible()) {
            if (!vertical) {
                final FloatPoint center = computeAnchorPoint(bc).duplicate();
                // An anchor left of the label centre needs room to its left, less the shadow width
                // already there.
                if (center.getX() < bc.getLeftLabels().getCenterOffset()) {
                    int radiusVal = ObjectConverter.toInt32(center.getX() - plotRect.getX(), 13);
                    if (secondLabel.getShadow() != null) {
                        radiusVal -= secondLabel.getShadow().textFrame.bounds.getSize().getWidth();
                    }
                    int labelWidth = labelSize.getWidth();
                    // Subscript charts subtract the title settings width from the label width that
                    // must fit.
                    if (bc.getChart().isSubscript()) {
                        labelWidth -= bc.getTitle().getSettings().getWidth();
                    }
                    if (radiusVal < labelWidth) {
                        if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                            plotRect.setX(plotRect.getX() - labelWidth);
                            plotRect.setWidth(plotRect.getWidth() + labelWidth);
                        } else {
                            plotRect.setX(plotRect.getX() + labelWidth);
                            plotRect.setWidth(plotRect.getWidth() - labelWidth);
                        }
                    }
                } else if (ObjectConverter.toInt32(plotRect.getRight() - center.getX(), 13) < labelSize.getWidth()) {
                    if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                        final int width = plotRect.getWidth();
                        plotRect.setWidth(labelSize.getWidth() + width);
                    } else {
                        plotRect.setWidth(plotRect.getWidth() - labelSize.getWidth());
                    }
                }
                // At a rotation of zero or more, only octants 1, 2, 5 and 6 check the bottom,
                // against half the label height. A negative rotation checks the top and always
                // changes the height by half the label height.
                if (bc.getRotationAngle() >= 0) {
                    if ((rot == 1 || rot == 2 || rot == 5 || rot == 6)
                            && plotRect.getBottom() - center.getY() < labelSize.getHeight() / 2) {
                        if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() != 0) {
                            plotRect.setHeight(plotRect.getHeight() - labelSize.getHeight() / 2);
                        } else {
                            final int height = plotRect.getHeight();
                            plotRect.setHeight(labelSize.getHeight() / 2 + height);
                        }
                    }
                } else {
                    if (center.getY() - bc.getLeftLabels().getHeight() - plotRect.getY() < labelSize.getHeight() / 2) {
                        if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                            plotRect.setY(plotRect.getY() - labelSize.getHeight() / 2);
                        } else {
                            final int top = plotRect.getY();
                            plotRect.setY(labelSize.getHeight() / 2 + top);
                        }
                    }
                    if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() != 0) {
                        plotRect.setHeight(plotRect.getHeight() - labelSize.getHeight() / 2);
                    } else {
                        final int height = plotRect.getHeight();
                        plotRect.setHeight(labelSize.getHeight() / 2 + height);
                    }
                }
            } else {
                final FloatPoint[] offsets = computeSlicePoints(bc);
                final int labelHeight = labelSize.getHeight();
                if (plotRect.getBottom() - ObjectConverter.toInt32(offsets[0].getY(), 13) < labelHeight) {
                    if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() != 0) {
                        // && binds tighter than ||, so this branch runs for a type in codes 10 to
                        // 23 with a reversed first owner, or for first owner position 1. It also
                        // moves y down by the full label height.
                        if (CssValues.isCode10To23(bc.getChart().getType()) && firstLabel.getOwner().isReversed()
                                || firstLabel.getOwner().getPosition() == 1) {
                            plotRect.setHeight(plotRect.getHeight() - (labelHeight
                                    - (plotRect.getBottom() - ObjectConverter.toInt32(offsets[0].getY(), 13))));
                            plotRect.setY(plotRect.getY() + labelHeight);
                        } else {
                            plotRect.setHeight(plotRect.getHeight() - (labelHeight
                                    - (plotRect.getBottom() - ObjectConverter.toInt32(offsets[0].getY(), 13))));
                        }
                    } else {
                        // The grow branch only raises the height by the shortfall below corner 0.
                        final int height = plotRect.getHeight();
                        plotRect.setHeight(labelHeight
                                - (plotRect.getBottom() - ObjectConverter.toInt32(offsets[0].getY(), 13)) + height);
                    }
                }
            }
            if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 1) {
                CellLabels.computeBarLayout(plotRect.duplicate(), vertical, bc);
            }
        }
        // The first label's size depends on the rectangle as adjusted so far and on the point
        // count.
        final Size firstLabelSize = ChartRenderer.computeLabelSizeAt(firstLabel,
                plotRect.duplicate(), len, vertical, series.getAt(0)).copy();
        firstLabel.setFormat(firstLabelSize.copy());
        final float spacing;
        // spacing is 0 without an owner, but the padding is still read from the label.
        if (firstLabel.getOwner() != null) {
            spacing = firstLabel.getScaledSize().getSize();
        } else {
            spacing = 0.0F;
        }
        final float padding = firstLabel.getPadding();
        final float inset = ChartRenderer.computeInset(spacing) + padding;
        // The margin and inset are summed with 0.5 and converted. With primary levels, the spacing
        // is multiplied by the level count plus one. For example, 3 levels and a spacing of 6 give
        // 24.
        int firstSpacing = Calculations.decodeSumValue(ChartRenderer.computeMargin(spacing) + inset, 0.5, 14);
        if (bc.getPrimaryLevels() != null) {
            firstSpacing = bc.getPrimaryLevels().length * firstSpacing + firstSpacing;
        }
        if (firstLabel.getOwner() != null && !NumericHelper.isEmptyRect(plotRect.duplicate())
                && firstLabel.getOwner().getKind() != 3 && firstLabel.getOwner().isVisible()) {
            final Size newS = new Size(0, 0);
            // newS stays 0×0 unless the owner is shown.
            if (firstLabel.getOwner() != null && firstLabel.getOwner().isShown()) {
                firstLabel.getShadow().textFrame.bounds.getSize().copyTo(newS);
            }
            if (!vertical) {
                final FloatPoint[] points = computeSlicePoints(bc);
                final int lowIndex = points[0].getY() < points[1].getY() ? 1 : 0;
                final float slide = ValueConverter.absFloat((points[1].getY() - points[0].getY()) / len);
                final int limit = firstLabelSize.getHeight() + firstSpacing;
                // Unlike the data axis, zero rotation is handled here too.
                if (bc.getRotationAngle() >= 0) {
                    if (points[0].getY() == points[1].getY()) {
                        if (plotRect.getBottom() - newS.getHeight()
                                - ObjectConverter.toInt32(points[0].getY(), 13) < limit) {
                            if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                final int height = plotRect.getHeight();
                                plotRect.setHeight(limit - (plotRect.getBottom() - newS.getHeight()
                                        - ObjectConverter.toInt32(points[0].getY(), 13)) + height);
                            } else {
                                plotRect.setHeight(plotRect.getHeight() - (limit - (plotRect.getBottom()
                                        - newS.getHeight() - ObjectConverter.toInt32(points[0].getY(), 13))));
                            }
                        }
                    } else {
                        final Size bLine = firstLabelSize.copy();
                        if (firstLabel.getOwner().getKind() != 3) {
                            bLine.setWidth(bLine.getWidth() + firstSpacing);
                        }
                        final int offsetX = newS.getWidth() + computeLabelOffset(bc, bLine.copy());
                        // The first label uses octants 2 and 6 on the right and 1 and 5 on the
                        // left, which differ from the data axis octants.
                        switch (rot) {
                            case 2:
                            case 6:
                                if (plotRect.getRight() - ObjectConverter.toInt32(ValueConverter.absFloat(
                                        points[1].getX() + points[0].getX()), 13) / 2 < offsetX) {
                                    final int overflow = offsetX - (plotRect.getRight()
                                            - ObjectConverter.toInt32(ValueConverter.absFloat(
                                                    points[1].getX() + points[0].getX()), 13) / 2);
                                    if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                        plotRect.setWidth(plotRect.getWidth() + overflow);
                                    } else {
                                        plotRect.setWidth(plotRect.getWidth() - overflow);
                                    }
                                }
                                break;
                            case 1:
                            case 5:
                                if (ObjectConverter.toInt32(ValueConverter.absFloat(
                                        points[1].getX() + points[0].getX()), 13) / 2 - plotRect.getX() < offsetX) {
                                    final int overflow = offsetX - (ObjectConverter.toInt32(ValueConverter.absFloat(
                                            points[1].getX() + points[0].getX()), 13) / 2 - plotRect.getX());
                                    if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() != 0) {
                                        plotRect.setX(plotRect.getX() + overflow);
                                        plotRect.setWidth(plotRect.getWidth() - overflow);
                                    } else {
                                        plotRect.setX(plotRect.getX() - overflow);
                                        plotRect.setWidth(plotRect.getWidth() + overflow);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        // As for the data axis, one slide step scaled by the sine of the rotation
                        // is added to the bottom room under the lower slice corner.
                        final float ratio = slide * (float) ValueConverter.sinDouble(
                                bc.getRotationAngle() * Math.PI / 180.0);
                        if (ObjectConverter.toInt32(plotRect.getBottom() - points[lowIndex].getY() + ratio, 13)
                                < firstLabelSize.getHeight()) {
                            if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                                final int height = plotRect.getHeight();
                                plotRect.setHeight(firstLabelSize.getHeight() - ObjectConverter.toInt32(
                                        plotRect.getBottom() - points[lowIndex].getY() + ratio, 13) + height);
                            } else {
                                plotRect.setHeight(plotRect.getHeight() - (firstLabelSize.getHeight()
                                        - ObjectConverter.toInt32(
                                                plotRect.getBottom() - points[lowIndex].getY() + ratio, 13)));
                            }
                        }
                    }
                }
            } else {
                final FloatPoint center = computeAnchorPoint(bc).duplicate();
                final int required = firstLabelSize.getWidth() + firstSpacing;
                if (ObjectConverter.toInt32(center.getX() - plotRect.getX(), 13) < required) {
                    if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
                        plotRect.setX(plotRect.getX() - required);
                        plotRect.setWidth(plotRect.getWidth() + required);
                    } else {
                        plotRect.setX(plotRect.getX() + required);
                        plotRect.setWidth(plotRect.getWidth() - required);
                    }
                }
            }
            if (flag || ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 1) {
                CellLabels.computeBarLayout(plotRect.duplicate(), vertical, bc);
            }
        }
        labelBounds[0] = plotRect;
        // The title depth is re-checked only after both axis labels have changed the rectangle.
        nudgeLabelBySlice(bc, labelBounds, rot);
        labelBounds[0].copyTo(plotRect);
        if (secondLabel.getOwner() != null && secondLabel.getOwner().isVisible()) {
            final float lineExtent = CellLabels.measureSpan2(vertical,
                    bc.getAllItems().getAt(0),
                    plotRect.duplicate(),
                    bc.getEndAxis());
            final ShapeLayout geometry = bc.getLeftLabels();
            // rSize is the label geometry width for vertical charts and its height otherwise,
            // rounded to an int.
            final int rSize = NumericHelper.roundToInt(vertical ? geometry.getWidth() : geometry.getHeight());
            // The scale is rendered again only when labels are shown, there are more than 3 cache
            // entries, the measured extent exceeds a nonzero rSize, and the owner is visible.
            if (showLabels && secondLabel.cache.size() > 3 && lineExtent > rSize && rSize != 0) {
                // too many scale labels for the available length: render the scale again
                secondLabel.cache.clear();
                secondLabel.setLabelVisible(showLabels);
                secondLabel.setGridVisible(showGrid);
                // The threshold and the initial value are reset to 0 before rendering again, so
                // the scale is recomputed from the cleared cache.
                if (showLabels) {
                    secondLabel.setThreshold(0.0);
                }
                if (showGrid) {
                    secondLabel.setInitialValue(0.0);
                }
                CellLabels.renderScale(mini, maxi,
                        secondLabel.cache,
                        bc.getAllItems().getAt(0).getChart().getType(), plotRect.duplicate(),
                        vertical, bc.getAllItems().getAt(0),
                        secondLabel);
            }
        }
        // In grow mode the rectangles swap. plotRect goes back to the bounds recorded earlier, and
        // categoryLayout.bounds takes the grown rectangle. The edge placement below then uses the
        // earlier bounds.
        if (!flag && ((StyleWrapper) bc.getChart().getEffectList()).getNumberFormatId() == 0) {
            final IntRectangle current = new IntRectangle(plotRect.getX(), plotRect.getY(), plotRect.getWidth(),
                    plotRect.getHeight());
            plotRect = new IntRectangle(bc.categoryLayout.bounds.getX(), bc.categoryLayout.bounds.getY(),
                    bc.categoryLayout.bounds.getWidth(), bc.categoryLayout.bounds.getHeight());
            bc.categoryLayout.bounds = new IntRectangle(current.getX(), current.getY(), current.getWidth(),
                    current.getHeight());
        }
        // vertical is passed as the upside flag. adjustLabelEdge flips it for the second label.
        if (firstLabel.getOwner() != null && firstLabel.getOwner().isShown() && firstLabel.getOwner().isVisible()) {
            adjustLabelEdge(firstLabel, plotRect.duplicate(), vertical, labelSize.copy(),
                    firstLabelSize.copy(), firstSpacing);
        }
        if (secondLabel.getOwner() != null && secondLabel.getOwner().isShown() && secondLabel.getOwner().isVisible()) {
            adjustLabelEdge(secondLabel, plotRect.duplicate(), vertical, labelSize.copy(),
                    firstLabelSize.copy(), firstSpacing);
        }
        if (bc.getDataAxis().getOwner() != null &&
                bc.getDataAxis().getOwner().isShown() &&
                bc.getDataAxis().getOwner().isVisible()) {
            // szR adds the spacing to the span width unless the owner is of kind 3, and it feeds
            // the rotated offset.
            final Size szR = sz.copy();
            if (bc.getDataAxis().getOwner().getKind() != 3) {
                szR.setWidth(szR.getWidth() + dataSpacing);
            }
            final FloatPoint[] leaderPoints = computeLeaderPoints(bc);
            final ChartTitle shadow = bc.getDataAxis().getShadow();
            // A flat leader edge centres the data axis text on the leader midpoint when the
            // rotation is at least zero. A slanted edge places it to the right in octants 0, 4 and
            // 8 and to the left in octants 3 and 7. In other octants x stays and only y is set to
            // the midpoint.
            if (leaderPoints[0].getY() == leaderPoints[1].getY()) {
                if (bc.getRotationAngle() >= 0) {
                    shadow.textFrame.bounds.setX(ObjectConverter.toInt32(
                            (leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                                    - shadow.textFrame.bounds.getWidth() / 2, 13));
                }
            } else {
                switch (rot) {
                    case 0:
                    case 4:
                    case 8:
                        shadow.textFrame.bounds.setX(ObjectConverter.toInt32(ValueConverter.absFloat(
                                leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                                + computeLabelOffset(bc, szR.copy()), 13));
                        break;
                    case 3:
                    case 7:
                        shadow.textFrame.bounds.setX(ObjectConverter.toInt32(ValueConverter.absFloat(
                                leaderPoints[1].getX() + leaderPoints[0].getX()) / 2.0F
                                - shadow.textFrame.bounds.getWidth()
                                - computeLabelOffset(bc, szR.copy()), 13));
                        break;
                    default:
                        break;
                }
                shadow.textFrame.bounds.setY(ObjectConverter.toInt32(ValueConverter.absFloat(
                        leaderPoints[1].getY() + leaderPoints[0].getY()) / 2.0F, 13));
            }
        }
        // A subscript chart that is not vertical, in octants 0, 3, 4, 7 or 8 with a positive
        // rotation, gets its title moved to the left of slice corners 0 and 1 and spanning their x
        // distance. For example, x values of 50 and 250 give x 50 and width 200.
        if (bc.getChart().isSubscript() && !vertical) {
            final FloatPoint[] leaderPoints = computeSlicePoints(bc);
            if (bc.getRotationAngle() > 0 && (rot == 0 || rot == 3 || rot == 4 || rot == 7 || rot == 8)) {
                final int sideIndex;
                if (leaderPoints[0].getX() < leaderPoints[1].getX()) {
                    sideIndex = 0;
                } else {
                    sideIndex = 1;
                }
                bc.getTitle().format.setX(ObjectConverter.toInt32(leaderPoints[sideIndex].getX(), 13));
                bc.getTitle().format.setY(ObjectConverter.toInt32(leaderPoints[sideIndex].getY(), 13));
                bc.getTitle().format.setWidth(ObjectConverter.toInt32(
                        ValueConverter.absFloat(leaderPoints[1].getX() - leaderPoints[0].getX()), 13));
            }
        }
    }

    /** The layout holds no state of its own, so a copy is a fresh instance. */
    @Override
    public PieLabelLayout copyValue() {
        return new PieLabelLayout();
    }
}

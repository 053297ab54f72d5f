/*
 * Lays out and draws a turned 3-D chart. layoutSeries first runs layoutChart, which stores series
 * statistics, reserves room for the title, legend, axis titles, axis numbers and data table inside
 * the chart rectangle, and then positions the axis titles; layoutSeries draws background, series,
 * axes, titles, data table and legend from that geometry. The plot floor is a parallelogram
 * rebuilt on demand from c.drawState: layoutPlotArea fits it into a rectangle through fitBox, and
 * cornerQuads, getEdgePoints and getAnchorPoint turn drawState back into corner points, so a
 * changed rectangle must go through layoutPlotArea before corners are read again. The rotation is
 * folded into 0..45 degrees for the lean and split into 45-degree slices; slices 0, 3, 4, 7 and 8
 * lay the base width along x and the depth across, the others swap them. Rectangles a helper may
 * replace are passed in one-element arrays and read back afterwards.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Positioniert die Achsenbeschriftungen, passt den Zeichenbereich an und
 * zeichnet die Serien des Diagramms.
 */
public final class LabelLayout2 {
    /**
     * Berechnet den Abstand der Beschriftung abhaengig vom Drehwinkel.
     */
    public static int labelOffset(final PlotContext objectState, final IntDimension cms) {
        // Folds the rotation into 0..45 degrees: the remainder within the quarter turn is mirrored
        // past 45, so 30 stays 30 and 70 becomes 20. Java's % keeps the sign, so a negative
        // rotation gives a negative angle and a negative slice here.
        int x = (objectState.rotation % 360) % 90;
        if (x >= 45) {
            x = 90 - x;
        }
        int winkeln = objectState.rotation % 360;
        int div = winkeln / 45;

        int s = 0;
        int k = 0;
        // Uses the same width/depth split as cornerQuads: in slices 0, 3, 4, 7 and 8 the label's
        // width is the base and its height leans with the turn, elsewhere the roles swap. Only the
        // sine product is truncated. Rotation 30 with a 40×12 label: 40 + (int)(0.5·12) = 46.
        // Rotation 70: angle 20, slice 1, so 12 + (int)(0.342·40) = 12 + 13 = 25.
        if (div == 0 || div == 3 || div == 4 || div == 7 || div == 8) {
            s = cms.width;
            k = cms.height;
        } else {
            s = cms.height;
            k = cms.width;
        }

        return s + (int) (Math.sin((x * Math.PI) / 180) * k);
    }

    /**
     * Sets only x and y of the axis title box (state.controller.model.boundsTarget) from the floor
     * corners; contentRect and drawState are read, never changed, and the title size must already
     * be stored, as adjustLabelBounds does. cms is the room taken by the axis numbers:
     * xAxisMetrics for position 1, otherwise preliminaryCms, whose width is raised in place by
     * defaultNumberDistance unless the label style is 3, so the caller's object keeps that added
     * width afterwards.
     */
    public static void placeSideLabel(final AxisScale state, final IntRectangle contentRect,
                                      boolean placeHorizontal, final IntDimension xAxisMetrics, final IntDimension preliminaryCms, final int defaultNumberDistance)
    {
        final PlotContext c = state.host;
        IntDimension cms = xAxisMetrics;
        boolean swapAxes = false;
        if (state.position == 1) {
            swapAxes = true;
        } else {
            if (state.labelStyle != 3) {
                preliminaryCms.width += defaultNumberDistance;
            }
            cms = preliminaryCms;
        }

        // XOR: with placeHorizontal false, position 1 takes the side branch and every other
        // position the bottom branch; placeHorizontal true flips both.
        swapAxes = swapAxes ^ placeHorizontal; // xor Verknuepfung

        if (swapAxes) {
            final IntDimension actualSize = state.controller.model.boundsTarget.getSize();
            // The anchor is one floor corner picked per slice by getAnchorPoint; comparing its x
            // with the plot centre decides whether the title goes left or right of it.
            final FloatPoint offsetShouldBeAt = getAnchorPoint(c);

            if (offsetShouldBeAt.x < c.drawState.centerX()) {
                if (state.labelStyle == 3) {
                    // Left of the anchor the title's right edge lands on anchor.x, or on anchor.x
                    // minus the number width when the label style is not 3. Anchor 200, numbers 30
                    // wide, title 50 wide gives x = 120.
                    state.controller.model.boundsTarget.x = (int) (offsetShouldBeAt.x - actualSize.width);
                } else {
                    state.controller.model.boundsTarget.x = (int) (offsetShouldBeAt.x - cms.width - actualSize.width);
                }
            } else {
                float xVal = offsetShouldBeAt.x;
                // On the right, when fewer pixels than the title width remain up to contentRect's
                // right edge, the method returns and leaves x and y as adjustLabelBounds set them.
                if ((int) (contentRect.getRight() - xVal) < actualSize.width) {
                    // Beschriftung soll nicht komplett ausserhalb liegen.
                    return;
                }
                if (state.labelStyle != 3) {
                    xVal += (float) cms.width;
                }
                state.controller.model.boundsTarget.x = (int) xVal;
            }
            // Centres the title vertically on the point half the plot height above the anchor;
            // actualSize.height / 2 is integer division, so a 21-pixel title contributes 10.
            state.controller.model.boundsTarget.y = (int) (offsetShouldBeAt.y - c.drawState.innerHeight / 2f - actualSize.height / 2);
        } else {
            final FloatPoint[] offsets = getCornerPoints(c);

            // In slices 0, 3, 4, 7 and 8 the first two points from getCornerPoints always share
            // one y; in the other slices only when the elevation term is zero, so this branch
            // catches every width edge lying flat on screen.
            if (offsets[0].y == offsets[1].y) {
                // Achse ganz waagerecht, Beschriftung genau mittig.
                if (c.textSize >= 0) {
                    // Only x changes here, and only when c.textSize is not negative; y keeps the
                    // value adjustLabelBounds gave it. Edge from 100 to 300 with a 60-wide title
                    // gives x = 200 − 30 = 170.
                    state.controller.model.boundsTarget.x = (int) (((offsets[0].x + offsets[1].x) / 2f) - state.controller.model.boundsTarget.width / 2);
                }
                return;
            }
            final FloatPoint p = offsets[0].x < offsets[1].x ? offsets[1] : offsets[0];
            final FloatPoint p1 = offsets[0].x < offsets[1].x ? offsets[0] : offsets[1];
            float xVal = 0;
            // The condition is false only for rotation % 360 in [45, 90) or [225, 270), that is
            // slices 1 and 5; there the title goes left of the edge midpoint by its own width plus
            // labelOffset, in every other slice right of it by labelOffset. Math.abs acts on the
            // sum of the two x values, not on each one.
            if ((c.rotation % 360 < 45 || c.rotation % 360 >= 90) && (c.rotation % 360 < 225 || c.rotation % 360 >= 270)) {
                xVal = Math.abs(offsets[0].x + offsets[1].x) / 2f + labelOffset(c, cms);
            } else {
                xVal = Math.abs(offsets[0].x + offsets[1].x) / 2f - state.controller.model.boundsTarget.width -
                        labelOffset(c, cms);
            }
            state.controller.model.boundsTarget.x = (int) xVal;
            // y is the midpoint height of the slanted edge, so the title's top starts level with
            // the middle of the edge.
            state.controller.model.boundsTarget.y = (int) (Math.abs(offsets[0].y + offsets[1].y) / 2f);
        }
    }

    /**
     * Misst die Achsenbeschriftung und verkleinert den Zeichenbereich
     * bounds[0], damit die Beschriftung hineinpasst.
     */
    public static void adjustLabelBounds(final AbstractGraphicsContext g, final AxisScale state, final IntRectangle rect, final IntRectangle[] bounds, boolean horizontal) {
        // Callers must read bounds[0] back from the array afterwards. The bottom branches for
        // c.textSize zero and negative return before layoutPlotArea; the side branch and positive
        // c.textSize end by refitting the floor into the reduced area.
        final PlotContext c = state.host;

        boolean swapAxes = false;
        if (state.position == 1) {
            swapAxes = true;
        }

        swapAxes = swapAxes ^ horizontal; // xor Verknuepfung

        if (swapAxes) {
            // The title may take at most 80% of the current plot area each way. This branch
            // measures against c.canvas while the bottom branches use g.
            final Vector2F textSize = new Vector2F(0.8f * bounds[0].width, 0.8f * bounds[0].height);
            IntDimension cms = MathUtil.measure(c.canvas, state.controller, textSize);
            state.controller.model.boundsTarget.setSize(cms);
            final FloatPoint point = getAnchorPoint(c);

            // Left of the plot centre only the plot area moves: its x rises and its width falls by
            // the title width, and the title's own x is left for placeSideLabel. Anchor 60, rect.x
            // 20, title 50 wide: 40 < 50, so bounds[0] moves right by 50.
            if (point.x < c.drawState.centerX()) {
                // Wenn die Beschriftung links aus dem Bereich rausfaellt,
                // dann den Bereich verkleinern.
                if ((int) (point.x - rect.x) < cms.width) {
                    bounds[0].x = (bounds[0].x + cms.width);
                    bounds[0].width = (bounds[0].width - cms.width);
                }
            } else if ((int) (bounds[0].getRight() - point.x) < cms.width) {
                // Wenn die Beschriftung rechts aus dem Bereich rausfaellt,
                // dann diese an den rechten Rand setzen.
                state.controller.model.boundsTarget.x = bounds[0].getRight() - cms.width;
                // Right side: the title is pinned to bounds[0]'s right edge, its y comes from
                // Calculations.diffQuotientOffset with the area height, title height, 2 and the
                // area top, and the area loses the title width on the right.
                state.controller.model.boundsTarget.y = Calculations.diffQuotientOffset(
                        bounds[0].height,
                        cms.height, 2, bounds[0].y);
                bounds[0].width = (bounds[0].width - cms.width);
            }
        } else {
            final FloatPoint[] offsets = getCornerPoints(c);

            // c.textSize chooses the bottom-title handling: zero and positive values place the
            // title under the floor, a negative value clears the title text and leaves the plot
            // area as it is.
            if (c.textSize == 0) {
                final Vector2F textSize = new Vector2F(0.8f * bounds[0].width, 0.7f * bounds[0].height);
                IntDimension cms = MathUtil.measure(g, state.controller, textSize);
                state.controller.model.boundsTarget.setSize(cms);
                // The title sits 2 pixels above bounds[0]'s bottom. The area shrinks by whatever
                // the room below the first floor corner lacks of title height + 2: bottom 400,
                // corner y 390, title 20 high gives 10 < 22, so the height drops by 12.
                state.controller.model.boundsTarget.y = bounds[0].getBottom() - cms.height - 2;

                if (bounds[0].getBottom() - (int) offsets[0].y < cms.height + 2) {
                    bounds[0].height = bounds[0].height - (cms.height + 2 - (bounds[0].getBottom() - (int) offsets[0].y));
                }
                return;
            } else if (c.textSize > 0) {
                // Beschriftung steht unten:
                if (offsets[0].y == offsets[1].y) {
                    // Achse ganz waagerecht, Beschriftung genau mittig darunter.

                    final Vector2F textSize = new Vector2F(0.8f * bounds[0].width, 0.7f * bounds[0].height);
                    IntDimension cms = MathUtil.measure(g, state.controller, textSize);
                    state.controller.model.boundsTarget.setSize(cms);
                    // For a horizontal chart the title sits 2 pixels above the plot area's bottom;
                    // otherwise it is measured from the fixed rect snapshot's bottom with an
                    // 8-pixel gap, so later shrinking of bounds[0] does not move it.
                    if (horizontal) {
                        state.controller.model.boundsTarget.y = bounds[0].getBottom() - cms.height - 2;
                    } else {
                        state.controller.model.boundsTarget.y = rect.getBottom() - cms.height - 8;
                    }

                    if (bounds[0].getBottom() - (int) offsets[0].y < cms.height + 2) {
                        bounds[0].height = (bounds[0].height - (cms.height
                                + 2 - (bounds[0].getBottom() - (int) offsets[0].y)));
                    }
                } else {
                    // A slanted edge allows the title only 30% of the area each way, since it is
                    // placed beside the edge midpoint and not under it.
                    final Vector2F textSize = new Vector2F(0.3f * bounds[0].width, 0.3f * bounds[0].height);
                    IntDimension cms = MathUtil.measure(g, state.controller, textSize);
                    state.controller.model.boundsTarget.setSize(cms);
                    // Slices 2 and 6 put the title right of the edge midpoint, so the area loses
                    // the missing room on the right; slices 1 and 5 put it left, so the area's
                    // left edge moves right by the shortfall. The cast binds before / 2, so the
                    // midpoint uses integer division. Midpoint 80, area x 50, title 45: room 30,
                    // shift 15, x becomes 65 and the width drops by 15.
                    switch ((c.rotation % 360) / 45) {
                        case 2:
                        case 6:
                            if (bounds[0].getRight() - (int) Math.abs(offsets[0].x + offsets[1].x) / 2 < cms.width) {
                                bounds[0].width = (bounds[0].width - (cms.width
                                        - (bounds[0].getRight() - (int) Math.abs(offsets[0].x + offsets[1].x) / 2)));
                            }
                            break;
                        case 1:
                        case 5:
                            if ((int) Math.abs(offsets[0].x + offsets[1].x) / 2 - bounds[0].x < cms.width) {
                                final int shift = cms.width - ((int) Math.abs(offsets[0].x + offsets[1].x) / 2 - bounds[0].x);
                                bounds[0].x = (bounds[0].x + shift);
                                bounds[0].width = (bounds[0].width - shift);
                            }
                            break;
                        default:
                            break;
                    }

                    if (bounds[0].getBottom() - (int) Math.abs(offsets[0].y + offsets[1].y) / 2 < cms.height) {
                        bounds[0].height = (bounds[0].height
                                - (cms.height + 2) - (bounds[0].getBottom()
                                - (int) Math.abs(offsets[0].y + offsets[1].y) / 2));
                    }
                }
            } else {
                // Beschriftung einfach ausblenden:
                state.controller.text = "";
                return;
            }
        }
        // Refits the floor into the reduced area so the next axis pass reads corners for the new
        // size.
        layoutPlotArea(c, bounds[0], swapAxes);
    }

    /**
     * Misst die Beschriftung der Serienachse und verkleinert den
     * Zeichenbereich bounds[0], damit die Beschriftung hineinpasst.
     */
    public static void adjustVerticalLabel(final AbstractGraphicsContext g, final AxisScale state, final IntRectangle[] bounds) {
        // Follows the bottom branch of adjustLabelBounds but reads getEdgePoints, the floor edge
        // built from the depth, and mirrors the sides: slices 0, 4 and 8 put the title right of
        // the edge midpoint, 3 and 7 to the left. The floor is refitted only for positive
        // c.textSize, and always with horizontal false.
        final PlotContext c = state.host;

        final FloatPoint[] offsets = getEdgePoints(c);

        if (c.textSize == 0) {
            final Vector2F textSize = new Vector2F(0.8f * bounds[0].width, 0.7f * bounds[0].height);
            IntDimension cms = MathUtil.measure(g, state.controller, textSize);
            state.controller.model.boundsTarget.setSize(cms);

            state.controller.model.boundsTarget.y = bounds[0].getBottom() - cms.height - 2;

            if (bounds[0].getBottom() - (int) offsets[0].y < cms.height + 2) {
                bounds[0].height = (bounds[0].height - (cms.height + 2 - (bounds[0].getBottom() - (int) offsets[0].y)));
            }
        }

        if (c.textSize > 0) {
            // Beschriftung steht unten:
            if (offsets[0].y == offsets[1].y) {
                // Achse ganz waagerecht, Beschriftung genau mittig darunter.
                final Vector2F textSize = new Vector2F(0.8f * bounds[0].width, 0.7f * bounds[0].height);
                IntDimension cms = MathUtil.measure(g, state.controller, textSize);
                state.controller.model.boundsTarget.setSize(cms);
                state.controller.model.boundsTarget.y = bounds[0].getBottom() - cms.height - 2;
                if (bounds[0].getBottom() - (int) offsets[0].y < cms.height + 2) {
                    bounds[0].height = (bounds[0].height - (cms.height + 2 - (bounds[0].getBottom() - (int) offsets[0].y)));
                }
            } else {
                // A slanted depth edge allows the title 30% of the area each way, as in
                // adjustLabelBounds.
                final Vector2F textSize = new Vector2F(0.3f * bounds[0].width, 0.3f * bounds[0].height);
                IntDimension cms = MathUtil.measure(g, state.controller, textSize);
                state.controller.model.boundsTarget.setSize(cms);

                switch ((c.rotation % 360) / 45) {
                    case 0:
                    case 4:
                    case 8:
                        if (bounds[0].getRight() - (int) Math.abs(offsets[0].x + offsets[1].x) / 2 < cms.width) {
                            bounds[0].width = (bounds[0].width - (cms.width
                                    - (bounds[0].getRight() - (int) Math.abs(offsets[0].x + offsets[1].x) / 2)));
                        }
                        break;
                    case 3:
                    case 7:
                        // Shortfall on the left: midpoint 80, area x 50 and a 45-wide title leave
                        // room 30, so the area's x moves to 65 and its width drops by 15.
                        if ((int) Math.abs(offsets[0].x + offsets[1].x) / 2 - bounds[0].x < cms.width) {
                            final int shift = cms.width - ((int) Math.abs(offsets[0].x + offsets[1].x) / 2 - bounds[0].x);
                            bounds[0].x = (bounds[0].x + shift);
                            bounds[0].width = (bounds[0].width - shift);
                        }
                        break;
                    default:
                        break;
                }

                if (bounds[0].getBottom() - (int) Math.abs(offsets[0].y + offsets[1].y) / 2 < cms.height) {
                    bounds[0].height = bounds[0].height - (cms.height + 2) - (bounds[0].getBottom() - (int) Math.abs(offsets[0].y + offsets[1].y) / 2);
                }
            }
            layoutPlotArea(c, bounds[0], false);
        } else {
            // Beschriftung einfach ausblenden:
            state.controller.text = "";
        }
    }

    /**
     * With an empty plot area the title keeps its size. The check reads the chart held by state,
     * not c.
     */
    public static void fitSeriesLabel(final PlotContext c, final AxisScale state) throws Exception {
        if (state.host.secondaryGeometry.isEmpty()) {
            // Leere Zeichenflaeche: Beschriftung nicht anpassen.
            return;
        }
        // Exceptions from MathUtil.fitLabel pass straight to layoutSeries, which declares throws
        // Exception.
        MathUtil.fitLabel(c, state.controller);
    }

    /**
     * Runs the whole layout through layoutChart, then draws in a fixed order: plot background,
     * series, axes, axis titles, chart title, data table and legend, so later items paint over
     * earlier ones. Exceptions from layoutChart, including its IllegalArgumentException for a
     * validation message, reach the caller with nothing drawn.
     */
    public static void layoutSeries(final PlotContext c) throws Exception {
        layoutChart(c);
        final AbstractGraphicsContext g = c.canvas;
        final PlotSeriesList s = c.series;
        // With no series or no values nothing is drawn at all, not even background or axes, though
        // layoutChart has already run.
        if (s.getCount() == 0) {
            return;
        }
        if (ChartUtil.countValues(c.series.values) == 0) {
            return;
        }
        // horizontal decides whether the value axis runs along x or y, and which axis routine
        // draws each port further down.
        final boolean horizontal = ChartUtil.isHorizontal(c.shapeType);
        c.secondaryGeometry.isEmpty();

        final int numberOfSlots = c.series.getPointCount();
        // Pixel positions come from the drawState that layoutChart's last layoutPlotArea call
        // wrote: distancePrimaryToZeroAxisPixels along the plot width, valueAxisLength along its
        // height. Both are handed to the series drawing routines.
        float distancePrimaryToZeroAxisPixels = ChartUtil.axisPosition(c.topPort, c.drawState.left, c.drawState.innerWidth, horizontal);
        final double vZero = c.topPort.getValue();
        float valueAxisLength = ChartUtil.axisPosition(c.topPort, c.drawState.bottom - c.drawState.innerHeight,
                c.drawState.innerHeight, horizontal);
        ChartUtil.categoryAxisPosition(c.leftPort, c.drawState.bottom - c.drawState.innerHeight,
                c.drawState.innerHeight, horizontal, c.series);
        ChartUtil.categoryAxisPosition(c.leftPort, c.drawState.left, c.drawState.innerWidth, horizontal, c.series);

        final Series firstSeries = (Series) c.series.getSeriesItems().get(0);
        final boolean isPieOrDonut =
                firstSeries.type == 45 || firstSeries.type == 48;

        // Pie types only reset the plot bounds to their target instead of filling the plot area.
        if (isPieOrDonut) {
            c.secondaryGeometry.updateBounds();
        } else {
            SpreadsheetFunctions.fitPlotArea(g, c.secondaryGeometry);
        }

        // Read after fitPlotArea or updateBounds has run, so the caps below use the final inset
        // plot area.
        IntRectangle indentedPlotArea = c.secondaryGeometry.boundsTarget;

        for (int seriesIdx = 0; seriesIdx < s.getCount(); ++seriesIdx) {
            {
                // Caps each series title and every data-point label at the plot area's width and
                // height.
                TextBox series_textBox = s.getAt(seriesIdx).connector.core;
                series_textBox.maxWidth = indentedPlotArea.width;
                series_textBox.maxHeight = indentedPlotArea.height;
            }
            for (int dpIdx = 0; dpIdx < s.getItem(seriesIdx).links.getCount(); ++dpIdx) {
                TextBox dp_textBox = s.getAt(seriesIdx).links.get(dpIdx).label.core;
                dp_textBox.maxWidth = indentedPlotArea.width;
                dp_textBox.maxHeight = indentedPlotArea.height;
            }
        }

        // The background is drawn before the empty-area check, so an empty plot area still gets
        // it.
        BarLayout.drawPlotBackground(g, c, horizontal);

        // An empty plot area skips all series drawing; axes, titles and legend are still drawn.
        if (!c.secondaryGeometry.isEmpty()) {
            // c.shapeType selects the routine; a type without a case draws no series, but the
            // axes, titles, data table and legend after the switch are still drawn.
            switch (c.shapeType) {
                case 3:
                    ByteUtil.drawAreaChart(g, c, valueAxisLength, vZero, numberOfSlots);
                    break;
                case 4:
                    ByteUtil.drawLineChart(g, c, valueAxisLength, vZero, numberOfSlots, false);
                    break;
                case 5:
                    ByteUtil.drawLineChart(g, c, valueAxisLength, vZero, numberOfSlots, true);
                    break;
                case 43:
                    BarLayout.drawRangeSeries(g, c, valueAxisLength, vZero, numberOfSlots);
                    break;
                case 45:
                case 48:
                    ByteUtil.drawPieChart(g, c);
                    break;
                case 9:
                case 24:
                case 31:
                case 53: {
                    // Balken ab der Nulllinie:
                    final PlotSeriesList seriesList = c.series;
                    final int seriesCount = seriesList.getCount();
                    final AxisScale valueAxis = c.topPort;
                    final AxisScale categoryAxis = c.leftPort;
                    // axisType 2 takes the date branch below; any other category axis splits the
                    // plot height into numberOfSlots equal slots.
                    if (categoryAxis.axisType != 2) {
                        ArrayList labelPositions = new ArrayList<>();
                        // innerHeight is floating point, so the slot height keeps its fraction:
                        // 300 pixels over 4 points gives 75, over 7 about 42.86.
                        float slotHeight = c.drawState.innerHeight / numberOfSlots;
                        double axisMax = valueAxis.offset;
                        double axisMin = valueAxis.maxValue;
                        // On a scaled axis the base value vZero goes through log10 before it is
                        // subtracted from each toAxisValue result.
                        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
                        float barWidth = c.drawState.scaledSize(true, numberOfSlots, seriesCount);
                        float spacing = c.drawState.scaledWidth();
                        // The gap width (fillWidth) is a percentage of the bar width. 150 with bars 20
                        // wide gives a gap of 30.
                        float gap = c.fillWidth * barWidth / 100.0F;
                        // Slots outside, series inside, so all series of one slot are drawn before
                        // the next slot. Each series sits itemIdx bar widths further in, combined
                        // with the half gap and the slot position by sumQuotientOffsets.
                        for (int slot = 0; slot < numberOfSlots; slot++) {
                            ArrayList items = seriesList.getSeriesItems();
                            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                                Series node = (Series) items.get(itemIdx);
                                int seriesIndex = node.getIndex();
                                float offset = Calculations.sumQuotientOffsets(gap, 2.0F, slot * slotHeight, itemIdx * barWidth);
                                float barY = c.drawState.bottom - offset;
                                DataPointList points = node.links;
                                int pointIndex;
                                // With a reversed category axis slot 0 shows the last point: with
                                // 5 slots, slot 0 draws point 4 and slot 4 draws point 0.
                                if (categoryAxis.reversed) {
                                    pointIndex = numberOfSlots - 1 - slot;
                                } else {
                                    pointIndex = slot;
                                }
                                DataPoint2 point = points.get(pointIndex);
                                // Null, hidden and error points get neither a bar nor a label
                                // entry, but their slot and offset stay reserved.
                                if (point != null && !point.isHidden() && !point.isError()) {
                                    // Length is the value's distance from the base over the axis
                                    // span, times the plot width: span 0..100, value 25, base 0
                                    // and width 400 give 100 pixels; a value below the base gives
                                    // a negative length. A reversed value axis flips the sign.
                                    float barLength = (float) ((valueAxis.toAxisValue(point.value) - axisZero) / (axisMax - axisMin)
                                            * c.drawState.innerWidth);
                                    if (valueAxis.reversed) {
                                        barLength = -barLength;
                                    }
                                    // Double.NaN goes in the last argument, where the stacked case
                                    // passes the segment's end value.
                                    SeriesRenderer.drawBar(g, point, c, barY, barWidth, spacing, distancePrimaryToZeroAxisPixels, barLength, Double.NaN);
                                    FloatPoint labelPosition = SeriesRenderer.barPosition(c, barY, barWidth, spacing, distancePrimaryToZeroAxisPixels, barLength);
                                    // Each entry is {series index, point index, label position};
                                    // labels are drawn only after every bar, so no later bar
                                    // covers an earlier label.
                                    labelPositions.add(new Object[]{Integer.valueOf(seriesIndex),
                                            Integer.valueOf(pointIndex), labelPosition});
                                }
                            }
                        }
                        SeriesRenderer.drawDataLabels(g, c, labelPositions);
                    } else {
                        // Datumsachse:
                        ArrayList labelPositions = new ArrayList<>();
                        final int baseUnit = categoryAxis.baseUnit;
                        // The date axis gets countUnits of baseUnit from the scaled offset to
                        // getMaxValue, plus one slot. Each category is then placed by its own unit
                        // count rather than by its index, so missing dates leave empty slots.
                        int unitCount = AxisRenderer.countUnits(baseUnit, (int) categoryAxis.getScaledOffset(), (int) categoryAxis.getMaxValue(), c.isDateMode()) + 1;
                        float slotHeight = c.drawState.innerHeight / unitCount;
                        double axisMax = valueAxis.offset;
                        double axisMin = valueAxis.maxValue;
                        double axisZero = valueAxis.scaled ? MathUtil2.log10(vZero) : vZero;
                        float barWidth = c.drawState.scaledSize(true, unitCount, seriesCount);
                        float spacing = c.drawState.scaledWidth();
                        float gap = c.fillWidth * barWidth / 100.0F;
                        ArrayList categoryIndices = ChartUtil.categoryIndices(c.series.categories, c.isDateMode());
                        int size = categoryIndices.size();
                        for (int idx = 0; idx < size; idx++) {
                            float offset = gap / 2.0F + AxisRenderer.countUnits(baseUnit,
                                    AxisRenderer.scaleUnits(baseUnit, Calculations.intAt(categoryIndices, idx), c.isDateMode()), (int) categoryAxis.getMaxValue(),
                                    c.isDateMode()) * slotHeight;
                            // barY starts one bar width below the slot position and drops by
                            // barWidth before each series, so the first series sits at bottom −
                            // offset and later ones step upward: bottom 500, offset 30, bar width
                            // 10 give 470, 460, 450.
                            float barY = c.drawState.bottom - offset + barWidth;
                            ArrayList items = seriesList.getSeriesItems();
                            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                                Series node = (Series) items.get(itemIdx);
                                int seriesIndex = node.getIndex();
                                barY -= barWidth;
                                DataPointList points = node.links;
                                int pointIndex;
                                if (categoryAxis.reversed) {
                                    // When reversed, the point index counts back over the category
                                    // list size, not the unit count.
                                    pointIndex = size - 1 - idx;
                                } else {
                                    pointIndex = idx;
                                }
                                DataPoint2 point = points.get(pointIndex);
                                if (point != null && !point.isHidden() && !point.isError()) {
                                    float barLength = (float) ((valueAxis.toAxisValue(point.value) - axisZero) / (axisMax - axisMin)
                                            * c.drawState.innerWidth);
                                    if (valueAxis.reversed) {
                                        barLength = -barLength;
                                    }
                                    SeriesRenderer.drawBar(g, point, c, barY, barWidth, spacing, distancePrimaryToZeroAxisPixels, barLength, Double.NaN);
                                    FloatPoint labelPosition = SeriesRenderer.barPosition(c, barY, barWidth, spacing, distancePrimaryToZeroAxisPixels, barLength);
                                    labelPositions.add(new Object[]{Integer.valueOf(seriesIndex),
                                            Integer.valueOf(pointIndex), labelPosition});
                                }
                            }
                        }
                        SeriesRenderer.drawDataLabels(g, c, labelPositions);
                    }
                    break;
                }
                case 10:
                case 25:
                case 32:
                case 54: {
                    // Balken mit Anfangs- und Endwert:
                    final PlotSeriesList seriesList = c.series;
                    final AxisScale valueAxis = c.topPort;
                    final AxisScale categoryAxis = c.leftPort;
                    float zeroStart;
                    double rangeStart;
                    double rangeLength;
                    // Both branches start at the plot's left edge; only the signs of rangeStart
                    // and rangeLength change with direction.
                    if (valueAxis.reversed) {
                        zeroStart = c.drawState.left;
                        rangeStart = valueAxis.getScaledOffset();
                        rangeLength = rangeStart - valueAxis.getMaxValue();
                    } else {
                        zeroStart = c.drawState.left;
                        rangeStart = valueAxis.getMaxValue();
                        rangeLength = valueAxis.getScaledOffset() - rangeStart;
                    }
                    // zeroPosition is where value 0 lies across the plot. With getMaxValue −50 and
                    // getScaledOffset 150, not reversed: rangeStart −50, rangeLength 200,
                    // |−50/200| = 0.25, so zero lies 100 pixels right of left on a 400-pixel plot.
                    float zeroPosition = (float) Math.abs(rangeStart / (float) rangeLength) * c.drawState.innerWidth + zeroStart;
                    if (categoryAxis.axisType == 2) {
                        // Datumsachse:
                        seriesList.getCount();
                        ArrayList labelPositions = new ArrayList<>();
                        final int baseUnit = categoryAxis.baseUnit;
                        int unitCount = AxisRenderer.countUnits(baseUnit, (int) categoryAxis.getScaledOffset(), (int) categoryAxis.getMaxValue(), c.isDateMode()) + 1;
                        float slotHeight = c.drawState.innerHeight / unitCount;
                        double axisMax = valueAxis.offset;
                        double axisMin = valueAxis.maxValue;
                        if (valueAxis.scaled) {
                            MathUtil2.log10(vZero);
                        }
                        // A single bar width per slot: all series of a category are placed at the
                        // same barY and laid end to end along the value axis.
                        float barWidth = c.drawState.scaledSize(true, unitCount, 1);
                        float spacing = c.drawState.scaledWidth();
                        float gap = c.fillWidth * barWidth / 100.0F;
                        ArrayList categoryIndices = ChartUtil.categoryIndices(c.series.categories, c.isDateMode());
                        int size = categoryIndices.size();
                        for (int idx = 0; idx < size; idx++) {
                            // One category's segments are collected first and drawn only after all
                            // its series are resolved, in the order addBarSegment left in the
                            // list.
                            ArrayList segments = new ArrayList<>();
                            float offset = gap / 2.0F + AxisRenderer.countUnits(baseUnit,
                                    AxisRenderer.scaleUnits(baseUnit, Calculations.intAt(categoryIndices, idx), c.isDateMode()),
                                    (int) categoryAxis.getMaxValue(), c.isDateMode()) * slotHeight;
                            float barY = c.drawState.bottom - offset;
                            ArrayList items = seriesList.getSeriesItems();
                            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                                Series node = (Series) items.get(itemIdx);
                                int seriesIndex = node.getIndex();
                                DataPointList points = node.links;
                                int pointIndex;
                                if (categoryAxis.reversed) {
                                    pointIndex = size - 1 - idx;
                                } else {
                                    pointIndex = idx;
                                }
                                DataPoint2 point = points.get(pointIndex);
                                if (point != null && (!point.isHidden() && !point.isError())) {
                                    // resolveStackedRange writes through the one-element arrays,
                                    // start into start[0] and end into end[0]; when it returns
                                    // false the point gets no bar and no label.
                                    double[] start = {point.numericValue};
                                    double[] end = {0.0};
                                    boolean inRange = SpreadsheetFunctions.resolveStackedRange(start, end, items, itemIdx, pointIndex, valueAxis.getScaledOffset(),
                                            valueAxis.getMaxValue());
                                    double startValue = start[0];
                                    double endValue = end[0];
                                    if (inRange) {
                                        double range = axisMax - axisMin;
                                        double axisWidth = c.drawState.innerWidth;
                                        // With start 20, end 50, span 200 and width 400:
                                        // startOffset 40, length 100 − 40 = 60, barStart = zero +
                                        // 60 and barEnd = zero + 100, a 40-pixel bar ending at the
                                        // end value. A reversed axis mirrors both around
                                        // zeroPosition.
                                        float startOffset = (float) (axisWidth * (startValue / range));
                                        boolean reversed = valueAxis.reversed;
                                        float length = (float) (endValue / range * axisWidth) - startOffset;
                                        float barStart;
                                        if (reversed) {
                                            barStart = zeroPosition - length;
                                            startOffset = -startOffset;
                                        } else {
                                            barStart = length + zeroPosition;
                                        }
                                        float barEnd = startOffset + barStart;
                                        float minLeft = c.drawState.left;
                                        // Both ends are clamped into [left, left + innerWidth];
                                        // barLength is the clamped difference, negative when a
                                        // reversed axis runs the bar leftwards (−40 in the example
                                        // above).
                                        if (barStart < minLeft) {
                                            barStart = minLeft;
                                        }
                                        float clampedStart = c.drawState.left + c.drawState.innerWidth;
                                        if (!(barStart > clampedStart)) {
                                            clampedStart = barStart;
                                        }
                                        if (barEnd < c.drawState.left) {
                                            barEnd = c.drawState.left;
                                        }
                                        float maxRight = c.drawState.left + c.drawState.innerWidth;
                                        if (barEnd > maxRight) {
                                            barEnd = maxRight;
                                        }
                                        float barLength = barEnd - clampedStart;
                                        // Segment arrays hold {point, barY, start, length, end
                                        // value}; the draw loop casts slots 1 to 3 back to Float
                                        // and slot 4 to Double, so the boxed types here must stay
                                        // in step with those casts.
                                        SeriesRenderer.addBarSegment(endValue - startValue, new Object[]{point, barY, clampedStart, barLength, endValue},
                                                segments, valueAxis);
                                        FloatPoint labelPosition = SeriesRenderer.segmentPosition(c, barY, barWidth, spacing, clampedStart,
                                                barLength);
                                        labelPositions.add(new Object[]{Integer.valueOf(seriesIndex),
                                                Integer.valueOf(pointIndex), labelPosition});
                                    }
                                }
                            }
                            for (int segIdx = 0; segIdx < segments.size(); segIdx++) {
                                Object[] segment = (Object[]) segments.get(segIdx);
                                SeriesRenderer.drawBar(g, (DataPoint2) segment[0], c, (Float) segment[1], barWidth, spacing,
                                        (Float) segment[2], (Float) segment[3], (Double) segment[4]);
                            }
                            segments.clear();
                        }
                        SeriesRenderer.drawDataLabels(g, c, labelPositions);
                    } else {
                        ArrayList labelPositions = new ArrayList<>();
                        // Non-date stacked bars use equal slots as in the plain bar case, one bar
                        // width per slot.
                        float slotHeight = c.drawState.innerHeight / numberOfSlots;
                        double axisMax = valueAxis.offset;
                        double axisMin = valueAxis.maxValue;
                        if (valueAxis.scaled) {
                            MathUtil2.log10(vZero);
                        }
                        float barWidth = c.drawState.scaledSize(true, numberOfSlots, 1);
                        float spacing = c.drawState.scaledWidth();
                        float gap = c.fillWidth * barWidth / 100.0F;
                        for (int slot = 0; slot < numberOfSlots; slot++) {
                            ArrayList segments = new ArrayList<>();
                            ArrayList items = seriesList.getSeriesItems();
                            for (int itemIdx = 0; itemIdx < items.size(); itemIdx++) {
                                Series node = (Series) items.get(itemIdx);
                                int seriesIndex = node.getIndex();
                                // Every series of a slot shares this barY, half a gap above the
                                // slot's lower edge, so the segments line up in one row.
                                float barY = c.drawState.bottom - (gap / 2.0F + slot * slotHeight);
                                DataPointList points = node.links;
                                int pointIndex;
                                if (categoryAxis.reversed) {
                                    pointIndex = numberOfSlots - 1 - slot;
                                } else {
                                    pointIndex = slot;
                                }
                                // Same reversal rule as above: 5 slots map slot 0 to point 4.
                                DataPoint2 point = points.get(pointIndex);
                                if (point != null && !point.isHidden() && !point.isError()) {
                                    double[] start = {point.numericValue};
                                    double[] end = {0.0};
                                    boolean inRange = SpreadsheetFunctions.resolveStackedRange(start, end, items, itemIdx, pointIndex, valueAxis.getScaledOffset(), valueAxis.getMaxValue());
                                    double startValue = start[0];
                                    double endValue = end[0];
                                    if (inRange) {
                                        double range = axisMax - axisMin;
                                        double axisWidth = c.drawState.innerWidth;
                                        float startOffset = (float) (axisWidth * (startValue / range));
                                        boolean reversed = valueAxis.reversed;
                                        float length = (float) (axisWidth * (endValue / range)) - startOffset;
                                        float barStart;
                                        if (reversed) {
                                            barStart = zeroPosition - length;
                                            startOffset = -startOffset;
                                        } else {
                                            barStart = length + zeroPosition;
                                        }
                                        float barEnd = startOffset + barStart;
                                        float minLeft = c.drawState.left;
                                        if (barStart < minLeft) {
                                            barStart = minLeft;
                                        }
                                        float clampedStart = c.drawState.left + c.drawState.innerWidth;
                                        if (!(barStart > clampedStart)) {
                                            clampedStart = barStart;
                                        }
                                        float minEnd = c.drawState.left;
                                        if (barEnd < minEnd) {
                                            barEnd = minEnd;
                                        }
                                        float maxRight = c.drawState.left + c.drawState.innerWidth;
                                        if (barEnd > maxRight) {
                                            barEnd = maxRight;
                                        }
                                        float barLength = barEnd - clampedStart;
                                        SeriesRenderer.addBarSegment(endValue - startValue, new Object[]{point, barY, clampedStart, barLength, endValue}, segments,
                                                valueAxis);
                                        FloatPoint labelPosition = SeriesRenderer.segmentPosition(c, barY, barWidth, spacing, clampedStart, barLength);
                                        labelPositions.add(new Object[]{Integer.valueOf(seriesIndex),
                                                Integer.valueOf(pointIndex), labelPosition});
                                    }
                                }
                            }
                            for (int segIdx = 0; segIdx < segments.size(); segIdx++) {
                                Object[] segment = (Object[]) segments.get(segIdx);
                                SeriesRenderer.drawBar(g, (DataPoint2) segment[0], c, (Float) segment[1], barWidth, spacing,
                                        (Float) segment[2], (Float) segment[3], (Double) segment[4]);
                            }
                            segments.clear();
                        }
                        SeriesRenderer.drawDataLabels(g, c, labelPositions);
                    }
                    break;
                }
                case 11:
                case 26:
                case 33:
                case 55:
                    // Types 11, 26, 33 and 55 draw through drawFloatingGroup, which receives no
                    // valueAxisLength.
                    SeriesRenderer.drawFloatingGroup(g, c, vZero, numberOfSlots);
                    break;
                case 17:
                case 27:
                case 34:
                case 56:
                    BarLayout.drawBarGroup(g, c, valueAxisLength, vZero, numberOfSlots);
                    break;
                case 18:
                case 21:
                case 28:
                case 50:
                    BarLayout.drawStackedGroup(g, c, valueAxisLength, vZero, numberOfSlots);
                    break;
                case 19:
                case 22:
                case 29:
                case 51:
                    BarLayout.drawPercentGroup(g, c, vZero, numberOfSlots);
                    break;
                case 20:
                case 23:
                case 30:
                case 52:
                    BarLayout.drawDepthGroup(g, c, vZero, numberOfSlots);
                    break;
                default:
                    break;
            }
        }

        boolean b = false;
        // b records whether the clip was reset, so restoreClip only runs after a matching
        // resetClip; in canvas mode 4 the clip is neither reset nor restored.
        if (c.primaryGeometry.frame.isVisible() && c.secondaryGeometry.frame.isVisible()) {
            // Clipping zuruecksetzen:
            if (c.canvas.getMode() != 4) {
                c.canvas.resetClip();
                b = true;
            }
        }
        // For a horizontal chart the value axis port is drawn by drawAxisGrid and the category
        // port by drawAxis; otherwise by drawValueAxis and drawSeries.
        if (c.topPort.visible) {
            if (horizontal) {
                AxisRenderer.drawAxisGrid(g, c.topPort);
            } else {
                AxisRenderer.drawValueAxis(g, c.topPort);
            }
        }
        if (c.leftPort.visible) {
            if (horizontal) {
                AxisRenderer.drawAxis(g, c.leftPort, numberOfSlots, indentedPlotArea);
            } else {
                AxisRenderer.drawSeries(g, c.leftPort, numberOfSlots, indentedPlotArea, horizontal);
            }
        }
        if (c.centerPort.visible) {
            AxisRenderer.drawAxis(g, c.centerPort);
        }
        if (c.primaryGeometry.frame.isVisible() && c.secondaryGeometry.frame.isVisible() && b) {
            c.canvas.restoreClip();
        }

        // Each axis title is fitted only when both its controller and the axis itself are visible.
        if (c.topPort.controller.isVisible()) {
            if (c.topPort.visible) {
                fitSeriesLabel(c, c.topPort);
            }
        }

        if (c.leftPort.controller.isVisible()) {
            if (c.leftPort.visible) {
                fitSeriesLabel(c, c.leftPort);
            }
        }

        if (c.centerPort.controller.isVisible()) {
            if (c.centerPort.visible) {
                fitSeriesLabel(c, c.centerPort);
            }
        }

        if (c.textBox.isVisible()) {
            MathUtil.fitLabel(c, c.textBox);
        }

        // The data table and the legend each repeat the reset/restore pair; the legend checks the
        // legend frame instead of the plot frame.
        if (c.showDataTable) {
            b = false;
            if (c.primaryGeometry.frame.isVisible() && c.secondaryGeometry.frame.isVisible()) {
                // Clipping zuruecksetzen:
                if (c.canvas.getMode() != 4) {
                    c.canvas.resetClip();
                    b = true;
                }
            }

            SpreadsheetFunctions.drawDataTable(g, c.getDataTable(), horizontal);

            if (c.primaryGeometry.frame.isVisible() && c.secondaryGeometry.frame.isVisible() && b) {
                c.canvas.restoreClip();
            }
        }

        // Legende zeichnen:
        if (c.showLegend) {
            b = false;
            if (c.primaryGeometry.frame.isVisible() && c.connectors.engine.frame.isVisible()) {
                if (c.canvas.getMode() != 4) {
                    c.canvas.resetClip();
                    b = true;
                }
            }
            // Types 45 and 48, and the pieLayout flag set in layoutChart, draw the legend through
            // drawRows with the first series; every other chart uses drawList.
            if (c.shapeType != 48 && c.shapeType != 45 && !c.connectors.pieLayout) {
                LayoutEngine.drawList(g, c.connectors, horizontal);
            } else {
                LayoutEngine.drawRows(g, c.connectors, firstSeries);
            }

            if (c.primaryGeometry.frame.isVisible() && c.connectors.engine.frame.isVisible() && b) {
                c.canvas.restoreClip();
            }
        }
    }

    /**
     * Berechnet die Eckpunkte der Achse als Gleitkommazahlen mit dem Ursprung links oben.
     *
     * @return Die vier Eckpunkte der Achse
     */
    public static FloatPoint[] getCornerPoints(final PlotContext c) {
        // Rebuilds the floor from drawState with c.textSize as the elevation and returns the
        // reordered set, whose first two points always span the edge built from innerWidth.
        return cornerQuads(c.drawState.centerX(), c.drawState.bottom, c.rotation, c.textSize,
                c.drawState.innerWidth, c.drawState.depth)[1];
    }

    /**
     * The base width that lets a plot box depthPercent percent of it deep, turned by rotation and
     * elevation (degrees), fit across width, and the height its floor then rises: {width, rise}.
     */
    public static float[] fitBox(float width, int rotation, int elevation, float depthPercent) {
        int folded = (rotation % 360) % 90;
        if (folded >= 45) {
            folded = 90 - folded;
        }
        int slice = (rotation % 360) / 45;
        float depth = depthPercent / 100.0F;
        float sinRotation = (float) Calculations.sinRatio(folded, Math.PI, 180);
        float sinElevation = (float) Calculations.sinRatio(elevation, Math.PI, 180);
        // As in cornerQuads, these slices lay the width along the edge and the depth across.
        boolean along = slice == 0 || slice == 3 || slice == 4 || slice == 7 || slice == 8;
        // The turned floor spans base + depth·sin(rotation) across in the along slices and
        // base·(depth + sin) in the others; solving for the base gives these divisors. Width 300,
        // rotation 30, elevation 30, depth 100%, taking sinRatio as the sine in degrees: base =
        // 300 / 1.5 = 200 and rise = 200·1·0.5 = 100. In the other slices the rise is
        // base·sin(elevation).
        float base = width / (along ? 1 + depth * sinRotation : depth + sinRotation);
        return new float[] {base, base * (along ? depth * sinElevation : sinElevation)};
    }

    /**
     * The plot takes rect: the base width and depth (heightLimit percent of it) are sized so the
     * turned box fits across, and the height leaves room for the floor's rise.
     */
    public static void layoutPlotArea(PlotContext c, IntRectangle rect, boolean horizontal) {
        // Writes all five drawState fields from rect. Continuing fitBox's example with rect (10,
        // 10, 300, 400) and heightLimit 100: innerWidth 200, depth 200, left 10 + 50 = 60,
        // innerHeight 400 − 100 = 300, bottom 10 + 400 − 50 = 360, so the floor's lowest corners
        // sit on rect's bottom edge.
        float[] fit = fitBox(rect.width, c.rotation, c.textSize, c.heightLimit);
        float rise = Math.abs(fit[1]);
        LayoutState state = c.drawState;
        state.innerWidth = fit[0];
        state.depth = fit[0] * c.heightLimit / 100.0F;
        state.left = rect.x + (rect.width - fit[0]) / 2.0F;
        state.innerHeight = rect.height - rise;
        state.bottom = rect.y + rect.height - rise / 2.0F;
    }

    /**
     * The floor of a 3-D plot of the given base width and depth, centred on valueAxis at
     * valueAxisY and turned by rotation and elevation (degrees): [0] holds its corners in outline
     * order, [1] the same points in the order getCornerPoints returns them.
     */
    public static FloatPoint[][] cornerQuads(final float valueAxis, final float valueAxisY,
            int rotation, int elevation, float width, float depth) {
        // The folded angle gives the lean of the depth edge; whichSlice keeps which eighth of the
        // turn decides the corner layout.
        int absoluteDegree = (rotation % 360) % 90; // 0 bis 45
        if (absoluteDegree >= 45) {
            absoluteDegree = 90 - absoluteDegree;
        }
        int whichSlice = (rotation % 360) / 45;

        float rowHeight = 0;
        float columnWidth = 0;
        // widthH and widthV are the leaning edge's x and y extents, so the floor spans rowHeight +
        // widthH across and widthV up, centred on (valueAxis, valueAxisY).
        if (whichSlice == 0 || whichSlice == 3 || whichSlice == 4 || whichSlice == 7
                || whichSlice == 8) {
            rowHeight = width;
            columnWidth = depth;
        } else {
            rowHeight = depth;
            columnWidth = width;
        }
        final float widthH = columnWidth
                * (float) Calculations.sinRatio(absoluteDegree, Math.PI, 180);
        final float widthV = columnWidth
                * (float) Calculations.sinRatio(elevation, Math.PI, 180);

        // MathUtil2.fill supplies point objects that the cases set field by field; each case then
        // fills iy with references to the quadrangle points, so both arrays share the same
        // objects.
        FloatPoint[] quadrangle = new FloatPoint[4];
        FloatPoint[] iy = new FloatPoint[4];
        MathUtil2.fill(quadrangle);
        MathUtil2.fill(iy);

        // A negative rotation gives a negative slice that no case matches, leaving the points as
        // fill created them.
        switch (whichSlice) {
            case (8):
            case (0): // Abfall:
                // Slice 0 with width 200, depth 200, rotation 30, elevation 30, centred on (300,
                // 360): widthH = widthV = 100, q0 = (150, 410), q1 = (350, 410), q2 = (450, 310),
                // q3 = (250, 310).
                quadrangle[0].x = valueAxis - (rowHeight + widthH) / 2f;
                quadrangle[1].x = quadrangle[0].x + rowHeight;
                quadrangle[2].x = quadrangle[1].x + widthH;
                quadrangle[3].x = quadrangle[0].x + widthH;

                quadrangle[0].y = valueAxisY + widthV / 2f;
                quadrangle[1].y = quadrangle[0].y;
                quadrangle[2].y = quadrangle[1].y - widthV;
                quadrangle[3].y = quadrangle[2].y;

                // In every slice iy[0] and iy[1] span the edge built from width, which is the pair
                // getCornerPoints callers compare.
                iy[0] = quadrangle[0];
                iy[1] = quadrangle[1];
                iy[2] = quadrangle[3];
                iy[3] = quadrangle[2];
                break;
            case (1): // Abfall:
                quadrangle[0].x = valueAxis - (rowHeight + widthH) / 2f;
                quadrangle[1].x = quadrangle[0].x + widthH;
                quadrangle[2].x = quadrangle[1].x + rowHeight;
                quadrangle[3].x = quadrangle[0].x + rowHeight;

                quadrangle[0].y = valueAxisY - widthV / 2f;
                quadrangle[1].y = quadrangle[0].y + widthV;
                quadrangle[2].y = quadrangle[1].y;
                quadrangle[3].y = quadrangle[0].y;

                iy[0] = quadrangle[0];
                iy[1] = quadrangle[1];
                iy[2] = quadrangle[3];
                iy[3] = quadrangle[2];
                break;
            case (2): // Anstieg:
                quadrangle[1].x = valueAxis - (rowHeight + widthH) / 2f;
                quadrangle[0].x = quadrangle[1].x + widthH;
                quadrangle[2].x = quadrangle[1].x + rowHeight;
                quadrangle[3].x = quadrangle[0].x + rowHeight;

                quadrangle[0].y = valueAxisY - widthV / 2f;
                quadrangle[1].y = quadrangle[0].y + widthV;
                quadrangle[2].y = quadrangle[1].y;
                quadrangle[3].y = quadrangle[0].y;

                // From slice 2 on, the width edge is q3–q2 or q0–q1 depending on which corners the
                // layout put on it, so the iy order changes while the edge stays the same.
                iy[0] = quadrangle[3];
                iy[1] = quadrangle[2];
                iy[2] = quadrangle[0];
                iy[3] = quadrangle[1];
                break;
            case (3): // Anstieg:
                quadrangle[1].x = valueAxis - (rowHeight + widthH) / 2f;
                quadrangle[0].x = quadrangle[1].x + rowHeight;
                quadrangle[2].x = quadrangle[1].x + widthH;
                quadrangle[3].x = quadrangle[2].x + rowHeight;

                quadrangle[0].y = valueAxisY - widthV / 2f;
                quadrangle[1].y = quadrangle[0].y;
                quadrangle[2].y = quadrangle[1].y + widthV;
                quadrangle[3].y = quadrangle[2].y;

                iy[0] = quadrangle[3];
                iy[1] = quadrangle[2];
                iy[2] = quadrangle[0];
                iy[3] = quadrangle[1];
                break;
            case (4): // Abfall:
                quadrangle[0].x = valueAxis + ((rowHeight + widthH) / 2f);
                quadrangle[1].x = quadrangle[0].x - rowHeight;
                quadrangle[2].x = quadrangle[1].x - widthH;
                quadrangle[3].x = quadrangle[2].x + rowHeight;

                quadrangle[0].y = valueAxisY - widthV / 2f;
                quadrangle[1].y = quadrangle[0].y;
                quadrangle[2].y = quadrangle[1].y + widthV;
                quadrangle[3].y = quadrangle[2].y;

                iy[0] = quadrangle[3];
                iy[1] = quadrangle[2];
                iy[2] = quadrangle[0];
                iy[3] = quadrangle[1];
                break;
            case (5): // Anstieg:
                quadrangle[0].x = valueAxis + ((rowHeight + widthH) / 2f);
                quadrangle[1].x = quadrangle[0].x - widthH;
                quadrangle[2].x = quadrangle[1].x - rowHeight;
                quadrangle[3].x = quadrangle[0].x - rowHeight;

                quadrangle[0].y = valueAxisY + widthV / 2f;
                quadrangle[1].y = quadrangle[0].y - widthV;
                quadrangle[2].y = quadrangle[1].y;
                quadrangle[3].y = quadrangle[0].y;

                iy[0] = quadrangle[3];
                iy[1] = quadrangle[2];
                iy[2] = quadrangle[0];
                iy[3] = quadrangle[1];
                break;
            case (6): // Anstieg:
                quadrangle[1].x = valueAxis + ((rowHeight + widthH) / 2f);
                quadrangle[0].x = quadrangle[1].x - widthH;
                quadrangle[2].x = quadrangle[1].x - rowHeight;
                quadrangle[3].x = quadrangle[0].x - rowHeight;

                quadrangle[0].y = valueAxisY + (widthV / 2f);
                quadrangle[1].y = quadrangle[0].y - widthV;
                quadrangle[2].y = quadrangle[1].y;
                quadrangle[3].y = quadrangle[0].y;

                iy[0] = quadrangle[0];
                iy[1] = quadrangle[1];
                iy[2] = quadrangle[3];
                iy[3] = quadrangle[2];
                break;
            case (7): // Abfall:
                quadrangle[1].x = valueAxis + ((rowHeight + widthH) / 2f);
                quadrangle[0].x = quadrangle[1].x - rowHeight;
                quadrangle[2].x = quadrangle[1].x - widthH;
                quadrangle[3].x = quadrangle[2].x - rowHeight;

                quadrangle[0].y = valueAxisY + (widthV / 2f);
                quadrangle[1].y = quadrangle[0].y;
                quadrangle[2].y = quadrangle[1].y - widthV;

                quadrangle[3].y = quadrangle[2].y;

                iy[0] = quadrangle[0];
                iy[1] = quadrangle[1];
                iy[2] = quadrangle[3];
                iy[3] = quadrangle[2];
                break;
            default:
                // nichts
        }
        return new FloatPoint[][] {quadrangle, iy};
    }

    /**
     * Berechnet die beiden Eckpunkte der Achsenkante als Gleitkommazahlen mit
     * dem Ursprung links oben.
     *
     * @return Die beiden Eckpunkte der Kante
     */
    public static FloatPoint[] getEdgePoints(final PlotContext c) {
        // Builds the same four corners as cornerQuads for c (cs and cnt play rowHeight and
        // columnWidth) and returns only the edge built from the depth: points 1 and 2 in slices 0
        // to 3, points 0 and 3 in slices 4 to 7.
        final float x = c.drawState.centerX();
        final float y = c.drawState.bottom;
        int winkel = (c.rotation % 360) % 90;
        if (winkel >= 45) {
            winkel = 90 - winkel;
        }
        int winkelgrad = c.rotation % 360;
        int div = winkelgrad / 45;
        float cs = 0;
        float cnt = 0;
        if (div == 0 || div == 3 || div == 4 || div == 7 || div == 8) {
            cs = c.drawState.innerWidth;
            cnt = c.drawState.depth;
        } else {
            cs = c.drawState.depth;
            cnt = c.drawState.innerWidth;
        }
        // w_waag and w_senk are the leaning edge's x and y extents; in the slice 0 example the
        // returned edge runs from (350, 410) to (450, 310).
        final float w_waag = cnt * (float) Calculations.sinRatio(winkel, Math.PI, 180);
        final float w_senk = cnt * (float) Calculations.sinRatio(c.textSize, Math.PI, 180);

        FloatPoint[] points = new FloatPoint[4];
        FloatPoint[] result = new FloatPoint[2];
        MathUtil2.fill(points);
        MathUtil2.fill(result);
        switch (div) {
            case (8):
            case (0):
                // Abfall:
                points[0].x = x - (cs + w_waag) / 2f;
                points[1].x = points[0].x + cs;
                points[2].x = points[1].x + w_waag;
                points[3].x = points[0].x + w_waag;

                points[0].y = y + w_senk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y - w_senk;
                points[3].y = points[2].y;

                result[0] = points[1];
                result[1] = points[2];
                break;
            case (1):
                // Abfall:
                points[0].x = x - (cs + w_waag) / 2f;
                points[1].x = points[0].x + w_waag;
                points[2].x = points[1].x + cs;
                points[3].x = points[0].x + cs;

                points[0].y = y - w_senk / 2f;
                points[1].y = points[0].y + w_senk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result[0] = points[1];
                result[1] = points[2];
                break;
            case (2):
                // Anstieg:
                points[1].x = x - (cs + w_waag) / 2f;
                points[0].x = points[1].x + w_waag;
                points[2].x = points[1].x + cs;
                points[3].x = points[0].x + cs;

                points[0].y = y - w_senk / 2f;
                points[1].y = points[0].y + w_senk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result[0] = points[1];
                result[1] = points[2];
                break;
            case (3):
                // Anstieg:
                points[1].x = x - (cs + w_waag) / 2f;
                points[0].x = points[1].x + cs;
                points[2].x = points[1].x + w_waag;
                points[3].x = points[2].x + cs;

                points[0].y = y - w_senk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y + w_senk;
                points[3].y = points[2].y;

                result[0] = points[1];
                result[1] = points[2];
                break;
            case (4):
                // Abfall:
                points[0].x = x + ((cs + w_waag) / 2f);
                points[1].x = points[0].x - cs;
                points[2].x = points[1].x - w_waag;
                points[3].x = points[2].x + cs;

                points[0].y = y - w_senk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y + w_senk;
                points[3].y = points[2].y;

                // In slices 4 to 7 the corners are laid out from the right, so the depth edge sits
                // on points 0 and 3.
                result[0] = points[0];
                result[1] = points[3];
                break;
            case (5):
                // Anstieg:
                points[0].x = x + ((cs + w_waag) / 2f);
                points[1].x = points[0].x - w_waag;
                points[2].x = points[1].x - cs;
                points[3].x = points[0].x - cs;

                points[0].y = y + w_senk / 2f;
                points[1].y = points[0].y - w_senk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result[0] = points[0];
                result[1] = points[3];
                break;
            case (6):
                // Anstieg:
                points[1].x = x + ((cs + w_waag) / 2f);
                points[0].x = points[1].x - w_waag;
                points[2].x = points[1].x - cs;
                points[3].x = points[0].x - cs;

                points[0].y = y + (w_senk / 2f);
                points[1].y = points[0].y - w_senk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result[0] = points[0];
                result[1] = points[3];
                break;
            case (7):
                // Abfall:
                points[1].x = x + ((cs + w_waag) / 2f);
                points[0].x = points[1].x - cs;
                points[2].x = points[1].x - w_waag;
                points[3].x = points[2].x - cs;

                points[0].y = y + (w_senk / 2f);
                points[1].y = points[0].y;
                points[2].y = points[1].y - w_senk;
                points[3].y = points[2].y;

                result[0] = points[0];
                result[1] = points[3];
                break;
            default:
                // nichts
        }
        return result;
    }

    /**
     * Berechnet den Aufhaengepunkt der Achse als Gleitkommazahlen mit dem
     * Ursprung links oben
     *
     * @return Den Punkt
     */
    public static FloatPoint getAnchorPoint(final PlotContext c) {
        // Builds the same corners as getEdgePoints and returns one of them per slice; in the slice
        // 0 example it is point 0 at (150, 410), the lower-left corner. placeSideLabel,
        // adjustLabelBounds and layoutChart compare its x with the plot centre to choose a side.
        final float x = c.drawState.centerX();
        final float y = c.drawState.bottom;
        int winkel = (c.rotation % 360) % 90;
        if (winkel >= 45) {
            winkel = 90 - winkel;
        }
        final int winkelgrad = c.rotation % 360;
        final int div = winkelgrad / 45;
        float cs = 0;
        float cnt = 0;
        if (div == 0 || div == 3 || div == 4 || div == 7 || div == 8) {
            cs = c.drawState.innerWidth;
            cnt = c.drawState.depth;
        } else {
            cs = c.drawState.depth;
            cnt = c.drawState.innerWidth;
        }
        final float wWaag = cnt * (float) Calculations.sinRatio(winkel, Math.PI, 180);
        final float wSenk = cnt * (float) Calculations.sinRatio(c.textSize, Math.PI, 180);

        final FloatPoint[] points = new FloatPoint[4];
        // The zero point is returned only when no case matches, that is for a negative rotation.
        FloatPoint result = FloatPoint.zero();
        MathUtil2.fill(points);
        switch (div) {
            case (8):
            case (0):
                // Abfall:
                points[0].x = x - (cs + wWaag) / 2f;
                points[1].x = points[0].x + cs;
                points[2].x = points[1].x + wWaag;
                points[3].x = points[0].x + wWaag;

                points[0].y = y + wSenk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y - wSenk;
                points[3].y = points[2].y;

                result = points[0];
                break;
            case (1):
                // Abfall:
                points[0].x = x - (cs + wWaag) / 2f;
                points[1].x = points[0].x + wWaag;
                points[2].x = points[1].x + cs;
                points[3].x = points[0].x + cs;

                points[0].y = y - wSenk / 2f;
                points[1].y = points[0].y + wSenk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result = points[2];
                break;
            case (2):
                // Anstieg:
                points[1].x = x - (cs + wWaag) / 2f;
                points[0].x = points[1].x + wWaag;
                points[2].x = points[1].x + cs;
                points[3].x = points[0].x + cs;

                points[0].y = y - wSenk / 2f;
                points[1].y = points[0].y + wSenk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result = points[1];
                break;
            case (3):
                // Anstieg:
                points[1].x = x - (cs + wWaag) / 2f;
                points[0].x = points[1].x + cs;
                points[2].x = points[1].x + wWaag;
                points[3].x = points[2].x + cs;

                points[0].y = y - wSenk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y + wSenk;
                points[3].y = points[2].y;

                result = points[3];
                break;
            case (4):
                // Abfall:
                points[0].x = x + ((cs + wWaag) / 2f);
                points[1].x = points[0].x - cs;
                points[2].x = points[1].x - wWaag;
                points[3].x = points[2].x + cs;

                points[0].y = y - wSenk / 2f;
                points[1].y = points[0].y;
                points[2].y = points[1].y + wSenk;
                points[3].y = points[2].y;

                result = points[2];
                break;
            case (5):
                // Anstieg:
                points[0].x = x + ((cs + wWaag) / 2f);
                points[1].x = points[0].x - wWaag;
                points[2].x = points[1].x - cs;
                points[3].x = points[0].x - cs;

                points[0].y = y + wSenk / 2f;
                points[1].y = points[0].y - wSenk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result = points[0];
                break;
            case (6):
                // Anstieg:
                points[1].x = x + ((cs + wWaag) / 2f);
                points[0].x = points[1].x - wWaag;
                points[2].x = points[1].x - cs;
                points[3].x = points[0].x - cs;

                points[0].y = y + (wSenk / 2f);
                points[1].y = points[0].y - wSenk;
                points[2].y = points[1].y;
                points[3].y = points[0].y;

                result = points[3];
                break;
            case (7):
                // Abfall:
                points[1].x = x + ((cs + wWaag) / 2f);
                points[0].x = points[1].x - cs;
                points[2].x = points[1].x - wWaag;
                points[3].x = points[2].x - cs;

                points[0].y = y + (wSenk / 2f);
                points[1].y = points[0].y;
                points[2].y = points[1].y - wSenk;
                points[3].y = points[2].y;

                result = points[1];
                break;
            default:
                // nichts
        }
        return result;
    }

    /**
     * Blendet bei den Diagrammtypen 45 und 48 Datentabelle, Achsen und
     * Gitternetze aus und begrenzt die Neigung auf 1 bis 90 Grad.
     */
    public static void clampSweep(final PlotContext c) {
        // The axis and grid settings are applied inside the series loop, so they take effect only
        // when there is at least one series; the clamp further down runs in any case.
        if (c.shapeType == 45 || c.shapeType == 48) {
            for (final Series s : (Iterable<Series>) c.series) {
                if (s.hidden) {
                    // setAntiAlias(true) is called only for series whose hidden flag is set.
                    s.setAntiAlias(true);
                }
                // Datentabelle und Achsen ausblenden:
                c.showDataTable = false;
                c.leftPort.visible = false;
                c.leftPort.controller.text = "";
                c.topPort.visible = false;
                c.topPort.controller.text = "";
                // Gitternetze ausblenden:
                c.leftPort.lineRow.type = 0;
                c.leftPort.tailRow.type = 0;
                c.topPort.lineRow.type = 0;
                c.topPort.tailRow.type = 0;
            }
            // c.textSize is clamped to 1..90: 0 becomes 1, 120 becomes 90.
            if (c.textSize < 1) {
                c.textSize = 1;
            }
            if (c.textSize > 90) {
                c.textSize = 90;
            }
        }
    }

    /**
     * Fills the series axis (centerPort) with one label per series in list order and scales it to
     * one unit per series; the item list is not cleared first. Four series give the range 0..4,
     * and an interval of 1, as read after setStyle, becomes 0.5.
     */
    public static void addLegendLabels(final PlotContext c) {
        final AxisScale state = c.centerPort;
        final ArrayList legendLabels = state.items;
        final ArrayList series = c.series.getSeriesItems();
        for (int idx = 0; idx < series.size(); idx++) {
            final Series sn = (Series) series.get(idx);
            String labelText = sn.getName();
            // Only a null name gets the replacement, "S" plus the one-based index, so index 0
            // yields "S1"; an empty name stays empty.
            if (labelText == null) {
                labelText = "S" + (sn.getIndex() + 1);
            }
            ByteUtil.appendPoint(legendLabels, labelText);
        }
        // Wertebereich der Serienachse: eine Stelle je Serie
        // On AxisScale, maxValue holds the axis minimum and offset the maximum (see clampValue).
        state.setMaxValue(0.0);
        state.setOffset(series.size());
        state.setStyle(state.defaultStyle);
        // Intervall halbieren:
        state.setInterval(state.interval / 2.0);
    }

    /**
     * Only types 4 and 5, the ones layoutSeries draws through drawLineChart, get a margin of 20;
     * every other type keeps its margin.
     */
    public static void reserveMargin(final PlotContext c) {
        switch (c.shapeType) {
            case 4:
            case 5:
                c.setMargin(20);
                break;
        }
    }

    /**
     * Computes all geometry without drawing: series statistics and validation, clamps, axis setup,
     * title and legend room, scroll or viewport bounds, label building, then passes that cut dr
     * for the axis titles, series labels, data table and axis numbers, each followed by
     * layoutPlotArea. In scroll mode (scroll view not fit to window and chart scrollable) most
     * passes grow dr instead and skip the refit. No series or no values returns with nothing
     * changed.
     */
    public static void layoutChart(final PlotContext c) throws Exception {
        final AbstractGraphicsContext g = c.getGraphics();
        final PlotSeriesList s = c.getSeries();
        if (c.getSeries().getCount() == 0) {
            return;
        }
        if (ChartUtil.countValues(c.getSeries().getValues()) == 0) {
            // Keine Graphik, wenn alle Wertereihen leer sind.
            return;
        }
        if (c.getSourceSeries().getPrimaryValues().getCount() > 0) {
            c.getSeries().hasPrimary = true;
        }
        if (c.getSourceSeries().getSecondaryValues().getCount() > 0) {
            c.getSeries().hasSecondary = true;
        }
        c.getSeries().setPrimaryMaximum(ChartUtil.maximumOf(c.getSeries().getPrimaryValues()));
        c.getSeries().setSecondaryMaximum(ChartUtil.maximumOf(c.getSeries().getSecondaryValues()));
        c.getSeries().setPrimaryMinimum(ChartUtil.minimumOf(c.getSeries().getPrimaryValues()));
        c.getSeries().setSecondaryMinimum(ChartUtil.minimumOf(c.getSeries().getSecondaryValues()));
        // An empty message means the chart passed; any other text is thrown as
        // IllegalArgumentException after the minima and maxima are already stored.
        final String error = ChartUtil.validate(c);
        if (!"".equals(error)) {
            throw new IllegalArgumentException(error);
        }

        clampSweep(c);
        ChartUtil.applyDefaults(c);
        reserveMargin(c);

        MathUtil.configureAxes(c.getCategoryAxis(), c.getValueAxis(), c.getSeries(),
                c.getSeries().getAt(0));
        // horizontal comes from the chart type here, while layoutSeries reads it from c.shapeType.
        final boolean horizontal = ChartUtil.isHorizontal(c.getChartType());
        final boolean useColors = BarLayout.hasSeriesAxis(c);
        // Horizontal charts keep elevation and rotation in 0..44, so rotation / 45 is always slice
        // 0 for them.
        if (horizontal) {
            if (c.getElevation() < 0) {
                c.setElevation(0);
            }
            if (c.getElevation() > 44) {
                c.setElevation(44);
            }
            if (c.getRotation() < 0) {
                c.setRotation(0);
            }
            if (c.getRotation() > 44) {
                c.setRotation(44);
            }
        }
        // Without a series axis its title text is cleared and the axis disabled, which also skips
        // every later series-axis pass, since each tests isEnabled() or useColors.
        if (!useColors) {
            // Beschriftung der Serienachse ausblenden.
            c.getSeriesAxis().getActiveController().setText("");
            c.getSeriesAxis().setEnabled(false);
        }

        // Offset von 10 Pixeln zum Rand:
        IntRectangle dr = new IntRectangle(10, 10,
                c.getWidth() - 20, c.getHeight() - 20);
        // dr starts as the chart inset 10 pixels on each side: 600×400 gives (10, 10, 580, 380); a
        // chart under 20 pixels high gets height 0.
        if (dr.getHeight() < 0) {
            dr.setHeight(0);
        }

        // Platz fuer den Titel reservieren:
        if (c.getTitle().isVisible()) {
            // The title may use 80% of dr, is centred on the full chart width at y 10, and dr then
            // starts 8 pixels below it: a 24-pixel title moves dr to y 42 and cuts its height from
            // 380 to 348.
            final Vector2F textSize = new Vector2F(0.8f * dr.getWidth(), 0.8f * dr.getHeight());
            final IntDimension s2 = MathUtil.measure(g, c.getTitle(),
                    textSize);
            // Oben anordnen, horizontal zentriert.
            c.getTitle().model.boundsTarget.setX((c.getWidth()
                    - s2.getWidth()) / 2);
            c.getTitle().model.boundsTarget.setY(10);
            c.getTitle().model.boundsTarget.setSize(s2);
            dr.setY(dr.getY() + s2.getHeight() + 8);
            dr.setHeight(dr.getHeight() - (s2.getHeight() + 8));
        }

        // When true, or for types 45 and 48, the legend is sized by layoutLabel from the first
        // series, otherwise by layoutAnchored from the legend entries; pieLayout keeps the flag so
        // layoutSeries picks the matching draw call.
        final boolean isIrregularHPlusV = LayoutEngine.hasSimpleSequence(c);

        c.getConnectors().pieLayout = isIrregularHPlusV;

        ChartUtil.prepareView(c);

        // Platz fuer die Legende reservieren:
        if (c.hasLegend()) {
            if (c.getChartType() == 45 || c.getChartType() == 48
                    || isIrregularHPlusV) {
                final Series sFirst = (Series) c.getSeries().getSeriesItems().get(0);
                ChartUtil.prepareSeriesLegend(c, sFirst);

                // The layout helpers get dr in a one-element array so they can hand back a changed
                // or new rectangle; dr is reassigned from it afterwards.
                final IntRectangle[] drs = new IntRectangle[]{dr};
                LayoutEngine.layoutLabel(g, c.getConnectors(), sFirst, drs);

                dr = drs[0];
            } else {
                ChartUtil.updateLegendEntries(c);

                final IntRectangle[] drs = new IntRectangle[]{dr};
                LayoutEngine.layoutAnchored(g, c.getConnectors(), drs);

                dr = drs[0];
            }
        }

        // Auf dem Chartbereich beschraenken:
        final IntRectangle[] drs5 = new IntRectangle[]{dr};

        ByteUtil.clipToChart(c, drs5);
        dr = drs5[0];

        // bounds gets a new rectangle, so later in-place changes to dr do not alter it.
        c.getScrollView().bounds = new IntRectangle(dr.getX(),
                dr.getY(), dr.getWidth(), dr.getHeight());

        // Scroll mode: dr becomes the scroll view's view rectangle moved 5 pixels in from top and
        // left and kept 5 pixels inside the chart's right and bottom edges.
        if (!c.getScrollView().isFitToWindow()) {
            c.setViewport(true, c.getScrollView().getViewBounds().getX(), c.getScrollView().getViewBounds().getY(),
                    c.getScrollView().getViewBounds().getWidth(), c.getScrollView().getViewBounds().getHeight());
            // Inhalt auf 4000 Pixel begrenzen:
            final int contentWidth = c.getScrollView().getContentWidth();
            // Content is limited so offset + size stays at most 4000 each way: offset 500 with
            // width 3800 becomes width 3500.
            if (c.getScrollView().getOffsetX() + contentWidth > 4000) {
                c.getScrollView().setContentWidth(4000 - c.getScrollView().getOffsetX());
            }
            final int contentHeight = c.getScrollView().getContentHeight();
            if (c.getScrollView().getOffsetY() + contentHeight > 4000) {
                c.getScrollView().setContentHeight(4000 - c.getScrollView().getOffsetY());
            }
            dr.setX(c.getScrollView().getViewX());
            dr.setY(c.getScrollView().getViewY());
            dr.setWidth(c.getScrollView().getViewWidth());
            dr.setHeight(c.getScrollView().getViewHeight());
            dr.setX(dr.getX() + 5);
            dr.setY(dr.getY() + 5);
            if (dr.getRight() + 5 > c.getWidth()) {
                dr.setWidth(c.getWidth() - 5 - dr.getX());
            }
            if (dr.getBottom() + 5 > c.getHeight()) {
                dr.setHeight(c.getHeight() - 5 - dr.getY());
            }

            // For types 45 and 48 fitPieArea reshapes dr and the viewport follows it: 5 is taken
            // back from x and y, and the size is scaled by 1 − 10/chart size, so on a 600-wide
            // chart a 400-wide dr becomes about round(0.9833·400) = 393.
            if (c.getChartType() == 45 || c.getChartType() == 48) {
                final IntRectangle[] drs6 = new IntRectangle[]{dr};
                ByteUtil.fitPieArea(drs6, c, 0);
                dr = drs6[0];
                c.setViewport(false, dr.getX() - 5, dr.getY() - 5,
                        MathUtil2.round((1.0f - 2f
                                * 5 / c.getWidth())
                                * dr.getWidth()),
                        MathUtil2.round((1.0f - 2f
                                * 5 / c.getHeight())
                                * dr.getHeight()));
            }

            c.getScrollView().bounds = new IntRectangle(dr.getX(), dr.getY(), dr.getWidth(),
                    dr.getHeight());
        } else {
            // Fit-to-window mode sets the viewport from dr with the same scaling, without reading
            // the scroll view's bounds.
            c.setViewport(false, dr.getX() - 5, dr.getY() - 5,
                    MathUtil2.round((1.0f - 2f * 5 / c
                            .getWidth())
                            * dr.getWidth()),
                    MathUtil2.round((1.0f - 2f * 5 / c
                            .getHeight())
                            * dr.getHeight()));
        }
        c.setBounds(new Bounds(dr.getX(), dr.getY(), dr.getWidth(), dr.getHeight()));

        c.getScrollView().bounds = new IntRectangle(dr.getX(), dr.getY(),
                dr.getWidth(), dr.getHeight());
        // Ermittle automatisch die Intervalle der Achsen:
        final double[] range = new double[]{0.0};
        final double[] interval = new double[]{0.0};
        // computeScale returns the logarithmic flag and writes two numbers through the one-element
        // arrays; both later label builds pass interval[0] first, then range[0].
        final boolean logarithmicScale = ChartUtil.computeScale(s.getValues(), range, interval, c.getValueAxis());
        final double y_precisionlevel = range[0];
        final double y2_precisionlevel = interval[0];
        // The auto-scale flags (minimum: writable, maximum: sorted, major unit: frozen, minor unit: clipped) are read before any label build so that the rebuild further down can restore
        // them.
        final boolean showAxis = c.getValueAxis().isWritable();
        final boolean showGrid2ndaryP = c.getValueAxis().isSorted();
        final boolean showGrid2ndaryS = c.getValueAxis().isFrozen();
        final boolean showGrid3ndaryP = c.getValueAxis().isClipped();
        // Value and category labels are built against dr as it stands now, before any label pass
        // has cut it.
        ChartUtil.buildValueLabels(g, c.getValueAxis(), y2_precisionlevel,
                y_precisionlevel, logarithmicScale, c.getValueAxis().items,
                c.getChartType(), dr, horizontal, s.getAt(0));
        ChartUtil.buildCategoryLabels(g, c.getCategoryAxis(), c.getCategoryAxis().items,
                dr, c.getChartType(), s, horizontal);

        if (useColors) {
            addLegendLabels(c);
        }

        // A 2-pixel inset on every side before the first floor fit: (10, 42, 580, 348) becomes
        // (12, 44, 576, 344).
        dr.setX(dr.getX() + 2);
        dr.setY(dr.getY() + 2);
        dr.setWidth(dr.getWidth() - 4);
        dr.setHeight(dr.getHeight() - 4);
        layoutPlotArea(c, dr, horizontal);
        // The axis ends are adjusted right after the first fit, so they use the floor computed
        // from the inset dr.
        AxisRenderer.adjustAxisEnds(c);

        // rectangle is a copy of dr before the title passes; adjustLabelBounds uses it as the
        // fixed outer frame while dr shrinks inside drs1.
        final IntRectangle rectangle = new IntRectangle(dr.getX(), dr
                .getY(), dr.getWidth(), dr.getHeight());

        // The category title is fitted first, so the value title is fitted against a plot already
        // reduced for it. Each pass is skipped once dr is empty.
        if (!MathUtil2.isEmpty(dr) && c.getCategoryAxis().getActiveController().isVisible()
                && c.getCategoryAxis().isEnabled()) {
            final IntRectangle[] drs1 = new IntRectangle[]{dr};
            adjustLabelBounds(g, c.getCategoryAxis(), rectangle, drs1,
                    horizontal);
            dr = drs1[0];
        }

        if (!MathUtil2.isEmpty(dr) && c.getValueAxis().getActiveController().isVisible()
                && c.getValueAxis().isEnabled()) {
            final IntRectangle[] drs1 = new IntRectangle[]{dr};
            adjustLabelBounds(g, c.getValueAxis(), rectangle, drs1,
                    horizontal);
            dr = drs1[0];
        }

        if (!MathUtil2.isEmpty(dr) && useColors
                && c.getSeriesAxis().getActiveController().isVisible()
                && c.getSeriesAxis().isEnabled()) {
            final IntRectangle[] drs1 = new IntRectangle[]{dr};
            adjustVerticalLabel(g, c.getSeriesAxis(), drs1);
            dr = drs1[0];
        }

        int angleRest = c.getRotation() % 90;
        // slice divides the rotation without % 360, so a rotation of 360 to 404 gives slice 8,
        // which the switches below group with 0.
        int slice = c.getRotation() / 45;
        if (!MathUtil2.isEmpty(dr) && c.hasDataTable()) {
            ChartUtil.updateDataTableLabels(c);
            final IntDimension oldCmsSpreadsheet = SpreadsheetFunctions.measureDataTable(g, c.getDataTable(),
                    dr);
            c.getDataTable().setTextSize(oldCmsSpreadsheet);
            final int s0 = SpreadsheetFunctions.dataTableRowHeight(g, c.getDataTable(), dr);
            c.getDataTable().setRowHeight(s0);
            // Nun die Datentabelle setzen:
            final int deltaTbCm = oldCmsSpreadsheet.getHeight() + s0;
            c.getDataTable().bounds.setHeight(deltaTbCm);
            getCornerPoints(c);

            boolean grow = false;
            boolean shrink = false;
            // With elevation above 0 on a non-horizontal chart, slices 0, 3, 4, 7 and 8 move dr by
            // the table's text width and by its height + 2 at once, and set the category axis to
            // label style 3 and tick marks 2; the table's own position is then set at the end from
            // the floor corners. Other slices, and all other charts, only choose grow or shrink.
            if (c.getElevation() > 0 && !horizontal) {
                switch (slice) {
                    case (0):
                    case (3):
                    case (4):
                    case (7):
                    case (8):
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            dr.setHeight(dr.getHeight() + deltaTbCm + 2);
                            dr.setX(dr.getX() - oldCmsSpreadsheet.getWidth());
                            dr.setWidth(oldCmsSpreadsheet.getWidth() + dr.getWidth());
                        } else {
                            dr.setHeight(dr.getHeight() - (deltaTbCm + 2));
                            dr.setX(oldCmsSpreadsheet.getWidth() + dr.getX());
                            dr.setWidth(dr.getWidth() - oldCmsSpreadsheet.getWidth());
                        }
                        c.getCategoryAxis().setLabelStyle(3);
                        c.getCategoryAxis().setMajorTickMark(2);
                        c.getCategoryAxis().setMinorTickMark(2);
                        break;
                    case (1):
                    case (2):
                    case (5):
                    case (6):
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            grow = true;
                        } else {
                            shrink = true;
                        }
                        break;
                    default:
                        break;
                }
            } else if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                shrink = true;
            } else {
                grow = true;
            }
            // grow places the table at dr's current bottom before dr is extended under it; shrink
            // cuts dr first, so the table starts at the new bottom in the strip just freed. Either
            // way the table starts the text width right of dr's x and is that much narrower.
            if (grow) {
                c.getDataTable().bounds.setX(oldCmsSpreadsheet.getWidth() + dr.getX());
                c.getDataTable().bounds.setY(dr.getBottom());
                c.getDataTable().bounds.setWidth(dr.getWidth()
                        - oldCmsSpreadsheet.getWidth());
                dr.setHeight(dr.getHeight() + deltaTbCm);
            } else if (shrink) {
                dr.setHeight(dr.getHeight() - deltaTbCm);
                c.getDataTable().bounds.setX(oldCmsSpreadsheet.getWidth() + dr.getX());
                c.getDataTable().bounds.setY(dr.getBottom());
                c.getDataTable().bounds.setWidth(dr.getWidth()
                        - oldCmsSpreadsheet.getWidth());
            }
            // Only fit-to-window or non-scrollable charts refit the floor here; in scroll mode
            // drawState keeps the earlier fit while dr grows.
            if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                layoutPlotArea(c, dr, horizontal);
            }
        }

        // The origin values keep dr as it is after the data-table pass; the 8-pixel margin checks
        // for series and category labels measure from this snapshot, not from the shrinking dr.
        final int originX = dr.getX();
        final int originY = dr.getY();
        final int originWidth = dr.getWidth();
        final int originHeight = dr.getHeight();
        final int numberOfSlots = c.getSeries().getPointCount();
        // scmLegende is measured now and widened later by the border thickness when the
        // series-axis title is placed.
        IntDimension scmLegende = AxisRenderer.layoutLabels(g, c.getSeriesAxis(),
                dr, s.getCount(), false, s.getAt(0));
        // Rahmenstaerke:
        final int borderThickness = c.getSeriesAxis().getBorder().getWidth();

        if (!MathUtil2.isEmpty(dr)
                && c.getSeriesAxis().getLabelStyle() != 3
                && c.getSeriesAxis().isEnabled() && useColors) {

            final IntRectangle border = AxisRenderer.computeLabelBounds(g, c.getSeriesAxis(), numberOfSlots,
                    horizontal);

            // The label box from computeLabelBounds is kept 8 pixels inside the snapshot on every
            // side; each overshoot is taken off dr, or added in scroll mode. A right edge at 600
            // against a limit of 582 cuts dr's width by 18.
            if (!border.isEmpty() && border.getWidth() > 0 && border.getHeight() > 0) {
                final int right = originX + originWidth - 8;
                if (border.getRight() > right) {
                    int width;
                    if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                        width = border.getRight() - right + dr.getWidth();
                    } else {
                        width = dr.getWidth() - (border.getRight() - right);
                    }
                    dr.setWidth(width);
                }
                final int bottom = originY + originHeight;
                if (border.getBottom() > bottom - 8) {
                    if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                        dr.setHeight(border.getBottom() - (bottom - 8) + dr.getHeight());
                    } else {
                        dr.setHeight(dr.getHeight() - (border.getBottom() - (bottom - 8)));
                    }
                }
                final int left = originX + 8;
                if (border.getX() < left) {
                    final int d = left - border.getX();
                    int width;
                    if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                        dr.setX(dr.getX() - d);
                        width = dr.getWidth() + d;
                    } else {
                        dr.setX(dr.getX() + d);
                        width = dr.getWidth() - d;
                    }
                    dr.setWidth(width);
                }
                final int top = originY + 8;
                if (border.getY() < top) {
                    final int d = top - border.getY();
                    dr.setY(dr.getY() + d);
                    dr.setHeight(dr.getHeight() - d);
                }
            }
            if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                layoutPlotArea(c, dr, false);
            }
        }

        // preliminaryCms is the value-axis number size, measured once and reused for the side
        // checks below and for both placeSideLabel calls.
        final IntDimension preliminaryCms = AxisRenderer.measureLabels2(g, c.getValueAxis(), s.getAt(0),
                horizontal);
        // Platz fuer die Beschriftung der Werteachse:
        if (!MathUtil2.isEmpty(dr) && c.getValueAxis().getLabelStyle() != 3 && c.getValueAxis().isEnabled()) {
            // Not horizontal: the numbers stand beside the anchor on its side of the plot centre.
            // On the left the room is anchor.x − dr.x minus the stored value-title width: anchor
            // 150, dr.x 12, title 40 leaves 98, so numbers 110 wide move dr right by 110 in fit
            // mode.
            if (!horizontal) {
                final FloatPoint point = getAnchorPoint(c);
                if (point.getX() < c.getDrawState().centerX()) {
                    if ((int) (point.getX() - dr.getX()) - c.getValueAxis().getActiveController().getModelRef().boundsTarget.getSize().getWidth() < preliminaryCms.getWidth()) {
                        if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                            dr.setX(preliminaryCms.getWidth() + dr.getX());
                            dr.setWidth(dr.getWidth() - preliminaryCms.getWidth());
                        } else {
                            dr.setX(dr.getX() - preliminaryCms.getWidth());
                            dr.setWidth(preliminaryCms.getWidth() + dr.getWidth());
                        }
                    }
                } else if ((int) (dr.getRight() - point.getX()) < preliminaryCms.getWidth()) {
                    if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                        dr.setWidth(dr.getWidth() - preliminaryCms.getWidth());
                    } else {
                        dr.setWidth(preliminaryCms.getWidth() + dr.getWidth());
                    }
                }
                // Half the number height must also fit below the anchor for elevation 0 or more,
                // or above the plot top for a negative one: bottom 400, anchor y 395 and numbers
                // 16 high need 8 and have 5, so dr loses 8.
                if (c.getElevation() >= 0) {
                    if (dr.getBottom() - point.getY() < preliminaryCms.getHeight() / 2) {
                        if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                            dr.setHeight(dr.getHeight() - preliminaryCms.getHeight() / 2);
                        } else {
                            dr.setHeight(preliminaryCms.getHeight() / 2 + dr.getHeight());
                        }
                    }
                } else if (point.getY() - c.getDrawState().getPlotHeight() - dr.getTop() < preliminaryCms.getHeight() / 2) {
                    if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                        dr.setY(preliminaryCms.getHeight() / 2 + dr.getY());
                        dr.setHeight(dr.getHeight() - preliminaryCms.getHeight() / 2);
                    } else {
                        dr.setY(dr.getY() - preliminaryCms.getHeight() / 2);
                        dr.setHeight(preliminaryCms.getHeight() / 2 + dr.getHeight());
                    }
                }
            } else {
                // Horizontal: the numbers sit under the floor, so dr keeps their height below the
                // first corner; room 10 for numbers 16 high cuts the height by 6.
                final FloatPoint[] corners = getCornerPoints(c);
                final int labelHeight = preliminaryCms.getHeight();
                if (dr.getBottom() - (int) corners[0].getY() < labelHeight) {
                    if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                        dr.setHeight(dr.getHeight() - (labelHeight - (dr.getBottom() - (int) corners[0].getY())));
                    } else {
                        dr.setHeight(labelHeight - (dr.getBottom() - (int) corners[0].getY()) + dr.getHeight());
                    }
                }
            }
            // The floor is refitted once after all value-axis checks, and only outside scroll
            // mode.
            if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                layoutPlotArea(c, dr, horizontal);
            }
        }

        // Horizontal charts with the writable flag set and no fixed scale rebuild the value labels
        // for the plot width now known, passing the auto-scale flags saved before the first build,
        // and measure them again.
        if (horizontal && showAxis && !c.getValueAxis().isFixedScale()) {
            ChartUtil.rebuildValueLabels(c.getValueAxis(), y2_precisionlevel, y_precisionlevel,
                    c.getDrawState().getPlotWidth(), horizontal,
                    s.getAt(0), showGrid2ndaryS, showGrid3ndaryP,
                    showAxis);
            AxisRenderer.measureLabels2(g, c.getValueAxis(), s.getAt(0), horizontal);
        }

        final IntDimension xAxisMetrics = AxisRenderer.layoutLabels(g, c.getCategoryAxis(), dr, numberOfSlots,
                horizontal, s.getAt(0));
        // deltaTable is the border width once plus once per category level: border 2 with 3 levels
        // gives 2 + 3·2 = 8; with getCategoryLevels null it stays the border width.
        final int defaultNumberDistance = c.getCategoryAxis().getBorder().getWidth();
        int deltaTable = defaultNumberDistance;
        if (c.getSeries().getCategoryLevels() != null) {
            deltaTable += +c.getSeries().getCategoryLevels().length * deltaTable;
        }

        // Platz fuer die Beschriftung der Kategorienachse:
        if (!MathUtil2.isEmpty(dr)
                && c.getCategoryAxis().getLabelStyle() != 3
                && c.getCategoryAxis().isEnabled()) {
            // Not horizontal: the category label box is kept 8 pixels inside the origin snapshot
            // on all four sides, each overshoot cut from dr or, in scroll mode, added to it.
            if (!horizontal) {
                final IntRectangle border = AxisRenderer.computeLabelBounds(g, c.getCategoryAxis(), numberOfSlots,
                        horizontal);

                if (!border.isEmpty() && border.getWidth() > 0 && border.getHeight() > 0) {
                    final int right = originWidth + originX - 8;
                    if (border.getRight() > right) {
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            dr.setWidth(border.getRight() - right + dr.getWidth());
                        } else {
                            dr.setWidth(dr.getWidth() - (border.getRight() - right));
                        }
                    }
                    final int bottom = originY + originHeight - 8;
                    if (border.getBottom() > bottom) {
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            dr.setHeight(border.getBottom() - bottom + dr.getHeight());
                        } else {
                            dr.setHeight(dr.getHeight() - (border.getBottom() - bottom));
                        }
                    }
                    final int left = originX + 8;
                    if (border.getX() < left) {
                        final int d = left - border.getX();
                        int width;
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            dr.setX(dr.getX() - d);
                            width = dr.getWidth() + d;
                        } else {
                            dr.setX(dr.getX() + d);
                            width = dr.getWidth() - d;
                        }
                        dr.setWidth(width);
                    }
                    final int top = originY + 8;
                    if (border.getY() < top) {
                        final int d = top - border.getY();
                        int height;
                        if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                            dr.setY(dr.getY() - d);
                            height = dr.getHeight() + d;
                        } else {
                            dr.setY(dr.getY() + d);
                            height = dr.getHeight() - d;
                        }
                        dr.setHeight(height);
                    }
                }
            } else {
                // Horizontal: the category labels stand left of the anchor and need their width
                // plus deltaTable: anchor 60 right of originX with labels 60 wide and deltaTable 8
                // is short of 68, so dr moves right by 68 and narrows by 68.
                final FloatPoint point = getAnchorPoint(c);
                final int distance = xAxisMetrics.getWidth() + deltaTable;
                if ((int) (point.getX() - originX) < distance) {
                    int width;
                    if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                        dr.setX(dr.getX() - distance);
                        width = dr.getWidth() + distance;
                    } else {
                        dr.setX(dr.getX() + distance);
                        width = dr.getWidth() - distance;
                    }
                    dr.setWidth(width);
                }
            }
            if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                layoutPlotArea(c, dr, horizontal);
            }
        }

        // Ist die Datentabelle in der Hoehe geaendert worden?:
        if (!MathUtil2.isEmpty(dr) && c.hasDataTable()) {
            final int s0 = SpreadsheetFunctions.dataTableRowHeight(g, c.getDataTable(), dr);

            // Only a taller row is handled: table and dr change by the difference alone, 18 to 22
            // giving 4, plus 2 in slices 0, 3, 4, 7 and 8 with elevation above 0, where only dr
            // changes because the table is placed from the corners at the end. Elsewhere the
            // table's y follows dr's bottom, up in fit mode and down in scroll mode.
            if (s0 > c.getDataTable().getRowHeight()) {
                final int howMuchHigher = s0 - c.getDataTable().getRowHeight();
                c.getDataTable().setRowHeight(s0);
                c.getDataTable().bounds.setHeight(c.getDataTable().bounds.getHeight() + howMuchHigher);
                getCornerPoints(c);
                if (c.getElevation() > 0 && !horizontal) {
                    switch (slice) {
                        case (0):
                        case (3):
                        case (4):
                        case (7):
                        case (8):
                            if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                                dr.setHeight(howMuchHigher + 2
                                        + dr.getHeight());
                            } else {
                                dr.setHeight(dr.getHeight()
                                        - (howMuchHigher + 2));
                            }

                            c.getCategoryAxis().setLabelStyle(3);
                            c.getCategoryAxis().setMajorTickMark(2);
                            c.getCategoryAxis().setMinorTickMark(2);
                            break;
                        case (1):
                        case (2):
                        case (5):
                        case (6):
                            if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                                c.getDataTable().bounds.setY(c.getDataTable().bounds.getY()
                                        + howMuchHigher);
                                dr.setHeight(dr.getHeight() + howMuchHigher);
                                break;
                            }
                            dr.setHeight(dr.getHeight() - howMuchHigher);
                            c.getDataTable().bounds.setY(c.getDataTable().bounds.getY()
                                    - howMuchHigher);
                            break;
                        default:
                            // nichts
                    }
                } else {
                    if (!c.getScrollView().isFitToWindow() && c.isScrollable()) {
                        c.getDataTable().bounds.setY(c.getDataTable().bounds.getY()
                                + howMuchHigher);
                        dr.setHeight(dr.getHeight() + howMuchHigher);
                    } else {
                        dr.setHeight(dr.getHeight() - howMuchHigher);
                        c.getDataTable().bounds.setY(c.getDataTable().bounds.getY()
                                - howMuchHigher);
                    }
                }
                if (c.getScrollView().isFitToWindow() || !c.isScrollable()) {
                    layoutPlotArea(c, dr, horizontal);
                }
            }

        }
        // Beschriftungen der Werteachse neu aufbauen, wenn sie zu breit sind:
        if (!MathUtil2.isEmpty(dr) && c.getValueAxis().isEnabled()) {
            // The value labels are measured against dr and compared with the plot length along the
            // value axis, the width when horizontal and the height otherwise.
            final int weite = ChartUtil.measureValueLabelWidth(g, c.getValueAxis(), horizontal,
                    c.getSeries().getAt(0), dr);
            final LayoutState iv = c.getDrawState();
            final int diffQuotientRightNumberWidth = MathUtil2.toInt(horizontal ? iv.getPlotWidth()
                    : iv.getPlotHeight());

            // A rebuild needs the writable flag, more than three labels and labels longer than the
            // plot; a plot length that truncates to 0 skips it.
            if (showAxis && c.getValueAxis().items.size() > 3
                    && weite > diffQuotientRightNumberWidth
                    && diffQuotientRightNumberWidth != 0) {
                // The auto-scale flags are restored before building again, so the rebuilt labels use the
                // settings read at the start.
                c.getValueAxis().items.clear();
                c.getValueAxis().setWritable(showAxis);
                c.getValueAxis().setSorted(showGrid2ndaryP);
                c.getValueAxis().setFrozen(showGrid2ndaryS);
                c.getValueAxis().setClipped(showGrid3ndaryP);
                ChartUtil.buildValueLabels(g, c.getValueAxis(), y2_precisionlevel,
                        y_precisionlevel, logarithmicScale, c
                        .getValueAxis().items, c.getSeries().getAt(0).getType(), dr,
                        horizontal, c.getSeries().getAt(0));
            }
        }

        // The axis titles are positioned only now, after every pass has settled dr and drawState,
        // so placeSideLabel reads the final corners.
        if (!MathUtil2.isEmpty(dr) && c.getCategoryAxis().getActiveController().isVisible() && c.getCategoryAxis().isEnabled()) {
            placeSideLabel(c.getCategoryAxis(), dr, horizontal, preliminaryCms, xAxisMetrics, deltaTable);
        }
        if (!MathUtil2.isEmpty(dr) && c.getValueAxis().getActiveController().isVisible() && c.getValueAxis().isEnabled()) {
            placeSideLabel(c.getValueAxis(), dr, horizontal, preliminaryCms, xAxisMetrics, deltaTable);
        }

        // Beschriftung der Serienachse positionieren:
        if (!MathUtil2.isEmpty(dr) && c.getSeriesAxis().getActiveController().isVisible() && c.getSeriesAxis().isEnabled()) {
            // Unless the series-axis label style is 3, scmLegende is widened by the border
            // thickness before labelOffset uses it.
            if (c.getSeriesAxis().getLabelStyle() != 3) {
                scmLegende.setWidth(scmLegende.getWidth() + borderThickness);
            }
            final FloatPoint[] edges = getEdgePoints(c);
            // A level depth edge centres the title on the edge midpoint, x only and only for
            // elevation 0 or more. A slanted edge can only occur in slices 0, 3, 4, 7 and 8; the
            // title goes right of the midpoint in 0, 4 and 8, left in 3 and 7, with y at the
            // midpoint height.
            if (edges[0].getY() == edges[1].getY()) {
                if (c.getElevation() >= 0) {
                    c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.setX((int) ((edges[1].getX() + edges[0].getX()) / 2.0F
                            - c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.getWidth() / 2));
                }
            } else {
                (edges[0].getX() >= edges[1].getX() ? edges[1] : edges[0]).getX();
                (edges[0].getX() >= edges[1].getX() ? edges[0] : edges[1]).getX();
                switch (slice) {
                    case 0:
                    case 4:
                    case 8:
                        c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.setX((int) (Math.abs(edges[1].getX() + edges[0].getX()) / 2.0F
                                + labelOffset(c, scmLegende)));
                        break;
                    case 3:
                    case 7:
                        c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.setX((int) (Math.abs(edges[1].getX() + edges[0].getX()) / 2.0F
                                - c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.getWidth() - labelOffset(c, scmLegende)));
                        break;
                    default:
                        break;
                }
                c.getSeriesAxis().getActiveController().getModelRef().boundsTarget.setY((int) (Math.abs(edges[1].getY() + edges[0].getY()) / 2.0F));
            }
        }

        // Datentabelle an der Achse ausrichten:
        if (!MathUtil2.isEmpty(dr) && c.hasDataTable() && !horizontal) {
            // For elevation above 0 in slices 0, 3, 4, 7 and 8, which the earlier data-table pass
            // left unplaced, the table starts at the more left of the first two floor corners and
            // is as wide as their x distance.
            final FloatPoint[] values = getCornerPoints(c);
            if (c.getElevation() > 0 && (slice == 0 || slice == 3 || slice == 4 || slice == 7 || slice == 8)) {
                int first;
                if (values[0].getX() < values[1].getX()) {
                    first = 0;
                } else {
                    first = 1;
                }
                c.getDataTable().bounds.setX((int) values[first].getX());
                c.getDataTable().bounds.setY((int) values[first].getY());
                c.getDataTable().bounds.setWidth((int) Math.abs(values[1].getX() - values[0].getX()));
            }
        }
    }
}

package app.chart;

import f.g.a.mc.draw.PageStyle;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.chart.core.layout.model.geom.Font;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Handles pie chart specific label layout logic:
 * - Computing label positions around pie slices
 */
public final class PieLabelLayout {

    /**
     * Draws the leader line from a label to its target point. Depending on where
     * the target lies relative to {@code slice}, the line leaves the middle of one
     * side of {@code slice}, runs {@code labelOffset} outwards and then goes
     * straight to the target.
     *
     * @param canvas      drawing canvas
     * @param plotRect    bounds whose center decides in which direction the target is nudged
     * @param style       not read here
     * @param label       leader line settings
     * @param slice       bounds the line is routed around
     * @param outside     target point of the line
     * @param labelOffset length of the first segment
     */
    public static void routeLeaderLine(Canvas2 canvas, Bounds plotRect, ArrayList style,
                                       Cell6 label, Bounds slice, FloatPoint outside,
                                       float labelOffset) {
        if (!label.isEnabled()) {
            return;
        }
        float centerX = plotRect.width / 2.0F + plotRect.x;
        float centerY = plotRect.height / 2.0F + plotRect.y;

        // the target, moved one unit away from the center of plotRect
        FloatPoint midPoint = MathUtil.clonePoint(outside);
        // The nudged target is only the third point handed to updateSeriesTextBox. The stroked
        // path still ends exactly at outside. With center (100, 100) and outside (150, 80),
        // midPoint becomes (151, 79).
        midPoint.x = outside.x < centerX ? midPoint.x - 1.0F : midPoint.x + 1.0F;
        midPoint.y = outside.y < centerY ? midPoint.y - 1.0F : midPoint.y + 1.0F;

        // middles of the four sides of the slice bounds
        FloatPoint leftMid = new FloatPoint(slice.x, slice.height / 2.0F + slice.y);
        FloatPoint topMid = new FloatPoint(slice.width / 2.0F + slice.x, slice.y);
        FloatPoint rightMid = new FloatPoint(slice.getRight(), slice.height / 2.0F + slice.y);
        FloatPoint bottomMid = new FloatPoint(slice.width / 2.0F + slice.x, slice.getBottom());

        // where the target lies relative to the slice bounds; 0 means inside
        int region;
        // Screen y grows downward, so getBottom() < outside.y means the target is below. Regions
        // run 1 right, 2 right-below, 3 below, 4 left-below, 5 left, 6 left-above, 7 above, 8
        // right-above. The comparisons are strict, so a target exactly on an edge counts as inside
        // on that axis.
        if (slice.getRight() < outside.x) {
            region = slice.getBottom() < outside.y ? 2 : slice.y > outside.y ? 8 : 1;
        } else if (slice.x > outside.x) {
            region = slice.getBottom() < outside.y ? 4 : slice.y > outside.y ? 6 : 5;
        } else {
            region = slice.getBottom() < outside.y ? 3 : slice.y > outside.y ? 7 : 0;
        }

        ArrayList createdStyles = new ArrayList<>();
        ArrayList points = new ArrayList<>();
        Path2 path = null;
        // Region 0 matches no case, so a target inside the slice bounds gets no path and nothing
        // is stroked.
        switch (region) {
            case 1: { // right
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                // The line is kept only when the elbow does not pass the target horizontally. With
                // rightMid.x 200 and labelOffset 10, the elbow sits at 210, and a target at x 205
                // gets no line.
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 2: { // right bottom
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                // When the right-side route would overshoot, this case retries from the bottom
                // side. updateSeriesTextBox then runs a second time with the new points, and only
                // the style at index 0 is used and closed.
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint lowerElbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                    points.clear();
                    points.add(bottomMid);
                    points.size();
                    points.add(lowerElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (lowerElbow.y <= outside.y) {
                        path = new Path2();
                        path.addLine(bottomMid.x, bottomMid.y, lowerElbow.x, lowerElbow.y);
                        path.addLine(lowerElbow.x, lowerElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 3: { // bottom
                FloatPoint elbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                points.clear();
                points.add(bottomMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.y <= outside.y) {
                    path = new Path2();
                    path.addLine(bottomMid.x, bottomMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 4: { // left bottom
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint lowerElbow = new FloatPoint(bottomMid.x, bottomMid.y + labelOffset);
                    points.clear();
                    points.add(bottomMid);
                    points.size();
                    points.add(lowerElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (lowerElbow.y <= outside.y) {
                        path = new Path2();
                        path.addLine(bottomMid.x, bottomMid.y, lowerElbow.x, lowerElbow.y);
                        path.addLine(lowerElbow.x, lowerElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 5: { // left
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 6: { // left top
                FloatPoint elbow = new FloatPoint(leftMid.x - labelOffset, leftMid.y);
                points.clear();
                points.add(leftMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x >= outside.x) {
                    path = new Path2();
                    path.addLine(leftMid.x, leftMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint upperElbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                    points.clear();
                    points.add(topMid);
                    points.size();
                    points.add(upperElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (upperElbow.y >= outside.y) {
                        path = new Path2();
                        path.addLine(topMid.x, topMid.y, upperElbow.x, upperElbow.y);
                        path.addLine(upperElbow.x, upperElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            case 7: { // top
                FloatPoint elbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                points.clear();
                points.add(topMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.y >= outside.y) {
                    path = new Path2();
                    path.addLine(topMid.x, topMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                }
                break;
            }
            case 8: { // right top
                FloatPoint elbow = new FloatPoint(rightMid.x + labelOffset, rightMid.y);
                points.clear();
                points.add(rightMid);
                points.size();
                points.add(elbow);
                points.size();
                points.add(midPoint);
                points.size();
                ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                if (elbow.x <= outside.x) {
                    path = new Path2();
                    path.addLine(rightMid.x, rightMid.y, elbow.x, elbow.y);
                    path.addLine(elbow.x, elbow.y, outside.x, outside.y);
                } else {
                    FloatPoint upperElbow = new FloatPoint(topMid.x, topMid.y - labelOffset);
                    points.clear();
                    points.add(topMid);
                    points.size();
                    points.add(upperElbow);
                    points.size();
                    points.add(midPoint);
                    points.size();
                    ConnectorUtil.updateSeriesTextBox(canvas, points, label, createdStyles);
                    if (upperElbow.y >= outside.y) {
                        path = new Path2();
                        path.addLine(topMid.x, topMid.y, upperElbow.x, upperElbow.y);
                        path.addLine(upperElbow.x, upperElbow.y, outside.x, outside.y);
                    }
                }
                break;
            }
            default:
                break;
        }

        // This relies on updateSeriesTextBox having placed a style at index 0 whenever a path was
        // built.
        if (path != null) {
            canvas.strokePath((PageStyle) createdStyles.get(0), path);
        }

        // Only the first created style is closed here.
        if (createdStyles.size() > 0 && createdStyles.get(0) != null) {
            ((PageStyle) createdStyles.get(0)).close();
        }
    }

    /**
     * Draw a label on a pie slice
     */
    public static void drawSliceLabel(Canvas2 canvas, PlotContext plotBox,
                                      int seriesIndex, int pointIndex,
                                      double baseValue, Bounds segmentBounds,
                                      double totalValue) throws Exception {
        // The array holds the caller's own Bounds object, so the clamping below also moves
        // segmentBounds for the caller.
        Bounds[] labelBounds = {segmentBounds};
        if (plotBox == null) {
            throw new NullPointerException();
        }

        // keep the label inside the plot
        if (labelBounds[0].x < 0.0F) {
            labelBounds[0].x = 0.0F;
        }
        if (labelBounds[0].y < 0.0F) {
            labelBounds[0].y = 0.0F;
        }
        if (labelBounds[0].getRight() > plotBox.getWidth()) {
            labelBounds[0].x = plotBox.getWidth() - labelBounds[0].width;
        }
        if (labelBounds[0].getBottom() > plotBox.getHeight()) {
            labelBounds[0].y = plotBox.getHeight() - labelBounds[0].height;
        }
        Bounds rect = labelBounds[0];

        Series series = plotBox.chartData.items.get(seriesIndex);
        DataPoint2 dSerieVal = series.points.getItemAt(pointIndex);
        // A missing point falls back to the series' default point. A point of kind 3 that is
        // marked skipped draws no label.
        if (dSerieVal == null) {
            dSerieVal = series.defaultPoint; // default style point
        } else if (dSerieVal.kind == 3 && dSerieVal.skipped) {
            return;
        }

        AxisScale axis;
        ArrayList headers;
        // Axis group 1 uses the primary axis and headers; any other value uses the secondary ones.
        if (series.getAxisGroup() == 1) {
            axis = plotBox.primaryAxis;
            headers = plotBox.chartData.primaryHeaders;
        } else {
            axis = plotBox.secondaryAxis;
            headers = plotBox.chartData.secondaryHeaders;
        }

        LabelStyle labStyle = dSerieVal.labelStyle;
        if (labStyle == null) {
            throw new NullPointerException();
        }
        boolean useCustomFormat = labStyle.useCustomFormat;
        String format;
        // When the percentage is shown, category and value are formatted with an empty format. The
        // label format then only drives the percentage, falling back to "0%" when it is empty.
        if (labStyle.showPercent) {
            format = "";
        } else {
            format = labStyle.getFormat();
        }
        String percentageFormat = "".equals(labStyle.getFormat()) ? "0%" : labStyle.getFormat();
        String seriesName = series.getLabelText();

        String categoryText;
        // Index -1 stands for the total label. An index past the category values gives empty
        // category text.
        if (pointIndex == -1) {
            categoryText = plotBox.totalLabel;
        } else if (pointIndex < axis.categoryValues.size()) {
            categoryText = TextFormatter.formatValue(plotBox.formatProvider,
                    axis.categoryValues.get(pointIndex), format, plotBox.formatOptions);
        } else {
            categoryText = "";
        }

        boolean categoryMatches;
        // With a custom format, the header text is used as the format for the category.
        // categoryMatches and valueMatches together decide whether the highlight colour is used.
        if (useCustomFormat) {
            String headerText;
            if (pointIndex >= 0 && pointIndex < headers.size()) {
                headerText = ((CellInfo) headers.get(pointIndex)).text;
            } else {
                headerText = "";
            }
            if (pointIndex >= 0 && pointIndex < headers.size()) {
                boolean headerEnabled = ((CellInfo) headers.get(pointIndex)).enabled;
            }
            if (pointIndex == -1) {
                categoryText = plotBox.totalLabel;
            } else if (pointIndex < axis.categoryValues.size()) {
                categoryText = TextFormatter.formatValue(plotBox.formatProvider,
                        axis.categoryValues.get(pointIndex), headerText, plotBox.formatOptions);
            }
            if (pointIndex >= 0 && pointIndex < axis.categoryValues.size()) {
                categoryMatches = TextFormatter.matchesFormat(axis.categoryValues.get(pointIndex), headerText);
            } else {
                categoryMatches = false;
            }
        } else {
            categoryMatches = false;
        }

        String valueText;
        if (pointIndex == -1) {
            valueText = TextFormatter.formatValue(plotBox.formatProvider, totalValue, format, plotBox.formatOptions);
        } else {
            valueText = TextFormatter.formatValue(plotBox.formatProvider, dSerieVal.value, format, plotBox.formatOptions);
        }

        boolean valueMatches;
        if (useCustomFormat) {
            FormatProvider provider;
            Double value;
            if (pointIndex == -1) {
                provider = plotBox.formatProvider;
                value = totalValue;
            } else {
                provider = plotBox.formatProvider;
                value = dSerieVal.value;
                // For a real point, the custom format switches to the point's own format.
                format = dSerieVal.format;
            }
            valueText = TextFormatter.formatValue(provider, value, format, plotBox.formatOptions);
            if (pointIndex != -1) {
                valueMatches = TextFormatter.matchesFormat(dSerieVal.value, dSerieVal.format);
            } else {
                valueMatches = false;
            }
        } else {
            valueMatches = false;
        }

        // percentOffset is added to the share before it is formatted.
        double percentValue = baseValue + labStyle.percentOffset;
        String textPercentage = TextFormatter.formatValue(plotBox.formatProvider, percentValue,
                percentageFormat, plotBox.formatOptions);
        String labelDelimiter = labStyle.getDelimiter();

        Font textFont = labStyle.textBox.getFont();
        Color2 textColor = labStyle.textBox.color;
        int textAlign = labStyle.alignment;
        int textVertAlign = labStyle.verticalAlignment;
        int textDirection = labStyle.textDirection;
        float markerWidth = labStyle.getMarkerWidth();
        float markerHeight = labStyle.getMarkerHeight();
        // The rectangle is truncated to whole units. previousRect is set to the same rectangle
        // object.
        labStyle.textBox.rect = new IntRectangle((int) rect.x, (int) rect.y,
                (int) rect.width, (int) rect.height);
        TextBox textBox = labStyle.textBox;
        textBox.previousRect = textBox.rect;
        ConnectorUtil.applyAngleLabel(canvas, textBox);

        // The text area is inset by 3 on each side, and the marker width is taken from it as well.
        // With x 10.7, width 80 and a marker width of 8, the text starts at 21 and is 66 wide.
        int labelX = (int) (labStyle.showMarker ? rect.x + 3 : rect.x);
        int labelY = (int) rect.y + 3;
        int labelWidth = (int) (labStyle.showMarker ? rect.width - 6 : rect.width);
        int labelHeight = (int) rect.height - 6;

        // draw the marker in front of the text
        if (labStyle.showMarker) {
            float margin = 3;
            LayoutEngine.drawNode(canvas, new Bounds(rect.x + margin, rect.y + margin, markerWidth, markerHeight),
                    series, pointIndex);
            labelX += (int) markerWidth;
            labelWidth -= (int) markerWidth;
        }

        // Custom text replaces every other part. Otherwise the parts join in the order series
        // name, category, value and percentage. A delimiter is added whenever the text so far is
        // not empty.
        String label = labStyle.customText;
        if (label == null) {
            if (labStyle.showSeriesName) {
                label = Calculations.concatSimple("", seriesName);
            } else {
                label = "";
            }

            if (labStyle.showCategory) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, categoryText);
            }

            if (labStyle.showValue) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, valueText);
            }

            if (labStyle.showPercent) {
                if (!"".equals(label)) {
                    label = Calculations.concatSimple(label, labelDelimiter);
                }
                label = Calculations.concatSimple(label, textPercentage);
            }
        }
        // An empty label draws nothing.
        if (!"".equals(label)) {
            TextFormatter.drawFormattedText(canvas, labStyle, new IntRectangle(labelX, labelY, labelWidth, labelHeight),
                    label, textAlign, textFont,
                    !categoryMatches && !valueMatches ? textColor : Color2.getHighlight(),
                    textVertAlign, textDirection);
        }
    }

    /**
     * Compute pie chart label positions for the given integer bounds.
     */
    public static void drawSliceLabelsInBounds(Canvas2 canvas, PlotContext plotSize,
                                               IntRectangle bounds, Series series) throws Exception {
        layoutSliceLabels(canvas, plotSize, new Bounds(bounds.x, bounds.y,
                bounds.width, bounds.height), series);
    }

    /**
     * Compute the anchor point and label bounds of every slice of a pie series.
     */
    public static void layoutSliceLabels(Canvas2 canvas, PlotContext plotBox,
                                         Bounds bounds, Series series) throws Exception {
        int seriesIndex = series.getIndex();
        DataPointList points = series.points;
        double total = 0.0;
        // Every point contributes to the total before any angle is computed, because each sweep
        // depends on it.
        for (int i = 0; i < points.getCount(); i++) {
            total = Calculations.accumulateTotal(points, i, total);
        }
        double left = bounds.x;
        double centerX = bounds.width / 2.0 + left;
        double top = bounds.y;
        double centerY = bounds.height / 2.0 + top;
        // Angles follow the math convention, where 90 points straight up because y is subtracted
        // below. Subtracting each sweep walks clockwise, so a series startAngle of 0 starts the
        // first slice at the top.
        double startAngle = 90.0F - series.startAngle;
        for (int i = 0; i < points.getCount(); i++) {
            DataPoint2 point = points.getItemAt(i);
            LabelStyle labelStyle = point.labelStyle;
            float widthBase;
            float widthFactor;
            // Labels are limited to 17.5 % or 20 % of the plot width; a 400-wide plot allows 70 or
            // 80.
            if (labelStyle.textBox.options.isEnabled()) {
                widthBase = plotBox.getWidth();
                widthFactor = 0.175F;
            } else {
                widthBase = plotBox.getWidth();
                widthFactor = 0.2F;
            }
            float maxWidth = widthBase * widthFactor;
            float maxHeight = plotBox.getHeight();
            // The share uses the absolute value. A zero total gives a share of 0 instead of
            // dividing by zero.
            double share = total == 0.0 ? 0.0 : Math.abs(points.getValueAt(i).toDouble()) / total;
            Vector2F size = measureSliceLabel(canvas, plotBox.chartData, seriesIndex, i, share, maxWidth, maxHeight, 0.0);
            double sweep = computeSweepAngle(points.getValueAt(i).toDouble(), total);
            // Java's % keeps the sign of the dividend, so midAngle can be negative; cos and sin
            // give the same result either way. With startAngle 90 and sweep 90, midAngle is 45.
            double midAngle = (startAngle - sweep / 2.0) % 360.0;
            double radians = Math.PI * midAngle / 180.0;
            labelStyle.angle = radians;
            double explosion = point.getExplosion() / 100.0F;
            double radius;
            // Chart type 44 keeps the full half width, so its explosion pushes anchors beyond it.
            if (plotBox.chartType == 44) {
                radius = bounds.width / 2.0;
            } else {
                // The radius is shrunk so that the exploded outer edge still reaches half the
                // width. With width 200 and explosion 25: radius = 100 / 1.25 = 80, explodeOffset
                // = 20 and outerRadius = 100.
                radius = bounds.width / 2.0 / (explosion + 1.0);
            }
            double explodeOffset = radius * explosion;
            double outerRadius = (explosion + 1.0) * radius;
            double anchorX = Math.cos(radians) * outerRadius;
            double anchorY = Math.sin(radians) * outerRadius;
            // The y offset is subtracted because screen y grows downward.
            labelStyle.anchorPoint = new FloatPoint((float) (centerX + anchorX), (float) (centerY - anchorY));
            int position = labelStyle.getPosition();
            double offsetX;
            double offsetY;
            // Position 1 centers the label in the slice, and position 3 puts it inside near the
            // edge. Every other position places it outside, at 1.03 radius plus the explosion
            // offset: 80 * 1.03 + 20 = 102.4.
            if (position != 1) {
                if (position != 3) {
                    // outside the slice
                    double distance = 1.03 * radius + explodeOffset;
                    double[] dx = {Math.cos(radians) * distance};
                    double[] dy = {Math.sin(radians) * distance};
                    alignOutside(dx, dy, midAngle, size);
                    offsetX = dx[0];
                    offsetY = dy[0];
                    // initialBounds keeps the outside placement from before the position 9
                    // adjustment.
                    labelStyle.initialBounds = new Bounds((float) (centerX + offsetX), (float) (centerY - offsetY),
                            size.x, size.y);
                    if (labelStyle.getPosition() == 9) {
                        TextBox rotationBox = labelStyle.textBox;
                        if (!rotationBox.ignoreRotation) {
                            // Only the direction is rotated. alignOutside still receives the
                            // unrotated midAngle.
                            radians = (radians - rotationBox.getRotation() * Math.PI / 180.0) % (2 * Math.PI);
                        }
                        TextBox distanceBox = labelStyle.textBox;
                        if (!distanceBox.ignoreDistance) {
                            distance = Calculations.offsetDistance(radius, distanceBox.getDistance(), 500.0, distance);
                        }
                        double[] movedX = {Math.cos(radians) * distance};
                        double[] movedY = {Math.sin(radians) * distance};
                        alignOutside(movedX, movedY, midAngle, size);
                        offsetX = movedX[0];
                        offsetY = movedY[0];
                    }
                } else {
                    // inside, near the edge
                    double distance = radius * 0.97 + explodeOffset;
                    double[] dx = {Math.cos(radians) * distance};
                    double[] dy = {Math.sin(radians) * distance};
                    alignInside(dx, dy, midAngle, size);
                    offsetX = dx[0];
                    offsetY = dy[0];
                }
            } else {
                // centered in the slice
                double distance = radius * 0.5 + explodeOffset;
                double dx = Math.cos(radians) * distance;
                double dy = Math.sin(radians) * distance;
                // Half the label size is subtracted so the label's center sits on the computed
                // point. The y half is added because offsetY is subtracted later.
                offsetX = dx - size.x / 2.0F;
                offsetY = dy + size.y / 2.0F;
            }
            Bounds sliceLabelBounds = new Bounds((float) (centerX + offsetX), (float) (centerY - offsetY), size.x, size.y);
            // Advancing after each slice makes the slices follow one another in point order.
            startAngle -= sweep;
            // bounds and defaultBounds refer to the same object.
            labelStyle.bounds = sliceLabelBounds;
            labelStyle.defaultBounds = sliceLabelBounds;
        }
    }
}

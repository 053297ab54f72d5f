package app.chart;

import java.util.ArrayList;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;

/**
 * Draws the axis of a chart: the base lines, the category labels, the
 * secondary label rows and the grid rings of polar layouts.
 */
public final class AxisRenderer {

    /** Draws an axis line with its category labels and secondary label rows. */
    public static void drawSeries(AbstractGraphicsContext context, ChartState chartState, int segmentCount, IntRectangle clipBounds, boolean selected) throws Exception {
        if (MathUtil2.isEmptyRect(clipBounds)) {
            return;
        }
        if (chartState.level == 2) {
            drawLabels(context, chartState);
            return;
        }
        DiagramNode dnode = chartState.host;
        LayoutState chart = dnode.drawState;
        FloatPoint[] basePoints = LabelLayout2.getCornerPoints(dnode);
        ChartState chartax = dnode.leftPort;
        double axisTop = chartax.getScaledOffset();
        double axisBottom = chartax.getMaxValue();
        double axisDisplay = chartax.getValue();
        boolean liveVisible = (chartax.maxValue == chartax.value);
        // Pixel offset of the crossing line: the display value's share of the axis range times the
        // inner height, measured from the bottom, or from the top when the axis is linked.
        // Example: top 100, bottom 0, display 25, height 200 gives 50, or 150 when linked; the int
        // cast truncates.
        int dc = chartax.linked ? (int) ((axisTop - axisDisplay) / (axisTop - axisBottom) * chart.innerHeight)
                                : (int) ((axisDisplay - axisBottom) / (axisTop - axisBottom) * chart.innerHeight);
        if (dc != 0) {
            float offsetTop = basePoints[0].y;
            ByteUtil.drawLine(context, basePoints[0].x, offsetTop - dc, basePoints[1].x, basePoints[1].y - dc, chartState.primaryRow);
        }
        if (dnode.textSize >= 0) {
            ByteUtil.drawLine(context, basePoints[0].x, basePoints[0].y, basePoints[1].x, basePoints[1].y, chartState.primaryRow);
        }
        // Runs only after both lines are drawn; the corner points are moved in place, so labels
        // and secondary rows follow the shifted line. Moved earlier, the base line would shift
        // too.
        if (chartState.spacing == 2) {
            basePoints[0].y -= dc;
            basePoints[1].y -= dc;
        }
        ItemList22 entitySet = dnode.childList;
        Sheet format = chartState.tracker;
        ArrayList allObj = entitySet.extras;
        ArrayList[] allObjA = entitySet.columns;
        float labelGap = format.outlineLevel;
        // labels sit between the ticks instead of on them
        boolean betweenTicks = chartState.active || dnode.flipped;
        int divisions;
        if (betweenTicks) {
            divisions = segmentCount;
        }
        else {
            // On ticks there is one gap fewer than segments (5 segments give 4 gaps); a single
            // segment still gets 1 so the step division below has a nonzero divisor.
            divisions = segmentCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }
        double degree;
        // A vertical axis would divide by zero in the slope, so its angle is set to 90 degrees
        // directly.
        if (basePoints[1].x == basePoints[0].x) {
            degree = Math.PI / 2.0;
        }
        else {
            // The absolute slope keeps the angle in 0..pi/2, so direction is read from the signs
            // of stepx and stepy instead.
            degree = Math.atan(Math.abs((basePoints[0].y - basePoints[1].y) / (basePoints[1].x - basePoints[0].x)));
        }
        boolean useCustom = false;
        double angle = 180 * degree / Math.PI;
        // Slopes of up to 34 degrees are laid out like a flat axis, with the box centred on the
        // slot.
        if (MathUtil2.roundAngle(angle) <= 34) {
            useCustom = true;
        }
        float stepx = (basePoints[1].x - basePoints[0].x) / divisions;
        float stepy = (basePoints[1].y - basePoints[0].y) / divisions;

        int labelIdx;
        for (int pn = 0; pn < segmentCount; pn++)
        {
            labelIdx = pn;
            // A linked axis reverses the order: with 4 segments, position 0 shows item 3.
            if (chartState.linked) {
                labelIdx = segmentCount - 1 - pn;
            }
            Color2 color = format.value;
            int itemCount = chartState.items.size();
            String data = "";

            // text and colour of the item, taken from the category settings when those are enabled
            if (labelIdx < itemCount) {
                data = formatLabelValue(chartState, chartState.items.get(labelIdx));
                color = LabelFormatter.formatValue(chartState.items.get(labelIdx), format.name, color);
                if (format.visible && allObj.size() > 0) {
                    String label;
                    if (labelIdx < allObj.size()) {
                        label = ((SettingNode) allObj.get(labelIdx)).label;
                    }
                    else {
                        label = "";
                    }
                    if (labelIdx < allObj.size()) {
                        boolean decorated = ((SettingNode) allObj.get(labelIdx)).visible;
                    }
                    data = LabelFormatter.formatWithLabel(chartState.host.styleSet, chartState.items.get(labelIdx), label, dnode.visible);
                    color = LabelFormatter.formatValue(chartState.items.get(labelIdx), label, color);
                }
            }

            // only every repeat-th item gets a label
            if ((chartState.spacing != 3) && (labelIdx % chartState.repeat == 0))
            {
                Bounds brect = Bounds.create();
                int align;
                int anchor;
                if (dnode.textSize >= 0)
                {
                    if (basePoints[0].y == basePoints[1].y)
                    {
                        // Box centred in the slot. Example: step 40, start x 10, scaleY 30, pn 2
                        // gives 95; on ticks it moves back half a step to 75, centred on the tick
                        // at 90.
                        brect.x = pn * stepx + basePoints[0].x + stepx / 2.0F - chartState.scaleY / 2.0F;
                        brect.y = basePoints[0].y + labelGap;
                        if (!betweenTicks) {
                            brect.x = brect.x - stepx / 2.0F;
                        }
                        brect.width = chartState.scaleY;
                        brect.height = chartState.scaleX;
                        align = 1;
                        anchor = 9;
                    }
                    else
                    {
                        if (useCustom) // flat slope
                        {
                            brect.x = stepx / 2.0F + (pn * stepx + basePoints[0].x) - chartState.scaleY / 2.0F;
                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) + labelGap;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 9;
                            align = 1;
                        }
                        else
                        {
                            // Both offsets depend on the slope angle: half the box height over
                            // tan(degree), plus the gap over sin(degree).
                            double txheight = chartState.scaleX / 2.0F / Math.tan(degree);
                            float tyheight = (float) (labelGap / Math.sin(degree) + txheight);

                            // The signs of the step pick the side. Where shiftForward is used, the
                            // box width is subtracted from its result; shiftBack is used as is.
                            if ((stepx > 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else if ((stepx < 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }
                            else if ((stepx < 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else
                            {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }

                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - chartState.scaleX / 2.0F;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 1;
                        }
                        // On-tick layout steps back half a slot along both directions so the box
                        // lines up with the tick rather than the slot middle.
                        if (!betweenTicks)
                        {
                            brect.x -= stepx / 2.0F;
                            brect.y -= stepy / 2.0F;
                        }
                    }
                }
                else if ((dnode.textSize < 0) && (!liveVisible) && (chartState.spacing == 2))
                {
                    if (basePoints[0].y != basePoints[1].y)
                    {
                        if (useCustom) // flat slope
                        {
                            brect.x = stepx / 2.0F + (pn * stepx + basePoints[0].x) - chartState.scaleY / 2.0F;
                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - labelGap;
                            brect.y = brect.y - chartState.scaleX;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 0;
                            align = 1;
                        }
                        else
                        {
                            double txheight = chartState.scaleX / 2.0F / Math.tan(degree);
                            float tyheight = (float) (labelGap / Math.sin(degree) + txheight);

                            // The sign pairs are swapped against the below-line case so the box
                            // lands on the opposite side.
                            if ((stepx > 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else if ((stepx < 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }
                            else if ((stepx < 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else
                            {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }

                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - chartState.scaleX / 2.0F;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 1;
                        }
                        if (!betweenTicks)
                        {
                            brect.x -= stepx / 2.0F;
                            brect.y -= stepy / 2.0F;
                        }
                    }
                    else
                    {
                        brect.x = pn * stepx + basePoints[0].x + stepx / 2.0F - chartState.scaleY / 2.0F;
                        brect.y = basePoints[0].y - chartState.scaleX - labelGap;
                        if (!betweenTicks) {
                            brect.x = brect.x - stepx / 2.0F;
                        }
                        brect.width = chartState.scaleY;
                        brect.height = chartState.scaleX;
                        align = 1;
                        anchor = 1;
                    }
                }
                else
                {
                    // No position is set here; brect keeps what Bounds.create() gave it, and the
                    // size check below decides whether anything is drawn.
                    align = 1;
                    anchor = 1;
                }
                // Boxes with zero or negative size are never drawn.
                if (!brect.isEmpty() && brect.width > 0.0F && brect.height > 0.0F) {
                    drawLabel(context, IntRectangle.roundFrom(brect), data, format.getEffectiveIndex(), format.getFormat(), color, align, anchor);
                }
            }
        }

        drawGridLines(context, chartState, dc, segmentCount);

        boolean bdrawsecondary = dnode.leftPort.linked;
        float altBaseY = basePoints[0].y;

        // secondary categories
        if (allObjA != null && allObjA.length > 0 && allObj.size() > 0 && chartState.spacing != 3)
        {
            // The first column must hold at least one entry.
            SettingNode leftLabel = (SettingNode) allObjA[0].get(0);
            String labelSample = LabelFormatter.formatWithLabel(chartState.host.styleSet, leftLabel.value, leftLabel.label, dnode.visible);

            Vector2F skipSize = new Vector2F(clipBounds.width, clipBounds.height);
            TextMeasurer.measureTextWithPaddingDefault(chartState.host.canvas, labelSample, 0, format.getFormat(), skipSize, 1, 1);

            // anchor point for secondary categories
            float xleft;
            // Rows start at the first corner, or at the second when reversed, matching the label
            // order.
            if (!chartState.linked)
            {
                xleft = basePoints[0].x;
            }
            else
            {
                xleft = basePoints[1].x;
            }
            // Rows sit below the base, one gap each plus one. Example: 2 columns, gap 12, base y
            // 300 gives 336. altBaseY is read after the spacing-2 shift.
            float rowsBottom = (allObjA.length + 1) * labelGap + altBaseY;
            float anchorLeft = chartState.offsetY + rowsBottom;
            // Secondary rows are drawn only for horizontal axes.
            if (basePoints[0].y == basePoints[1].y) {
                drawLabelRows(context, allObjA, xleft, anchorLeft, labelGap, false, chartState, stepx, format, 9, altBaseY, clipBounds, selected);
            }
        }
    }

    /** Draws the grid rings of a polar axis, one polygon per tick step. */
    public static void drawGrid(AbstractGraphicsContext g, ChartState axis, IntRectangle r, int cnt) {
        if (MathUtil2.isEmptyRect(r)) return;
        // Angle between spokes; 6 spokes give pi/3.
        double delta = 2 * Math.PI / cnt;

        // centre of the polygon and its largest radius
        double x0 = r.width / 2.0 + r.x;
        double y0 = r.y + r.height / 2.0;
        // Half the width is the radius the rings are scaled to.
        double xAxe = r.width / 2.0;

        DiagramNode dnode = axis.host;
        // An auto-sized left axis takes its bounds and steps from the stored values,
        // log-transformed when scaled; every other axis uses its getters.
        if (dnode.autoSize && axis == dnode.leftPort)
        {
            double axe_maxval = axis.scaled ? MathUtil2.logValue(axis.lastX) : axis.lastX;
            double axe_origin = axis.scaled ? MathUtil2.logValue(axis.lastY) : axis.lastY;
            double ticksValuesx = axis.startX;
            if (axis.scaled) {
                ticksValuesx = MathUtil2.logValue(ticksValuesx);
            }
            double ticksValuesy = axis.startY;
            if (axis.scaled) {
                ticksValuesy = MathUtil2.logValue(ticksValuesy);
            }

            // A step of zero or less would never advance the loop, so that ring set is skipped.
            if (ticksValuesx > 0.0) {
                // Rings run from one step past the origin up to the maximum inclusive.
                for (double cx = axe_origin + ticksValuesx; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesx)) {
                    // The radius is scaled by the value span, max minus origin.
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    // The walk starts at the top and goes clockwise, subtracting delta each
                    // vertex.
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        // Vertices are computed only when the row is drawn, so a hidden row leaves
                        // curfirst unused.
                        if (axis.lineRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                // For the first vertex, curfirst is the vertex at angle + delta,
                                // which is the one the loop reaches last (pi/2 - (cnt-1)*delta
                                // equals it modulo 2*pi), so the first segment closes the ring.
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            // Segments under one pixel in both x and y are skipped without
                            // advancing curfirst, so the next segment starts from the last vertex
                            // actually drawn.
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                ByteUtil.drawSegment(g, curpoint, curfirst, axis.lineRow);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }

            // Same walk for the second step value, drawn with the tail row.
            if (ticksValuesy > 0.0) {
                for (double cx = axe_origin + ticksValuesy; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesy)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.tailRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                ByteUtil.drawSegment(g, curpoint, curfirst, axis.tailRow);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }
        }
        else
        {
            // Same layout as the auto-sized branch, with bounds and steps taken from the axis
            // getters.
            double axe_maxval = axis.getScaledOffset();
            double axe_origin = axis.getMaxValue();
            double ticksValuesx = axis.getWidth();
            double ticksValuesy = axis.getMinValue();

            if (ticksValuesx > 0.0) {
                for (double cx = axe_origin + ticksValuesx; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesx)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.lineRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                ByteUtil.drawSegment(g, curpoint, curfirst, axis.lineRow);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }

            if (ticksValuesy > 0.0) {
                for (double cx = axe_origin + ticksValuesy; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesy)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.tailRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                ByteUtil.drawSegment(g, curpoint, curfirst, axis.tailRow);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }
        }
    }

}

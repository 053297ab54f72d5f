package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.Vector2F;
import java.util.ArrayList;

/**
 * Holds the static drawing for a chart axis; it keeps no state between calls.
 */
public final class AxisRenderer {

    /**
     * Draws the axis lines, the axis labels and the major and minor tick marks of the given axis.
     * In the standard layout it also draws the category group labels.
     */
    public static void drawAxisLabels(AbstractGraphicsContext gc, Axis renderer, int markCount, IntRectangle renderManager) throws Exception
    {
        // This single painter draws the axis lines as well as both major and minor ticks.
        Painter majorTicks = renderer.majorTicks;

        // A hidden header suppresses everything, including the axis lines.
        if (renderer.axisStyle.header.isHidden()) return;

        // Unit based labels
        if (renderer.labelMode == 2)
        {
            ChartContext4 context = renderer.axisStyle;
            PlotArea2 plotArea = context.plotArea;
            FloatPoint[] plotPoints = ChartGeometry.cornerPoints(context);
            ChartGeometry.anchorPoint(context);
            //line used as basis

            int translation = (int)(((context.axis.reversed?context.axis.maxValue-context.axis.midValue:context.axis.midValue-context.axis.minValue)/(context.axis.maxValue-context.axis.minValue))*plotArea.pixelWidth);
            // translation is the crossing point's share of the axis range, counted from the
            // minimum, or from the maximum when reversed, in pixels. With min 0, max 100, mid 25
            // and width 400 it is 100, or 300 when reversed. Zero means the crossing line is the
            // left edge, so no second line is drawn.
            if (translation!=0)
                //draw axis
                majorTicks.drawRect(plotPoints[0].x+translation,plotPoints[0].y,plotPoints[0].x+translation,plotPoints[0].y - plotArea.pixelHeight);
            // A non-negative crossIndex also draws the axis on the plot's left edge.
            if (context.crossIndex>=0)
                majorTicks.drawRect(plotPoints[0].x,plotPoints[0].y,plotPoints[0].x,plotPoints[0].y - context.plotArea.pixelHeight);

            // Only the labels and group labels use the shifted x. The tick loops read the corner
            // points again through cornerPoints and reach the shift only through translation.
            if(renderer.placement == 2){
                // shift whole scale by the amount that zero should be on
                plotPoints[0].x  +=  translation;
            }
            ArrayList labelItems = renderer.extraLabels;
            float labelWidth = renderer.scaleState.getWidth();
            float labelNudge = renderer.labelBoxHeight / 2.0F;
            float labelX = plotPoints[0].x - renderer.labelBoxWidth - labelWidth;

            LabelStyle4 labelStyle = renderer.scaleState;
            ArrayList itemCategories = renderer.axisStyle.itemList.categories;
            boolean useCategoryLabels = false;
            if(labelStyle.visible && itemCategories.size()>0){
                useCategoryLabels = true;
            }

            int maxValue = (int) renderer.maxValue;
            int minValue = (int) renderer.minValue;
            int unitCount = renderer.unitCount;
            // Height of one unit row
            float pointHeight = plotArea.pixelHeight / (unitsBetween2(unitCount, maxValue, minValue, renderer.axisStyle.enabled) + 1);

            // Labels sit in the middle of their unit row. With pointHeight 50 and a label 2 units
            // above the minimum, labelPos is 25 + 100 = 125 px from the start edge.
            for (int aUnused = 0 ; aUnused < labelItems.size() ; aUnused++)
            {
                float labelPos = pointHeight / 2.0F + unitsBetween2(unitCount, ByteUtil.toInt(renderer.extraLabels.get(aUnused)), minValue, renderer.axisStyle.enabled) * pointHeight;
                float labelY;
                // A reversed axis measures from the top edge downward; otherwise it measures from
                // the bottom edge upward.
                if (renderer.reversed)
                    labelY = plotPoints[0].y - context.plotArea.pixelHeight + labelPos;
                else
                    labelY = plotPoints[0].y - labelPos;

                // Placement 3 shows no labels. Only every labelStep-th label is drawn, and
                // labelStep must not be 0 because integer modulo by zero throws.
                if (renderer.placement != 3 && (aUnused % renderer.labelStep) == 0 && aUnused < renderer.extraLabels.size()) {
                    Color2 fillColor = labelStyle.getFillColor();
                    String labelText;
                    Color2 aTextColor;
                    if(!useCategoryLabels){
                        labelText = formatLabel(renderer, renderer.extraLabels.get(aUnused));
                        aTextColor = TextFormatter2.textColor(renderer.extraLabels.get(aUnused),labelStyle.text,fillColor);
                    }else{
                        // In unit mode every label uses the first category's formula.
                        String categoryName = ((Category2) itemCategories.get(0)).formula;
                        boolean categoryVisible = ((Category2) itemCategories.get(0)).visible;
                        labelText = TextFormatter2.formatText(context.style,renderer.extraLabels.get(aUnused),categoryName,context.enabled);
                        aTextColor = TextFormatter2.textColor(renderer.extraLabels.get(aUnused),categoryName,fillColor);
                    }

                    // Subtracting half the box height centres the box on labelY.
                    placeLabels(gc, new IntRectangle(Math.round(labelX), Math.round(labelY - labelNudge), Math.round(renderer.labelBoxWidth),
                            Math.round(renderer.labelBoxHeight)),
                            labelText, labelStyle.getIndex(), labelStyle.getLayout(),aTextColor, 8, 1);
                }
            }

            plotArea = renderer.axisStyle.plotArea;
            // Draw major and minor tick marks.
            if ((renderer.majorTickMode != 2 || renderer.minorTickMode != 2) && majorTicks.hasMode())
            {
                FloatPoint[] chartLines = ChartGeometry.cornerPoints(renderer.axisStyle);
                // This outer loop runs at most twice: once on the plot's left edge and, when
                // translation is positive, once more on the line shifted to the crossing point.
                // Clearing translation stops a third pass, and a negative translation never gets a
                // second one.
                ticks:
                while (true)
                {
                    // Configure drawing for major ticks on either side of the axis.
                    boolean majorLeft = false,
                            majorRight = false;
                    // Tick modes are 0 for both sides, 1 for right only and 3 for left only. Any
                    // other value, 2 included, leaves both flags false.
                    switch (renderer.majorTickMode) {
                        case 0:
                            majorLeft = true;
                            majorRight = true;
                            break;
                        case 1:
                            majorRight = true;
                            break;
                        case 3:
                            majorLeft = true;
                            break;
                    }

                    FloatPoint leftline, rightline;
                    // leftline is where the tick walk starts, and rightline is where it must stop.
                    if (renderer.reversed) {
                        leftline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.pixelHeight);
                        rightline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                    }else {
                        leftline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                        rightline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.pixelHeight);
                    }

                    int tickUnitCount = renderer.unitCount;
                    // Our step size in data units.
                    double dist = renderer.orientation == 0 && renderer.labelMode == 2
                            ? unitsBetween2(tickUnitCount, (int) renderer.maxValue, (int) renderer.minValue, renderer.axisStyle.enabled) + 1
                            : renderer.maxValue - renderer.minValue;
                    float rightY = rightline.y;
                    float j0 = leftline.y;
                    // Step size in pixels.
                    float ml = (float) ((rightY - j0) / dist);
                    float d = leftline.x;

                    // Draw major ticks
                    while (true)
                    {
                        // The major walk ends once j0 leaves the span between the two ends and
                        // does not round to either end. A tick that overshoots an end only by
                        // float error is still drawn. The step must be non-zero for the walk to
                        // ever leave.
                        if (!(leftline.y <= j0 && j0 <= rightline.y || leftline.y >= j0 && j0 >= rightline.y)
                                && MathUtil.round(j0) != MathUtil.round(leftline.y)
                                && MathUtil.round(j0) != MathUtil.round(rightline.y)) {
                            // Configure drawing for minor ticks on either side of the axis.
                            boolean minorLeft = false,
                                    minorRight = false;
                            switch (renderer.minorTickMode) {
                                case 0:
                                    minorLeft = true;
                                    minorRight = true;
                                    break;
                                case 1:
                                    minorRight = true;
                                    break;
                                case 3:
                                    minorLeft = true;
                                    break;
                            }

                            float d1 = leftline.x;
                            float j1 = leftline.y;
                            // Draw minor ticks
                            while (true) {
                                if (!(leftline.y <= j1 && j1 <= rightline.y || leftline.y >= j1 && j1 >= rightline.y)
                                        && MathUtil.round(j1) != MathUtil.round(leftline.y)
                                        && MathUtil.round(j1) != MathUtil.round(rightline.y)) {
                                    if (translation > 0) {
                                        // Repeat the ticks on the line shifted to the zero point.
                                        chartLines[0].x = chartLines[0].x + translation;
                                        translation = 0;
                                        continue ticks;
                                    }
                                    // This return ends the whole method, not only the tick
                                    // drawing, which matches the unit branch returning anyway.
                                    return;
                                }
                                if (minorRight)
                                    majorTicks.drawRect(d1, j1, renderer.minorTickLength + d1, j1);//right
                                if (minorLeft)
                                    majorTicks.drawRect(d1 - renderer.minorTickLength, j1, d1, j1);//left
                                j1 += unitsBetween2(tickUnitCount, measureLabelWidth(renderer.unitCount, renderer.minorCount, (int) renderer.minorBase, (int) renderer.minValue, renderer.axisStyle.enabled), (int) renderer.minValue, renderer.axisStyle.enabled) * ml;
                            }
                        }
                        if (majorRight)
                            majorTicks.drawRect(d, j0, renderer.majorTickLength + d, j0);//right
                        if (majorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, j0, d, j0);//left
                        j0 += unitsBetween2(tickUnitCount, measureLabelWidth(renderer.unitCount, renderer.majorCount, (int) renderer.majorBase, (int) renderer.minValue, renderer.axisStyle.enabled), (int) renderer.minValue, renderer.axisStyle.enabled) * ml;
                    }
                }
            }
            return;
        }

        ChartContext4 context = renderer.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        FloatPoint[] plotPoints = ChartGeometry.cornerPoints(context);
        ChartGeometry.anchorPoint(context);
        //line used as basis

        int translation = (int)(((context.axis.reversed?context.axis.maxValue-context.axis.midValue:context.axis.midValue-context.axis.minValue)/(context.axis.maxValue-context.axis.minValue))*plotArea.pixelWidth);
        if (translation!=0)
            //draw axis
            majorTicks.drawRect(plotPoints[0].x+translation,plotPoints[0].y,plotPoints[0].x+translation,plotPoints[0].y - plotArea.pixelHeight);
        if (context.crossIndex>=0)
            majorTicks.drawRect(plotPoints[0].x,plotPoints[0].y,plotPoints[0].x,plotPoints[0].y - context.plotArea.pixelHeight);

        if(renderer.placement == 2){
            // shift whole scale by the amount that zero should be on
            plotPoints[0].x  +=  translation;
        }

        float labelWidth = renderer.scaleState.getWidth();
        // Unless placement is 3, labels also clear both tick lengths. A scale width of 40 with
        // ticks of 6 and 3 gives a nudge of 49.
        float nudge = renderer.placement != 3 ? labelWidth + (renderer.majorTickLength + renderer.minorTickLength) : labelWidth;
        float labelX = plotPoints[0].x - renderer.labelSpanWidth - nudge;

        float plotHeight = context.plotArea.pixelHeight;
        float markSpan = markCount;
        // Each mark gets an equal slot, so 300 px over 6 marks gives 50 px.
        float pointHeight = plotHeight / markSpan; //Get size of a gap

        LabelStyle4 labelStyle = renderer.scaleState;
        ArrayList itemCategories = renderer.axisStyle.itemList.categories;
        boolean useCategoryLabels = false;
        if(labelStyle.visible && itemCategories.size()>0){
            useCategoryLabels = true;
        }

        for (int aUnused = 0 ; aUnused < markCount ; aUnused++) {
            // Where to draw the label.
            double labelPos = (double) (aUnused * pointHeight) + pointHeight / 2.0F;
            float labelY = (float) (renderer.reversed ? plotPoints[0].y - context.plotArea.pixelHeight + labelPos : plotPoints[0].y - labelPos) - renderer.labelSpanHeight / 2.0F;

            // The size check lets markCount exceed the number of labels; marks beyond it get no
            // label.
            if (renderer.placement != 3 && (aUnused % renderer.labelStep) == 0 && aUnused < renderer.extraLabels.size()) {
                Color2 fillColor = labelStyle.getFillColor();
                String labelText;
                Color2 aTextColor;
                if(!useCategoryLabels){
                    labelText = formatLabel(renderer, renderer.extraLabels.get(aUnused));
                    aTextColor = TextFormatter2.textColor(renderer.extraLabels.get(aUnused),labelStyle.text,fillColor);
                }else{
                    // When there are fewer categories than marks, the extra labels get an empty
                    // formula and count as not visible.
                    String catFormula = aUnused<itemCategories.size()?((Category2) itemCategories.get(aUnused)).formula:"";
                    boolean visible = aUnused<itemCategories.size()?((Category2) itemCategories.get(aUnused)).visible:false;
                    labelText = TextFormatter2.formatText(context.style,renderer.extraLabels.get(aUnused),catFormula,context.enabled);
                    aTextColor = TextFormatter2.textColor(renderer.extraLabels.get(aUnused),catFormula,fillColor);
                }

                placeLabels(gc, new IntRectangle(Math.round(labelX), Math.round(labelY), Math.round(renderer.labelSpanWidth),
                        Math.round(renderer.labelSpanHeight)),
                        labelText, labelStyle.getIndex(), labelStyle.getLayout(),aTextColor, 8, 1);
            }
        }

        plotArea = renderer.axisStyle.plotArea;
        // Draw major and minor tick marks.
        if ((renderer.majorTickMode != 2 || renderer.minorTickMode != 2) && majorTicks.hasMode())
        {
            FloatPoint[] chartLines=ChartGeometry.cornerPoints(renderer.axisStyle);
            ticks:
            while (true)
            {
                // Configure drawing for major and minor ticks on either side of the axis.
                boolean majorLeft = false,
                        majorRight = false,
                        minorLeft = false,
                        minorRight = false;
                switch (renderer.majorTickMode) {
                    case 0:
                        majorLeft = majorRight = true;
                        break;
                    case 1:
                        majorRight = true;
                        break;
                    case 3:
                        majorLeft = true;
                        break;
                }
                switch (renderer.minorTickMode) {
                    case 0:
                        minorLeft = minorRight = true;
                        break;
                    case 1:
                        minorRight = true;
                        break;
                    case 3:
                        minorLeft = true;
                        break;
                }

                FloatPoint leftline, rightline;
                if (renderer.reversed) {
                    leftline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.pixelHeight);
                    rightline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                }else {
                    leftline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                    rightline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.pixelHeight);
                }
                float rightY = rightline.y;
                float jLeft = leftline.y;
                // Step size in pixels.
                float sml = (rightY - jLeft) / markSpan;
                float d = leftline.x;

                // Draw major ticks
                while (true)
                {
                    if (!(leftline.y <= jLeft && jLeft <= rightline.y || leftline.y >= jLeft && jLeft >= rightline.y)
                            && MathUtil.round(jLeft) != MathUtil.round(leftline.y)
                            && MathUtil.round(jLeft) != MathUtil.round(rightline.y)) {
                        // A half minor step can still end inside the axis.
                        float minorLength = renderer.minorStep * sml;
                        float endY = rightline.y;
                        float startY = leftline.y;
                        if (minorLength > endY - startY) {
                            float lastMinor = jLeft - minorLength / 2.0F;
                            if (startY <= lastMinor && lastMinor <= endY || leftline.y >= lastMinor && lastMinor >= rightline.y
                                    || MathUtil.round(lastMinor) == MathUtil.round(leftline.y)
                                    || MathUtil.round(lastMinor) == MathUtil.round(rightline.y)) {
                                if (minorRight)
                                    majorTicks.drawRect(d, lastMinor, renderer.majorTickLength + d, lastMinor);//right
                                if (minorLeft)
                                    majorTicks.drawRect(d - renderer.majorTickLength, lastMinor, d, lastMinor);//left
                            }
                        }
                        // A plain break leaves only the major walk, so the ticks loop starts over
                        // on the shifted line. break ticks ends tick drawing and goes on to the
                        // group labels.
                        if (translation > 0) {
                            // Repeat the ticks on the line shifted to the zero point.
                            chartLines[0].x = chartLines[0].x + translation;
                            translation = 0;
                            break;
                        }
                        break ticks;
                    }
                    if (leftline.y <= jLeft && jLeft <= rightline.y || leftline.y >= jLeft && jLeft >= rightline.y
                            || MathUtil.round(jLeft) == MathUtil.round(leftline.y)
                            || MathUtil.round(jLeft) == MathUtil.round(rightline.y)) {
                        if (majorRight)
                            majorTicks.drawRect(d, jLeft, renderer.majorTickLength + d, jLeft);//right
                        if (majorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, jLeft, d, jLeft);//left
                    }
                    // Minor tick halfway to the next major tick
                    float minorPos = renderer.minorStep * sml / 2.0F + jLeft;
                    if (leftline.y <= minorPos && minorPos <= rightline.y || leftline.y >= minorPos && minorPos >= rightline.y
                            || MathUtil.round(minorPos) == MathUtil.round(leftline.y)
                            || MathUtil.round(minorPos) == MathUtil.round(rightline.y)) {
                        if (minorRight)
                            majorTicks.drawRect(d, minorPos, renderer.majorTickLength + d, minorPos);//right
                        if (minorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, minorPos, d, minorPos);//left
                    }
                    // Each step moves a full minorStep of marks, with one minor tick halfway. With
                    // minorStep 2 and sml -50, major ticks come every 100 px and minor ticks 50 px
                    // above each.
                    jLeft += renderer.minorStep * sml;
                }
            }
        }

        boolean axisReversed = context.axis.reversed;
        // Category group labels
        ArrayList[] groups = context.itemList.groups;
        // Group labels need a non-empty group array, at least one category, and placement other
        // than 3. The first group must also hold an element, or get(0) throws.
        if (groups != null && groups.length > 0 && itemCategories.size() > 0 && renderer.placement != 3) {
            Category2 firstCategory = (Category2) groups[0].get(0);
            String groupText = TextFormatter2.formatText(context.style, firstCategory.value, firstCategory.formula, context.enabled);
            TextRenderer.drawText(renderer.axisStyle.graphics, groupText, 0, labelStyle.getLayout(), new Vector2F(renderManager.width, renderManager.height), 1, 1, labelStyle.getOrientation());
            // Group labels start at the bottom edge, or at the top edge when the axis is reversed.
            float groupY = !renderer.reversed ? plotPoints[0].y : plotPoints[0].y - context.plotArea.pixelHeight;
            // Each group level moves one more nudge to the left. With a nudge of 49 and 2 groups,
            // that is 147 px plus the label box width left of the axis.
            float groupX = plotPoints[0].x - nudge * (groups.length + 1) - renderer.labelBoxWidth;
            layoutVerticalLabels(gc, groups, true, renderer, labelStyle, pointHeight, renderManager, nudge, plotPoints[0].x, groupX, groupY);
        }
    }
}

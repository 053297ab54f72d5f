/*
 * Lays out a waterfall series: one WaterfallBar per point holding a running total, a label element
 * for each point with a visible label, and optional connector lines between neighbouring bars. The
 * constructor builds all elements; onLayout sizes each bar from the previous bar's axis position
 * to its own, and onResize places bars in category slots, joins connector ends to bar edges and
 * then positions labels. onResize reads the bar sizes that onLayout hands each bar through update,
 * and the inherited errorBars list holds the label elements.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

import com.aspose.slides.Collections.Generic.List;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.FloatUtils;
import app.text.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class WaterfallLayout extends ChartSeriesBase {
    /**
     * One line per gap between neighbouring points; line i joins bar i to bar i + 1.
     */
    private List<ConnectorLine> connectorLines = new List<ConnectorLine>();

    WaterfallLayout(ChartAxisGroup group, ChartSeriesFormatter series) {
        super(group, series);
        double clrp = 0;
        // Running sum example: values 10 and -3 followed by a total point of 5 give cumulative
        // values 10, 7 and 5.
        for (int i = 0; i < series.getPoints().size(); i++) {
            ChartPointFormatter pf = (ChartPointFormatter) series.getPoints().get_Item(i);
            // a total point restarts the running sum
            if (pf.getDataPoint().getSetAsTotal()) {
                clrp = ((ChartPointFormatter) series.getPoints().get_Item(i)).getYValueNumber();
            } else {
                clrp += ((ChartPointFormatter) series.getPoints().get_Item(i)).getYValueNumber();
            }
            WaterfallBar point = new WaterfallBar((ChartPointFormatter) series.getPoints().get_Item(i));
            points.addItem(point);
            point.setCumulativeValue(clrp);
            addLayoutElement(point);
            // Only points with a value and a visible label get a label element, so indices in
            // errorBars need not match indices in points.
            if (!pf.hasNoValue() && pf.getDataLabel() != null && pf.getDataLabel().isVisible()) {
                LeaderLineInfo errorBars = new LeaderLineInfo(point);
                this.errorBars.addItem(errorBars);
                addLayoutElement(errorBars);
            }
        }
        if (getChart2().getOptions().getShowConnectorLines()) {
            for (int i = 0; i < series.getPoints().size() - 1; i++) {
                ConnectorLine tcsi = new ConnectorLine(series);
                addLayoutElement(tcsi);
                connectorLines.addItem(tcsi);
            }
        }
    }

    private void positionLabels(FloatSize canvasSize) {
        // Label y depends on the position type and the sign of the point's own Y value; types
        // other than 6, 4, 3 and 2 leave y as it was.
        for (int i = 0; i < errorBars.size(); ++i) {
            WaterfallBar pbwpl = (WaterfallBar) ObjectConverter.as(errorBars.get_Item(i), LeaderLineInfo.class).getPoint();
            DataLabelLayout2 eblq = errorBars.get_Item(i);
            switch (pbwpl.getPointFormatter().getDataLabel().getPositionType()) {
                // Type 6 sits 4 units outside the bar: above its top for non-negative values,
                // below its bottom for negative ones.
                case 6:
                    float yPosition;
                    if (pbwpl.getPointFormatter().getYValueNumber() < 0)
                        yPosition = pbwpl.getOffsetY() + pbwpl.getHeight2() + 4;
                    else
                        yPosition = pbwpl.getOffsetY() - eblq.getHeight2() - 4;
                    eblq.setOffsetY(yPosition);
                    break;
                // Type 4 aligns the label with the bar's top for non-negative values and with its
                // bottom for negative ones; type 3 does the reverse.
                case 4:
                    if (pbwpl.getPointFormatter().getYValueNumber() < 0)
                        yPosition = pbwpl.getOffsetY() + pbwpl.getHeight2() - eblq.getHeight2();
                    else
                        yPosition = pbwpl.getOffsetY();
                    eblq.setOffsetY(yPosition);
                    break;
                case 3:
                    if (pbwpl.getPointFormatter().getYValueNumber() < 0)
                        yPosition = pbwpl.getOffsetY();
                    else
                        yPosition = pbwpl.getOffsetY() + pbwpl.getHeight2() - eblq.getHeight2();
                    eblq.setOffsetY(yPosition);
                    break;
                case 2:
                    // Type 2 centres vertically: a bar at y 100 with height 40 and a label 10 high
                    // gives 100 + 20 - 5 = 115.
                    yPosition = pbwpl.getOffsetY() + (pbwpl.getHeight2() / 2.0f) - eblq.getHeight2() / 2.0f;
                    eblq.setOffsetY(yPosition);
                    break;
            }
            // x centres the label on the bar: bar x 50, width 20 and label width 30 give 45.
            eblq.setOffsetX(pbwpl.getOffsetX() + pbwpl.getWidth2() / 2 - eblq.getWidth2()/2);
            eblq.markValid();
        }
    }

    // parses the factor (default 0.5) and returns half of it
    private float convertToLogScale() {
        // The factor is whatever tryParse leaves in val, starting from 0.5, and is read only when
        // the tick-label font and its name exist; otherwise 0.5 stays and the result is 0.25.
        float factor = 0.5f;
        if ((getChartGroup().axisElement.getTickLabels().getTextFormat().getPortionFormat().getFont() != null)
                && (getChartGroup().axisElement.getTickLabels().getTextFormat().getPortionFormat().getFont().getFontName() != null)) {
            float[] val = {0.5f};
            FloatUtils.tryParse((getChartGroup().axisElement.getTickLabels().getTextFormat().getPortionFormat().getFont().getFontName()), 511, CultureInfo.getInvariantCulture(), val);
            factor = val[0];
        }
        factor /= 2;
        return factor;
    }

    @Override
    protected void onLayout(FloatSize canvasSize) {
        ValueAxisBase axis = (ValueAxisBase) ObjectConverter.as(getChartGroup().valueAxis, ValueAxisBase.class);
        float basePosition = axis.valueToPosition(0);

        // Each bar spans from basePosition to its value's axis position; a total point resets the
        // start to the position of 0, and each bar's end becomes the next bar's start.
        for (int i = 0; i < points.size(); i++) {
            if (points.get_Item(i).getPointFormatter().getDataPoint().getSetAsTotal()) {
                basePosition = axis.valueToPosition(0);
            }
            float valuePos = axis.valueToPosition(points.get_Item(i).getValue());
            float height = MathHelper.max(basePosition, valuePos) - MathHelper.min(basePosition, valuePos);

            // Bar width is the category slot width reduced by the factor: a slot of 40 with factor
            // 0.25 gives 30, passed as the width of the size given to update.
            float startPosition = (applyCategoryValues() - (applyCategoryValues() * convertToLogScale()));

            points.get_Item(i).update(new FloatSize(startPosition, height));
            basePosition = valuePos;
        }

        for (int i = 0; i < connectorLines.size(); i++) {
            connectorLines.get_Item(i).update(canvasSize);
        }

        // Label elements are updated with their own current size.
        Iterator iterator = errorBars.iterator();
        try {
            while (iterator.hasNext()) {
                DataLabelLayout2 errorBar = (DataLabelLayout2) iterator.next();
                errorBar.update(errorBar.getSize());
            }
        } finally {
            if (ObjectConverter.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Category slot width: label spacing when the axis element is a CategoryAxisModel, otherwise
     * its tick spacing.
     */
    protected final float applyCategoryValues() {
        if (ObjectConverter.is(getChartGroup().axisElement, CategoryAxisModel.class))
            return ((TickAxisLayout) ObjectConverter.as(getChartGroup().axisElement, TickAxisLayout.class)).getLabelSpacing();
        return ((AxisLabelLayout2) ObjectConverter.as(getChartGroup().axisElement, AxisLabelLayout2.class)).getTickSpacing();
    }

    @Override
    protected void onResize(FloatSize canvasSize) {
        ValueAxisBase axis = (ValueAxisBase) ObjectConverter.as(getChartGroup().valueAxis, ValueAxisBase.class);
        float basePosition = axis.valueToPosition(0);

        // Same base tracking as onLayout; the bar's y is the smaller of its two end positions.
        for (int i = 0; i < points.size(); i++) {
            if (points.get_Item(i).getPointFormatter().getDataPoint().getSetAsTotal()) {
                basePosition = axis.valueToPosition(0);
            }
            float valuePos = axis.valueToPosition(points.get_Item(i).getValue());

            points.get_Item(i).setOffsetY(MathHelper.min(basePosition, valuePos));
            // Centres the bar in slot i: slot 40, bar width 30 and i = 2 give 80 + 20 - 15 = 85.
            points.get_Item(i).setOffsetX(i * applyCategoryValues() + applyCategoryValues() / 2 - points.get_Item(i).getWidth2() / 2);
            points.get_Item(i).markValid();

            basePosition = valuePos;
        }

        for (int i = 0; i < connectorLines.size(); i++) {

            // Each line starts at the right edge of bar i, at its bottom (y + height) when its
            // value is negative and at its top otherwise.
            if (points.get_Item(i).getPointFormatter().getYValueNumber() < 0) {
                connectorLines.get_Item(i).getStartPoint().setOffset(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth2());
                connectorLines.get_Item(i).getStartPoint().setPosition(points.get_Item(i).getOffsetY() + points.get_Item(i).getHeight2());
            } else {
                connectorLines.get_Item(i).getStartPoint().setOffset(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth2());
                connectorLines.get_Item(i).getStartPoint().setPosition(points.get_Item(i).getOffsetY());
            }

            // The end sits on the left edge of bar i + 1; its y is the top for a non-negative
            // total or a negative non-total, and the bottom (y + height) in the other two cases.
            if (points.get_Item(i + 1).getPointFormatter().getDataPoint().getSetAsTotal()) {
                if (!(points.get_Item(i + 1).getPointFormatter().getYValueNumber() < 0)) {
                    connectorLines.get_Item(i).getEndPoint().setOffset(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setPosition(points.get_Item(i + 1).getOffsetY());
                } else {
                    connectorLines.get_Item(i).getEndPoint().setOffset(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setPosition(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight2());
                }
            } else {

                if (points.get_Item(i + 1).getPointFormatter().getYValueNumber() < 0) {
                    connectorLines.get_Item(i).getEndPoint().setOffset(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setPosition(points.get_Item(i + 1).getOffsetY());
                } else {
                    connectorLines.get_Item(i).getEndPoint().setOffset(points.get_Item(i + 1).getOffsetX());
                    connectorLines.get_Item(i).getEndPoint().setPosition(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight2());
                }
            }

            // A hidden or valueless bar moves the start to that bar's horizontal centre at its
            // bottom edge; the next check does the same for the end.
            if (points.get_Item(i).isVisible2() && !points.get_Item(i).getPointFormatter().hasNoValue()) {
            } else {
                connectorLines.get_Item(i).getStartPoint().setOffset(points.get_Item(i).getOffsetX() + points.get_Item(i).getWidth2()/2);
                connectorLines.get_Item(i).getStartPoint().setPosition(points.get_Item(i).getOffsetY() + points.get_Item(i).getHeight2());
            }
            if (points.get_Item(i + 1).isVisible2() && !points.get_Item(i + 1).getPointFormatter().hasNoValue()) {
            } else {

                connectorLines.get_Item(i).getEndPoint().setOffset(points.get_Item(i + 1).getOffsetX() + points.get_Item(i + 1).getWidth2()/2);
                connectorLines.get_Item(i).getEndPoint().setPosition(points.get_Item(i + 1).getOffsetY() + points.get_Item(i + 1).getHeight2());
            }

            connectorLines.get_Item(i).markValid();

        }

        // Labels are placed last because they read the bars' final offsets and heights.
        positionLabels(canvasSize);
    }
}

package app.chart2;

import app.registry.ObjectConverter;

/**
 * Lays out the one series of a waterfall group (BulletStyleList): its columns float on the running
 * total. Each column runs from the sum of the points before it to that sum plus its own value, so
 * an increase rises from where the previous column ended and a decrease falls from there. The slides
 * model holds no subtotal points, so the running total never restarts. Widths, slots, labels and the
 * series lines between neighbouring columns are those of the column layout.
 */
public class ChartLayout2 extends ChartSeriesLayout {

    /**
     * The running total at each column's end goes into its scaledValue (baseValue keeps the point's
     * own value), so the value axis range (findRange) covers the totals; blank points add nothing.
     */
    public ChartLayout2(ChartGroup3 group, SeriesBuilder settings) {
        super(group, settings);
        double running = 0.0;
        for (int i = 0; i < this.items.size; i++) {
            PointItem item = (PointItem) this.items.getAt(i);
            if (item.point.isBlank() || Double.isNaN(item.baseValue)) {
                continue;
            }
            running += item.baseValue;
            item.scaledValue = running;
        }
    }

    /** Heights span each column's start (its end less its own value) to its end. */
    @Override
    public void measure(Size2F s) {
        super.measure(s);

        for (int i = 0; i < this.items.size; i++) {
            PointItem item = (PointItem) this.items.getAt(i);
            if (item.point.isBlank() || Double.isNaN(item.baseValue)) {
                continue;
            }
            float end = this.chart.primaryAxis.toPosition(item.scaledValue);
            float start = this.chart.primaryAxis.toPosition(item.scaledValue - item.baseValue);
            item.height = Math.abs(end - start);
        }
    }

    /**
     * The column layout places each column against its value end; a column is then moved so that it
     * lies between its start and end positions, and its label moves with it.
     */
    @Override
    public void arrange(Size2F s) {
        super.arrange(s);

        for (int i = 0; i < this.items.size; i++) {
            PointItem item = (PointItem) this.items.getAt(i);
            if (item.point.isBlank() || Double.isNaN(item.baseValue)) {
                continue;
            }
            float end = this.chart.primaryAxis.toPosition(item.scaledValue);
            float start = this.chart.primaryAxis.toPosition(item.scaledValue - item.baseValue);
            float delta = Math.min(start, end) - item.y;
            if (delta == 0.0f) {
                continue;
            }
            item.y += delta;
            for (int j = 0; j < this.lines.size; j++) {
                WrapperLayout label = ObjectConverter.castOrNull(this.lines.getAt(j), WrapperLayout.class);
                if (label != null && label.data == item) {
                    label.y += delta;
                }
            }
        }

        updateAllEndpoints();
    }
}

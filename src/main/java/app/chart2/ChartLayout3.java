/*
 * Lays out bars for a category axis. The constructor creates one bar node per series data point,
 * adds it as a child, and adds a connector node tied to that bar when the point has label text.
 * layout sizes each bar in proportion to the largest value and sizes each connector to its
 * measured text. arrange then places each bar in its category slot and centres each connector on
 * its bar. chartInfo supplies the slot size and the gap-width style that every bar shares, and
 * arrange reads the sizes that layout produced, so layout must run first.
 */
package app.chart2;

public class ChartLayout3 extends AxisElement {
    public app.collections2.ResizableArray<FormatCopier> barItems = new app.collections2.ResizableArray<>();
    public app.collections2.ResizableArray<TextBox> connectors = new app.collections2.ResizableArray<>();
    public CategoryAxis chartInfo;

    public ChartLayout3(SeriesBuilder series, FlowNode context) {
        // The context is cast without a check, so a FlowNode that is not a CategoryAxis fails here
        // with ClassCastException.
        this.chartInfo = (CategoryAxis)context;
        app.collections2.ResizableArray.ListEnumerator<TextPortionState> points = series.dataPoints.iterator();

        try {
            while(points.hasNext()) {
                final TextPortionState point = points.next();

                ContextNode connector;
                final FormatCopier dataPoint = new FormatCopier(point);
                // Every point gets a bar, blank ones included, so bar i always matches data point
                // i and slot i in arrange.
                this.barItems.appendItem(dataPoint);

                this.addChild(dataPoint);
                // A connector is made only when the point is not blank and its text box exists and
                // has text, so there can be fewer connectors than bars.
                if (!point.isBlank() && point.textBox != null && point.textBox.hasText()) {
                    connector = new ContextNode(dataPoint);
                    this.connectors.appendItem(connector);
                    this.addChild(connector);
                }
            }
        } finally {
            // The enumerator is disposed only when it is a Callback, and each later loop ends with
            // the same check.
            if (app.registry.ObjectConverter.isIteratorOf(points, app.text.Callback.class)) {
                points.dispose();
            }
        }

    }

    @Override
    public void layout(final Size2F size) {
        final app.collections2.ResizableArray.ListEnumerator<FormatCopier> items = this.barItems.iterator();

        // Starting at 0 means the maximum is never negative. With no positive values it stays 0,
        // but then every bar takes the hidden branch below.
        double maxValue = 0.0D;
        try {
            while(items.hasNext()) {
                final ItemBase item = items.next();

                if (item.baseValue > maxValue) {
                    maxValue = item.baseValue;
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isIteratorOf(items, app.text.Callback.class)) {
                items.dispose();
            }
        }

        final app.collections2.ResizableArray.ListEnumerator<FormatCopier> bars = this.barItems.iterator();

        try {
            while(bars.hasNext()) {
                final FormatCopier bar = bars.next();

                // A zero or negative value hides the bar and gives it a zero size. This also keeps
                // the division below away from a zero maxValue, because any bar that gets past
                // this test is positive and maxValue is at least its value.
                if (bar.baseValue <= 0.0D) {
                    bar.visible = false;
                    bar.layout(new Size2F(0.0F, 0.0F));
                    continue;
                }

                // Width scales linearly with the largest value: baseValue 5, maxValue 20 and a
                // width of 400 give 100.
                final float width = (float)(bar.baseValue / maxValue * (double)size.width);
                final float slotSize = this.chartInfo.getSlotSize();
                final float slotScale = this.chartInfo.getSlotSize();

                odf.elements.GapWidthElement element = chartInfo.renderer.owner.style.effect;
                // The gap defaults to 0.5 when the effect or its gapWidth is absent. The parse
                // writes its outcome into result, which starts out holding 0.5.
                float gap = 0.5F;
                if (element != null) {
                    String gapWidth = element.gapWidth;
                    if (gapWidth != null) {
                        float[] result = new float[]{0.5F};
                        app.wmf.math.ValueConverter.tryParseFloatWithStyle(
                            gapWidth, 511, globalization.CultureInfo.invariantCulture, result);
                        gap = result[0];
                    }
                }

                // Height is the slot size minus the slot size times half the gap: slot 40 and gap
                // 0.5 give 40 - 40 * 0.25 = 30.
                bar.layout(new Size2F(width, slotSize - slotScale * (gap / 2.0F)));
            }
        } finally {
            if (app.text.Callback.class.isInstance(bars)) {
                bars.dispose();
            }
        }

        final app.collections2.ResizableArray.ListEnumerator<TextBox> labels = this.connectors.iterator();

        try {
            while(labels.hasNext()) {
                final TextBox connector = labels.next();

                // Each connector is laid out at its own measured size and then positions its
                // labels within that size.
                Size2F measured = connector.measure();
                connector.layout(measured);
                connector.positionLabels(measured);
            }
        } finally {
            if (app.text.Callback.class.isInstance(labels)) {
                labels.dispose();
            }
        }

    }

    @Override
    public void arrange(final Size2F size) {
        // Each bar is centred in its slot. With slot 40 and bar height 30, bar 2 gets y = 80 + 20
        // - 15 = 85, and x centres the bar across the full width.
        for(int index = 0; index < this.barItems.size; ++index) {
            this.barItems.getAt(index).x = size.width / 2.0F - this.barItems.getAt(index).width / 2.0F;
            this.barItems.getAt(index).y = (float)index * this.chartInfo.getSlotSize() + this.chartInfo.getSlotSize() / 2.0F - this.barItems.getAt(index).height / 2.0F;
        }

        final app.collections2.ResizableArray.ListEnumerator<TextBox> labels = this.connectors.iterator();

        try {
            while(labels.hasNext()) {
                // The cast holds because the constructor only creates ContextNode connectors. The
                // bar loop above must run first, because y here reads the owner's arranged
                // position.
                final ContextNode connector = (ContextNode)labels.next();

                connector.x = size.width / 2.0F - connector.width / 2.0F;
                connector.y = connector.owner.y + connector.owner.height / 2.0F - connector.height / 2.0F;
                // hide the label when it is wider than its bar
                if (connector.width > connector.owner.width) {
                    connector.label.visible = false;
                }
            }
        } finally {
            if (app.registry.ObjectConverter.isIteratorOf(labels, app.text.Callback.class)) {
                labels.dispose();
            }
        }

    }
}

package app.chart2;

/**
 * The format of a chart element: its fill, line, effects and 3-D settings.
 */
public interface ChartElements {
    ItemSlot getParagraphState();

    PaintFormat getFrameState();

    ChartHost getRunState();

    MetricsHolder getFillState();

    /** getFrameState, getParagraphState and getRunState, under the names the chart layouts use. */
    default PaintFormat getLineFormat() { return getFrameState(); }

    default ItemSlot getFillFormat() { return getParagraphState(); }

    default ChartHost getEffects() { return getRunState(); }
}

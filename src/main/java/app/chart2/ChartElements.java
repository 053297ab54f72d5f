package app.chart2;

/**
 * The format of a chart element: its fill, line, effects and 3-D settings.
 */
public interface ChartElements {
    GraphicsContext getParagraphState();

    PaintFormat getFrameState();

    ChartHost getRunState();

    MetricsHolder getFillState();
}

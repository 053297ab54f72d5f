package app.layout;

/**
 * Writes the image data of a shape's embedded chart.
 */
public interface ChartSource {
    void writeChart(DrawingShape shape) throws Exception;
}

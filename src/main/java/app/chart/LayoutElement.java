package app.chart;

/**
 * An item laid out on a line: its measured width and height, and the weight it adds to the line.
 */
public abstract class LayoutElement {
    public float width;
    public float height;
    public float weight;
}

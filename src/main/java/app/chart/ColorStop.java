package app.chart;

/**
 * A gradient stop as drawn: its colour and its position along the gradient.
 */
public class ColorStop {
    public Color2 color;
    public float position;
}

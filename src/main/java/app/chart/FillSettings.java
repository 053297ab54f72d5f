package app.chart;

/**
 * How a gradient fill runs: its colour mode, gradient kind and variant, its angle and, for
 * centred gradients, the focus position.
 */
public class FillSettings {
    public int mode;
    public int kind;
    public int variant;
    public double angle;
    public double focusPoint;
}

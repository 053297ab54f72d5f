package app.chart;

/**
 * The key value and two option flags a control shape's key record carries.
 */
public class ControlShapeData {
    public int keyValue;
    public boolean firstOption;
    public boolean secondOption;
}

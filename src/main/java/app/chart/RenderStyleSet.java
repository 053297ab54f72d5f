/*
 * Plain holder of six public style references, with no behavior of its own.
 */
package app.chart;

public class RenderStyleSet {
    public Container lineStyle;
    public GradientInfo2 fillStyle;
    public StringRecord7 shadowStyle;
    public CellAlignment gradientStyle;
    public MathProperties borderStyle;
    public FormatKey textStyle;
}

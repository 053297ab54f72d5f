package app.chart;

public class AxisOptions
{
    public ElementState2 source;

    /**
     * The constructor leaves index at 0 and style null.
     */
    public AxisOptions(ElementState2 elementState) {
        this.source = elementState;
    }

    public int index;
    public PaintColor style;
}

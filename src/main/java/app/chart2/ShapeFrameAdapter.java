package app.chart2;

public class ShapeFrameAdapter extends ThemedShape
{
    public ShapeFrameAdapter(Chart holder)
    {
        super(holder);
    }

    @Override
    public ShapeHolder3 getParent2()
    {
        // The constructor only accepts a Chart, so this cast matches the holder it received; the
        // chart's theme override inherits from the slide the chart is on.
        return ((Chart)getParent()).getSlideRoot();
    }
}

package app.chart2;

public abstract class SlideElement3 extends GeometryBase
{
    public SlideElement2 context;

    /**
     * context must be set; a new format is created from it on every call.
     */
    public final long getDuration()
    {
        return context.createFormat().b;
    }
}

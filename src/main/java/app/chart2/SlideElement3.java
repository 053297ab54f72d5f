package app.chart2;

public abstract class SlideElement3 extends GeometryBase
{
    public SlideElement2 context;

    /**
     * context must be set; a new format is created from it on every call. The id is the one the
     * presentation's id lists give a slide, layout or master; notes and handout parts have none (0).
     */
    public final long getDuration()
    {
        final SeriesBase format = context.createFormat();
        if (format instanceof PresentationOptions)
            return ((PresentationOptions) format).id;
        if (format instanceof ShapeSettings)
            return ((ShapeSettings) format).id;
        if (format instanceof MasterSlideData)
            return ((MasterSlideData) format).id;
        return 0L;
    }

    /**
     * Sets the id getDuration reads, on the slide, layout or master format of context; notes and
     * handout parts keep none.
     */
    public final void setDuration(long value)
    {
        final SeriesBase format = context.createFormat();
        if (format instanceof PresentationOptions)
            ((PresentationOptions) format).id = value;
        else if (format instanceof ShapeSettings)
            ((ShapeSettings) format).id = value;
        else if (format instanceof MasterSlideData)
            ((MasterSlideData) format).id = value;
    }
}

package app.chart;


public class LazyState
{
    public boolean dirty;
    public Color2 buffer;
    public boolean hidden;
    public boolean closed;
    public int level;
    public FillBuilder cachedInfo;
    public ViewElement owner;
    /** Builds the brush of a gradient, picture or pattern fill; null for a solid or no fill. */
    public FillBuilder builder;

    public LazyState(ViewElement owner)
    {
        this.owner = owner;

        buffer = new Color2();
        dirty = false;
        cachedInfo = null;
        hidden = false;
        closed = false;
    }

    public boolean isReady()
    {
        if (CellsUtils.isEmptyColor(buffer) && !hasInfo())
        {
            return true;
        }
        else
        {
            return dirty;
        }
    }

    public boolean isNone()
    {
        return isReady();
    }

    public boolean isEmpty()
    {
        return isReady();
    }

    public boolean isPresent()
    {
        return isReady();
    }

    public boolean isVisible()
    {
        return isReady();
    }

    public boolean isActive()
    {
        return isReady();
    }

    public FillBuilder getInfo()
    {
        // The fill info is the builder a style stores as cachedInfo or the converter as builder;
        // a missing one gives a fresh builder that is not stored, so hasInfo stays false.
        return (cachedInfo != null) ? cachedInfo : (builder != null) ? builder : createBuilder();
    }

    public boolean hasInfo()
    {
        return cachedInfo != null || builder != null;
    }

    /** The brush builder as the painters read it (gradient kind, angle and flag). */
    public FillBuilder getBrush()
    {
        return getInfo();
    }

    public FillBuilder getLine()
    {
        return getBrush();
    }

    public FillBuilder getPaint()
    {
        return getBrush();
    }

    /** A new, empty builder; the caller sets its kind and stores it in builder. */
    public FillBuilder createBuilder()
    {
        return new FillBuilder();
    }
}

package app.chart;

/**
 * Keeps the given Layout reference as passed.
 */
public final class DocumentWrapper
{
    public Layout store;

    public DocumentWrapper(Layout strorage)
    {
        this.store = strorage;
    }
}

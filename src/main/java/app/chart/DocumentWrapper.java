package app.chart;

/**
 * Keeps the given AutoShapeDrawer reference as passed.
 */
public final class DocumentWrapper
{
    public AutoShapeDrawer store;

    public DocumentWrapper(AutoShapeDrawer strorage)
    {
        this.store = strorage;
    }
}

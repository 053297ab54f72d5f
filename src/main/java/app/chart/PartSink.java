package app.chart;

/**
 * The table a query table fills (RenderFlags.getSink()): its range, whether header, totals and
 * grid rows show, its style level and its field parts.
 */
public class PartSink {
    public boolean enabled;
    public CellRect bounds;
    public ItemList parts = new ItemList();
    public boolean headerVisible;
    public boolean footerVisible;
    public boolean gridVisible;
    public int level;
}

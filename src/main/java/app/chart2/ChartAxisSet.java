package app.chart2;

public class ChartAxisSet implements ParentProvider {
    public TableCell parent;
    public FormatState2 layout;
    public ShapeProperties2 series;
    public EnumTable xAxis;
    public EnumTable yAxis;
    public EnumTable secondaryXAxis;
    public EnumTable secondaryYAxis;
    public EnumTable majorGrid;
    public EnumTable minorGrid;

    @Override
    public final ParentProvider getParent() {
        return this.parent;
    }

    public ChartAxisSet(TableCell parent, FormatState2 layout, ShapeProperties2 series, EnumTable xAxis, EnumTable yAxis, EnumTable secondaryXAxis, EnumTable secondaryYAxis, EnumTable majorGrid, EnumTable minorGrid) {
        this.parent = parent;
        this.layout = layout;
        this.series = series;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.secondaryXAxis = secondaryXAxis;
        this.secondaryYAxis = secondaryYAxis;
        this.majorGrid = majorGrid;
        this.minorGrid = minorGrid;
    }
}

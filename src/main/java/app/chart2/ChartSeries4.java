package app.chart2;

/**
 * A series' trendline as the chart renderer reads it: its type (0 exponential, 1 linear,
 * 2 logarithmic, 3 moving average, 4 polynomial, 5 power), its options and its label text.
 */
public class ChartSeries4 implements ParentProvider {
    public int type;
    public String name;
    /** Moving-average window, read as an unsigned byte. */
    public byte period;
    /** Polynomial degree, read as an unsigned byte. */
    public byte order;
    /** Forced intercept; NaN when the fit keeps its own. */
    public double intercept = Double.NaN;
    public boolean displayEquation;
    public boolean displayRSquared;
    public TextBody labels;
    /** Number format code of the label's values; "" or "General" means four decimals. */
    public String formatCode = "";
    /** The label's stored layout; its manual offsets move the equation label. */
    public odf.elements.TrendlineLabelElement label;
    public ParentProvider parent;
    public ParagraphSync renderer;

    @Override
    public ParentProvider getParent() {
        return parent;
    }

    /** The trendline's line and effects, created on first request. */
    public ChartElements format;

    public final ChartElements getFormat() {
        if (format == null) {
            format = new AnimationStateHolder(this);
        }
        return format;
    }

    /** The trendline's legend entry; a deleted entry is dirty. */
    public LazyPartHolder legendEntry;

    /** The trendline's legend entry, created on first request (as ChartSeriesImpl.getLegend). */
    public final ShapeGeometry getMarker() {
        if (legendEntry == null) {
            legendEntry = new LazyPartHolder(this);
        }
        return legendEntry;
    }

    /** The label's text source, created on first request and reused afterwards. */
    public final ParagraphSync getRenderer() {
        if (renderer == null) {
            renderer = new ParagraphSync(this);
        }
        return renderer;
    }
}

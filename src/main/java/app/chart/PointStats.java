package app.chart;

/**
 * One trendline of a plotted series (ChartContext4 engine), made by the series' PointStatsList
 * (getIndex) and set up through ItemSink. settings is its line (the axes count the forward and
 * backward periods, plusValue/minusValue, only while it shows), textFormat the label's text style,
 * marker the label point, numberFormat the label's text runs and symbol the rich-text runs of
 * its legend entry (handed on as the series' outline is). Types follow the chart model's
 * trendline codes: 0 exponential, 1 linear, 2 logarithmic, 3 moving average, 4 polynomial, 5 power.
 */
public class PointStats implements ItemSink {
    public ChartContext4 owner;
    public PointStatsList group;
    public int index;
    public int type = 1;
    public int order = 2;
    public int period = 2;
    public String title;
    public boolean showEquation;
    public boolean showRSquared;
    public boolean interceptSet;
    public double intercept;
    public double plusValue;
    public double minusValue;
    public SeriesStyle settings;
    public SeriesStyle textFormat;
    public SeriesPoint marker;
    public NameList numberFormat;
    public NameList symbol = new NameList();
    public boolean disposed;

    public PointStats(ChartContext4 owner, PointStatsList group) {
        this.owner = owner;
        this.group = group;
        this.settings = new SeriesStyle(owner, 8);
        this.textFormat = new SeriesStyle(owner, 12);
        this.marker = new SeriesPoint(owner);
    }

    /** The legend's text: the given name, else the kind and the series name. */
    public String getDisplayName() {
        if (this.title != null && this.title.length() > 0) {
            return this.title;
        }
        String kind;
        switch (this.type) {
            case 0: kind = "Expon."; break;
            case 2: kind = "Log."; break;
            case 3: kind = this.period + " per. Mov. Avg."; break;
            case 4: kind = "Poly."; break;
            case 5: kind = "Power"; break;
            default: kind = "Linear"; break;
        }
        return kind + " (" + this.group.series.getDisplayName() + ")";
    }

    @Override
    public RecordCursor getStyle() {
        return this.settings;
    }

    @Override
    public void setStyle(int style) {
        this.type = style;
    }

    @Override
    public ByteSwap getBody() {
        return this.settings;
    }

    @Override
    public void setBody(int body) {
        this.order = body;
    }

    @Override
    public void setVisible(boolean visible) {
        this.showRSquared = visible;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.showEquation = enabled;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setWidth(int width) {
        this.period = width;
    }

    @Override
    public void setScale(double scale) {
        this.intercept = scale;
    }

    @Override
    public void setLocked(boolean locked) {
        this.interceptSet = locked;
    }

    @Override
    public void setMargin(double margin) {
        this.plusValue = margin;
    }

    @Override
    public void setOffset(double offset) {
        this.minusValue = offset;
    }

    @Override
    public void dispose() {
        if (!this.disposed && this.marker != null) {
            this.marker.release(true);
        }
        this.disposed = true;
    }
}

package app.chart;

/**
 * One trendline of a plotted series in the PlotContext engine (the twin of PointStats), made by the
 * series' CharacterList (getIndex) and set up through ItemSink. font is its line pen.
 */
public class FitResult implements ItemSink {
    public PlotContext context;
    public CharacterList group;
    public int index;
    public int type = 1;
    public int order = 2;
    public int period = 2;
    public String title;
    public boolean showEquation;
    public boolean showRSquared;
    public boolean interceptSet;
    public double intercept;
    public double forward;
    public double backward;
    public Cell6 font;
    /** The trendline's label (its equation and R-squared text), a text box of mode 16. */
    public LabelStyle frame;
    public boolean disposed;

    public FitResult(PlotContext context, CharacterList group) {
        this.context = context;
        this.group = group;
        this.font = new Cell6(context);
        this.frame = new LabelStyle(context, this, 16);
    }

    @Override
    public RecordCursor getStyle() {
        return this.font;
    }

    @Override
    public void setStyle(int style) {
        this.type = style;
    }

    @Override
    public ByteSwap getBody() {
        return this.font;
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
        this.forward = margin;
    }

    @Override
    public void setOffset(double offset) {
        this.backward = offset;
    }

    /** Position in the series' trendline list; breaks ties between equal indexes. */
    public int getScore() {
        return this.group == null ? 0 : this.group.items.indexOf(this);
    }

    @Override
    public void dispose() {
        if (!this.disposed && this.frame != null) {
            this.frame.dispose();
        }
        this.disposed = true;
    }
}

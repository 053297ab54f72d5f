package app.chart;

/**
 * The marker of a series or of one data point: its kind (1 none, 2 diamond, 3 square, 4 triangle,
 * 5 square with a cross, 6 with a cross and a line, 7 circle, 8 plus, 9 and 10 bars), its size,
 * and the area it is filled with (border) and the line it is outlined with (lineStyle).
 */
public class Anchor {
    public PlotContext context;
    public Object owner;
    public int type;
    public int size;
    public LabelLine border;
    public Cell6 lineStyle;
    public boolean disposed;

    public Anchor(PlotContext context, Object owner) {
        this.context = context;
        this.owner = owner;
        this.border = new LabelLine(context);
        this.lineStyle = new Cell6(context);
    }

    public int kind() {
        return this.type;
    }

    /** Kind 1 draws no marker. */
    public boolean isVisible() {
        return kind() != 1;
    }

    public void dispose() {
        if (!this.disposed) {
            if (this.border != null) {
                this.border.dispose();
            }
            this.disposed = true;
        }
    }
}

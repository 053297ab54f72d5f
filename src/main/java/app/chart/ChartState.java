package app.chart;

/**
 * A plotted chart's colour state: one ColorTransformer read as its theme (chart-style palettes),
 * scheme, colorScheme, colorTransformer (scheme colours) and transformer (indexed colours).
 */
public class ChartState {
    public ChartContext4 owner;
    public ColorTransformer theme;
    public ColorTransformer scheme;
    public ColorTransformer transformer;
    public ColorTransformer colorTransformer;
    public ColorTransformer colorScheme;

    public ChartState(ChartContext4 owner) {
        this.owner = owner;
        this.theme = new ColorTransformer(owner);
        this.scheme = this.theme;
        this.transformer = this.theme;
        this.colorTransformer = this.theme;
        this.colorScheme = this.theme;
    }
}

package app.chart;

import f.g.a.mc.draw.RenderOptions;

public class ViewOptions extends ConfigState {
    public ChartOptions defaultMode = ChartOptions.DEFAULT;
    public boolean dirty2 = false;
    public RenderOptions pageCache;
    public DisplayOptions layout;
    /** Formulas are calculated before the pages are rendered. */
    public boolean recalculate;
    /** The kind of pages to print (PDF saving hands it to the page options' pageType). */
    public int displayType;

    public ViewOptions() {
        this.count = 13;
        this.pageCache = new RenderOptions();
        this.layout = new DisplayOptions();
        this.layout.iterative = true;
    }

    /**
     * Sets up the same defaults as the no-argument constructor first, so copyFrom can overwrite
     * them from other.
     */
    public ViewOptions(ConfigState other) {
        this.count = 13;
        this.pageCache = new RenderOptions();
        this.layout = new DisplayOptions();
        this.layout.iterative = true;
        this.copyFrom(other);
    }
}

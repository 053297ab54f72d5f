/*
 * Ties axis settings to a chart, which is also the parent returned by getParent. Text body and
 * table lookups go to the chart and give null when there is no chart. getFormat2 returns the chart
 * object itself. The constructor leaves all four flags false and creates fresh settings and
 * animation state.
 */
package app.chart2;

public class AxisOptions implements ParentProvider, RenderableSource
{
    public AxisOptions(Chart chart)
    {
        this.settings = new AxisSettings();

        this.flagC = false;
        this.flagD = false;

        this.flagA = false;
        this.flagB = false;

        this.chart = chart;
        this.animationState = new AnimationStateHolder(this);
    }

    @Override
    public ParentProvider getParent()
    {
        return this.chart;
    }

    @Override
    public final ParagraphSync getRenderer()
    {
        // Built on first call and kept in the field, so later calls return that same ParagraphSync
        // while the field is left unchanged.
        if (this.renderer == null)
        {
            this.renderer = new ParagraphSync(this);
        }

        return this.renderer;
    }

    @Override
    public TextPortionFormat getFormat2()
    {
        return this.chart;
    }

    @Override
    public StyleHost getTextBody4()
    {
        return this.chart != null ? this.chart.getTextBody4() : null;
    }

    @Override
    public SlideDocument getTable()
    {
        return this.chart != null ? this.chart.getTable() : null;
    }

    public Chart chart;
    public AnimationStateHolder animationState;
    public ParagraphSync renderer;
    public AxisSettings settings;

    public boolean flagA;
    public boolean flagB;

    public boolean flagC;
    public boolean flagD;
}

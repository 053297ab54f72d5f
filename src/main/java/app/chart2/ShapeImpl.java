/*
 * A chart shape element whose position, size and rotation values live in the bounds of its
 * TextStyleBase. The owning chart, the renderer and the text body are created or found on first
 * use and then cached.
 */
package app.chart2;

public class ShapeImpl implements BoundedElement, ChartSeriesProvider, ParentProvider
{
    public TextBody textFrame;
    public boolean visible;
    public Chart chart;
    public ParagraphSync sheet;
    public ThreeDFormat2 parent;
    public TextStyleBase shapeData;
    public AnimationStateHolder binding;

    @Override
    public void setX(float x)
    {
        this.shapeData.bounds.minHeight = x;
    }

    /**
     * The text body is created on first use, and each call replaces its text. The same TextBody is
     * returned on every call.
     */
    @Override
    public TextBody findSeries(String text)
    {
        if (textFrame == null)
        {
            textFrame = new TextBody(this);
        }
        textFrame.paragraphs.setText(text);
        return textFrame;
    }

    @Override
    public void setY(float y)
    {
        shapeData.bounds.maxWidth = y;
    }

    @Override
    public void setRotation(float rotation)
    {
        shapeData.bounds.minWidth = rotation;
    }

    @Override
    public float getHeight()
    {
        return shapeData.bounds.maxHeight;
    }

    @Override
    public float getWidth()
    {
        return shapeData.bounds.minHeight;
    }

    @Override
    public float getX()
    {
        return shapeData.bounds.minWidth;
    }

    @Override
    public float getY()
    {
        return shapeData.bounds.maxWidth;
    }

    @Override
    public void setSize(float size)
    {
        shapeData.bounds.maxHeight = size;
    }

    /**
     * parent must be set before getFormat2 runs, because the chart is looked up from it.
     */
    public ShapeImpl(ThreeDFormat2 parent) {
        this.parent = parent;
        this.shapeData = new TextStyleBase(getFormat2());
        this.binding = new AnimationStateHolder(this);
    }

    /**
     * Finds the Chart above parent once and caches it. If none is found, the field stays null and
     * the lookup repeats on the next call.
     */
    @Override
    public TextPortionFormat getFormat2()
    {
        Chart chart = this.chart;
        if (chart == null)
        {
            Chart[] found = {chart};
            MathUtil.fillInstance(Chart.class, this.parent, found);
            this.chart = found[0];
        }
        return this.chart;
    }

    /**
     * The renderer is created on first call, and the same one is returned after that.
     */
    @Override
    public final ParagraphSync getRenderer()
    {
        if (this.sheet == null)
        {
            this.sheet = new ParagraphSync(this);
        }
        return this.sheet;
    }

    @Override
    public TextBody getDefaultSeries()
    {
        // This may be null until findSeries has created the text body.
        return this.textFrame;
    }

    @Override
    public StyleHost getTextBody4() {
        // The chart is used as a Shape; this returns null while no chart can be found.
        return this.getFormat2() != null ? ((Shape) this.getFormat2()).getTextBody4() : null;
    }

    @Override
    public SlideDocument getTable() {
        return this.getFormat2() != null ? ((Shape) this.getFormat2()).getTable() : null;
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }
}

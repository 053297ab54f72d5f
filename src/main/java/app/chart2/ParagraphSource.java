/*
 * Adapts a StyledShape to ShapeSource; getGeometry returns the shape's three-D format, read fresh
 * on every call.
 */
package app.chart2;

public final class ParagraphSource extends ShapeSource
{
    // Fields
    public final StyledShape source;


    // Constructors
    public ParagraphSource(StyledShape source)
    {
        super();
        this.source = source;
    }


    // Methods
    @Override
    public MetricsHolder getGeometry()
    {
        return this.source.getThreeDFormat();
    }
}

/*
 * An ArrayArea over the rect of the given ByteValue's range, which also keeps a RangeView in
 * template.
 */
package app.chart;

public class CachedFormulaRef extends ArrayArea
{

    public CachedFormulaRef(ByteValue crnlafexternalvalue, RangeView lotusgrammarfragment)
    {
        super(crnlafexternalvalue, crnlafexternalvalue.getRange().rect);
        template = lotusgrammarfragment;
    }

    public RangeView template;
}

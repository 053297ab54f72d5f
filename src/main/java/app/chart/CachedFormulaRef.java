package app.chart;

public class CachedFormulaRef extends ArrayArea
{

    public CachedFormulaRef(ByteValue crnlafexternalvalue, RangeView lotusgrammarfragment)
    {
        super(crnlafexternalvalue, crnlafexternalvalue.getRange().start);
        template = lotusgrammarfragment;
    }

    public RangeView template;
}

package app.codec2;

public final class DualFilterGroup extends FilterGroup
{
    @Override
    public final boolean isExclusive()
    {
        return false;
    }


    @Override
    public final TagSupport[] createFilters()
    {
        // Both filters share map and modelIndex; a new pair is built per call.
        return new TagSupport[] {
                new CmapSegmentTable(3, 1, map, modelIndex),
                new Painter(3, 10, map, modelIndex)
        };
    }


    public DualFilterGroup(GlyphList<Integer> map, int modelIndex)
    {
        super(map, modelIndex);
    }
}

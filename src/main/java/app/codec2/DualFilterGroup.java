/*
 * A FilterGroup that is never a symbol encoding and splits into a CmapSegmentTable and a
 * SegmentedCmapTable, both built from the same mappings and language.
 */
package app.codec2;

public final class DualFilterGroup extends FilterGroup
{
    @Override
    public final boolean isSymbolEncoding()
    {
        return false;
    }


    @Override
    public final TagSupport[] toSegments()
    {
        return new TagSupport[] {
                new CmapSegmentTable(3, 1, mappings, language),
                new SegmentedCmapTable(3, 10, mappings, language)
        };
    }


    public DualFilterGroup(GlyphList<Integer> map, int modelIndex)
    {
        super(map, modelIndex);
    }
}

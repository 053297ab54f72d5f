package app.layout;

public final class IndexedNodeLoader extends NodeWrapper
{
    public int level;

    // Levels 1..999 and levels from 1001 select from two separate tables;
    // anything not found falls back to a ContourlessWrap.
    public final FillStyleBase resolveTarget(ElementState as) throws Exception
    {
        FillStyleBase node = null;

        // Level 1 maps to fillStyleLst item 0 (the sheet's borders) and level 1001 to
        // bgFillStyleLst item 0 (its fills). Levels of 0 or less, and
        // exactly 1000, use neither table.
        if (level > 0 && level <= 999)
        {
            Marker8 m = as.readResult();
            if (m != null)
                node = ((DocumentState)m).getStateBag().getBorderAt(level - 1).copy();
        }
        else if (level >= 1001)
        {
            Marker8 m = as.readResult();
            if (m != null)
                node = ((DocumentState)m).getStateBag().getFillAt(level - 1001).copy();
        }

        if (node == null)
            node = new ContourlessWrap();

        // The parent is set on the fallback as well.
        node.onAttach(parent);

        return node;
    }
}

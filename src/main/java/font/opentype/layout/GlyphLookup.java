package font.opentype.layout;

import app.collections.CollectionBase;

public class GlyphLookup extends CollectionBase
{
    @Override
    public Object itemAt(int i)
    {
        return (Slot) getInnerList().getAt(i);
    }
}

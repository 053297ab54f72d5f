/*
 * Collection whose get returns the item at an index cast to Slot; an item of another type makes
 * the cast throw ClassCastException.
 */
package font.opentype.layout;

import app.collections.CollectionBase;

public class GlyphLookup extends CollectionBase
{
    public Object itemAt(int i)
    {
        return (Slot) getInnerList().getAt(i);
    }
    @Override
    public Object get(int index) {
        return itemAt(index);
    }
}

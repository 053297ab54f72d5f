/*
 * Typed view over the inherited inner list: get and getAt both go through getEntry, which casts
 * the stored item to FontTableMarker.
 */
package font.opentype.layout;

import app.collections.CollectionBase;

public class EntryList extends CollectionBase {

    public final FontTableMarker getEntry(int index)
    {
        return (FontTableMarker)super.getInnerList().getAt(index);
    }

    public Object getAt(int index)
    {
        return getEntry(index);
    }

    @Override
    public Object get(int index) {
        return getAt(index);
    }
}

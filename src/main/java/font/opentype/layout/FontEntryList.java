/*
 * Typed list over the CollectionBase inner list: add appends ObjectList entries, and get and
 * getItem both read one back by index.
 */
package font.opentype.layout;

import app.collections.CollectionBase;

public class FontEntryList extends CollectionBase {
    public Object getItem(int index) {
        return (ObjectList) getInnerList().getAt(index);
    }

    public final void add(ObjectList objectList) {
        getInnerList().appendItem(objectList);
    }
    @Override
    public Object get(int index) {
        return getItem(index);
    }
}

/*
 * Collection of TypedValue items kept in CollectionBase's inner list. Reads cast each entry to
 * TypedValue before returning it.
 */
package font.opentype.layout;

import app.collections.CollectionBase;

public class TypedObjectList extends CollectionBase {
    public Object getItem(int k){
        return (TypedValue)getInnerList().getAt(k);
    }

    public void addItem(TypedValue item) {
        getInnerList().appendItem(item);
    }
    @Override
    public Object get(int index) {
        return getItem(index);
    }
}

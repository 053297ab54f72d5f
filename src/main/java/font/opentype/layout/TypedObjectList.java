package font.opentype.layout;

import app.collections.CollectionBase;

public class TypedObjectList extends CollectionBase {
    @Override
    public Object getItem(int k){
        // Throws ClassCastException if the inner list holds anything but a TypedValue.
        return (TypedValue)getInnerList().getAt(k);
    }

    public void addItem(TypedValue item) {
        getInnerList().appendItem(item);
    }
}

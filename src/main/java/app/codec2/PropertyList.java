package app.codec2;

import java.util.ArrayList;

/** The properties of a property set section, in stream order. */
public final class PropertyList {
    public ArrayList<PropertyItem> list = new ArrayList<PropertyItem>();

    public final int size() {
        return this.list.size();
    }

    public final int getCount() {
        return this.list.size();
    }

    public final PropertyItem get(int index) {
        return this.list.get(index);
    }
}

/*
 * deepCopy clones the object, then replaces a non-null children list with a new list holding
 * getParent() of each child, in order. A null list stays null in the copy.
 */
package app.layout;

import java.util.ArrayList;

public final class PropertyList2 implements Cloneable {
    public ArrayList<LayoutNode8> children;

    public PropertyList2() {
    }

    public final PropertyList2 deepCopy() {
        try {
            PropertyList2 copy = (PropertyList2) this.clone();
            if (children != null) {
                copy.children = new ArrayList<>();
                for (int i = 0; i < this.children.size(); i++) {
                    copy.children.add(children.get(i).getParent());
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

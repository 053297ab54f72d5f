/*
 * Shape properties of kind 0 that accept no children and are never group items.
 */
package app.layout;

public final class PlainShape extends DefaultProperties3 {
    @Override
    public final int getKind() {
        return 0;
    }

    @Override
    public final boolean allowsChildren() {
        return false;
    }

    @Override
    public final boolean isGroupItem() {
        return false;
    }
}

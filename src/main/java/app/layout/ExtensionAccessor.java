/*
 * Child container built with 61444 whose extension is its ShapeRecord2 child.
 */
package app.layout;

public final class ExtensionAccessor extends ChildContainer {
    public ExtensionAccessor() {
        super(61444);
    }

    public final ShapeRecord2 getExtension() {
        return (ShapeRecord2) findChild(ShapeRecord2.class);
    }
}

/*
 * Option holder with two FontSymbol values and a dirty flag. copy clones the object shallowly and
 * then replaces both symbols with the results of their own copy calls.
 */
package app.layout;

public final class DisplayOptions extends Copyable2 implements Cloneable {

    public FontSymbol fontOptions;

    public FontSymbol lineOptions;

    public boolean dirty;

    @Override
    public final Object cloneObject() {
        try {
            return (DisplayOptions) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }

    }

    public DisplayOptions() {
        fontOptions = FontSymbol.CHECKED_BOX;
        lineOptions = FontSymbol.UNCHECKED_BOX;
    }

    @Override
    public final int typeCode() {
        return 13;
    }

    @Override
    public final Copyable2 copy() {
        // The clone already carries dirty and both symbol references; the next two lines swap in
        // the symbol copies.
        DisplayOptions p = (DisplayOptions) cloneObject();

        p.fontOptions = this.fontOptions.copy();
        p.lineOptions = this.lineOptions.copy();

        return p;
    }

}

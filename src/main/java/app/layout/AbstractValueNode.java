/*
 * Base for value nodes typed by the code isBlockLike returns; getWidth is true only when that code
 * is 8. Default readers throw IllegalStateException, or for readInto store 0.0 and return false,
 * and createView and formatValue return null.
 */
package app.layout;


public abstract class AbstractValueNode implements Transformer2 {
    public abstract int isBlockLike();

    public final boolean getWidth() {
        return isBlockLike() == 8;
    }

    public boolean readInto(DoubleRef ref) {
        ref.value = 0.0;
        return false;
    }

    public String readString() {
        throw new IllegalStateException();
    }

    public boolean readBoolean() {
        throw new IllegalStateException();
    }

    public double readDouble() {
        throw new IllegalStateException();
    }

    /**
     * Returns the node itself; the pool isn't used.
     */
    @Override
    public final AbstractValueNode transform(ObjectPool pool) {
        return this;
    }

    public MarkedReference createView(ValueList2 list, boolean resolve,
                                                         boolean create, DateNumberFormatter context) {
        return null;
    }

    public String formatValue(String pattern, int arg, DateNumberFormatter context) {
        return null;
    }
}

/*
 * Mutable width and height pair; obtain and copy both hand out clones, so each caller gets its own
 * instance, and equality needs the exact class and both values to match.
 */
package app.layout;

public final class IntSize extends ResourceHolder implements Copyable3, Cloneable {
    public int height;
    public int width;

    public IntSize(int width, int height){
        this.width = width;
        this.height = height;
    }

    /**
     * Clones the default stored under key 1650; with no default set, throw null raises a
     * NullPointerException.
     */
    public static IntSize obtain() {
        IntSize size = (IntSize) ParaProps.getDefaultValue(1650);
        if (size == null) {
            throw null;
        }
        IntSize result;
        try {
            result = (IntSize) size.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public Copyable3 copy() {
        IntSize result;
        try {
            result = (IntSize) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if(obj==null) {
            return z;
        }
        if(IntSize.class.equals(obj.getClass())){
            IntSize size = (IntSize) obj;
            z = this.width == size.width && this.height == size.height ? true : false;
        }
        return z;
    }

    /**
     * Width is scaled by 397 before the XOR, so swapped values usually differ: width 2 and height
     * 3 give 794 ^ 3 = 793, while width 3 and height 2 give 1191 ^ 2 = 1189.
     */
    public int hashCode() {
        return this.width * 397 ^ this.height;
    }

    /** Runs before one of the two values is set on its own in place (prepareWrite); the other keeps its value. */
    public void reset() {
        prepareWrite();
    }

    public void clear() {
        reset();
    }

    /**
     * Always false, so a size is never treated as empty.
     */
    public boolean isNull() {
        return false;
    }
}

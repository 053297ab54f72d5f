/*
 * Holds an int alpha with a clamping setter; copy returns a field-by-field clone, and isNull
 * always reports false.
 */
package app.layout;

public final class Alpha implements Copyable3, Cloneable {
    @Override
    public final boolean isNull() {
        return false;
    }

    @Override
    public final Copyable3 copy() {
        try {
            Object object = this.clone();
            Alpha result = (Alpha) object;
            return result;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    /**
     * Clamps into 0..255 before storing, e.g. 300 becomes 255 and -5 becomes 0; writing the public
     * field directly skips this.
     */
    public final void setAlpha(int alpha) {
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }

        this.alpha = alpha;
    }

    public Alpha() {
        super();
    }

    public int alpha;
}

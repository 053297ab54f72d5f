/*
 * Four integer margins, defaulting to 91440 for top and right and 45720 for bottom and left,
 * compared and hashed by value. copy uses Object.clone, which copies every field because all four
 * are ints.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public class PageMargins implements Cloneable {
    public int top;

    public int right;

    public int bottom;

    public int left = 45720;

    public PageMargins(){
        top = 91440;
        right = 91440;
        bottom = 45720;
    }

    public final PageMargins copy() {
        try {
            return (PageMargins)(clone());
        } catch (CloneNotSupportedException x) {
            throw new IllegalStateException(x);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef(null, obj))
            return false;

        if (RuntimeHelpers.isSameRef(this, obj))
            return true;

        // Requires the exact class, so an instance of a subclass never equals a PageMargins.
        if (obj.getClass() != PageMargins.class)
            return false;

        var other = (PageMargins)obj;

        return !RuntimeHelpers.isSameRef(null, other)
                && (RuntimeHelpers.isSameRef(this, other)
                || other.left == this.left
                && other.top == this.top
                && other.right == this.right
                && other.bottom == this.bottom);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 397 and XORs in the next field, so swapping two margin values
        // usually changes the hash.
        return ((((this.left * 397)
                ^ this.top)
                * 397
                ^ this.right)
                * 397)
                ^ this.bottom;
    }
}

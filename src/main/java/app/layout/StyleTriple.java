/*
 * Holds three optional CircularTime values with value semantics. copy clones the triple and then
 * replaces each non-null member with its own copy, and equals and hashCode compare and combine the
 * members, treating two nulls as equal.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StyleTriple implements Cloneable {
    public CircularTime primary;
    public CircularTime secondary;
    public CircularTime tertiary;

    public final StyleTriple copy() {
        Object ob;
        try {
            ob = this.clone();
        } catch (CloneNotSupportedException exc) {
            // Cannot happen, because the class implements Cloneable; wrapping it means copy need
            // not declare the checked exception.
            throw new IllegalStateException(exc);
        }

        StyleTriple other = (StyleTriple)ob;
        if (this.primary != null) {
            other.primary = this.primary.copy();
        }

        if (this.secondary != null) {
            other.secondary = this.secondary.copy();
        }

        if (this.tertiary != null) {
            other.tertiary = this.tertiary.copy();
        }

        return other;
    }

    @Override
    public final int hashCode() {
        int hash = 0;
        if (this.primary != null) {
            // XOR makes the hash independent of member order and skips null members. Equal members
            // cancel out: if primary equals secondary, only tertiary's hash remains.
            hash ^= this.primary.hashCode();
        }

        if (this.secondary != null) {
            hash ^= this.secondary.hashCode();
        }

        if (this.tertiary != null) {
            hash ^= this.tertiary.hashCode();
        }

        return hash;
    }

    @Override
    public final boolean equals(Object ob) {
        if (ob == this) {
            return true;
        } else if (!ChartXmlWriter.isEquivalent(this, ob)) {
            return false;
        } else {
            StyleTriple other = (StyleTriple)ob;
            return ChartXmlWriter.equalsOrBothNull(other.primary, this.primary) && ChartXmlWriter.equalsOrBothNull(other.secondary, this.secondary) && ChartXmlWriter.equalsOrBothNull(other.tertiary, this.tertiary);
        }
    }
}

/*
 * Style entry with key 11 that holds two FillTransform references, with equality and hashing that
 * cover both.
 */
package app.layout;


public final class StyleRefs extends GeomEntry implements Cloneable {
    public FillTransform fillRef;

    public FillTransform effectRef;

    @Override
    public final Object cloneValue() {
        // The class implements Cloneable, so the catch only converts the checked exception into an
        // unchecked one.
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike cloneValue, which leaves fillRef and effectRef shared with this instance, this
     * gives the copy its own deepCopy of each. A null reference stays null.
     */
    @Override
    public final GeomEntry copy() {
        Object cloned;
        try {
            cloned = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        StyleRefs copy = (StyleRefs) cloned;
        FillTransform fill = this.fillRef;
        if (fill != null) {
            copy.fillRef = fill.copy();
        }
        FillTransform effect = this.effectRef;
        if (effect != null) {
            copy.effectRef = effect.copy();
        }
        return copy;
    }

    @Override
    public final boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        StyleRefs other = (StyleRefs) o;
        return app.codec2.ChartXmlWriter.areEqual(other.fillRef, fillRef) && app.codec2.ChartXmlWriter.areEqual(other.effectRef, effectRef);
    }

    @Override
    public final int hashCode() {
        // Starts from the key 11 and XORs in the hash of each non-null reference, so a null
        // reference adds nothing to the hash.
        int hash = key();
        FillTransform fill = this.fillRef;
        if (fill != null) {
            hash ^= fill.hashCode();
        }
        FillTransform effect = this.effectRef;
        return effect != null ? hash ^ effect.hashCode() : hash;
    }

    @Override
    public final int key() {
        return 11;
    }
}

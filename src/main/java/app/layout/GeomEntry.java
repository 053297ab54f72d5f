package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * Base for value-like entries identified only by their key(): equality and hash use the key alone,
 * and copies are made through Object.clone.
 */
public abstract class GeomEntry implements Cloneable {
    public abstract int key();

    /** The effect kind, as {@link #key}. */
    public final int getType() {
        return key();
    }

    /** The effect kind, as {@link #key}. */
    public final int getKind() {
        return key();
    }

    /**
     * Object.clone gives a shallow copy, so reference fields are shared between the original and
     * the copy.
     */
    public Object cloneValue() {
        Object copy;
        try {
            copy = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        return copy;
    }

    public GeomEntry copy() {
        return (GeomEntry)this.cloneValue();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!ChartXmlWriter.isEquivalent(this, other)) {
            return false;
        } else {
            GeomEntry entry = (GeomEntry)other;
            return entry.key() == this.key();
        }
    }

    @Override
    public int hashCode() {
        return this.key();
    }
}

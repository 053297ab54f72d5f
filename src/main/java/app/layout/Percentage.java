/*
 * Wraps an integer count of hundredths and exposes it as a double. getFraction divides by 100, so
 * 1250 reads as 12.5, and getPoints and getSize return that same number. getValue passes it
 * through FontUtils.toEmu. Equality and hashing rest on hundredths alone.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.FontUtils;

public class Percentage implements Cloneable {
    public int hundredths;

    public Percentage(){}

    public Percentage(int value) {
        this.hundredths = value;
    }

    public final double getValue() {
        return FontUtils.toEmu(getFraction());
    }

    /** The value in points (hundredths of a point stored), as {@link #getFraction}. */
    public final double getPoints() {
        return getFraction();
    }

    /** A font size in points, as {@link #getFraction}. */
    public final double getSize() {
        return getFraction();
    }

    public final double getFraction() {
        return (double)hundredths / 100.0D;
    }

    /**
     * Object.clone copies the single int field, so the copy is independent of the original.
     */
    public final Percentage copy() {
        try {
            return (Percentage)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (RuntimeHelpers.isSameRef((Object)null, obj)) {
            return false;
        } else if (RuntimeHelpers.isSameRef(this, obj)) {
            return true;
        } else if (obj.getClass() != Percentage.class) {
            return false;
        } else {
            Percentage other = (Percentage)obj;
            if (RuntimeHelpers.isSameRef((Object)null, other)) {
                return false;
            } else if (!RuntimeHelpers.isSameRef(this, other) && other.hundredths != this.hundredths) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        return this.hundredths;
    }
}

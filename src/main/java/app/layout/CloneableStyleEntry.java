/*
 * Carries an integer style index on top of the style name and DateTime that PropertyValue holds.
 * copy and duplicate both return this.clone() cast to this type, and each turns a
 * CloneNotSupportedException into IllegalStateException. duplicate differs only in being final and
 * returning the concrete type.
 */
package app.layout;

import app.codec2.DateTime;

public class CloneableStyleEntry extends PropertyValue implements Copyable3, Cloneable {

    public int styleIndex;

    public CloneableStyleEntry(int styleIndex, String styleName, DateTime date) {
        super(styleName, date);
        this.styleIndex = styleIndex;
    }

    @Override
    public Copyable3 copy() {
        final CloneableStyleEntry s;
        try {
            s = (CloneableStyleEntry) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    public final CloneableStyleEntry duplicate() {
        final CloneableStyleEntry s;
        try {
            s = (CloneableStyleEntry) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    /**
     * Always false, whatever index or name the entry carries.
     */
    @Override
    @Deprecated
    public boolean isNull() {
        return false;
    }
}

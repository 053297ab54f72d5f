/*
 * A format value with type number 4 that holds one LineBorder, created with visible set to false.
 * copy starts from Object.clone and swaps in the result of the settings' own copy, equals adds a
 * null-tolerant settings comparison to the inherited check, and hashCode mixes 4 with the settings
 * hash.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class CloneableFormat extends ComparableValue implements Cloneable {
    public LineBorder settings;
    public CloneableFormat() {
        (this.settings = new LineBorder()).visible = false;
    }
    
    @Override
    public final ComparableValue copy() {
        Object clone;
        try {
            clone = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.settings != null) {
            ((CloneableFormat) clone).settings = (LineBorder) ((GeomEntry) this.settings).copy();
        }
        return (CloneableFormat) clone;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        final CloneableFormat format = (CloneableFormat) obj;
        return ChartXmlWriter.equalsOrBothNull((Object) format.settings, (Object) this.settings);
    }
    
    @Override
    public final int hashCode() {
        return ((ComparableValue) this).getValue() ^ this.settings.hashCode();
    }
    @Override
    public final int getValue() {
        return 4;
    }
}

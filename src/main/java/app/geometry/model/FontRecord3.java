/*
 * Pairs a weight value with an ExtendedInfoHeader on top of a header-based record, with value
 * equality and a matching hash. equals screens null, identity and type, then equals_ compares the
 * inherited part through matches followed by weight and font.
 */
package app.geometry.model;

import app.image.header.ExtendedInfoHeader;
import app.wmf.math.ValueConverter;

public class FontRecord3 extends AbstractRecord2 {
    public long weight;
    public ExtendedInfoHeader font;
    
	@Override public boolean equals(Object obj) {
		if (null == obj) return false;
		if (ValueConverter.referenceEquals(this, obj)) return true;
		if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) return false;
		return equals_(((FontRecord3)obj));
	}
	private boolean equals_(FontRecord3 other) {
	    // Short-circuits: weight, a cheap long compare, is checked before the font object.
	    return super.matches(other)
	            && this.weight == other.weight
	            && ValueConverter.objectsEqual(this.font, other.font);
	}
	
	public FontRecord3(/*in*/ RecordHeader header) {
		super(header);
	}
	
	@Override public int hashCode() {
        int hash = super.hashCode();
        hash *= 0x189;
        hash = hash ^ (int) weight;
        hash *= 0x189;
        // A null font leaves the hash at the previous multiply by 0x189.
        hash = (font != null) ? (hash ^ font.hashCode()) : hash;
        return hash;
    }
}

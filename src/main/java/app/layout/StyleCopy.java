/*
 * Geometry entry with key 12 carrying a parent text style, a weight and a fill; equality adds
 * parent and weight to the base check, and hashCode XORs the key with them.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StyleCopy extends GeomEntry
implements Cloneable
{
public TextStyle parent;
public int weight;
/** The fill laid over the shape (a:fillOverlay), with weight as its blend mode. */
public FillStyleBase fill;

@Override
public Object cloneValue() {
	try {
		return clone();
	} catch (CloneNotSupportedException ex) {throw new IllegalStateException(ex);}
}
@Override
public GeomEntry copy() {
	StyleCopy result;
	try {
		result=(StyleCopy)this.clone();
	} catch (CloneNotSupportedException ex) {throw new IllegalStateException(ex);}
	if( this.parent!=null ) {
		// The clone is shallow, so only the parent is copied deeply and fill stays shared with the
		// original.
		result.parent=parent.copy();
	}
	return result;
}
@Override
public boolean equals(Object obj) {
	if( !super.equals(obj) ) return false;
	
	StyleCopy other=(StyleCopy)obj;
	return 	ChartXmlWriter.equalsOrBothNull(other.parent, this.parent)
			&& other.weight==this.weight;
}
@Override
public int hashCode() {
	// a null parent contributes 0.
	return key() ^ (this.parent==null ? 0 : this.parent.hashCode()) ^	this.weight;
}
@Override public int key() { return 12; }
}

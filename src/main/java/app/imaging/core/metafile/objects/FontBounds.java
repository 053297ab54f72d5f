/*
 * Value object holding four long edge values plus a span rectangle; equality compares all five
 * fields. The hash mixes them in the fixed order left, top, right, bottom, span, multiplying the
 * running value by 397 and XOR-ing each field in.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;
import app.image.header.Rectangle;

public class FontBounds extends CloneableNode
{
	public long left;

	public long top;

	public long right;

	public long bottom;

	public Rectangle span;

	@Override
	public boolean equals(Object otherObject)
	{
		if (ValueConverter.referenceEquals(null, otherObject)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, otherObject)) {
			return true;
		} else if (ValueConverter.getObjectType(otherObject) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			FontBounds other = (FontBounds) otherObject;
			return this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom && ValueConverter.objectsEqual(this.span, other.span);
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// Casting a long to int keeps only its low 32 bits, so edges that differ only above bit 31
		// hash alike, while equals still tells them apart.
		result = (int) this.left;
		result = ((result * 397) ^ (int) this.top);
		result = ((result * 397) ^ (int) this.right);
		result = ((result * 397) ^ (int) this.bottom);
		result = ((result * 397) ^ ((this.span != null) ? this.span.hashCode() : 0));
		return result;
	}
}

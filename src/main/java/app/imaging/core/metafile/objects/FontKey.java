/*
 * Value object of a flags word and three long values (left, right, bottom) that compares and
 * hashes exactly these four fields.
 */
package app.imaging.core.metafile.objects;

import f.g.b.yf0.color.CloneableNode;

import app.wmf.math.ValueConverter;

public class FontKey extends CloneableNode
{
	public int flags;

	public long left;

	public long right;

	public long bottom;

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
			FontKey other = (FontKey) otherObject;
			return this.flags == other.flags && this.left == other.left && this.right == other.right && this.bottom == other.bottom;
		}
	}

	@Override
	public int hashCode()
	{
		int result;
		// Starts from flags and folds in the low 32 bits of each long; for example, flags 1 and
		// left 0 give 397 before right and bottom are mixed in.
		result = this.flags;
		result = ((result * 397) ^ (int) this.left);
		result = ((result * 397) ^ (int) this.right);
		result = ((result * 397) ^ (int) this.bottom);
		return result;
	}
}

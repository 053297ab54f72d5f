/*
 * An immutable pair of float dimensions with value equality.
 */
package geometry;

public class Size {

	public final float width;
	public final float height;

	public Size(float w, float h) {
		this.width = w;
		this.height = h;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj instanceof Size) {
			Size sz = (Size) obj;
			// Compared with ==, so no tolerance applies: 1.0f and 1.0000001f make different sizes.
			return this.width == sz.width &&
					this.height == sz.height;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// XOR is symmetric, so swapped sizes such as 2x3 and 3x2 share a hash; equals still tells
		// them apart.
		int hash = Float.floatToIntBits(this.width)
				^ Float.floatToIntBits(this.height);
		return hash;
	}

	@Override
	public String toString() {
		// Uses Java's default float text, so a 2 by 3 size prints as 2.0x3.0.
		return width + "x" + height;
	}
}

/*
 * A GeomEntry with the fixed key 10 that carries an optional FillTransform; copy clones the entry
 * and then copies its attributes, while equality and hashing both take the attributes into
 * account.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public final class StyleCopy3 extends GeomEntry implements Cloneable {
	public FillTransform attributes;
	public StyleCopy3() {
		super();
	}
	@Override
	public final Object cloneValue() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
	@Override
	public final GeomEntry copy() {
		StyleCopy3 dest;
		try {
			dest = (StyleCopy3) this.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
			// Swaps the cloned attributes reference for attributes.copy(); null attributes stay as
			// cloned.
			if (this.attributes!=null
					) {
				dest
					.attributes = 
						this.attributes.copy();
			}
			return dest;
		}
	@Override
	public final boolean equals(Object e) {
		if (!super.equals(e)) {return false;}
		return ChartXmlWriter.equalsOrBothNull(((StyleCopy3) e).attributes, this.attributes);
	}
	@Override
	public final int hashCode() {
		int dw = 0;
		// The hash starts from key 10 and is XORed with the attributes' hash only when present.
		dw = this.key();
		if (this.attributes
				!=null
				) {
			dw ^=
				this.attributes.hashCode();
		}
		return dw;
	}
	@Override
	public final int key() {
		return 10;
	}
}

/*
 * OrderedKey with index 7; getParent yields a fresh instance and setAttribute writes an attribute
 * named by formatting the prefix into "{0}:gamma", with a null value.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class GammaCurve extends OrderedKey {
	
	@Override
	public final LayoutNode8 getParent() {
		return new GammaCurve();
	}

	@Override
	public final int getIndex() {
		return 7;
	}

	@Override
	public final void setAttribute(String s, DocxWriter writer) {
		writer.writeAttribute(StringUtils2.format("{0}:gamma", s), null);
	}
}

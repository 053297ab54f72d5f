/*
 * Stands for an invGamma color transform: it writes an empty element named prefix:invGamma,
 * reports index 16, and getParent returns a fresh instance.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class InvGammaColorTransform extends OrderedKey {
	@Override
	public final LayoutNode8 getParent() {
		return new InvGammaColorTransform();
	}

	@Override
	public final void setAttribute(String prefix, DocxWriter writer) {
		String name = StringUtils2.format("{0}:invGamma", prefix);
		writer.writeElement(name, (String) null);
	}

	@Override
	public final int getIndex()
	{
		return 16;
	}
}

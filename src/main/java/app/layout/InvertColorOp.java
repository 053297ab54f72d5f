/*
 * Inverts a colour's red, green and blue channels while keeping alpha, returns a fresh instance as
 * its parent, writes the name with an ":inv" suffix as an attribute, and reports the fixed index
 * 15.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtils2;

public final class InvertColorOp extends OrderedKey {
    @Override
	public final Color2 transform(Color2 color) {
        // Each channel c becomes 255 - c, so a red of 200 becomes 55.
        return new Color2(color.alpha(), 255 - color.red(), 255 - color.green(), 255 - color.blue());
    }

    @Override
	public final LayoutNode8 getParent() {
        return new InvertColorOp();
    }

    @Override
	public final void setAttribute(String name, DocxWriter writer) {
        writer.writeAttribute(StringUtils2.format("{0}:inv", name), null);
    }

    @Override
	public final int getIndex() {
        return 15;
    }
}

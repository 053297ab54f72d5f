/*
 * Turns a color to gray using luma weights 0.299, 0.587 and 0.114, keeping alpha. Pure red (255,
 * 0, 0) gives 76.245, which is truncated to 76 in all three channels.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtils2;

public final class GrayscaleFilter extends OrderedKey {

    @Override
    public final Color2 transform(Color2 c) {
        double r = c.red() * 0.299;
        double g = r + (c.green() * 0.587);
        double b = g + (c.blue() * 0.114);
        return new Color2(c.alpha(), (int) b, (int) b, (int) b);
    }

    @Override
    public final LayoutNode8 getParent() {
        return new GrayscaleFilter();
    }

    @Override
    public final void setAttribute(String prop, DocxWriter writer) {
        // The prefix is formatted in, so prop "a" writes an empty element named "a:gray".
        writer.writeElement(
            StringUtils2.format("{0}:gray", prop),
            (String) null
        );
    }

    @Override
    public final int getIndex() {
        return 8;
    }
}

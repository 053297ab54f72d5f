/*
 * Wraps a glyph name string as a key whose equality and hash follow the string, so separate
 * instances with the same text compare equal. NOTDEF is one shared instance for ".notdef", created
 * when the class loads.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.text.StringUtils;

public class GlyphName extends IdentityKey {
    public static GlyphName NOTDEF;

    public String name;

    static {
        GlyphName.NOTDEF = new GlyphName(".notdef");
    }

    public GlyphName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        GlyphName glifName = ObjectConverter.castOrNull(obj, GlyphName.class);
        if (glifName != null) {
            return StringUtils.equalsNullSafe(this.name, glifName.name);
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}

/*
 * Groups the fonts of one family by their style flags and finds the best font for a requested set
 * of flags. It tries an exact match first, then a font whose flags are a subset of the request,
 * then any font, unless the match must be strict.
 */
package f.g.b.yf0.font;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FontFamily {
    public Map<Integer, AbstractFont> fontsBySize = new HashMap<>();
    public String family;

    public void addFont(AbstractFont font) {
        // A second font with the same flags replaces the first.
        fontsBySize.put(font.flags, font);
    }

    public FontFamily(String family) {
        this.family = family;
    }

    public AbstractFont findFont(int flags, boolean strictStyle) {
        // check does it have exact match
        AbstractFont font = fontsBySize.get(flags);
        if (font != null) {
            return font;
        }

        if (!strictStyle) {
            // check are there any fonts whose flags are all contained in the requested ones
            for (Map.Entry<Integer, AbstractFont> fontEntry : fontsBySize.entrySet()) {
                // Subset test: OR with the request leaves the request unchanged. For example,
                // stored 2 fits request 3 but stored 4 does not. When several fonts qualify,
                // HashMap order picks one.
                if ((fontEntry.getKey() | flags) == flags) {
                    return fontEntry.getValue();
                }
            }
            // otherwise take any font of the family
            Iterator<AbstractFont> fonts = fontsBySize.values().iterator();
            if (fonts.hasNext()) {
                return fonts.next();
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FontFamily.class != o.getClass()) return false;

        FontFamily that = (FontFamily) o;

        // Equality and hash use only the family name, not the stored fonts.
        return family.equals(that.family);
    }

    @Override
    public int hashCode() {
        return family.hashCode();
    }
}

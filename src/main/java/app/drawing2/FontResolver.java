/*
 * Turns font metrics into a concrete Font, preferring a family from the given registry and
 * otherwise building the font by name. A static map of the families from an EmptyFontCache backs
 * the last-resort lookups when building by name fails. chooseFace picks the nearest available
 * style number when the requested one is missing, and both the registry path and the fallback use
 * it.
 */
package app.drawing2;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.LookupMap;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.draw.text.FontMetrics;
import app.io2.Path2;
import app.registry.ObjectConverter;
import app.font2.EmptyFontCache;
import app.util2.Strings;
import app.text.Callback;
import font.directories.SystemFontLocator;
import font.tables2.StringSource;

public class FontResolver {
    /**
     * Filled once, when the class loads, with every family from a new EmptyFontCache, keyed by
     * family name.
     */
    public static final LookupMap<String, FontFamily> fontsByName = new LookupMap<String, FontFamily>();

    static {

        for (FontFamily font : (new EmptyFontCache()).getFonts()) {
            fontsByName.add(font.name, font);
        }

    }

    public static Font findFont(FontMetrics metrics, FontRegistry registry) {

        SystemFontLocator locator = (SystemFontLocator) SystemFontLocator.getInstance();
        FontMetrics source = ObjectConverter.castOrNull(metrics, FontMetrics.class);
        // Fonts whose file lies in one of the locator's folders skip the registry.
        boolean shared = false;
        // Only file-based sources can count as shared; any other kind of source always goes to the
        // registry first.
        if (source != null && ObjectConverter.isInstance(source.font.source, StringSource.class)) {
            String path = ((StringSource) source.font.source).text;
            String folder;
            if (Strings.hasText(path)) {
                folder = Path2.getDirectoryName(path);
            } else {
                folder = null;
            }
            // A file counts as shared when its folder matches one of the locator's font
            // directories, for example a font file stored directly in a system font folder.
            if (Strings.hasText(folder)) {
                for (String fontFolder : locator.getFontDirectories()) {
                    if (Strings.matches(folder, fontFolder)) {
                        shared = true;
                        break;
                    }
                }
            }
        }
        if (!shared) {

            // An exception from the registry lookup, or a null result, falls through to building
            // the font by name.
            try {
                FontFamily members = registry.resolveFont(metrics);
                if (members != null) {
                    int layout = chooseFace(members, metrics.style);
                    return new Font(members, metrics.size, layout, 3);
                }
            } catch (RuntimeException ignored) {
            }
        }

        String label = metrics.font.fullName;
        float sizeHint = metrics.size;
        int style = metrics.style;

        Font embedded;
        try {
            // Building by name is tried first. Only if it throws does the fallback chain run: the
            // same name in fontsByName, then a fixed family name, then the first family in the
            // map.
            embedded = new Font(label, sizeHint, style, 3);
        } catch (RuntimeException ignored) {
            FontFamily[] holder = new FontFamily[1];
            fontsByName.tryGetValue(label, holder);
            FontFamily carrier = holder[0];

            if (carrier == null) {
                FontFamily[] backup = new FontFamily[1];
                fontsByName.tryGetValue("Times New Roman", backup);
                carrier = backup[0];
            }

            if (carrier == null) {

                FontFamily first = null;
                LookupMap.ValueCollection.MapIterator<String, FontFamily> iterator = new LookupMap.ValueCollection.MapIterator<String, FontFamily>(fontsByName);
                try {
                    if (iterator.hasNext()) {
                        first = iterator.next();
                    }
                } finally {
                    if (Callback.class.isInstance(iterator)) {
                        iterator.dispose();
                    }
                }
                carrier = first;
            }

            // Reached only when fontsByName holds no families at all.
            if (carrier == null) {
                throw new InvalidOperationException("No fonts are installed on the system.");
            }

            embedded = new Font(carrier.name, sizeHint, chooseFace(carrier, style), 3);
        }

        return embedded;
    }

    /**
     * Returns style itself when the family has it. Otherwise 1 or 2 try 3, and 3 tries 2 then 1;
     * after that any style tries 0, 1, 2 and 3 in order. For example, style 3 on a family with
     * only 0 and 1 returns 1 from the style-3 branch. Throws if the family has none of 0 to 3.
     */
    public static int chooseFace(FontFamily family, int style) {
        if (family.isStyleAvailable(style)) {
            return style;
        }

        if ((style == 1) || (style == 2)) {
            if (family.isStyleAvailable(3)) {
                return 3;
            }
        } else if (style == 3) {
            if (family.isStyleAvailable(2)) {
                return 2;
            }

            if (family.isStyleAvailable(1)) {
                return 1;
            }
        }

        if (family.isStyleAvailable(0)) {
            return 0;
        }

        if (family.isStyleAvailable(1)) {
            return 1;
        }

        if (family.isStyleAvailable(2)) {
            return 2;
        }

        if (family.isStyleAvailable(3)) {
            return 3;
        }

        throw new InvalidOperationException("No fonts of this family are available.");
    }
}

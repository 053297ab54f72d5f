/*
 * Resolves a family name to an entry in a font cache's store, following the alias table when the
 * name is not stored directly, and hands out that entry's fonts by style. getFontForStyle only
 * searches the entry and falls back to its first font, while loadFontForStyle asks the resolver
 * for a missing style and adds it to the entry, so the entry grows as styles are requested. The
 * metric getters read single fields of a loaded font's glyph bounds. Three generic families are
 * built at class initialization from the default resolver's store, and the monospace and sans
 * serif getters hand out clones of them.
 */
package app.drawing3;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import app.font2.EmptyFontCache;
import app.font2.FontCacheBase;
import f.g.b.yf0.fallback.FontAliases;
import f.g.b.yf0.font.AbstractFont;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class FontFamily implements Cloneable {

    /**
     * The stored entry's own family name, which can differ from the requested one when the lookup
     * went through aliases.
     */
    public String name;
    /**
     * True for Java's five logical font names, compared in lower case; such families answer
     * isStyleAvailable without loading.
     */
    public boolean isGenericFamily;
    /**
     * A null resolver is replaced with the result of selectSecond(null, defaultResolver). The
     * requested name is looked up as given first, and only on a miss is the alias table walked
     * until a name has no alias: if A maps to B and B maps to C, C is looked up. A name found
     * neither way throws ArgumentException naming the requested name.
     */
    public FontFamily(final String name, final FontCacheBase resolver) {
        this.resolver = resolver;
        if (name == null)
            throw new ArgumentNullException("name");
        if (this.resolver == null)
            this.resolver = ObjectConverter.selectSecond(null, defaultResolver);

        familyEntry = this.resolver.store.fontsByName.get(name);
        if (familyEntry == null) {
            // follow the alias chain to its final name
            String lastName = name;
            String s;
            while ((s = FontAliases.aliases.get(lastName)) != null) lastName = s;

            // A name with no alias ends the walk unchanged, so the store is not asked twice for
            // the same name.
            if (!name.equals(lastName))
                familyEntry = this.resolver.store.fontsByName.get(lastName);
        }
        // This local shadows the field; both hold the same entry from here on.
        f.g.b.yf0.font.FontFamily familyEntry = this.familyEntry;
        if (familyEntry == null)
            throw new ArgumentException(StringUtils.format("FontFamily '{0}' not found", (Object) name), name);
        this.name = familyEntry.family;
        final String lowerCase = this.name.toLowerCase();
        this.isGenericFamily =
                "sansserif".equals(lowerCase)
                ||
                "serif".equals(lowerCase)
                ||
                "monospaced".equals(lowerCase)
                ||
                "dialog".equals(lowerCase)
                ||
                "dialoginput".equals(lowerCase);
    }

    /**
     * Never loads a missing style. On a miss it returns the first font in fontsBySize's iteration
     * order, and an entry with no fonts makes that indexing throw.
     */
    public AbstractFont getFontForStyle(int newStyle) {
        AbstractFont abstractFont = this.familyEntry.findFont(newStyle, false);
        if (abstractFont == null)
            return this.familyEntry.fontsBySize.values().toArray(new AbstractFont[0])[0];

        return abstractFont;
    }

    /**
     * On a miss it asks the resolver for the typeface and adds it to the entry. Clones of this
     * family share that entry, so the added style reaches them as well.
     */
    public final AbstractFont loadFontForStyle(int newStyle) {
        AbstractFont font = this.familyEntry.findFont(newStyle, true);
        if (font == null) {
            font = this.resolver.getTypeface(this.name, newStyle);
            this.familyEntry.addFont(font);
        }
        return font;
    }

    /**
     * Each metric getter loads the style on demand and reads one field of the font's glyph bounds.
     */
    public int getLineSpacing(int n) {
        return loadFontForStyle(n).getGlyphBounds().height;
    }

    public int getCellDescent(int n) {
        return loadFontForStyle(n).getGlyphBounds().width;
    }

    public int getCellAscent(int n) {
        return loadFontForStyle(n).getGlyphBounds().top;
    }

    public int getEmHeight(int n) {
        return loadFontForStyle(n).getGlyphBounds().left;
    }

    /**
     * Generic families answer without loading, returning true unless the fallback font itself is
     * null. Other families load the style and return true, so this path never returns false; what
     * happens for a style the store lacks is up to the resolver's getTypeface.
     */
    public boolean isStyleAvailable(int newStyle) {

        if (this.isGenericFamily) {
            return getFontForStyle(newStyle) != null;
        }

        loadFontForStyle(newStyle);

        return true;
    }

    public f.g.b.yf0.font.FontFamily familyEntry;

    /**
     * Declared before the three generic families below; static fields initialize in textual order,
     * and genericFamily reads this store.
     */
    public static final EmptyFontCache defaultResolver
            = new EmptyFontCache();

    public FontCacheBase resolver;

    @Override
    public String toString() {

        return StringUtils.format("[{0}: Name={1}]", FontFamily.class.getName(), this.name);
    }

    /**
     * Hashes the lower-cased name so that names differing only in case hash alike, in line with
     * the case-insensitive equals.
     */
    @Override
    public int hashCode() {
        return name.toLowerCase().hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        return o instanceof FontFamily
                &&
                StringUtils.compareCurrentCulture(this.name, ((FontFamily) o).name, true) == 0;
    }

    public static final FontFamily serifFamily = genericFamily(2);

    public static final FontFamily sansSerifFamily = genericFamily(1);

    public static final FontFamily monospaceFamily = genericFamily(0);

    // The generic family of the kind (0 monospace, 1 sans serif, 2 serif), by Java's logical font
    // names. A store without them (the device's font folder names its families, e.g. "Noto Serif")
    // gives its first family whose name tells the kind, else its first family.
    private static FontFamily genericFamily(int kind) {
        String name = kind == 0 ? "Monospaced" : kind == 1 ? "SansSerif" : "Serif";
        java.util.Set<String> names = defaultResolver.store.fontsByName.keySet();
        if (!names.contains(name)) {
            for (String family : names) {
                String lower = family.toLowerCase();
                // The sans test is needed because sans serif names also contain serif. For
                // example, kind 2 with a store holding Noto Sans and Noto Serif skips noto sans
                // and takes Noto Serif.
                if (kind == 0 ? lower.contains("mono") : kind == 1 ? lower.contains("sans") && !lower.contains("mono")
                        : lower.contains("serif") && !lower.contains("sans")) {
                    name = family;
                    break;
                }
            }
            // The logical name is still absent here only when no family matched, and then the
            // store's first family in iteration order is used. An empty store keeps the logical
            // name, and the constructor's not-found exception then fails class initialization.
            if (!names.contains(name) && !names.isEmpty()) {
                name = names.iterator().next();
            }
        }
        return new FontFamily(name, null);
    }

    /**
     * Returns a clone rather than the static instance; Object.clone is shallow, so the clone still
     * shares the family entry and resolver.
     */
    public static FontFamily getGenericMonospace() {
        return (FontFamily)FontFamily.monospaceFamily.copy();
    }

    public static FontFamily getGenericSansSerif() {
        return (FontFamily)FontFamily.sansSerifFamily.copy();
    }

    public Object copy() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

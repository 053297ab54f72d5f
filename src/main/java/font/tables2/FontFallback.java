/*
 * Resolves a typeface by loading the shared empty provider and asking its table first. Only when
 * that returns null is FontManager.instance asked, with the fallback name.
 */
package font.tables2;

public class FontFallback extends FontFactory {
    public static final FontFallback INSTANCE = new FontFallback();

    @Override
    public FontFace createTypeface(String familyName, int preferredStyles, String fallbackFontName) {
        FontProvider2 provider = EmptyFontTable.empty;
        provider.ensureLoaded();
        FontFace typeface = provider.fonts.getFont(familyName, preferredStyles, true);
        if (typeface == null) {
            typeface = FontManager.instance.findFont(familyName, preferredStyles, fallbackFontName);
        }

        return typeface;
    }
}

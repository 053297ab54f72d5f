/*
 * A font table built from the system font directories, with a static instance. Each lookup calls
 * ensureLoaded before it uses the inherited fonts collection. The three-argument findFont tries a
 * chain of fallbacks until one returns non-null: requested name, default name, style alone, the
 * name a Font reports, defaultFont, and then the same searches against EmptyFontTable.empty. If
 * all of them fail, it throws. The face found by the last resort is cached in fallbackFont.
 */
package font.tables2;

import app.drawing3.DefaultFonts;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import font.directories.SystemFontLocator;
import app.text.collation.Tagged;
import app.util2.Strings;

/**
 * Определяет таблицу шрифтов.
 */
public class FontManager extends FontProvider2
{
    public static final FontManager instance = new FontManager();
    /**
     * Cached last-resort face. Both defaultFont and the final branch of the three-argument
     * findFont write it.
     */
    public FontFace fallbackFont;

    public FontManager()
    {
        // Gets null directories when loadSystemFontDirs fails.
        super(loadSystemFontDirs(), null);
    }

    @Override
    public FontFace loadFace(int index)
    {
        ensureLoaded();
        return fonts.findFaceByStyle(index);
    }

    @Override
    public FontFace findFont(String name, int style)
    {
        ensureLoaded();
        // Passes true as findFace's third argument; the fallback chain below passes false.
        return fonts.findFace(name, style, true);
    }

    @Override
    public Font createFontDescriptor(String familyName, float size, int style)
    {
        try
        {
            // The first attempt builds the Font directly. An ArgumentException from it triggers
            // the style substitution below.
            return new Font(
                    familyName,
                    size,
                    style,
                    3,
                    (byte)1,
                    Font.isVertical(familyName));
        }
        catch (ArgumentException ex)
        {
            FontFamily family = new FontFamily(familyName, null);
            // A style the family has is kept and retried through Font.create.
            if (!family.isStyleAvailable(style))
            {
                // Style 1 or 2 tries 3. Style 3 tries 2, then 1. For example, style 3 unavailable
                // with 2 available yields style 2.
                if (style == 1 || style == 2)
                {
                    if (family.isStyleAvailable(3))
                    {
                        style = 3;
                        return Font.create(family, size, style);
                    }
                }
                else if (style == 3)
                {
                    if (family.isStyleAvailable(2))
                    {
                        style = 2;
                        return Font.create(family, size, style);
                    }
                    if (family.isStyleAvailable(1))
                    {
                        style = 1;
                        return Font.create(family, size, style);
                    }
                }
                // Without a preferred substitute, the first available of 0, 1, 2, 3 is used. For
                // example, style 1 with only 0 available becomes 0. If none is available, the
                // style stays unchanged.
                if (family.isStyleAvailable(0))
                {
                    style = 0;
                }
                else if (family.isStyleAvailable(1))
                {
                    style = 1;
                }
                else if (family.isStyleAvailable(2))
                {
                    style = 2;
                }
                else if (family.isStyleAvailable(3))
                {
                    style = 3;
                }
            }
            return Font.create(family, size, style);
        }
        catch (RuntimeException exception)
        {
            // Any other RuntimeException from the first attempt gives null. Exceptions raised
            // inside the ArgumentException handler are not caught here.
            return null;
        }
    }

    @Override
    public RenderOptions[] getSubTables() {
        ensureLoaded();
        return fonts.getSubTables();
    }

    @Override
    public FontFace loadFaceByName(String name, int style)
    {
        ensureLoaded();
        return fonts.findFaceByName(name, style, true);
    }

    public final FontFace findFont(String name, int style, String defaultFontName)
    {
        ensureLoaded();
        FontFace fontFace = fonts.findFace(name, style, false);
        if (fontFace == null)
        {
            if (Strings.isNotEmpty(defaultFontName))
            {
                ensureLoaded();
                // This step runs only when Strings.isNotEmpty accepts defaultFontName; the same
                // holds in the EmptyFontTable stage.
                fontFace = fonts.findFace(defaultFontName, style, false);
            }
            if (fontFace == null)
            {
                ensureLoaded();
                fontFace = fonts.findFaceByStyle(style);
                if (fontFace == null)
                {
                    // Searches again using the name reported by a new 10-point Font built from the
                    // requested name.
                    Font font = new Font(name, 10.0f);
                    ensureLoaded();
                    fontFace = fonts.findFace(font.name, style, false);
                    if (fontFace == null)
                    {
                        fontFace = defaultFont();
                        if (fontFace == null)
                        {
                            // Repeats the name search and then the default-name search against the
                            // shared EmptyFontTable.empty.
                            FontProvider2 table = EmptyFontTable.empty;
                            table.ensureLoaded();
                            fontFace = table.fonts.findFace(name, style, false);
                            if (fontFace == null)
                            {
                                if (Strings.isNotEmpty(defaultFontName))
                                {
                                    table = EmptyFontTable.empty;
                                    table.ensureLoaded();
                                    fontFace = table.fonts.findFace(defaultFontName, style, false);
                                }
                                if (fontFace == null)
                                {
                                    // Fills the cache from EmptyFontTable.empty: a style-0 face
                                    // first, otherwise its first face.
                                    if (fallbackFont == null)
                                    {
                                        table = EmptyFontTable.empty;
                                        table.ensureLoaded();
                                        FontFace fallback = table.fonts.findFaceByStyle(0);
                                        if (fallback == null)
                                        {
                                            table = EmptyFontTable.empty;
                                            table.ensureLoaded();
                                            fallback = table.fonts.firstFace();
                                        }
                                        fallbackFont = fallback;
                                    }
                                    fontFace = fallbackFont;
                                    if (fontFace == null)
                                    {
                                        throw new InvalidOperationException("Cannot find any fonts installed on the system.");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return fontFace;
    }

    public FontFace findFamily(String family, int style)
    {
        ensureLoaded();
        return fonts.findFace(family, style, true);
    }

    public final FontFace defaultFont()
    {
        // Once a non-null face is cached, later calls return it without searching. A null result
        // leaves the check true, so the search runs again on the next call.
        if (fallbackFont == null)
        {
            ensureLoaded();
            FontFace fontFace = fonts.findFaceByStyle(0);

            if (fontFace == null)
            {
                ensureLoaded();
                fontFace = fonts.findFace(DefaultFonts.getDefaultFont().family.name, 0, false);
            }

            if (fontFace == null)
            {
                ensureLoaded();
                fontFace = fonts.firstFace();
            }

            fallbackFont = fontFace;
        }

        return fallbackFont;
    }

    /**
     * Guards both locator creation and directory listing, so a RuntimeException yields null
     * instead of failing construction of the static instance.
     */
    private static String[] loadSystemFontDirs()
    {
        Tagged locator;
        try
        {
            locator = SystemFontLocator.getInstance();
        }
        catch (RuntimeException e)
        {
            return null;
        }

        SystemFontLocator systemLocator = (SystemFontLocator)locator;

        try
        {
            return systemLocator.getFontDirectories();
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }
}

/*
 * Maps each script to an ordered list of fallback fonts. The constructor copies per-script name
 * lists from FontNames into fallbackNamesByScript. It then resolves each row against the static
 * fontRegistry through fallbackFontsFor, which tests coverage with the probe code points from
 * getCodePointRanges. When no listed font covers a script, fallbackFontsFor returns every
 * registered font that does. getInstance builds one shared instance on its first call, so
 * fontRegistry must be set before that call if its fonts are to be used.
 */
package f.g.b.yf0.fallback;

import app.font2.EmptyFontCache;
import app.font2.FontCacheBase;
import app.drawing3.FontFamily;
import f.g.b.yf0.font.AbstractFont;
import app.util.refs.ArrayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontFallback2 {

    /**
     * Every font name is resolved against this registry, both for the listed names and in the scan
     * of all registered families. The shared instance resolves its fonts once, at construction, so
     * replacing the registry later leaves that instance's arrays as they were.
     */
    public static FontCacheBase fontRegistry = new EmptyFontCache();

    /**
     * Stays null until the first getInstance call creates it; later calls return the same object.
     */
    public static FontFallback2 sharedInstance = null;
    public Map<Script, Float> scriptScales = null;

    /**
     * Font names to try for each script, indexed by script ordinal; the last row serves characters of no known script.
     */
    public String[][] fallbackNamesByScript = null;
    /**
     * Filled in the constructor with one fallbackFontsFor result per script in the listed order,
     * and the null-script result last.
     */
    public AbstractFont[][] fallbackFontsByScript = null;

    public FontFallback2() {
        this.scriptScales = new HashMap<>();
        // Rows are cloned, so editing an instance's lists leaves the shared FontNames arrays
        // untouched. fallbackFontsFor picks a row by script.ordinal(), so row i is the list for
        // the Script constant with ordinal i. Adding or reordering rows shifts which list each
        // script gets.
        this.fallbackNamesByScript =
            this.fallbackNamesByScript = new String[][] {

            FontNames.cjkCoreFonts.clone(), FontNames.arabicFonts.clone(), FontNames.thaiFonts.clone(),
            FontNames.hindiFonts.clone(), FontNames.tamilFonts.clone(), FontNames.teluguFonts.clone(),
            FontNames.tibetanFonts.clone(), FontNames.mongolianFonts.clone(), FontNames.ethiopicFonts.clone(),
            FontNames.syriacFonts.clone(), FontNames.thaanaFonts.clone(), FontNames.armenianFonts.clone(),
            FontNames.georgianFonts.clone(), FontNames.modernLatinFonts.clone(), FontNames.fallbackLatinFonts.clone(),
            FontNames.laoFonts.clone(), FontNames.khmerFonts.clone(), FontNames.logicalFonts.clone(),
            FontNames.cjkWideFonts.clone(), FontNames.cjkSimplifiedFonts.clone(), FontNames.yiFonts.clone(),
            FontNames.cherokeeFonts.clone(), FontNames.canadianAboriginalFonts.clone(), FontNames.hangulJamoFonts.clone(),
            FontNames.japaneseFonts.clone(), FontNames.bengaliFonts.clone(), FontNames.gujaratiFonts.clone(),
            FontNames.kannadaFonts.clone(), FontNames.malayalamFonts.clone(), FontNames.oriyaFonts.clone(),
            FontNames.sinhalaFonts.clone(), FontNames.hangulSyllableFonts.clone(), FontNames.cjkExtensionFonts.clone(),
            FontNames.defaultFontNames.clone(), FontNames.unicodeFallbackFonts.clone(),

        };

        // This must run after fallbackNamesByScript is assigned, because each fallbackFontsFor
        // call reads it. Each call resolves every listed name and may scan every registered
        // family, so construction does all font lookups up front.
        this.fallbackFontsByScript = new AbstractFont[][] {

            fallbackFontsFor(Script.CJK), fallbackFontsFor(Script.ARABIC), fallbackFontsFor(Script.THAI),
            fallbackFontsFor(Script.HINDI), fallbackFontsFor(Script.TAMIL), fallbackFontsFor(Script.TELUGU),
            fallbackFontsFor(Script.TIBET), fallbackFontsFor(Script.MONGOL), fallbackFontsFor(Script.ETHIOPIC),
            fallbackFontsFor(Script.SYRIAC), fallbackFontsFor(Script.THAANA), fallbackFontsFor(Script.ARMENIAN),
            fallbackFontsFor(Script.GEORGIAN), fallbackFontsFor(Script.SUPERSCRIPT),
            fallbackFontsFor(Script.SUBSCRIPT), fallbackFontsFor(Script.LAO), fallbackFontsFor(Script.KHMER),
            fallbackFontsFor(Script.THAI_EXTRA), fallbackFontsFor(Script.HIRAGANA), fallbackFontsFor(Script.KATAKANA),
            fallbackFontsFor(Script.YI_SYLLABLES), fallbackFontsFor(Script.CHEROKEE),
            fallbackFontsFor(Script.CANADIAN_ABORIGINAL), fallbackFontsFor(Script.HANGUL_JAMO),
            fallbackFontsFor(Script.FULLWIDTH), fallbackFontsFor(Script.BENGALI), fallbackFontsFor(Script.GUJARATI),
            fallbackFontsFor(Script.KANNADA), fallbackFontsFor(Script.MALAYALAM), fallbackFontsFor(Script.ORIYA),
            fallbackFontsFor(Script.SINHALA), fallbackFontsFor(Script.HANGUL_SYLLABLES),
            fallbackFontsFor(Script.HIGH_AND_LOW_SURROGATES), fallbackFontsFor(Script.LATIN), fallbackFontsFor(null),

        };
    }

    /**
     * A listed font counts as found if its style equals the requested name, or, when the script
     * has ranges, if it has the probe code point of every range. If none counts and ranges exist,
     * the result is every registered font that has all the probes. If that scan finds nothing, the
     * listed fonts are returned anyway.
     */
    public final AbstractFont[] fallbackFontsFor(Script script) {
        String[] names;

        // default/unknown character fallback
        if (script == null) {
            // The last row is filled by the constructor from FontNames.unicodeFallbackFonts.
            names = this.fallbackNamesByScript[this.fallbackNamesByScript.length - 1];
        }
        else {
            names = this.fallbackNamesByScript[script.ordinal()];
        }

        boolean found = false;
        AbstractFont[] fonts = new AbstractFont[names.length];
        // This is null for a null script and for any script that getCodePointRanges does not list.
        // Then only the style test can mark a font found, and the registry scan below is skipped.
        int[][] ranges = FontFallback2.getCodePointRanges(script);

        for (int i = 0, e = names.length; i < e; i++) {
            AbstractFont font = ArrayUtil.resolveFont(names[i], FontFallback2.fontRegistry);

            // A font whose style differs from the requested name can still qualify by coverage.
            // For THAI both ranges probe 0x0E01, so a font with U+0E01 passes; for CJK it needs
            // both U+4E00 and U+F900.
            if (!font.style.equals(names[i])) {
                if (ranges != null) {
                    boolean rangefound = true;

                    // The loop does not stop at the first miss, but one missing probe is enough to
                    // leave rangefound false.
                    for (int ri = 0; ri < ranges.length; ri++) {
                        if (!font.hasCodePoint(ranges[ri][2])) {
                            rangefound = false;
                        }
                    }

                    if (rangefound) {
                        found = true;
                    }
                }
            }
            else {
                found = true;
            }

            // Every resolved font is kept whether or not it counted as found, so the array has one
            // entry per name.
            fonts[i] = font;
        }

        // no listed font covers the script: use every registered font that does
        if (!found && ranges != null) {
            FontCacheBase fontRegistry = FontFallback2.fontRegistry;
            ArrayList<AbstractFont> fonts2 = new ArrayList<>();
            FontFamily[] allFonts = fontRegistry.getFonts();
            FontFamily font = null;

            // Resolves each registered family by name and keeps it only if it has every probe code
            // point, in the order getFonts returns them.
            for (FontFamily value : allFonts) {
                font = value;
                AbstractFont font_ = ArrayUtil.resolveFont(font.name, fontRegistry);
                boolean rangefound = true;

                for (int ri2 = 0; ri2 < ranges.length; ri2++) {
                    if (!font_.hasCodePoint(ranges[ri2][2])) {
                        rangefound = false;
                    }
                }

                if (rangefound) {
                    fonts2.add(font_);
                }
            }

            AbstractFont[] fonts_ = fonts2.toArray(new AbstractFont[0]);

            // An empty scan result falls through, so the listed fonts are returned even though
            // none of them covers the script.
            if (fonts_.length > 0) {
                return fonts_;
            }
        }

        return fonts;
    }

    /**
     * Returns a copy, so a caller that changes the array leaves FontNames.unicodeFallbackFonts as
     * it is.
     */
    public static String[] getUnicodeFallbackNames() {
        return FontNames.unicodeFallbackFonts.clone();
    }

    /**
     * The first call pays for resolving the fonts of every script.
     */
    public static FontFallback2 getInstance() {
        if (FontFallback2.sharedInstance == null) {
            FontFallback2.sharedInstance = new FontFallback2();
        }

        return FontFallback2.sharedInstance;
    }

    /**
     * Each entry is {first, last, code point a font must have to count as covering the script}.
     */
    public static int[][] getCodePointRanges(Script script) {
        // fallbackFontsFor reads only index 2 of each entry; it does not consult the first and
        // last code points. Each call builds new arrays.
        if (script == Script.LATIN) {
            return new int[][] {{0x21, 0x7F, 0x21}};
        }
        else if (script == Script.CJK) {
            return new int[][] {{0x4E00, 0x9FCF, 0x4E00}, {0xF900, 0xFAFF, 0xF900},};
        }
        else if (script == Script.ARABIC) {
            return new int[][] {
                {0x600, 0x6FF, 0x600 /* arabic */}, {0xFB50, 0xFDFF, 0xFB50 /* arabic */},
                {0xFE70, 0xFEFF, 0xFE70 /* arabic */},
            };
        }
        else if (script == Script.THAI) {
            // Both Thai ranges use U+0E01 as the probe, so a single glyph decides both.
            return new int[][] {{0x0E00, 0x0E30, 0x0E01}, {0x0E4F, 0x0E7F, 0x0E01}/* thai */};
        }
        else if (script == Script.THAI_EXTRA) {
            return new int[][] {{0x0E31, 0x0E4E, 0x0E01} /* thai superscripts */};
        }
        else if (script == Script.HINDI) {
            return new int[][] {{0x0900, 0x097F, 0x0904}, {0xA8E0, 0xA8FF, 0xA8E0} /* devanagari */};
        }
        else if (script == Script.TAMIL) {
            return new int[][] {{0x0B80, 0x0BFF, 0x0B82} /* tamil */};
        }
        else if (script == Script.TELUGU) {
            return new int[][] {{0x0C00, 0x0C7F, 0x0C00} /* telugu */};
        }
        else if (script == Script.TIBET) {
            return new int[][] {{0x0F00, 0x0FFF, 0x0F00} /* tibetan */};
        }
        else if (script == Script.MONGOL) {
            return new int[][] {{0x1800, 0x18AF, 0x1800} /* mongolian */};
        }
        else if (script == Script.ETHIOPIC) {
            return new int[][] {{0x1200, 0x137F, 0x1200} /* ethiopic */};
        }
        else if (script == Script.SYRIAC) {
            return new int[][] {{0x0700, 0x074F, 0x0710} /* syriac */};
        }
        else if (script == Script.THAANA) {
            return new int[][] {{0x0780, 0x07BF, 0x0780} /* thaana */};
        }
        else if (script == Script.ARMENIAN) {
            return new int[][] {{0x0530, 0x058F, 0x0531}, {0xFB13, 0xFB17, 0xFB13} /* armenian */};
        }
        else if (script == Script.GEORGIAN) {
            return new int[][] {{0x10A0, 0x10FF, 0x10D0} /* georgian */};
        }
        else if (script == Script.SUPERSCRIPT) {
            return new int[][] {{0x2070, 0x2071, 0x2070}, {0x2074, 0x207F, 0x2074} /* sub/super latin */};
        }
        else if (script == Script.SUBSCRIPT) {
            return new int[][] {{0x2080, 0x209F, 0x2080} /* sub/super latin */};
        }
        else if (script == Script.LAO) {
            return new int[][] {{0x0E80, 0x0EFF, 0x0E81} /* lao */};
        }
        else if (script == Script.KHMER) {
            return new int[][] {{0x1780, 0x17FF, 0x1780} /* khmer */};
        }
        else if (script == Script.HIRAGANA) {
            return new int[][] {{0x3040, 0x309F, 0x3041} /* hiragana */};
        }
        else if (script == Script.KATAKANA) {
            return new int[][] {{0x30A0, 0x30FF, 0x30A1} /* katakana */};
        }
        else if (script == Script.YI_SYLLABLES) {
            return new int[][] {{0xA000, 0xA48F, 0xA000} /* yi syllables */};
        }
        else if (script == Script.CHEROKEE) {
            return new int[][] {{0x13A0, 0x13FF, 0x13A0} /* cherokee */};
        }
        else if (script == Script.CANADIAN_ABORIGINAL) {
            return new int[][] {{0x1400, 0x167F, 0x1401} /* aboriginal */};
        }
        else if (script == Script.HANGUL_JAMO) {
            return new int[][] {{0x1100, 0x11FF, 0x1100} /* hangul jamo */, {0x3130, 0x318E, 0x3131}};
        }
        else if (script == Script.FULLWIDTH) {
            return new int[][] {{0xFF01, 0xFF5E, 0xFF01}, {0xFFE0, 0xFFE6, 0xFFE0} /* fullwidth */};
        }
        else if (script == Script.BENGALI) {
            // This row is written in decimal, unlike the others.
            return new int[][] {{2433, 2554, 2437} /* bengali */};
        }
        else if (script == Script.GUJARATI) {
            return new int[][] {{0xA81, 0xAF1, 0xA85} /* gujarati */};
        }
        else if (script == Script.KANNADA) {
            return new int[][] {{0xC82, 0xCF2, 0xC85} /* kannada */};
        }
        else if (script == Script.MALAYALAM) {
            return new int[][] {{0xD00, 0xD7F, 0xD05} /* malayalam */};
        }
        else if (script == Script.ORIYA) {
            return new int[][] {{0xB00, 0xB7F, 0xB05} /* oriya */};
        }
        else if (script == Script.SINHALA) {
            return new int[][] {{0xD80, 0xDFF, 0xD85} /* sinhala */};
        }
        else if (script == Script.HANGUL_SYLLABLES) {
            return new int[][] {{0xAC00, 0xD7A3, 0xAC00} /* hangul syllables */};
        }
        else if (script == Script.HIGH_AND_LOW_SURROGATES) {
            return new int[][] {{0xd800, 0xdfff, 0xd800} /* high and low surrogates */};
        }
        else {
            // A null result, which a null script also gets, makes fallbackFontsFor skip coverage
            // checks and the registry scan.
            return null;
        }
    }

    /**
     * Returns a copy of FontNames.symbolFonts, which the per-script table does not use.
     */
    public static String[] getSymbolFontNames() {
        return FontNames.symbolFonts.clone();
    }

}

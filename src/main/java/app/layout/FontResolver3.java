/*
 * Maps a requested font name to a pair of names: the name actually used and a generic CSS family
 * (serif, sans-serif, monospace, cursive or fantasy). The constructor takes a font table from the
 * document only when the save options ask for it, and takes a substitution source from the
 * document settings, with substitution turned off. resolveFamilies may substitute the name first.
 * It then asks the font table for a kind code, falls back to the static name table, then to a
 * match against the knownFonts pattern, and finally to serif. styleFlags separately packs bold and
 * italic into a small bit mask, and both static tables are filled once and shared by every
 * instance.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontFactory;
import app.codec2.FieldOps2;
import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringUtils2;
import java.util.HashMap;

/**
 * All fields are public and mutable, so a caller can swap the table or turn substitution on after
 * construction, and resolveFamilies reads them fresh on each call.
 */
public final class FontResolver3 {
    /**
     * Left null unless hideMarkup was set at construction; while null, resolveFamilies returns
     * only the font name and no generic family.
     */
    public StyleCollection2 fontTable;
    /**
     * Always assigned by the constructor, but consulted only while useSubstitution is true.
     */
    public FontFactory substitutions;
    public boolean useSubstitution;
    /**
     * Every alternative in this pattern is also a key in fontFamilies, so text matched by one
     * alternative of the lower-cased name finds a family in the second lookup of resolveFamilies.
     */
    public static NameMatcher knownFonts = new NameMatcher("arial|book|cambria|century gothic|copperplate gothic|courier|franklin gothic|garamond|gill sans|" +
            "helv|microsoft sans serif|myriad|nimbus sans|palatino|script|tahoma|times|trebuchet|verdana|wingdings", 0);
    /**
     * Static and shared by all instances; keys are lower case and each value is one of the five
     * generic family names that resolveFamilies can return.
     */
    public static HashMap<String, String> fontFamilies = new HashMap();

    /**
     * The result has one element when there is no font table, and otherwise two, whose second
     * element is never null. proposeFontStyle is used only for substitution. For example, "Courier
     * New" with no table entry is lowered to "courier new", found directly, and gives {"Courier
     * New", "monospace"}; a name found nowhere gives serif.
     */
    public String[] resolveFamilies(String requestFontName, int proposeFontStyle) throws Exception {
        String familySelected;
        String fontName;

        // With substitution on, the substituted family replaces the request, and that new name is
        // both looked up and returned as the first element.
        if (this.useSubstitution) {
            fontName = this.substitutions.findFont(requestFontName, proposeFontStyle).family;
        } else {
            fontName = requestFontName;
        }
        // Without a table the caller gets a one-element array, so callers must check the length
        // before reading a generic family.
        if (this.fontTable == null) {
            return new String[]{fontName};
        }
        // The lookup uses the name after substitution, not the requested one.
        FileRecord fontInfo = this.fontTable.find(fontName);
        if (fontInfo != null) {
            // Kind codes 1 to 5 map in order to serif, sans-serif, monospace, cursive and fantasy.
            // Any other code, like a missing entry, is not final and sends the name on to the
            // static tables.
            switch (fontInfo.kind) {
                case 1:
                    familySelected = "serif";
                    break;
                case 2:
                    familySelected = "sans-serif";
                    break;
                case 3:
                    familySelected = "monospace";
                    break;
                case 4:
                    familySelected = "cursive";
                    break;
                case 5:
                    familySelected = "fantasy";
                    break;
                default:
                    familySelected = null;
                    break;
            }
        } else {
            familySelected = null;
        }
        // This is the last resort, used when the table kind, the exact name and the pattern match
        // all fail.
        String defaultFamilySelected = "serif";
        if (familySelected == null) {
            // Fall back to the built-in table, first by full name, then by a known name prefix
            String KEY_FONT = StringUtils2.toLowerInvariant(fontName);
            // A null result means the full name has no entry, which is what triggers the pattern
            // match below.
            familySelected = FieldOps2.lookup(fontFamilies, KEY_FONT);
            if (familySelected == null) {
                // The pattern is tried only after the exact lookup fails, so a name with its own
                // entry, such as "century gothic", keeps that entry even if a shorter alternative
                // would also match.
                RegexMatcher RM = knownFonts.match(KEY_FONT);
                if (RM.matched) {
                    // The matched text is looked up instead of the whole name; if the pattern
                    // matches "arial" inside "arial black", the result is sans-serif.
                    familySelected = FieldOps2.lookup(fontFamilies, RM.group());
                }
            }
        }

        // The first element is always the resolved name, so with substitution on it can differ
        // from requestFontName.
        return new String[]{fontName, familySelected != null ? familySelected : defaultFamilySelected};
    }

    /**
     * Returns a mask from 0 to 3, with 1 for bold and 2 for italic. For example, with the
     * complex-script condition set, flag 250 true and flag 260 false, the result is 1; without it,
     * isBoldComplex and isItalic both true give 3.
     */
    public static int styleFlags(CharacterProperties fontDescriptor) {
        // Text that uses complex script or bidi takes its bold and italic from the complex-script
        // properties. The plain isBold and isItalic values are ignored for that text.
        // Keys as the run readers store them: b 60, bCs 250, i 70, iCs 260, rtl 265, cs 268.
        boolean cs = fontDescriptor.isFlag268() || fontDescriptor.isFlag265();
        // Reads as: when cs holds, bold comes from isFlag250, otherwise from isBoldComplex, and
        // either way it becomes 1 or 0.
        int fs = cs ? fontDescriptor.isFlag250() ? 1 : 0 : fontDescriptor.isBoldComplex() ? 1 : 0;
        // Italic is ORed in as bit 2, so it never clears the bold bit already in fs.
        return (cs ? fontDescriptor.isFlag260() : fontDescriptor.isItalic()) ? (fs | 2) : fs;
    }

    /**
     * The font table is taken from the document only when hideMarkup is set; otherwise it stays
     * null and every resolveFamilies call returns a single name.
     */
    public FontResolver3(Document document, SaveOptions3 saveOptions) {
        if (saveOptions.hideMarkup) {
            this.fontTable = document.attributes;
        }
        // Read even when substitution is off, so a later switch of useSubstitution needs no
        // further setup.
        this.substitutions = document.getSettings();
        // Substitution starts disabled; a caller must set useSubstitution to true to have findFont
        // consulted.
        this.useSubstitution = false;
    }

    static {

        // The table is filled once when the class loads. Lookup is by exact key, so each spelling
        // variant needs its own entry unless a knownFonts alternative covers it.
        ByteUtil.put(fontFamilies, "adobe caslon pro", "serif");
        ByteUtil.put(fontFamilies, "adobe minion cyrillic", "serif");
        ByteUtil.put(fontFamilies, "adobe poetica", "cursive");
        ByteUtil.put(fontFamilies, "adobecorpid minionpkg", "monospace");
        ByteUtil.put(fontFamilies, "akzidenz grotesk", "sans-serif");
        ByteUtil.put(fontFamilies, "akzidenzgroteskbq-ligcnd", "monospace");
        ByteUtil.put(fontFamilies, "akzidenzgroteskbq-reg", "monospace");
        ByteUtil.put(fontFamilies, "albany", "sans-serif");
        // Listed separately from "albany" because the full-name lookup is exact and "albany" is
        // not among the knownFonts alternatives.
        ByteUtil.put(fontFamilies, "albany amt", "sans-serif");
        ByteUtil.put(fontFamilies, "albertus", "sans-serif");
        ByteUtil.put(fontFamilies, "albertus medium", "sans-serif");
        ByteUtil.put(fontFamilies, "algerian", "fantasy");
        ByteUtil.put(fontFamilies, "alpha geometrique", "fantasy");
        ByteUtil.put(fontFamilies, "arial", "sans-serif");
        ByteUtil.put(fontFamilies, "attika", "sans-serif");
        ByteUtil.put(fontFamilies, "avantgarde", "sans-serif");
        ByteUtil.put(fontFamilies, "avenir 45", "sans-serif");
        ByteUtil.put(fontFamilies, "avenir 55", "sans-serif");
        ByteUtil.put(fontFamilies, "bastion", "sans-serif");
        ByteUtil.put(fontFamilies, "batang", "serif");
        ByteUtil.put(fontFamilies, "batangche", "monospace");
        ByteUtil.put(fontFamilies, "bauhaus 93", "fantasy");
        ByteUtil.put(fontFamilies, "bauhaus light", "sans-serif");
        ByteUtil.put(fontFamilies, "berlin sans fb", "sans-serif");
        ByteUtil.put(fontFamilies, "bernhardmod bt", "serif");
        ByteUtil.put(fontFamilies, "bitstream charter", "serif");
        ByteUtil.put(fontFamilies, "bitstream cyberbit", "serif");
        ByteUtil.put(fontFamilies, "bitstream vera sans", "sans-serif");
        ByteUtil.put(fontFamilies, "bitstream vera sans mono", "monospace");
        ByteUtil.put(fontFamilies, "bitstream vera sans oblique", "sans-serif");
        ByteUtil.put(fontFamilies, "bitstream vera serif", "serif");
        ByteUtil.put(fontFamilies, "blackadder itc", "fantasy");
        ByteUtil.put(fontFamilies, "blackoak std", "monospace");
        ByteUtil.put(fontFamilies, "bmo nesbitt burns pi", "sans-serif");
        ByteUtil.put(fontFamilies, "bodoni", "serif");
        ByteUtil.put(fontFamilies, "book", "serif");
        ByteUtil.put(fontFamilies, "broadway", "fantasy");
        ByteUtil.put(fontFamilies, "calibri", "sans-serif");
        ByteUtil.put(fontFamilies, "calisto mt", "serif");
        ByteUtil.put(fontFamilies, "cambria", "serif");
        ByteUtil.put(fontFamilies, "castellar", "serif");
        ByteUtil.put(fontFamilies, "century", "serif");
        ByteUtil.put(fontFamilies, "century gothic", "sans-serif");
        ByteUtil.put(fontFamilies, "cg omega", "sans-serif");
        ByteUtil.put(fontFamilies, "charlesworth", "fantasy");
        ByteUtil.put(fontFamilies, "charter bt", "serif");
        ByteUtil.put(fontFamilies, "chicago", "serif");
        ByteUtil.put(fontFamilies, "comic sans ms", "cursive");
        ByteUtil.put(fontFamilies, "consolas", "monospace");
        ByteUtil.put(fontFamilies, "cooper black", "serif");
        ByteUtil.put(fontFamilies, "copperplate gothic", "sans-serif");
        ByteUtil.put(fontFamilies, "corsiva", "cursive");
        ByteUtil.put(fontFamilies, "cottonwood", "fantasy");
        ByteUtil.put(fontFamilies, "courier", "monospace");
        ByteUtil.put(fontFamilies, "courier new", "monospace");
        ByteUtil.put(fontFamilies, "critter", "fantasy");
        ByteUtil.put(fontFamilies, "cumberland", "monospace");
        ByteUtil.put(fontFamilies, "cumberland amt", "monospace");
        ByteUtil.put(fontFamilies, "dauphin", "serif");
        ByteUtil.put(fontFamilies, "dejavu sans mono", "sans-serif");
        ByteUtil.put(fontFamilies, "din-light", "sans-serif");
        ByteUtil.put(fontFamilies, "din-medium", "sans-serif");
        ByteUtil.put(fontFamilies, "dinmittelschrift", "sans-serif");
        ByteUtil.put(fontFamilies, "din-regular", "sans-serif");
        ByteUtil.put(fontFamilies, "dotumche", "monospace");
        ByteUtil.put(fontFamilies, "er bukinst", "serif");
        ByteUtil.put(fontFamilies, "er kurier", "monospace");
        ByteUtil.put(fontFamilies, "er univers", "sans-serif");
        ByteUtil.put(fontFamilies, "eras demi itc", "sans-serif");
        ByteUtil.put(fontFamilies, "estrangelo edessa", "cursive");
        ByteUtil.put(fontFamilies, "everson mono", "monospace");
        ByteUtil.put(fontFamilies, "ex ponto", "cursive");
        ByteUtil.put(fontFamilies, "excelcior cyrillic upright", "serif");
        ByteUtil.put(fontFamilies, "fb reactor", "fantasy");
        ByteUtil.put(fontFamilies, "felix titling", "fantasy");
        ByteUtil.put(fontFamilies, "footlight mt light", "serif");
        ByteUtil.put(fontFamilies, "franklin gothic", "sans-serif");
        ByteUtil.put(fontFamilies, "freesans", "sans-serif");
        ByteUtil.put(fontFamilies, "friz quadrata", "serif");
        ByteUtil.put(fontFamilies, "frutiger 55 roman", "sans-serif");
        ByteUtil.put(fontFamilies, "futura", "serif");
        ByteUtil.put(fontFamilies, "galliard", "serif");
        ByteUtil.put(fontFamilies, "garamond", "serif");
        ByteUtil.put(fontFamilies, "ge inspira", "sans-serif");
        ByteUtil.put(fontFamilies, "geneva", "sans-serif");
        ByteUtil.put(fontFamilies, "georgia", "serif");
        ByteUtil.put(fontFamilies, "gill sans", "sans-serif");
        ByteUtil.put(fontFamilies, "goudy old style", "serif");
        ByteUtil.put(fontFamilies, "gulim", "sans-serif");
        ByteUtil.put(fontFamilies, "gulimche", "monospace");
        ByteUtil.put(fontFamilies, "haettenschweiler", "sans-serif");
        ByteUtil.put(fontFamilies, "helv", "sans-serif");
        ByteUtil.put(fontFamilies, "helvetica", "sans-serif");
        ByteUtil.put(fontFamilies, "impact", "sans-serif");
        ByteUtil.put(fontFamilies, "imprint mt shadow", "fantasy");
        // Keys written with Unicode escapes are compared exactly like the others, against the
        // lowered name, so only a name with these exact characters finds the entry.
        ByteUtil.put(fontFamilies, "ipa p\u30b4\u30b7\u30c3\u30af1", "monospace");
        ByteUtil.put(fontFamilies, "iso-font", "serif");
        ByteUtil.put(fontFamilies, "itc avant garde gothic", "sans-serif");
        ByteUtil.put(fontFamilies, "itc stone sans", "sans-serif");
        ByteUtil.put(fontFamilies, "itc stone serif", "serif");
        ByteUtil.put(fontFamilies, "kix barcode", "sans-serif");
        ByteUtil.put(fontFamilies, "letter gothic", "monospace");
        ByteUtil.put(fontFamilies, "letter gothic mt", "monospace");
        ByteUtil.put(fontFamilies, "lucida bright", "serif");
        ByteUtil.put(fontFamilies, "lucida calligraphy", "cursive");
        ByteUtil.put(fontFamilies, "lucida console", "monospace");
        ByteUtil.put(fontFamilies, "lucida sans typewriter", "monospace");
        ByteUtil.put(fontFamilies, "lucida sans unicode", "sans-serif");
        ByteUtil.put(fontFamilies, "maiola-bolditalic", "monospace");
        ByteUtil.put(fontFamilies, "map symbols", "serif");
        ByteUtil.put(fontFamilies, "microsoft sans serif", "sans-serif");
        ByteUtil.put(fontFamilies, "microsoftlogo95", "serif");
        ByteUtil.put(fontFamilies, "minion web", "serif");
        ByteUtil.put(fontFamilies, "modern no. 20", "serif");
        ByteUtil.put(fontFamilies, "monaco", "monospace");
        ByteUtil.put(fontFamilies, "monotype albion 70", "serif");
        ByteUtil.put(fontFamilies, "monotype corsiva", "cursive");
        ByteUtil.put(fontFamilies, "ms georgia", "serif");
        ByteUtil.put(fontFamilies, "ms gothic", "monospace");
        ByteUtil.put(fontFamilies, "ms mincho", "serif");
        ByteUtil.put(fontFamilies, "ms pgothic", "sans-serif");
        ByteUtil.put(fontFamilies, "ms shell dlg", "sans-serif");
        ByteUtil.put(fontFamilies, "myriad", "sans-serif");
        ByteUtil.put(fontFamilies, "new york", "serif");
        ByteUtil.put(fontFamilies, "nimbus mono l", "monospace");
        ByteUtil.put(fontFamilies, "nimbus sans", "sans-serif");
        ByteUtil.put(fontFamilies, "old english text mt", "cursive");
        ByteUtil.put(fontFamilies, "optima", "sans-serif");
        ByteUtil.put(fontFamilies, "palatino", "serif");
        ByteUtil.put(fontFamilies, "playbill", "fantasy");
        ByteUtil.put(fontFamilies, "pmingliu", "serif");
        ByteUtil.put(fontFamilies, "prestige", "monospace");
        ByteUtil.put(fontFamilies, "rockwell", "serif");
        ByteUtil.put(fontFamilies, "roman", "serif");
        ByteUtil.put(fontFamilies, "sabon mt", "serif");
        ByteUtil.put(fontFamilies, "sanvito", "cursive");
        ByteUtil.put(fontFamilies, "sapdings", "monospace");
        ByteUtil.put(fontFamilies, "scalasans-regular", "sans-serif");
        ByteUtil.put(fontFamilies, "script", "cursive");
        ByteUtil.put(fontFamilies, "signet roundhand", "cursive");
        ByteUtil.put(fontFamilies, "signs", "sans-serif");
        ByteUtil.put(fontFamilies, "simsun", "serif");
        ByteUtil.put(fontFamilies, "snell roundhand", "cursive");
        ByteUtil.put(fontFamilies, "studz", "fantasy");
        ByteUtil.put(fontFamilies, "swis721 lt bt", "sans-serif");
        ByteUtil.put(fontFamilies, "swiss", "sans-serif");
        ByteUtil.put(fontFamilies, "sylfaen", "serif");
        ByteUtil.put(fontFamilies, "symbol", "serif");
        ByteUtil.put(fontFamilies, "tahoma", "sans-serif");
        ByteUtil.put(fontFamilies, "thorndale", "serif");
        ByteUtil.put(fontFamilies, "thorndale amt", "serif");
        ByteUtil.put(fontFamilies, "times", "serif");
        ByteUtil.put(fontFamilies, "times new roman", "serif");
        ByteUtil.put(fontFamilies, "tktypebold", "sans-serif");
        ByteUtil.put(fontFamilies, "tms rmn", "serif");
        ByteUtil.put(fontFamilies, "tpg kpn pensioen", "sans-serif");
        ByteUtil.put(fontFamilies, "tradegothic", "sans-serif");
        ByteUtil.put(fontFamilies, "trebuchet", "sans-serif");
        ByteUtil.put(fontFamilies, "tw cen mt",              "sans-serif");
        ByteUtil.put(fontFamilies, "tw cen mt condensed",   "sans-serif");
        ByteUtil.put(fontFamilies, "typiko new era",        "sans-serif");
        // "univers" is not among the knownFonts alternatives, so each variant below needs its own
        // exact entry to avoid falling back to serif.
        ByteUtil.put(fontFamilies, "univers",               "sans-serif");
        ByteUtil.put(fontFamilies, "univers (w1)",          "sans-serif");
        ByteUtil.put(fontFamilies, "univers ce",            "sans-serif");
        ByteUtil.put(fontFamilies, "universalmath1 bt",     "serif");
        ByteUtil.put(fontFamilies, "utopia",                "serif");
        ByteUtil.put(fontFamilies, "verdana",               "sans-serif");
        ByteUtil.put(fontFamilies, "wachovia celeste",      "serif");
        ByteUtil.put(fontFamilies, "water on the oil",      "sans-serif");
        ByteUtil.put(fontFamilies, "webdings",              "serif");
        ByteUtil.put(fontFamilies, "wingdings",             "serif");
        ByteUtil.put(fontFamilies, "zapf-chancery",         "cursive");
        ByteUtil.put(fontFamilies, "zapfdingbats",          "fantasy");
        ByteUtil.put(fontFamilies, "zapfhumnst bt",         "sans-serif");
        // These keys mix escaped characters with lower-case Latin text; the lookup key is lowered
        // the same way, so a matching name must carry these exact characters.
        ByteUtil.put(fontFamilies, "\u30d2\u30e9\u30ae\u30ce\u89d2\u30b4 pro w3", "serif");
        ByteUtil.put(fontFamilies, "\u30d2\u30e9\u30ae\u30ce\u89d2\u30b4 pro w6", "serif");
        ByteUtil.put(fontFamilies, "\u65b0\u7d30\u660e\u9ad4", "serif");
    }
}

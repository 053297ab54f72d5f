/*
 * Chooses lists of fallback font names for a font given a charset byte, a packed family/pitch
 * byte, optional PANOSE bytes and sample text. A table indexed by charset (0..255), family (0..5)
 * and pitch (0..2) is built once in the static block. A few charsets get their own tables; each
 * charset left without one then shares charset 0's table, and each empty cell is copied from
 * charset 0. pickFonts tries the PANOSE family kind first and otherwise reads that table through
 * lookupFonts. parsePanose and toPanoseString convert PANOSE bytes from and to text, two
 * characters per byte.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public class FontFallback
{
    // indexed by charset, then family (0..5), then pitch (0..2)
    public static final String[][][][] FALLBACK_TABLE = new String[256][][][];
    /**
     * Seven names used to fill all of charset 0, as the result for PANOSE family kinds outside
     * 2..5, and for single cells of several other charsets.
     */
    public static final String[] defaultFonts = { "Arial", "Cambria Math", "MS Gothic", "Gulim", "Arial Unicode", "SimSun", "Segoe UI Symbol" };
    /**
     * Returned for charset 0 when the PANOSE family kind is 2 and none of the narrower kind-2
     * tests match.
     */
    public static final String[] swissFonts = { "Calibri", "Microsoft YaHei", "Tahoma", "Verdana", "Arial", "MS Gothic" };
    public static final String[] handwritingFonts = { "Vivaldi", "Segoe Marker", "Vladimir Script", "Viner Hand ITC", "Informal Roman", "Parchment" };
    public static final String[] decorativeFonts = { "Jokerman", "Juice ITC", "Niagara Engraved", "Harrington", "Playbill", "Colonna MT", "Bodoni MT Poster Compressed" };
    public static final String[] symbolFonts = { "Wingdings" };
    public static final String[] serifFontsA = { "DaunPenh", "Cambria", "Arial", "MS Mincho" };
    public static final String[] serifFontsB = { "DaunPenh", "Cambria", "Times New Roman", "MS Mincho" };
    public static final String[] gabriolaFonts = { "Gabriola", "Times New Roman", "MS Mincho" };
    public static final String[] taiwanSerifFonts = { "PMingLiU", "Times New Roman" };
    public static final String[] taiwanMonoFonts = { "MingLiU", "Courier New" };
    public static final String[] taiwanSansFonts = { "Microsoft JhengHei", "Calibri", "Arial" };
    public static final String[] chineseSerifFonts = { "SimSun", "Times New Roman" };
    public static final String[] chineseMonoFonts = { "SimSun", "Courier New" };
    public static final String[] chineseSansFonts = { "Microsoft YaHei", "Arial" };
    public static final String[] koreanSansFonts = { "Gulim", "Arial" };
    public static final String[] koreanMonoFonts = { "GulimChe", "Courier New" };
    public static final String[] japaneseSerifFonts = { "Batang", "Times New Roman" };
    public static final String[] japaneseMonoFonts = { "BatangChe", "Courier New" };
    public static final String[] japaneseSansFonts = { "MS PGothic", "Arial" };
    public static final String[] japaneseFixedFonts = { "MS Gothic", "Courier New" };
    public static final String[] japaneseMinchoFonts = { "MS PMincho", "Times New Roman" };
    public static final String[] japaneseMonoFallback = { "MS Mincho", "Courier New" };
    /**
     * Holds the single name "zh-CN"; cjkFonts asks it for the index of the sample text.
     */
    public static final AttributeNames cjkDetector;
    
    static {
        // Charset 0 must be complete before the loop at the end, since that loop copies its cells
        // into every other table.
        final String[][][] ansiTable = tableFor(0);
        fillTable(ansiTable, FontFallback.defaultFonts);
        ansiTable[0][2] = FontFallback.serifFontsA;
        ansiTable[1][2] = new String[] { "Times New Roman", "MS Mincho" };
        ansiTable[2][1] = new String[] { "Franklin Gothic Medium Cond", "Arial", "MS Gothic", "Gulim", "Arial Unicode" };
        ansiTable[3][1] = new String[] { "Courier New", "MS Mincho" };
        ansiTable[3][2] = new String[] { "OCR A Extended", "Calibri", "Courier New", "MS Mincho" };
        ansiTable[4][1] = new String[] { "DFKai-SB", "Cambria", "Courier New" };
        ansiTable[4][2] = new String[] { "Estrangelo Edessa", "Cambria", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        ansiTable[5][2] = FontFallback.gabriolaFonts;
        // Charset 2 gets the same two symbol names in all 18 cells.
        fillTable(tableFor(2), new String[] { "Wingdings", "OpenSymbol" });
        final String[][][] shiftJisTable = tableFor(128);
        fillTable(shiftJisTable, FontFallback.japaneseSansFonts);
        shiftJisTable[0][1] = FontFallback.japaneseFixedFonts;
        shiftJisTable[1][0] = FontFallback.japaneseMinchoFonts;
        shiftJisTable[1][1] = FontFallback.japaneseMonoFallback;
        shiftJisTable[1][2] = FontFallback.japaneseMinchoFonts;
        shiftJisTable[2][1] = FontFallback.japaneseFixedFonts;
        shiftJisTable[3][0] = FontFallback.japaneseFixedFonts;
        shiftJisTable[3][1] = FontFallback.japaneseFixedFonts;
        shiftJisTable[4][1] = FontFallback.japaneseFixedFonts;
        shiftJisTable[5][1] = FontFallback.japaneseFixedFonts;
        final String[][][] hangulTable = tableFor(129);
        fillTable(hangulTable, FontFallback.koreanSansFonts);
        // fillColumn sets one pitch for all six families, here pitch 1; single cells are
        // overridden afterwards.
        fillColumn(hangulTable, 1, FontFallback.koreanMonoFonts);
        hangulTable[1][0] = FontFallback.japaneseSerifFonts;
        hangulTable[1][1] = FontFallback.japaneseMonoFonts;
        hangulTable[1][2] = FontFallback.japaneseSerifFonts;
        hangulTable[3][0] = FontFallback.koreanMonoFonts;
        fillTable(tableFor(130), new String[] { "Arial Unicode MS" });
        final String[][][] gb2312Table = tableFor(134);
        fillTable(gb2312Table, FontFallback.chineseSerifFonts);
        fillColumn(gb2312Table, 1, FontFallback.chineseMonoFonts);
        gb2312Table[1][0] = FontFallback.chineseSansFonts;
        gb2312Table[1][1] = FontFallback.chineseSansFonts;
        gb2312Table[1][2] = FontFallback.chineseSansFonts;
        gb2312Table[2][2] = FontFallback.chineseSansFonts;
        gb2312Table[3][0] = FontFallback.chineseMonoFonts;
        final String[][][] big5Table = tableFor(136);
        fillTable(big5Table, FontFallback.taiwanSerifFonts);
        fillColumn(big5Table, 1, FontFallback.taiwanMonoFonts);
        big5Table[1][0] = FontFallback.taiwanSansFonts;
        big5Table[1][1] = FontFallback.taiwanSansFonts;
        big5Table[1][2] = FontFallback.taiwanSerifFonts;
        big5Table[2][2] = FontFallback.taiwanSansFonts;
        big5Table[3][0] = FontFallback.taiwanMonoFonts;
        big5Table[4][1] = new String[] { "DFKai-SB", "Cambria", "Courier New" };
        // From here on the tables set only a few cells; the loop below copies the rest from
        // charset 0.
        final String[][][] greekTable = tableFor(161);
        greekTable[0][2] = new String[] { "Segoe Print", "Arial", "MS Mincho" };
        greekTable[3][2] = FontFallback.defaultFonts;
        greekTable[4][1] = FontFallback.defaultFonts;
        greekTable[4][2] = new String[] { "Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        greekTable[5][2] = FontFallback.gabriolaFonts;
        final String[][][] turkishTable = tableFor(162);
        turkishTable[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        turkishTable[3][2] = FontFallback.defaultFonts;
        turkishTable[4][1] = FontFallback.defaultFonts;
        turkishTable[4][2] = FontFallback.serifFontsB;
        turkishTable[5][2] = FontFallback.gabriolaFonts;
        final String[][][] vietnameseTable = tableFor(163);
        vietnameseTable[0][2] = FontFallback.defaultFonts;
        vietnameseTable[3][2] = FontFallback.defaultFonts;
        vietnameseTable[4][1] = FontFallback.defaultFonts;
        vietnameseTable[5][2] = FontFallback.defaultFonts;
        final String[][][] hebrewTable = tableFor(177);
        hebrewTable[0][2] = new String[] { "Aharoni", "Cambria", "Arial", "MS Mincho" };
        hebrewTable[3][2] = FontFallback.defaultFonts;
        hebrewTable[4][1] = FontFallback.defaultFonts;
        hebrewTable[5][2] = FontFallback.defaultFonts;
        final String[][][] arabicTable = tableFor(178);
        arabicTable[0][2] = new String[] { "Microsoft Uighur", "Sakkal Majalla", "Cambria", "Arial", "MS Mincho" };
        arabicTable[3][2] = FontFallback.defaultFonts;
        arabicTable[4][1] = FontFallback.defaultFonts;
        arabicTable[4][2] = FontFallback.serifFontsB;
        arabicTable[5][2] = FontFallback.defaultFonts;
        final String[][][] balticTable = tableFor(186);
        balticTable[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        balticTable[3][2] = FontFallback.defaultFonts;
        balticTable[4][1] = FontFallback.defaultFonts;
        balticTable[4][2] = FontFallback.serifFontsB;
        balticTable[5][2] = FontFallback.gabriolaFonts;
        final String[][][] russianTable = tableFor(204);
        russianTable[0][2] = new String[] { "Segoe Print", "Arial", "MS Mincho" };
        russianTable[3][2] = FontFallback.defaultFonts;
        russianTable[4][1] = FontFallback.defaultFonts;
        russianTable[4][2] = new String[] { "Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        russianTable[5][2] = FontFallback.gabriolaFonts;
        final String[][][] thaiTable = tableFor(222);
        fillTable(thaiTable, new String[] { "DokChampa", "Arial", "MS Gothic" });
        thaiTable[1][2] = new String[] { "Angsana New", "Cambria", "Times New Roman", "MS Mincho" };
        final String[][][] eastEuropeTable = tableFor(238);
        eastEuropeTable[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        eastEuropeTable[3][2] = FontFallback.defaultFonts;
        eastEuropeTable[4][1] = FontFallback.defaultFonts;
        eastEuropeTable[4][2] = FontFallback.serifFontsB;
        eastEuropeTable[5][2] = FontFallback.gabriolaFonts;
        // def is charset 0's table, and charsets without a table get this same object rather than
        // a copy, so a later write through tableFor(n) for such an n changes charset 0 and all of
        // them. Charset 1 gets none, so FALLBACK_TABLE[1][0][0] is charset 0's defaultFonts.
        final String[][][] def = FontFallback.FALLBACK_TABLE[0];
        for (int i = 1; i < 256; ++i) {
            if (FontFallback.FALLBACK_TABLE[i] == null) {
                FontFallback.FALLBACK_TABLE[i] = def;
            }
            else {
                final String[][][] curr = FontFallback.FALLBACK_TABLE[i];
                // Charset 0 was filled whole, so after this pass no cell of any table is null.
                for (int j = 0; j < 6; ++j) {
                    for (int k = 0; k < 3; ++k) {
                        if (curr[j][k] == null) {
                            curr[j][k] = def[j][k];
                        }
                    }
                }
            }
        }
        cjkDetector = new AttributeNames("zh-CN");
    }
    
    /**
     * Null or empty text gives null, and an odd length throws ArgumentException. Each
     * two-character pair becomes one byte in order, so a 20-character string gives the 10 bytes
     * that pickFonts reads.
     */
    public static byte[] parsePanose(final String panose) {
        if (StringUtils.isNullOrEmpty(panose)) {
            return null;
        }
        if (panose.length() % 2 == 1) {
            throw new ArgumentException("Panose must have an even number of characters", "panose");
        }
        final int len = panose.length() / 2;
        final byte[] result = new byte[len];
        for (int i = 0; i < len; ++i) {
            result[i] = (byte) ArrayUtil.parseByteWithStyle(StringUtils.substring(panose, i * 2, 2), 515, CultureInfo.invariantCulture);
        }
        return result;
    }
    
    /**
     * panFam holds family in the high nibble and pitch in the low one. A family above 5 becomes 0;
     * a pitch above 2 becomes 1 if it is 8 and 0 otherwise. For example 0x31 gives family 3, pitch
     * 1, and 0x78 gives family 0, pitch 1. A non-null panose needs at least ten bytes, because the
     * first ten are read.
     */
    public static String[] pickFonts(final byte charset, int panFam, final byte[] panose, final String text) {
        int family = panFam >> 4;
        if (family > 5) {
            family = 0;
        }
        int pitch = panFam & 0xF;
        if (pitch > 2) {
            switch (pitch) {
                case 8: {
                    pitch = 1;
                    break;
                }
                default: {
                    pitch = 0;
                    break;
                }
            }
        }
        // True only when one of the first ten bytes is non-zero; an all-zero panose has byte 0
        // equal to 0 and so reaches the table lookup like a missing one.
        final boolean hasPanose = panose != null && ((panose[0] | panose[1] | panose[2] | panose[3] | panose[4] | panose[5] | panose[6] | panose[7] | panose[8] | panose[9]) & 0xFF) != 0x0;
        // A real PANOSE whose family kind is 0 or 1 maps to Courier New alone.
        if (hasPanose && (panose[0] & 0xFF) < 2) {
            return new String[] { "Courier New" };
        }
        if (panose != null && (panose[0] & 0xFF) >= 2) {
            // The switch uses the signed byte, so family kinds 128..255, which pass the check
            // above, are negative here and land in default.
            switch (panose[0]) {
                case 2: {
                    // Within kind 2, panose[3] equal to 9 is tested first and reads family 0,
                    // pitch 1; then panose[1] below 11 reads family 2, pitch 1.
                    if ((panose[3] & 0xFF) == 9) {
                        return lookupFonts(charset & 0xFF, 0, 1);
                    }
                    if ((panose[1] & 0xFF) < 11) {
                        return lookupFonts(charset & 0xFF, 2, 1);
                    }
                    // For charset 0 only, panose[1] of 11 with panose[4] above 2 reads family 2,
                    // pitch 2; any other kind-2 font there gets swissFonts.
                    if (charset == 0) {
                        if ((panose[1] & 0xFF) == 11 && (panose[4] & 0xFF) > 2) {
                            return lookupFonts(charset & 0xFF, 2, 2);
                        }
                        return FontFallback.swissFonts;
                    }
                    if (charset == 1) {
                        return cjkFonts(text);
                    }
                    return lookupFonts(charset & 0xFF, 2, 2);
                }
                case 3: {
                    if (charset == 0) {
                        return FontFallback.handwritingFonts;
                    }
                    return lookupFonts(charset & 0xFF, 1, 2);
                }
                case 4: {
                    if (charset == 0) {
                        return FontFallback.decorativeFonts;
                    }
                    return lookupFonts(charset & 0xFF, 5, 0);
                }
                case 5: {
                    return FontFallback.symbolFonts;
                }
                default: {
                    return FontFallback.defaultFonts;
                }
            }
        }
        else {
            // Without usable PANOSE, charset 1 with family 0 and pitch 0 is decided from the
            // sample text; every other case is a direct table read.
            if (charset == 1 && family == 0 && pitch == 0) {
                return cjkFonts(text);
            }
            return lookupFonts(charset & 0xFF, family, pitch);
        }
    }
    
    /**
     * Null stays null. Otherwise the bytes as upper-case hex digits, two per byte.
     */
    public static String toPanoseString(final byte[] panose) {
        if (panose == null) {
            return null;
        }
        return app.util2.Strings.toHex(panose);
    }
    
    /**
     * Writes the same array into one pitch column of all six families, so those cells share it.
     */
    public static void fillColumn(final String[][][] table, final int column, final String[] fonts) {
        for (int i = 0; i < 6; ++i) {
            table[i][column] = fonts;
        }
    }
    
    public static void fillTable(final String[][][] table, final String[] fonts) {
        fillColumn(table, 0, fonts);
        fillColumn(table, 1, fonts);
        fillColumn(table, 2, fonts);
    }
    
    /**
     * charset must already be in 0..255, which callers get by masking the signed byte with 0xFF.
     * The charset 0 fallback is never taken after the static block, since that block fills every
     * slot. The returned array is the table's own and is shared with other cells.
     */
    public static String[] lookupFonts(final int charset, final int family, final int pitch) {
        final String[][][] map = FontFallback.FALLBACK_TABLE[charset];
        return ((map != null) ? map : FontFallback.FALLBACK_TABLE[0])[family][pitch];
    }
    
    /**
     * Creates an empty 6 by 3 table on first use; after the static block it returns charset 0's
     * shared table for any charset that had none.
     */
    public static String[][][] tableFor(final int charset) {
        String[][][] t = FontFallback.FALLBACK_TABLE[charset];
        if (t == null) {
            t = new String[6][3][];
            FontFallback.FALLBACK_TABLE[charset] = t;
        }
        return t;
    }
    
    /**
     * An index of 0 from cjkDetector picks the fixed three-name list; any other index returns
     * FALLBACK_TABLE[1][0][0], which is charset 0's defaultFonts.
     */
    public static String[] cjkFonts(final String sample) {
        return (FontFallback.cjkDetector.indexOf(sample) != 0) ? FontFallback.FALLBACK_TABLE[1][0][0] : new String[] { "MS Gothic", "Microsoft JhengHei", "Arial Unicode" };
    }
}

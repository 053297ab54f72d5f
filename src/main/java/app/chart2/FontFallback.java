package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

/**
 * Maps a charset byte plus PANOSE or family/pitch data to an ordered list of fallback font names.
 * The static block builds one 6x3 table per charset. Rows are family 0..5 and columns are pitch
 * 0..2. After the block, every charset slot and every cell is non-null.
 */
public class FontFallback
{
    // indexed by charset, then family (0..5), then pitch (0..2)
    public static final String[][][][] FALLBACK_TABLE = new String[256][][][];
    public static final String[] defaultFonts = { "Arial", "Cambria Math", "MS Gothic", "Gulim", "Arial Unicode", "SimSun", "Segoe UI Symbol" };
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
    public static final AttributeNames cjkDetector;
    
    static {
        // Charset 0 is filled completely first because every other charset later copies its empty
        // cells from this table.
        final String[][][] t0 = tableFor(0);
        fillTable(t0, FontFallback.defaultFonts);
        t0[0][2] = FontFallback.serifFontsA;
        t0[1][2] = new String[] { "Times New Roman", "MS Mincho" };
        t0[2][1] = new String[] { "Franklin Gothic Medium Cond", "Arial", "MS Gothic", "Gulim", "Arial Unicode" };
        t0[3][1] = new String[] { "Courier New", "MS Mincho" };
        t0[3][2] = new String[] { "OCR A Extended", "Calibri", "Courier New", "MS Mincho" };
        t0[4][1] = new String[] { "DFKai-SB", "Cambria", "Courier New" };
        t0[4][2] = new String[] { "Estrangelo Edessa", "Cambria", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        t0[5][2] = FontFallback.gabriolaFonts;
        // Charset 2 uses the same list for every family and pitch, and it has no per-cell
        // overrides.
        fillTable(tableFor(2), new String[] { "Wingdings", "OpenSymbol" });
        final String[][][] t7 = tableFor(128);
        fillTable(t7, FontFallback.japaneseSansFonts);
        t7[0][1] = FontFallback.japaneseFixedFonts;
        t7[1][0] = FontFallback.japaneseMinchoFonts;
        t7[1][1] = FontFallback.japaneseMonoFallback;
        t7[1][2] = FontFallback.japaneseMinchoFonts;
        t7[2][1] = FontFallback.japaneseFixedFonts;
        t7[3][0] = FontFallback.japaneseFixedFonts;
        t7[3][1] = FontFallback.japaneseFixedFonts;
        t7[4][1] = FontFallback.japaneseFixedFonts;
        t7[5][1] = FontFallback.japaneseFixedFonts;
        final String[][][] t8 = tableFor(129);
        fillTable(t8, FontFallback.koreanSansFonts);
        fillColumn(t8, 1, FontFallback.koreanMonoFonts);
        t8[1][0] = FontFallback.japaneseSerifFonts;
        t8[1][1] = FontFallback.japaneseMonoFonts;
        t8[1][2] = FontFallback.japaneseSerifFonts;
        t8[3][0] = FontFallback.koreanMonoFonts;
        fillTable(tableFor(130), new String[] { "Arial Unicode MS" });
        final String[][][] t9 = tableFor(134);
        fillTable(t9, FontFallback.chineseSerifFonts);
        fillColumn(t9, 1, FontFallback.chineseMonoFonts);
        t9[1][0] = FontFallback.chineseSansFonts;
        t9[1][1] = FontFallback.chineseSansFonts;
        t9[1][2] = FontFallback.chineseSansFonts;
        t9[2][2] = FontFallback.chineseSansFonts;
        t9[3][0] = FontFallback.chineseMonoFonts;
        final String[][][] t10 = tableFor(136);
        fillTable(t10, FontFallback.taiwanSerifFonts);
        fillColumn(t10, 1, FontFallback.taiwanMonoFonts);
        t10[1][0] = FontFallback.taiwanSansFonts;
        t10[1][1] = FontFallback.taiwanSansFonts;
        t10[1][2] = FontFallback.taiwanSerifFonts;
        t10[2][2] = FontFallback.taiwanSansFonts;
        t10[3][0] = FontFallback.taiwanMonoFonts;
        t10[4][1] = new String[] { "DFKai-SB", "Cambria", "Courier New" };
        final String[][][] t11 = tableFor(161);
        t11[0][2] = new String[] { "Segoe Print", "Arial", "MS Mincho" };
        t11[3][2] = FontFallback.defaultFonts;
        t11[4][1] = FontFallback.defaultFonts;
        t11[4][2] = new String[] { "Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        t11[5][2] = FontFallback.gabriolaFonts;
        final String[][][] t12 = tableFor(162);
        t12[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        t12[3][2] = FontFallback.defaultFonts;
        t12[4][1] = FontFallback.defaultFonts;
        t12[4][2] = FontFallback.serifFontsB;
        t12[5][2] = FontFallback.gabriolaFonts;
        final String[][][] t13 = tableFor(163);
        t13[0][2] = FontFallback.defaultFonts;
        t13[3][2] = FontFallback.defaultFonts;
        t13[4][1] = FontFallback.defaultFonts;
        t13[5][2] = FontFallback.defaultFonts;
        final String[][][] t14 = tableFor(177);
        t14[0][2] = new String[] { "Aharoni", "Cambria", "Arial", "MS Mincho" };
        t14[3][2] = FontFallback.defaultFonts;
        t14[4][1] = FontFallback.defaultFonts;
        t14[5][2] = FontFallback.defaultFonts;
        final String[][][] t15 = tableFor(178);
        t15[0][2] = new String[] { "Microsoft Uighur", "Sakkal Majalla", "Cambria", "Arial", "MS Mincho" };
        t15[3][2] = FontFallback.defaultFonts;
        t15[4][1] = FontFallback.defaultFonts;
        t15[4][2] = FontFallback.serifFontsB;
        t15[5][2] = FontFallback.defaultFonts;
        final String[][][] t16 = tableFor(186);
        t16[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        t16[3][2] = FontFallback.defaultFonts;
        t16[4][1] = FontFallback.defaultFonts;
        t16[4][2] = FontFallback.serifFontsB;
        t16[5][2] = FontFallback.gabriolaFonts;
        final String[][][] t17 = tableFor(204);
        t17[0][2] = new String[] { "Segoe Print", "Arial", "MS Mincho" };
        t17[3][2] = FontFallback.defaultFonts;
        t17[4][1] = FontFallback.defaultFonts;
        t17[4][2] = new String[] { "Comic Sans MS", "Arabic Typesetting", "Times New Roman", "MS Mincho" };
        t17[5][2] = FontFallback.gabriolaFonts;
        final String[][][] t18 = tableFor(222);
        fillTable(t18, new String[] { "DokChampa", "Arial", "MS Gothic" });
        t18[1][2] = new String[] { "Angsana New", "Cambria", "Times New Roman", "MS Mincho" };
        final String[][][] t19 = tableFor(238);
        t19[0][2] = new String[] { "Nyala", "Cambria", "Arial", "MS Mincho" };
        t19[3][2] = FontFallback.defaultFonts;
        t19[4][1] = FontFallback.defaultFonts;
        t19[4][2] = FontFallback.serifFontsB;
        t19[5][2] = FontFallback.gabriolaFonts;
        // Charsets never passed to tableFor share the charset-0 table object itself. Charsets that
        // were built only get their null cells copied from it. Arrays are shared by reference, so
        // editing one list changes every charset that points at it.
        final String[][][] def = FontFallback.FALLBACK_TABLE[0];
        for (int i = 1; i < 256; ++i) {
            if (FontFallback.FALLBACK_TABLE[i] == null) {
                FontFallback.FALLBACK_TABLE[i] = def;
            }
            else {
                final String[][][] curr = FontFallback.FALLBACK_TABLE[i];
                for (int j = 0; j < 6; ++j) {
                    for (int k = 0; k < 3; ++k) {
                        if (curr[j][k] == null) {
                            curr[j][k] = def[j][k];
                        }
                    }
                }
            }
        }
        // Only cjkFonts reads this; indexOf returning 0 selects the fixed CJK list there.
        cjkDetector = new AttributeNames("zh-CN");
    }
    
    /**
     * Returns null for null or empty input and throws on odd length. Every two characters become
     * one byte, so a 20-character string gives 10 bytes. pickFonts needs at least 10 bytes.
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
     * The high nibble of panFam is the family and the low nibble is the pitch. A family above 5
     * becomes 0. A pitch above 2 becomes 1 when it is 8 and 0 otherwise. So 0x21 gives family 2,
     * pitch 1, and 0x78 gives family 0, pitch 1.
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
        // A non-null panose must have at least 10 bytes, or this indexing throws. It counts as
        // present only if one of its first ten bytes is non-zero.
        final boolean pan_present = panose != null && ((panose[0] | panose[1] | panose[2] | panose[3] | panose[4] | panose[5] | panose[6] | panose[7] | panose[8] | panose[9]) & 0xFF) != 0x0;
        // A present panose whose first byte is 0 or 1 always yields Courier New alone.
        if (pan_present && (panose[0] & 0xFF) < 2) {
            return new String[] { "Courier New" };
        }
        // This test is unsigned, but the switch below uses the signed byte. A first byte of 128 or
        // more is negative there and falls to default. An all-zero panose skips to the
        // family/pitch branch.
        if (panose != null && (panose[0] & 0xFF) >= 2) {
            switch (panose[0]) {
                case 2: {
                    if ((panose[3] & 0xFF) == 9) {
                        return lookupFonts(charset & 0xFF, 0, 1);
                    }
                    // Reached only when panose[3] is not 9.
                    if ((panose[1] & 0xFF) < 11) {
                        return lookupFonts(charset & 0xFF, 2, 1);
                    }
                    // For charset 0 this returns the fixed swissFonts list unless panose[1] is 11
                    // and panose[4] is above 2.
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
            // Charset 1 with family 0 and pitch 0 picks its list from the sample text instead of
            // the table.
            if (charset == 1 && family == 0 && pitch == 0) {
                return cjkFonts(text);
            }
            // Masking turns the signed charset byte into a 0..255 index, so -128 becomes 128.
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
     * All six families receive the same array instance, not copies.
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
     * charset must be 0..255, family 0..5 and pitch 0..2. The charset-0 fallback can only apply
     * before the static block finishes, because afterwards no slot is null.
     */
    public static String[] lookupFonts(final int charset, final int family, final int pitch) {
        final String[][][] map = FontFallback.FALLBACK_TABLE[charset];
        return ((map != null) ? map : FontFallback.FALLBACK_TABLE[0])[family][pitch];
    }
    
    /**
     * Creates the 6x3 table on first use and returns the same table on later calls. Assignments
     * made through it go straight into FALLBACK_TABLE.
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
     * Charset 1 has no table of its own, so this cell is charset 0's [0][0], which is
     * defaultFonts.
     */
    public static String[] cjkFonts(final String sample) {
        return (FontFallback.cjkDetector.indexOf(sample) != 0) ? FontFallback.FALLBACK_TABLE[1][0][0] : new String[] { "MS Gothic", "Microsoft JhengHei", "Arial Unicode" };
    }
}

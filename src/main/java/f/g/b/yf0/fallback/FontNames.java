/*
 * Holds the font family names tried for each script, each array in preference order.
 * FontFallback2.fallbackFontsFor resolves the names in this order and returns them in the same
 * order. The arrays are static final, which fixes the references but not their elements, so
 * FontFallback2 clones them before use. Several names appear in more than one list, and some lists
 * hold Java logical font names such as SansSerif and Dialog.
 */
package f.g.b.yf0.fallback;

import app.drawing3.FontFamily;

public class FontNames {
    /**
     * Not part of the per-script table; it is only reached through
     * FontFallback2.getSymbolFontNames.
     */
    public static final String[] symbolFonts = {
        "Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra"
    };

    public static final String[] cjkCoreFonts = {
        "MS UI Gothic", "MS Gothic", "SimSun", "MingLiU"
    };

    public static final String[] arabicFonts = {
        "Microsoft Sans Serif",
        "Arial",
        "Simplified Arabic",
        "Traditional Arabic",
        "Microsoft Uighur",
        "Arabic Typesetting",
        "Urdu Typessetting",
        "Tahoma",
        "Aldhabi",
        "Andalus",
        "Times New Roman",
    };

    public static final String[] thaiFonts = {
        "Microsoft Sans Serif",
        "Tahoma",
        "Leelawadee",
        "Cordia New",
        "Browallia New",
        "Angsana New",
    };

    public static final String[] logicalFonts = {"SansSerif", "Serif", "Monospaced", "DialogInput", "Dialog"};

    public static final String[] hindiFonts = {"Mangal", "Aparajita", "Nirmala UI", "Utsaah"};

    public static final String[] tamilFonts = {
        "Latha",
    };

    public static final String[] teluguFonts = {
        "Gautami",
    };

    public static final String[] tibetanFonts = {
        "Microsoft Himalaya",
    };

    public static final String[] mongolianFonts = {
        "Mongolian Baiti",
    };

    public static final String[] ethiopicFonts = {
        "Nyala",
    };

    public static final String[] syriacFonts = {
        "Estrangelo Edessa",
    };

    public static final String[] thaanaFonts = {
        "MV Boli",
    };

    /**
     * The same single name also serves Georgian below, so both scripts share one fallback font.
     */
    public static final String[] armenianFonts = {
        "Sylfaen",
    };

    public static final String[] georgianFonts = {
        "Sylfaen",
    };

    public static final String[] modernLatinFonts = {
        "Segoe UI", "Calibri", "Consolas", "Cambria", "Cambria Math"
    };

    public static final String[] fallbackLatinFonts = {
        "Calibri",
        "Dialog",
        "Microsoft Sans Serif",
        "Cambria Math",
        "Segoe UI Light",
        "Segoe UI",
        "Serif",
        "SansSerif",
        "Cambria",
        "Monospaced",
    };

    public static final String[] laoFonts = {
        "DokChampa",
    };

    public static final String[] khmerFonts = {"DaunPenh", "MoolBoran", "Khmer UI"};

    public static final String[] cjkWideFonts = {
        "MS UI Gothic",
        "MS Gothic",
        "Meiryo UI",
        "Arial Unicode MS",
        "Microsoft YaHei",
        "SimHei",
        "MingLiU",
    };

    public static final String[] cjkSimplifiedFonts = {
        "MS UI Gothic",
        "Meiryo UI",
        "Arial Unicode MS",
        "Microsoft YaHei",
        "SimHei",
    };

    public static final String[] yiFonts = {
        "Microsoft Yi Baiti",
    };

    public static final String[] cherokeeFonts = {
        "Plantagenet Cherokee",
    };

    public static final String[] canadianAboriginalFonts = {
        "Euphemia",
    };

    public static final String[] hangulJamoFonts = {"SansSerif", "Monospaced", "Dialog", "Gulim"};

    public static final String[] japaneseFonts = {
        "MS Gothic",
        "MS UI Gothic",
        "MS PGothic",
        "Arial Unicode MS",
        "Times New Roman",
    };

    public static final String[] bengaliFonts = {
        "Vrinda",
    };

    public static final String[] gujaratiFonts = {
        "Shruti",
    };

    public static final String[] kannadaFonts = {
        "Tunga",
    };

    public static final String[] malayalamFonts = {
        "Kartika",
    };

    public static final String[] oriyaFonts = {
        "Kalinga",
    };

    public static final String[] sinhalaFonts = {
        "Iskoola Pota",
    };

    public static final String[] hangulSyllableFonts = {"Gulim", "SansSerif", "Monospaced", "Dialog"};

    public static final String[] cjkExtensionFonts = {
        "SimSun-ExtB",
        "PMingLiU-ExtB",
        "Serif",
        "SansSerif",
        "DialogInput",
        "Monospaced",
    };

    /**
     * Computed once, when FontNames is first initialized, from whatever
     * FontFamily.getGenericSansSerif returns at that moment. It fills the row just before the
     * null-script row.
     */
    public static final String[] defaultFontNames = {FontFamily.getGenericSansSerif().name};

    /**
     * Also used for the null-script row, which gets no coverage check, and returned by
     * getUnicodeFallbackNames.
     */
    public static final String[] unicodeFallbackFonts = {"Arial Unicode MS"};
}

package app.chart;

import app.datetime.DatePattern;
import globalization.CultureInfo;
import java.util.HashMap;
import java.util.Locale;

/**
 * The workbook's number-format context: locale, separators, the 1904 date system and the country
 * of the COUNTRY record (0x8C). The parsers it creates share its options.
 */
public class Document {
    public boolean enabled;
    public boolean precisionMode;
    /** True for the 1904 date system. */
    public boolean dateSystem;
    /** Country code of the COUNTRY record; 0 until one is read. */
    public int index;
    /** Locale id of that country. */
    public short fontRef;
    public Object paletteSource;
    public Locale locale = Locale.getDefault();
    public DatePattern pattern;
    public GlyphStyle glyphStyle = new GlyphStyle();
    public RenderOptions2 options = new RenderOptions2();
    /** Compiled format sections by their text; PatternParser fills it when asked to cache. */
    public HashMap formatCache = new HashMap();
    public short defaultOffset;
    /** Characters a General number may take when no cell width is known. */
    public int defaultWidth = 11;
    public FormulaEvaluator generalFormat;
    /** The culture of the COUNTRY record's country; refresh takes the locale and the date symbols from it. */
    public CultureInfo fontName;

    public Document() {
        this.options.document = this;
        // the format parsers read the date and number symbols of the default locale until a
        // culture is set
        this.pattern = new DatePattern(CultureInfo.fromLocale(this.locale));
    }

    /** A context in the given culture (null keeps the default one). */
    public Document(CultureInfo culture) {
        this();
        if (culture != null) {
            this.fontName = culture;
            this.refresh();
        }
    }

    /** Takes the locale and the date and number symbols from the culture; compiled formats of the old one are dropped. */
    public void refresh() {
        if (this.fontName == null) {
            return;
        }
        this.locale = CultureInfo.toLocale(this.fontName);
        this.pattern = new DatePattern(this.fontName);
        this.formatCache.clear();
    }

    /** Built-in number formats by their index, for styles that carry no format text. */
    private static final String[] BUILT_IN_FORMATS = new String[50];

    static {
        String[] f = BUILT_IN_FORMATS;
        f[0] = "General";
        f[1] = "0";
        f[2] = "0.00";
        f[3] = "#,##0";
        f[4] = "#,##0.00";
        f[5] = "\"$\"#,##0_);\\(\"$\"#,##0\\)";
        f[6] = "\"$\"#,##0_);[Red]\\(\"$\"#,##0\\)";
        f[7] = "\"$\"#,##0.00_);\\(\"$\"#,##0.00\\)";
        f[8] = "\"$\"#,##0.00_);[Red]\\(\"$\"#,##0.00\\)";
        f[9] = "0%";
        f[10] = "0.00%";
        f[11] = "0.00E+00";
        f[12] = "# ?/?";
        f[13] = "# ??/??";
        f[14] = "m/d/yyyy";
        f[15] = "d-mmm-yy";
        f[16] = "d-mmm";
        f[17] = "mmm-yy";
        f[18] = "h:mm AM/PM";
        f[19] = "h:mm:ss AM/PM";
        f[20] = "h:mm";
        f[21] = "h:mm:ss";
        f[22] = "m/d/yyyy h:mm";
        f[37] = "#,##0_);\\(#,##0\\)";
        f[38] = "#,##0_);[Red]\\(#,##0\\)";
        f[39] = "#,##0.00_);\\(#,##0.00\\)";
        f[40] = "#,##0.00_);[Red]\\(#,##0.00\\)";
        f[41] = "_(* #,##0_);_(* \\(#,##0\\);_(* \"-\"_);_(@_)";
        f[42] = "_(\"$\"* #,##0_);_(\"$\"* \\(#,##0\\);_(\"$\"* \"-\"_);_(@_)";
        f[43] = "_(* #,##0.00_);_(* \\(#,##0.00\\);_(* \"-\"??_);_(@_)";
        f[44] = "_(\"$\"* #,##0.00_);_(\"$\"* \\(#,##0.00\\);_(\"$\"* \"-\"??_);_(@_)";
        f[45] = "mm:ss";
        f[46] = "[h]:mm:ss";
        f[47] = "mm:ss.0";
        f[48] = "##0.0E+0";
        f[49] = "@";
    }

    /**
     * The compiled number format of a style: its own format text, else the built-in format of its
     * format index (General for an unknown index).
     */
    public Resolver getFormatter(TableStyleElement style) {
        String text = style == null ? null : style.formatString;
        if (text == null || text.length() == 0) {
            int id = style == null ? 0 : style.getFormatIndex();
            text = id >= 0 && id < BUILT_IN_FORMATS.length ? BUILT_IN_FORMATS[id] : null;
            if (text == null) {
                text = BUILT_IN_FORMATS[0];
            }
        }
        return new PatternParser(this).parse(text, true);
    }

    public DecimalPatternParser createPatternParser() {
        return new DecimalPatternParser(this.options);
    }

    public FormatParser createFormatParser() {
        return new FormatParser(this.options);
    }

    /** The shared resolver of a plain "General" section. */
    public FormulaEvaluator defaultFormat() {
        if (this.generalFormat == null) {
            MarkupParser context = new MarkupParser();
            context.context = this;
            this.generalFormat = new SignificantFormat(context, null, null);
        }
        return this.generalFormat;
    }
}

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
    public FormulaEvaluator generalFormat;
    /** The culture of the COUNTRY record's country; refresh takes the locale and the date symbols from it. */
    public CultureInfo fontName;

    public Document() {
        this.options.document = this;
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

package app.chart;

/**
 * Text node that picks one of two labels depending on whether the hour is before noon.
 */
public class VersionedTextNode extends TextDecorator {
    public String olderText;
    public String newerText;

    public VersionedTextNode(MarkupParser parser, String xmlns, String version, String olderVersion, String newerVersion) {
        super(parser, null, null);
        this.olderText = olderVersion;
        this.newerText = newerVersion;
    }

    @Override
    public void appendContent(GlyphStyle style, DateValue markup, double cellValue, StringBuilder out) {
        // Hours 0 through 11 pick olderText; 12 and later pick newerText, so noon itself takes
        // newerText.
        String v = markup.getHour() < 12 ? this.olderText : this.newerText;
        out.append(v);
    }
}

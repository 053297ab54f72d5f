package app.codec2;

public final class TextSettings extends Font {
    /**
     * Defaults to 1; bold and italic start false.
     */
    public int scale = 1;
    public boolean bold;
    public boolean italic;
    /** The SVG is written as a fragment: an svg element without the XML declaration (SvgLayout.finish). */
    public boolean fragment;

    public TextSettings(FontFactory font) {
        super(font);
    }
}

package app.codec2;

/**
 * The options of a PCL output: the fonts of the printer added to its standard ones (16-character
 * PCL name to font name), the font used where a text's font is not on the printer, whether
 * elements with a rotated or skewed transform are drawn as images, and the fonts and drawing
 * settings the pages are rendered with.
 */
public final class PclPageSetting extends SlideRef {
    public StringDictionary<String> fontSettings = new StringDictionary<>();
    public String defaultFontName;
    public boolean rasterize = true;
    public Container renderOptions;

    public PclPageSetting(FontFactory fonts) {
        this.renderOptions = new Container(fonts);
    }

    public ErrorLogger getWarningSink() {
        return this.logger;
    }
}

package app.layout;

import app.codec2.StringDictionary;

/**
 * Starts enabled with Arial as the font, and always reports format id 48.
 */
public class DefaultTextStyle extends LayoutExportElement {
    /** The printer-font settings: font name to the printer font that stands for it. */
    public StringDictionary<String> fontInfo = new StringDictionary<>();
    public boolean enabled6 = true;
    public String fontName = "Arial";

    @Override
    public int getFormatId() {
        return 48;
    }
}

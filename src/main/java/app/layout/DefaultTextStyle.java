package app.layout;

import app.codec2.FontInfo;

/**
 * Starts enabled with Arial as the font, and always reports format id 48.
 */
public class DefaultTextStyle extends LayoutExportElement {
    public FontInfo fontInfo = new FontInfo();
    public boolean enabled6 = true;
    public String fontName = "Arial";

    @Override
    public int getFormatId() {
        return 48;
    }
}

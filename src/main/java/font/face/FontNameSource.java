/*
 * Font data source identified by a name, whose bytes come from FontResources; a null name reports
 * no data without consulting FontResources.
 */
package font.face;

import app.lib.core.FontResources;
import app.io2.ByteStream;

public class FontNameSource extends FontDataSource {
    public final String fontName;

    public FontNameSource(String fontName) {
        this.fontName = fontName;
    }

    @Override
    public boolean hasData() {
        return fontName == null ? false : FontResources.isNotEmpty(fontName);
    }

    @Override
    public ByteStream toFontData() {
        return FontResources.toByteStream(this.fontName);
    }
}

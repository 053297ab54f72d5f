/*
 * Validates the given content type with checkNotEmpty and keeps no state.
 */
package app.layout;

import app.codec2.ChartXmlWriter;

public class ContentType {
    public ContentType(String str) {
        ChartXmlWriter.checkNotEmpty(str, "contentType");
    }
}

/*
 * Text record of type 0x0FA0 whose inherited data bytes are decoded as UTF-16 when the text is
 * requested.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.text.StringUtils;

public class UnicodeTextRecord extends ByteTextRecord {
    public UnicodeTextRecord(ShapeBuilder parent) {
        super(parent);

        this.header.type = 0x0FA0;
    }

    @Override
    public String getText() {
        // Empty data returns "" without decoding.
        if (this.data.length > 0) {
            final char[] text = new Utf16Encoding().decodeToChars(data);
            return StringUtils.fromCharArray(text);
        }

        return "";
    }
}

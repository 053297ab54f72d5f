/*
 * Reads one table directory record in order: a four-character tag, then the checksum, offset and
 * length as signed 32-bit values.
 */
package font.tables2;

import app.text.StringUtils;
import app.util2.TableReader;

public class TableDirectoryEntry {
    public String tag;
    public int checksum;
    public int offset;
    public int length;

    public TableDirectoryEntry(TableReader reader) {
        tag = StringUtils.fromCharArray(reader.readChars(4));
        checksum = reader.readInt32();
        offset = reader.readInt32();
        length = reader.readInt32();
    }
}

/*
 * Skips a record body by seeking forward by the record size minus 8, leaving recordRef untouched.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class SkipRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] recordRef, ByteStream stream) {
        // For example, a record of size 20 moves the stream position forward by 12 bytes.
        int size = recordRef[0].size - 8;
        stream.seek(stream.getPosition() + (long) size);
        return true;
    }
}

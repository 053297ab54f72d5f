/*
 * Reads nothing from the stream. It only wraps the incoming header in a ReservedRecord, places it
 * back in output[0], and reports success.
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.ReservedRecord;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class WrapperRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        output[0] = new ReservedRecord(output[0]);
        return true;
    }
}

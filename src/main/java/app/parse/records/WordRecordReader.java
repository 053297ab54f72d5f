/*
 * Reads one value with Calculations.readStreamLong and keeps only its low 16 bits as rop2Mode of a
 * Rop2ModeParam; for example, 0x0001000D becomes 0x000D.
 */
package app.parse.records;

import app.geometry.model.Rop2ModeParam;
import app.geometry.model.RecordHeader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class WordRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        Rop2ModeParam mode = new Rop2ModeParam(header);

        mode.rop2Mode = (int) (Calculations.readStreamLong(stream) & 0xffffL);
        headerHolder[0] = mode;
        return true;
    }
}

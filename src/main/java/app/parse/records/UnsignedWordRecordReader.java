/*
 * Reads one value with Calculations.readStreamLong, cuts it to its low 32 bits, and stores it as
 * the mode of a StateObject that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.StateObject;
import app.helpers.Calculations;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class UnsignedWordRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        StateObject v = new StateObject(output[0]);
        v.mode = (Calculations.readStreamLong(s) & 4294967295L);
        output[0] = v;
        return true;
    }
}

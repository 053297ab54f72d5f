/*
 * Reads a 32-bit field that keeps only its low 16 bits, then a byte count and that many data
 * bytes. All are stored on an ObjectDataRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.ObjectDataRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class TextRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        ObjectDataRecord v = new ObjectDataRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.value = (int)(br.readUInt32() & 65535L);
        v.handle = br.readUInt32();
        // the data must fit in the record after its 16 bytes of header, escape and length
        if (v.handle > v.size - 16L)
            throw new InvalidDataException();
        // For example, a record size of 48 allows up to 32 data bytes.
        v.data = br.readBytes((int)v.handle);
        output[0] = v;
        return true;
    }
}

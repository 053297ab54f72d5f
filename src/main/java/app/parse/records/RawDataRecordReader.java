/*
 * Reads a PaletteRecord: a 16-bit value taken from a 32-bit field, a byte count checked against
 * the record size, then that many raw bytes.
 */
package app.parse.records;

import app.geometry.model.PaletteRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class RawDataRecordReader extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		PaletteRecord record=new PaletteRecord(buffer[0]);
		BinaryReader br=new BinaryReader(rec);
		{
	        // Only the low 16 bits of the first field are kept.
	        record.value = (int)(br.readUInt32() & 65535);

	        long colorCount= br.readUInt32();
	        // the entries must fit in the record after its 16 bytes of header, escape and count
	        if (colorCount > record.size - 16L)
	            throw new InvalidDataException();
	        record.colorCount = colorCount;
	        // colorCount is used as a byte count here, so it passes to readBytes unchanged.
	        record.entries = br.readBytes((int)colorCount);
		}
        buffer[0]=record;
		return true;
	}
}

/*
 * Parses an EMF-style metafile from the stream into a Metafile. It reads a header record and
 * accepts it only if its signature matches a fixed constant. It then reads each further record,
 * choosing a parser by the record's type from OpcodeTable and falling back to a default parser.
 * After each record it uses the record's declared size to skip any unread bytes, so the stream
 * lines up with the next record. The stream belongs to the base class, which disposes it.
 */
package app.metafile.read;

import com.aspose.slides.exceptions.InvalidDataException;

import f.g.b.yf0.cache.ObjectCache;
import f.g.b.yf0.color.MetafileImage;
import app.geometry.model.EmfHeaderRecord;
import app.geometry.model.RecordHeader;
import app.io2.ByteStream;
import f.g.b.yf0.metafile.Metafile;
import app.parse.records.EmfHeaderRecordReader;
import parser.handlers.OpcodeTable;
import parser.handlers.TableParser;

public class EmfReader extends MetafileReaderBase {

	public EmfReader(ByteStream stream) {
		super(stream);
	}

	/**
	 * Reads the header record first, then the record count minus 1 further records (the count includes the header). The subtraction
	 * wraps at 32 bits, so a count of 0 yields 4294967295.
	 */
	public MetafileImage readMetafile() {
		Metafile metafile = new Metafile();
		// Makes sure the element list starts empty, so it holds only the records read below.
		metafile.elements.items.clear();
		metafile.format = new ObjectCache();
		RecordHeader header = new RecordHeader(metafile);
		EmfHeaderRecordReader headerReader = new EmfHeaderRecordReader();
		TableParser.readHeader(header, this.stream);
		RecordHeader[] args = { header };
		headerReader.parse(args, this.stream);
		RecordHeader headerResult = args[0];
		EmfHeaderRecord headerRecord = (EmfHeaderRecord) headerResult;
		// On a signature mismatch the metafile is returned with no elements and no state set.
		if (headerRecord.header.signature == 0x464D4520) {
			metafile.elements.items.add(headerResult);
			metafile.state = headerRecord;
			// For example, a header declaring 5 records gives 4 further records to read.
			long count = ((headerRecord.header.records & 0xffffffffL) - 1) & 0xffffffffL;
			for (long i = 0; i < count; i++) {
				RecordHeader record = new RecordHeader(metafile);
				long position = this.stream.getPosition();
				// If no record header is read, the stream has ended and reading stops.
				if (TableParser.readHeader(record, this.stream)) {
					long type = record.type;
					TableParser table = OpcodeTable.fallback;
					if (OpcodeTable.handlers.containsKey(type)) {
						table = OpcodeTable.handlers.get(type);
					}
					RecordHeader[] recordArgs = { record };
					// The parser may replace the record through the array slot, so the result is
					// read back from recordArgs[0]. A record that fails to parse is left out but
					// is still skipped by its size.
					boolean parsed = table.parse(recordArgs, this.stream);
					RecordHeader parsedRecord = recordArgs[0];
					if (parsed) {
						metafile.elements.items.add(parsedRecord);
					}
					// For example, a declared size of 16 with 10 bytes consumed gives a relative
					// seek (origin 1) of 6 bytes.
					int bytesRead = (int) (this.stream.getPosition() - position);
					int diff = parsedRecord.size - bytesRead;
					if (diff > 0) {
						this.stream.seek(diff, 1);
					} else if (diff < 0) {
						throw new InvalidDataException("Readed more bytes than the record size.");
					}
				} else {
					break;
				}
			}
		}
		return metafile;
	}
}

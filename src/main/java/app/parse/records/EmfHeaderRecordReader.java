/*
 * Parses a header record in three steps: the fixed fields go into v.header, optional extension
 * fields follow depending on how much room lies before the description, and the description string
 * is read from an offset relative to the record start. The record widens from EmfHeaderRecord to
 * TransformRecord to MatrixTransformRecord as more extension bytes fit. Afterwards the stream is
 * moved to the record's end, and runtime failures are logged and rethrown as a generic exception.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.EmfHeaderRecord;
import app.geometry.model.MatrixTransformRecord;
import app.geometry.model.RecordHeader;
import app.geometry.model.TransformRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class EmfHeaderRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        try {
            BinaryReader br = new BinaryReader(s);
            // The size counts the 8 header bytes, so 88 is those 8 bytes plus the 80 bytes of
            // fixed fields read below. A smaller record leaves output[0] unchanged.
            if ((output[0].size) < 88L)
                return false;

            long headerSize = (output[0].size) & 4294967295L;
            // The stream sits just past the 8-byte record header, so start is the record's first
            // byte.
            long start = s.position() - 8L;
            EmfHeaderRecord v = new EmfHeaderRecord(output[0]);
            v.header.bounds.left = br.readInt32();
            v.header.bounds.top = br.readInt32();
            v.header.bounds.right = br.readInt32();
            v.header.bounds.bottom = br.readInt32();
            v.header.frame.left = br.readInt32();
            v.header.frame.top = br.readInt32();
            v.header.frame.right = br.readInt32();
            v.header.frame.bottom = br.readInt32();
            v.header.signature = br.readInt32();
            v.header.version = br.readUInt32();
            v.header.bytes = br.readUInt32();
            v.header.records = br.readUInt32();
            v.header.handles = br.readUInt16();
            v.header.reserved = br.readUInt16();
            v.header.descriptionLength = br.readUInt32();
            v.header.descriptionOffset = br.readUInt32();
            v.header.paletteEntries = br.readUInt32();
            v.header.deviceSize.cx = br.readUInt32();
            v.header.deviceSize.cy = br.readUInt32();
            v.header.millimeterSize.cx = br.readUInt32();
            v.header.millimeterSize.cy = br.readUInt32();
            // the description offset bounds the header size only if it points inside the record
            long descriptionOffset;
            // Example: an offset of 108 with a length of 10 needs 108 + 20 = 128 bytes. With a
            // size of 128 the offset becomes the limit; with a size of 120 the record size is used
            // instead.
            if ((v.header.descriptionOffset & 4294967295L) >= 88L)
                if (((v.header.descriptionOffset & 4294967295L) + ((v.header.descriptionLength & 4294967295L) * 2L & 4294967295L) & 4294967295L) <= output[0].size)
                    descriptionOffset = v.header.descriptionOffset;
                else
                    descriptionOffset = headerSize;
            else
                descriptionOffset = headerSize;

            // The fixed part ends at 88. A limit of 100 leaves room for three more 32-bit values,
            // and 108 for two beyond those.
            if ((descriptionOffset & 4294967295L) >= 100L) {
                TransformRecord transformRecord = new TransformRecord(v);
                ObjectConverter.castOrNull(transformRecord, TransformRecord.class).transform.first = br.readUInt32();
                ObjectConverter.castOrNull(transformRecord, TransformRecord.class).transform.second = br.readUInt32();
                ObjectConverter.castOrNull(transformRecord, TransformRecord.class).transform.third = br.readUInt32();
                if ((descriptionOffset & 4294967295L) >= 108L) {
                    MatrixTransformRecord matrixTransformRecord = new MatrixTransformRecord(transformRecord);
                    ObjectConverter.castOrNull(matrixTransformRecord, MatrixTransformRecord.class).matrix.first = br.readUInt32();
                    ObjectConverter.castOrNull(matrixTransformRecord, MatrixTransformRecord.class).matrix.second = br.readUInt32();
                    v = matrixTransformRecord;
                }
                else
                    v = transformRecord;

            }

            // A zero offset gives an empty description. Otherwise the description is read at start
            // plus offset, two bytes per counted character.
            String description = ((v.header.descriptionOffset & 4294967295L) > 0L) ? null : "";
            if ((v.header.descriptionOffset & 4294967295L) > 0L) {
                s.seek((v.header.descriptionOffset & 4294967295L) + start, 0);
                byte[] snippet = br.readBytes((int)((v.header.descriptionLength & 4294967295L) * 2));
                description = CodePageEncoding.getAscii().decodeToString(snippet);
            }

            v.description = description;
            // This is the number of record bytes not yet consumed. For example, start 0, size 120
            // and position 108 skip 12 bytes, so the next read lands on the following record.
            int toSkip = (int)(start + (output[0].size) - s.position());
            if (toSkip > 0) {
                s.seek(toSkip, 1);
                output[0] = v;
                return false;
            }
            // Zero means the record ended exactly here. Both this path and the skip path store v
            // and return false.
            if (toSkip >= 0) {
                output[0] = v;
                return false;
            }
            // more bytes were read than the record holds
            throw new InvalidDataException("Readed more bytes than the record size.");
        }
        catch (RuntimeException e) {
            // Failures inside the try are logged with their message, and callers then see only the
            // fixed exception text.
            DebugLog.debug(StringUtils.concatStrings("Exception at EmfHeaderReader ", e.getMessage()));
            throw new com.aspose.slides.exceptions.Exception("EmfHeaderReaderException");
        }
    }
}

/*
 * Reads a comment record whose layout is chosen by a 32-bit identifier that follows the data size;
 * the matching typed record replaces the header in records[0]. The identifier is peeked, then read
 * again by the chosen branch. One identifier leads to a second switch on a public comment
 * identifier. Another runs a loop that parses nested records through OpcodeHandlers and appends
 * each matched one to the FontCache of the owning EmfMetafile. Any other identifier keeps the body
 * as raw private bytes.
 */
package app.emf.records;

import rendering.emf.EmfMetafile;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.collections2.ResizableArray;
import app.font.cache.FontCache;
import f.g.b.yf0.dib.BoundingBox;
import graphics.metafile.BaseRecord;
import app.logging.DebugLog;
import app.imaging.model.MetafileImage;
import f.g.b.yf0.dispatch.Matcher2;
import f.g.b.yf0.dispatch.OpcodeHandlers;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.CommentExtendedRecord;
import app.graphics.core.metafile.records.CommentIdentifierRecord;
import app.graphics.core.metafile.records.CommentPrivateDataRecord;
import app.graphics.core.metafile.records.CommentRecord;
import app.graphics.core.metafile.records.CommentRecord2;
import app.graphics.core.metafile.records.CopyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RegionRecord;
import app.graphics.core.metafile.records.TextRecord;
import app.graphics.core.metafile.records.WinMetafileRecord;
import app.registry.ObjectConverter;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.font.struct.FontTableEntry;
import app.encoding.CodePageEncoding;
import app.graphics.enums.EmfPlusRecordType;
import app.text.EnumBase;

public class CommentRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader binaryReader = new BinaryReader(stream);

        CommentRecord2 header = new CommentRecord2(records[0]);
        header.dataSize = binaryReader.readLong();
        // This value only selects the branch; each branch reads it again as part of its own
        // layout.
        long identifier = binaryReader.readLong();
        // step back so the identifier is read again with the record body
        binaryReader.baseStream.seek(-4L, 1);
        switch ((int)identifier) {
            case 0:
                BinaryReader spoolReader = new BinaryReader(stream);
                CommentExtendedRecord extendedRecord = new CommentExtendedRecord(header);
                if ((extendedRecord.dataSize & 0xFFFFFFFFL) > 8L) {
                    // Because of the step back, the first value read here is the identifier
                    // itself, so offsetX receives it and offsetY receives the value after it.
                    extendedRecord.offsetX = spoolReader.readLong()&0xFFFFFFFFL;
                    extendedRecord.offsetY = spoolReader.readLong()&0xFFFFFFFFL;

                    DebugLog.warn("Reading EmfCommentEmfSpool record is not implemented");

                    // The skip covers the rest of dataSize beyond the 8 bytes just read, so
                    // dataSize 40 skips 32 and the stream ends at the end of the comment body.
                    stream.seek((extendedRecord.dataSize & 0xFFFFFFFFL) - 8L & 0xFFFFFFFFL, 1);
                }
                records[0] = extendedRecord;
                break;
            case 1128875079:
                BinaryReader publicReader = new BinaryReader(stream);
                CommentIdentifierRecord comment = new CommentIdentifierRecord(header);
                // commentIdentifier holds the re-read peeked value, and publicCommentIdentifier is
                // the 32-bit value after it.
                comment.commentIdentifier = publicReader.readLong() & 0xFFFFFFFFL;
                comment.publicCommentIdentifier = publicReader.readLong() & 0xFFFFFFFFL;
                // Masking to unsigned and then casting to int lets a value with the top bit set
                // match a negative label, so 0x80000001 matches -2147483647. Values 64 and 128,
                // and any value without a case, throw ArgumentOutOfRangeException.
                switch ((int)comment.publicCommentIdentifier) {
                    case 64:
                    case 128:
                        throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
                    case 2:
                        // Text layout: bounds, then a character count, then count * 2 bytes
                        // decoded as little-endian UTF-16, so a count of 5 reads 10 bytes.
                        BinaryReader textReader = new BinaryReader(stream);
                        TextRecord record = new TextRecord(comment);
                        BoundingBox textBounds = new BoundingBox();
                        textBounds.left = textReader.readInt32();
                        textBounds.top = textReader.readInt32();
                        textBounds.right = textReader.readInt32();
                        textBounds.bottom = textReader.readInt32();
                        record.bounds = textBounds;
                        record.size4 = textReader.readLong();
                        byte[] bytes = textReader.readBytes((int)record.size4 * 2);
                        record.text = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
                        records[0] = record;
                        break;
                    case 3:
                        // No body is read for this type; the CopyRecord only wraps the comment.
                        records[0] = new CopyRecord(comment);
                        break;
                    case 1073741828:
                        BinaryReader regionReader = new BinaryReader(stream);
                        RegionRecord regionRecord = new RegionRecord(comment);
                        BoundingBox regionBounds = new BoundingBox();
                        regionBounds.left = regionReader.readInt32();
                        regionBounds.top = regionReader.readInt32();
                        regionBounds.right = regionReader.readInt32();
                        regionBounds.bottom = regionReader.readInt32();
                        regionRecord.bounds = regionBounds;
                        regionRecord.size5 = regionReader.readLong();
                        // One entry is read per count, each with four 32-bit fields. Their lengths
                        // are summed modulo 2^32 to size the data block that follows all the
                        // entries, so lengths 10 and 6 read 16 bytes.
                        regionRecord.rects = new FontTableEntry[(int)(regionRecord.size5 & 0xFFFFFFFFL)];
                        long r_length = 0L;
                        for (int i = 0; i < regionRecord.rects.length; i++) {
                            FontTableEntry fontTableEntry = new FontTableEntry();
                            fontTableEntry.tag = (int)regionReader.readLong();
                            fontTableEntry.offset = regionReader.readLong();
                            fontTableEntry.length = regionReader.readLong();
                            fontTableEntry.checksum = regionReader.readLong();
                            r_length = (r_length & 0xFFFFFFFFL) + (fontTableEntry.length & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                            regionRecord.rects[i] = fontTableEntry;
                        }

                        regionRecord.data = regionReader.readBytes((int)r_length);
                        records[0] = regionRecord;
                        break;
                    case -2147483647:
                        BinaryReader metafileReader = new BinaryReader(stream);
                        WinMetafileRecord winMetafileRecord = new WinMetafileRecord(comment);
                        // Both the 16-bit reserved field and the 32-bit flags must be zero, or
                        // ArgumentOutOfRangeException stops the read before the payload.
                        winMetafileRecord.version = metafileReader.readUInt16() & 0xFFFF;
                        short reserved = metafileReader.readInt16();
                        if (reserved != 0) {
                            throw new ArgumentOutOfRangeException("value");
                        }
                        winMetafileRecord.reserved = reserved;
                        winMetafileRecord.checksum = metafileReader.readLong();
                        int flags = metafileReader.readInt32();
                        if (flags != 0) {
                            throw new ArgumentOutOfRangeException("value");
                        }
                        winMetafileRecord.flags = flags;
                        winMetafileRecord.winMetafileSize = metafileReader.readLong();
                        // winMetafileSize bytes are copied out and loaded as a separate image by
                        // MetafileImage from an in-memory stream.
                        byte[] data = metafileReader.readBytes((int)winMetafileRecord.winMetafileSize);
                        winMetafileRecord.winMetafile = MetafileImage.load(new MemoryStream(data));
                        records[0] = winMetafileRecord;
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("identefier");
                }
                break;
            case 726027589:
                // header.owner is cast to EmfMetafile, so it must be one. The colorProfile cache
                // of that metafile collects every nested record that is matched.
                FontCache cache = ((EmfMetafile) header.owner).colorProfile;
                BinaryReader plusReader = new BinaryReader(stream);
                CommentRecord emfPlusCommentRecord = new CommentRecord(header);
                emfPlusCommentRecord.commentIdentifier = plusReader.readLong() & 0xFFFFFFFFL;
                BaseRecord[] emfPlusRecords;

                // A body under 12 bytes holds no nested record, so the result is an empty array
                // and the loop is skipped.
                if ((emfPlusCommentRecord.dataSize & 0xFFFFFFFFL) < 12L) {
                    emfPlusRecords = new BaseRecord[0];
                } else {
                    ResizableArray<BaseRecord> _emfPlusRecords = new ResizableArray<>();
                    long counter = emfPlusCommentRecord.dataSize;
                    // Each pass reads a nested header of a 16-bit type, 16-bit flags, 32-bit size
                    // and 32-bit data size, then hands the record to a matcher to read the rest.
                    do {
                        BaseRecord emfPlusRecord = new BaseRecord(cache);
                        long position = stream.position();
                        emfPlusRecord.offset = stream.position();

                        BinaryReader binaryReader2 = new BinaryReader(stream);
                        short type = (short)binaryReader2.readUInt16();
                        // The type is stored only when EmfPlusRecordType defines it. Otherwise
                        // emfPlusRecord.type keeps its initial value, and that value chooses the
                        // handler.
                        if (EnumBase.isDefined(ObjectConverter.typeOf(EmfPlusRecordType.class), type)) {
                            emfPlusRecord.type = type;
                        }

                        emfPlusRecord.flags = binaryReader2.readInt16();
                        emfPlusRecord.size = binaryReader2.readInt32();
                        emfPlusRecord.dataSize = binaryReader2.readInt32();
                        short recordType = emfPlusRecord.type;
                        // OpcodeHandlers.shared is the fallback when no handler is registered for
                        // the type.
                        Matcher2 matcher = OpcodeHandlers.shared;
                        if (OpcodeHandlers.handlers.containsKey(recordType)) {
                            matcher = OpcodeHandlers.handlers.getItem(recordType);
                        }
                        // The one-element array lets the matcher replace the record with another
                        // instance, which is read back before it is used.
                        BaseRecord[] recordHolder = new BaseRecord[]{emfPlusRecord};
                        boolean matched = matcher.matches(recordHolder, stream);
                        emfPlusRecord = recordHolder[0];
                        // Only records the matcher accepts are kept, both in the shared cache and
                        // in this comment's list.
                        if (matched) {
                            cache.fonts.appendItem(emfPlusRecord);
                            _emfPlusRecords.appendItem(emfPlusRecord);
                        }

                        // Bytes consumed are compared with getSize(). A shortfall is skipped so
                        // the next pass starts at the next record, so size 28 with 20 bytes read
                        // skips 8. Reading past the size throws InvalidDataException.
                        int readed = (int)(stream.position() - position);
                        int diff = emfPlusRecord.getSize() - readed;
                        if (diff > 0) {
                            stream.seek(diff, 1);
                        } else if (diff < 0) {
                            throw new InvalidDataException("Readed more bytes than the record size.");
                        }

                        // counter drops by each record's size, masked to 32 bits, and the loop
                        // ends once fewer than 12 bytes remain. For example, dataSize 60 with
                        // records of 28 and 20 leaves 12, so a third pass runs.
                        counter = (counter & 0xFFFFFFFFL) - (emfPlusRecord.getSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
                    } while ((counter & 0xFFFFFFFFL) >= 12L);

                    emfPlusRecords = _emfPlusRecords.toArray(new BaseRecord[0]);
                }

                emfPlusCommentRecord.emfPlusRecords = emfPlusRecords;
                records[0] = emfPlusCommentRecord;
                break;
            default:
                // Any other identifier keeps dataSize bytes, starting with the re-read identifier,
                // as raw private data.
                BinaryReader privateReader = new BinaryReader(stream);
                CommentPrivateDataRecord privateDataRecord = new CommentPrivateDataRecord(header);
                privateDataRecord.privateData = privateReader.readBytes((int)privateDataRecord.dataSize);
                records[0] = privateDataRecord;
        }
        return true;
    }
}

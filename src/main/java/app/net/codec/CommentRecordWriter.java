/*
 * Serializes comment records, choosing the payload layout from the record's runtime class after
 * writing the common header and the data size. The extended kind writes two offsets and then skips
 * the rest. The kind with nested records writes each nested record's fields, hands the record to a
 * handler picked by its type, and pads to its declared size. Identifier records branch again on
 * the public identifier, and every other record writes a raw private byte block. Reserved or
 * unknown public identifiers throw.
 */
package app.net.codec;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.codec.RecordWriter;
import app.logging.DebugLog;
import graphics.metafile.BaseRecord;
import font.tables.TableRegistry;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.font.struct.FontTableEntry;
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
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class CommentRecordWriter extends RecordWriter {

    // Writes the comment header and then the payload of the concrete comment kind.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        CommentRecord2 rec = (CommentRecord2) header;
        // The data size is written masked to 32 bits before any kind-specific payload, so it
        // always directly follows the header.
        writer.writeInt32((int) (rec.dataSize & 0xFFFFFFFFL));

        // the comment kind is chosen from the record's runtime type
        int commentId = (int) (ObjectConverter.isInstance(rec, CommentExtendedRecord.class) ? 0
                : (ObjectConverter.isInstance(rec, CommentRecord.class) ? 726027589
                : (ObjectConverter.isInstance(rec, CommentIdentifierRecord.class) ? 1128875079 : 1)));
        // The type tests run in order, so a record matching more than one class takes the first
        // match, and a record matching none gets 1. A commentId of 0 is the extended kind, handled
        // in the final else branch.
        if (commentId != 0) {
            if (commentId == 726027589) {
                CommentRecord ce = (CommentRecord) rec;
                writer.writeInt32((int)(ce.commentIdentifier & 0xFFFFFFFFL));
                // Each nested record gets a fresh BinaryWriter over the same base stream, and
                // bs.position() is read from that stream to measure what each record adds.
                ByteStream bs = writer.getBaseStream();
                for (BaseRecord r : ce.emfPlusRecords) {
                    // pos marks where this nested record starts, so the bytes it produced can be
                    // compared with getSize() afterwards.
                    long pos = bs.position();
                    BinaryWriter bw = new BinaryWriter(bs);
                    bw.writeInt16(r.type);
                    bw.writeInt16(r.getFlags());
                    bw.writeInt32(r.getSize());
                    bw.writeInt32(r.getDataSize());
                    // The handler is looked up by record type and given the record and the stream.
                    // Whatever it emits counts toward the size check that follows.
                    TableRegistry.getHandler(r.type).readTable(r, bs);
                    int actual = (int) (bs.position() - pos);
                    // A short record is padded by skipping forward. If getSize() is 40 and 28
                    // bytes were produced, 12 are skipped; a negative result throws.
                    int remaining = r.getSize() - actual;
                    if (remaining > 0)
                        bs.skip(remaining, 1);
                    else if (remaining < 0) {
                        throw new InvalidDataException("Writed more bytes than the record size.");
                    }
                }
            } else if (commentId != 1128875079) {
                // Records classified as 1 are cast to the private-data kind, and their bytes are
                // written raw with no length prefix.
                writer.writeBytes(((CommentPrivateDataRecord) rec).privateData);
            } else {
                CommentIdentifierRecord ci = (CommentIdentifierRecord) rec;
                writer.writeInt32((int) (ci.commentIdentifier & 0xFFFFFFFFL));
                writer.writeInt32((int) (ci.publicCommentIdentifier & 0xFFFFFFFFL));
                // The unsigned identifier is cast to int so it can match the negative case label:
                // the unsigned value 2147483649 becomes -2147483647.
                switch ((int) ci.publicCommentIdentifier) {
                    case -2147483647: {
                        WinMetafileRecord wmr = (WinMetafileRecord) ci;
                        // The version is masked to 16 bits. After the size field, the embedded
                        // metafile renders directly into the base stream.
                        writer.writeInt16((short) (wmr.version & 0xFFFF));
                        writer.writeInt16(wmr.reserved);
                        writer.writeInt32((int) (wmr.checksum & 0xFFFFFFFFL));
                        writer.writeInt32(wmr.flags);
                        writer.writeInt32((int) (wmr.winMetafileSize & 0xFFFFFFFFL));
                        wmr.winMetafile.render(writer.getBaseStream());
                        break;
                    }
                    case 1073741828: {
                        RegionRecord reg = (RegionRecord) ci;
                        writer.writeInt32(reg.bounds.left);
                        writer.writeInt32(reg.bounds.top);
                        writer.writeInt32(reg.bounds.right);
                        writer.writeInt32(reg.bounds.bottom);
                        writer.writeInt32((int) (reg.size5 & 0xFFFFFFFFL));
                        // Each entry writes tag, offset, length and checksum as 32-bit values (16
                        // bytes per entry). The region bytes follow all entries.
                        for (FontTableEntry s : reg.rects) {
                            writer.writeInt32((int) (s.tag & 0xFFFFFFFFL));
                            writer.writeInt32((int) (s.offset & 0xFFFFFFFFL));
                            writer.writeInt32((int) (s.length & 0xFFFFFFFFL));
                            writer.writeInt32((int) (s.checksum & 0xFFFFFFFFL));
                        }
                        writer.writeBytes(reg.data);
                        break;
                    }
                    case 2: {
                        TextRecord tr = (TextRecord) ci;
                        writer.writeInt32(tr.bounds.left);
                        writer.writeInt32(tr.bounds.top);
                        writer.writeInt32(tr.bounds.right);
                        writer.writeInt32(tr.bounds.bottom);
                        writer.writeInt32((int) (tr.size4 & 0xFFFFFFFFL));
                        // The text is encoded as UTF-16 little-endian, and no length prefix is
                        // written here.
                        writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(tr.text));
                        break;
                    }
                    case 128:
                    case 64:
                        throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
                    case 3: {
                        // this kind carries no payload; the cast only checks the record type
                        CopyRecord cw = (CopyRecord) ci;
                        break;
                    }
                    default:
                        // Any public identifier without its own case ends here, so a new kind
                        // needs a case added above.
                        throw new ArgumentOutOfRangeException("identefier");
                }
            }
        } else {
            // Only a data size above 8 writes anything, where 8 covers the two 4-byte offsets.
            // With a data size of 8 or less, nothing follows the data size field.
            CommentExtendedRecord ce2 = (CommentExtendedRecord) rec;
            if ((ce2.dataSize & 0xFFFFFFFFL) > 8) {
                writer.writeInt32((int) (ce2.offsetX & 0xFFFFFFFFL));
                writer.writeInt32((int) (ce2.offsetY & 0xFFFFFFFFL));
                DebugLog.warn("Writing EmfCommentEmfSpool record is not implemented");
                // The rest of the data is skipped rather than written: a data size of 20 skips 12
                // bytes after the two offsets.
                long len = (ce2.dataSize & 0xFFFFFFFFL) - 8;
                writer.getBaseStream().skip(len & 0xFFFFFFFFL, 1);
            }
        }
        return true;
    }
}

/*
 * Serializes comment records: after the writeIndices fields and the unsigned data size, the
 * concrete record type picks one of four layouts. A complex comment writes two dimensions and
 * skips the rest of its payload. A comment holding nested records writes each one with a 12-byte
 * header, then hands its body to the handler registered in OpRegistry for its type code. A public
 * comment branches again on its identifier. Any other type is written as raw private bytes.
 */
package app.packet.writers;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.encoding.CodePageEncoding;
import app.geometry.model.CommentExtRecord;
import app.geometry.model.CommentRecord;
import app.geometry.model.CommentRecord2;
import app.geometry.model.CommentRecord3;
import app.geometry.model.CommentRgnRecord;
import app.geometry.model.CommentTextRecord;
import app.geometry.model.ComplexCommentRecord;
import app.geometry.model.PrivateDataBlock;
import app.geometry.model.RecordHeader;
import app.geometry.model.WinMetafileHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.logging.DebugLog;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.FontKey;
import app.packet.registry.OpHandler;
import app.packet.registry.OpRegistry;
import app.registry.ObjectConverter;
import emf.plus.records.MetafileRecord;

public class EmfCommentWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        CommentRecord2 local = (CommentRecord2)rec;
        writer.writeInt32((int)(local.dataSize & 0xFFFFFFFFL));
        // the concrete comment type selects the layout of the rest of the record
        switch ((int)(!ObjectConverter.isInstanceOfType(local, ComplexCommentRecord.class) ? (long)
                (ObjectConverter.isInstanceOfType(local, CommentRecord.class) ? 726027589L :
                    (ObjectConverter.isInstanceOfType(local, CommentRecord3.class) ? 1128875079L : 1)) : 0L)) {
            // The type tests run in the order ComplexCommentRecord, CommentRecord, CommentRecord3,
            // so a record matching more than one takes the first. A record matching none yields 1
            // and reaches the default branch.
            case 0:
                ComplexCommentRecord value2 = (ComplexCommentRecord)local;
                // A data size of 8 or less writes nothing beyond the size itself; otherwise width
                // and height take the first 8 bytes.
                if ((value2.dataSize & 0xFFFFFFFFL) > 8) {
                    writer.writeInt32((int)(value2.width & 0xFFFFFFFFL));
                    writer.writeInt32((int)(value2.height & 0xFFFFFFFFL));
                    DebugLog.warn("Writing EmfCommentEmfSpool record is not implemented");
                    // The rest of the payload is skipped by seeking forward from the current
                    // position; for example, a dataSize of 40 writes 8 bytes and advances 32.
                    writer.getBaseStream().seek(((value2.dataSize & 0xFFFFFFFFL) - 8) & 0xFFFFFFFFL, 1);
                }
                break;
            case 726027589:
                CommentRecord value = (CommentRecord)rec;
                writer.writeInt32((int)(value.commentId & 0xFFFFFFFFL));
                ByteStream stream = writer.getBaseStream();
                for (MetafileRecord item: value.records) {
                    long pos = stream.getPosition();
                    // Each nested record gets its own BinaryWriter over the shared stream, so its
                    // 12-byte header lands directly before the handler's output.
                    BinaryWriter owner = new BinaryWriter(stream);
                    owner.writeInt16((short)(item.type & 0xFFFF));
                    owner.writeInt16(item.getFlags());
                    owner.writeInt32(item.getSize());
                    owner.writeInt32(item.getDataSize());
                    short opc = item.type;
                    // Codes absent from opsByCode fall back to OpRegistry.nullOp instead of
                    // failing the lookup.
                    OpHandler writerComment = OpRegistry.nullOp;
                    if (OpRegistry.opsByCode.containsKey(opc)) {
                        writerComment = OpRegistry.opsByCode.get(opc);
                    }
                    writerComment.handle(item, stream);
                    // The bytes written for this record, header included, are compared with
                    // getSize(). A shortfall is skipped over and an excess throws; for example, a
                    // size of 32 with 20 bytes written seeks forward 12.
                    int size = (int)(stream.getPosition() - pos);
                    if (item.getSize() - size > 0) {
                        int count = item.getSize() - size;
                        stream.seek(count, 1);
                    } else if (item.getSize() - size < 0) {
                        throw new InvalidDataException("Writed more bytes than the record size.");
                    }
                }
                break;
            case 1128875079:
                CommentRecord3 value3 = (CommentRecord3)rec;
                writer.writeInt32((int)(value3.commentIdentifier & 0xFFFFFFFFL));
                writer.writeInt32((int)(value3.publicCommentIdentifier & 0xFFFFFFFFL));
                // The public identifier picks the payload. Identifiers 64 and 128, and any value
                // without a case, throw an out-of-range exception after both identifiers are
                // already written.
                switch ((int)value3.publicCommentIdentifier) {
                    case -2147483647:
                        WinMetafileHeader headerComment = (WinMetafileHeader)value3;
                        writer.writeInt16((short)(headerComment.version & 0xFFFF));
                        writer.writeInt16(headerComment.reserved);
                        writer.writeInt32((int)(headerComment.checksum & 0xFFFFFFFFL));
                        writer.writeInt32(headerComment.flags);
                        writer.writeInt32((int)(headerComment.winMetafileSize & 0xFFFFFFFFL));
                        // The embedded metafile is saved straight to the base stream after the
                        // five fixed fields.
                        headerComment.winMetafile.save(writer.getBaseStream());
                        break;
                    case 2:
                        CommentTextRecord textRecord = (CommentTextRecord)value3;
                        Rectangle bounds = textRecord.region;
                        writer.writeInt32(bounds.left);
                        writer.writeInt32(bounds.top);
                        writer.writeInt32(bounds.right);
                        writer.writeInt32(bounds.bottom);
                        writer.writeInt32((int)(textRecord.size & 0xFFFFFFFFL));
                        // The text follows its region and size field as little-endian Unicode
                        // bytes.
                        writer.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(textRecord.text));
                        break;
                    case 3:
                        CommentExtRecord extRecord = (CommentExtRecord)value3;
                        break;
                    case 64:
                    case 128:
                        throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
                    case 1073741828:
                        CommentRgnRecord rgnRecord = (CommentRgnRecord)value3;
                        Rectangle region = rgnRecord.rgn;
                        writer.writeInt32(region.left);
                        writer.writeInt32(region.top);
                        writer.writeInt32(region.right);
                        writer.writeInt32(region.bottom);
                        writer.writeInt32((int)(rgnRecord.rgnSize & 0xFFFFFFFFL));
                        // Each entry writes flags, left, right and bottom, 16 bytes per entry,
                        // before the trailing raw region data.
                        FontKey[] rects = rgnRecord.rects;
                        int index = 0;
                        int num = rects.length;
                        while (index < num) {
                            FontKey temp = rects[index];
                            writer.writeInt32((int)(temp.flags & 0xFFFFFFFFL));
                            writer.writeInt32((int)(temp.left & 0xFFFFFFFFL));
                            writer.writeInt32((int)(temp.right & 0xFFFFFFFFL));
                            writer.writeInt32((int)(temp.bottom & 0xFFFFFFFFL));
                            index++;
                        }
                        writer.writeBytes(rgnRecord.data);
                        break;
                    default:
                        throw new ArgumentOutOfRangeException("identefier");
                }
                break;
            default:
                // Any other comment type is cast to PrivateDataBlock and its bytes are written as
                // they are; a different type would throw ClassCastException.
                writer.writeBytes(((PrivateDataBlock)local).privateData);
                break;
        }
        return true;
    }
}

/*
 * Parses a 34-byte header followed by a data block into an EmfEscapeRecord. apply checks the
 * header fields in order and stops at the first bad one. Only when every check passes does it read
 * currentRecordSize bytes of data and store the record. Any failure falls through to
 * readFromOffset, which rewinds to where apply began and caches a bounded raw block instead. Both
 * paths put their record into model slot zero and return true.
 */
package wmf.escape;

import app.emf.records2.EmfEscapeRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.math.ValueConverter;
import app.wmf.model.IntPairRecordM;

public class WmfEmfEscapeHandler extends EscapeHandler{


    @Override
    public boolean apply(IntPairRecordM[] model, BinaryReader reader){
        EmfEscapeRecord rec = new EmfEscapeRecord(model[0]);

        // Saved before any header field is read, so the fallback can rewind to the start of the
        // escape data.
        long offset = reader.stream.getPosition();
        // 34 is the length of the header read below: eight 4-byte fields plus the 2-byte checksum.
        if ((rec.byteCount & 0xffff) < 34){
            DebugLog.log("Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.",rec.byteCount);
        }
        else {
            rec.commentIdentifier = reader.readUInt32();
            if ((rec.commentIdentifier & 0xffffffffL) != 0x43464D57L) {
                DebugLog.log("Warning: Invalid CommentIdentifier=0x{0:X8} for WmfEmfEscape.  This value MUST be 0x43464D57.",rec.commentIdentifier);
            }
            else {
                rec.commentType = reader.readUInt32();
                if ((rec.commentType & 0xffffffffL) != 0x00000001L) {
                    DebugLog.log("Warning: Invalid CommentType=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00000001.",rec.commentType);
                }
                else {
                    rec.version = reader.readUInt32();
                    if ((rec.version & 0xffffffffL) != 0x00010000L) {
                        DebugLog.log("Warning: Invalid Version=0x{0:X8} for WmfEmfEscape. This value MUST be 0x00010000.",rec.version);
                    }
                    else {
                        rec.checksum = reader.readUInt16();

                        // Flags are read but not validated
                        rec.flags = reader.readUInt32();
                        rec.commentRecordCount = reader.readUInt32();

                        rec.currentRecordSize = reader.readUInt32();
                        if ((rec.currentRecordSize & 0xffffffffL) > 8192L) {
                            DebugLog.log( "Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192",rec.currentRecordSize);
                        }
                        else {
                            rec.remainingBytes = reader.readUInt32();
                            rec.enhancedMetafileDataSize = reader.readUInt32();

                            // The data must fit after the header. With byteCount 1034, at most
                            // 1000 bytes are allowed; byteCount is at least 34 here, so the right
                            // side is never negative.
                            if ((rec.currentRecordSize & 0xffffffffL) <= (rec.byteCount & 0xffff) - 34) {
                                rec.enhancedMetafileData = reader.readBytes((int)rec.currentRecordSize);
                                model[0] = rec;
                                return(true);
                            }
                            else {
                                DebugLog.log("Warning: Invalid EnhancedMetafileDataSize=0x{0:X8} for WmfEmfEscape.  This value MUST be ByteCount - 34.",(rec.currentRecordSize));
                            }
                        }
                    }
                }
            }
        }

        // On any invalid header field, re-read the escape data from the saved position
        return readFromOffset(model, reader, offset);
    }


    // Rewinds to the given position and reads the record's remaining bytes, bounded by the byte count
    public final boolean readFromOffset(IntPairRecordM[] model, BinaryReader reader, long offset){
        // apply writes model slot zero only on success, so this still wraps the record apply
        // received and any fields parsed there are dropped.
        EmfEscapeRecord rec = new EmfEscapeRecord(model[0]);
        reader.stream.seek(offset, 0);

        // The stamp is doubled within 32 bits and 10 is subtracted: a stamp of 20 gives 40, then
        // 30.
        long payload = (rec.stamp & 0xffffffffL) * 2L & 0xffffffffL;
        int hdr = (int) ((payload & 0xffffffffL) - 10 & 0xffffffffL);

        rec.useCachedData = true;
        // The read is capped by the byte count: with byteCount 16 and the value above 30, 16 bytes
        // are cached.
        int numBytes = ValueConverter.minInt(hdr, rec.byteCount & 0xffff);
        rec.cachedData = reader.readBytes(numBytes);

        model[0] = rec;
        return(true);
    }
}

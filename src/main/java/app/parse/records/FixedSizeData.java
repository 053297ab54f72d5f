/*
 * Parses a comment record by peeking at the 32-bit identifier after the data size and choosing the
 * record type from it. The possible types are private data, a spool comment that is mostly
 * skipped, an embedded sequence of EMF+ records, or a public comment with its own sub-identifier.
 * After the peek the stream steps back, so each branch reads the identifier again with a fresh
 * BinaryReader over the same stream. The EMF+ branch sends each nested record to a handler from
 * Opcodes and appends the accepted ones both to the shared ObjectCache and to the comment's list.
 * Whatever record is built replaces buffer[0].
 */
package app.parse.records;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import f.g.b.yf0.cache.ObjectCache;
import app.collections2.ResizableArray;
import f.g.b.yf0.color.MetafileImage;
import app.encoding.CodePageEncoding;
import f.g.b.yf0.enums.EmfPlusRecordType;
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
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.logging.DebugLog;
import app.imaging.core.metafile.objects.FontKey;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import css.match.Matcher2;
import css.match.Opcodes;
import emf.plus.records.MetafileRecord;
import parser.handlers.TableParser;

public class FixedSizeData extends TableParser {
	@Override
	public boolean parse(RecordHeader[] buffer,ByteStream rec) {
		BinaryReader br=new BinaryReader(rec);
		// The one-element array lets each branch swap in a more specific subclass built from the
		// same base record.
		CommentRecord2[] buffer2=new CommentRecord2[]{new CommentRecord2(buffer[0])};
		buffer2[0].dataSize=(br).readUInt32();
        long identifier = br.readUInt32();
        // step back so the identifier is read again by the specific record
        br.baseStream.seek(-4L, 1);
        // Any identifier not listed falls to the default branch. That branch keeps dataSize bytes
        // as raw data, starting with the identifier itself.
        switch ((int)identifier) {
            default:
            {
            	// private comment data
            	br=new BinaryReader(rec);
            	buffer2[0]=(new PrivateDataBlock(buffer2[0]));
            	((PrivateDataBlock)buffer2[0]).privateData = br.readBytes((int)((PrivateDataBlock)buffer2[0]).dataSize);
                break;
            }
            case 0x00000000:
            {
            	// EMF spool comment
            	br=new BinaryReader(rec);
            	buffer2[0]=(new ComplexCommentRecord(buffer2[0]));
                // The two 32-bit values are read only when dataSize exceeds the 8 bytes they take,
                // and the remaining dataSize - 8 bytes are skipped. For example, dataSize 40 reads
                // two values and skips 32 bytes.
                if ((((ComplexCommentRecord)buffer2[0]).dataSize & 4294967295L) > 8)
                {
                    ((ComplexCommentRecord)buffer2[0]).width = br.readUInt32() & 4294967295L;
                    ((ComplexCommentRecord)buffer2[0]).height = br.readUInt32() & 4294967295L;
                    DebugLog.warn("Reading EmfCommentEmfSpool record is not implemented");
                    rec.seek((((ComplexCommentRecord)buffer2[0]).dataSize & 4294967295L) - 8 & 4294967295L, 1);
                }
                break;
            }
            case 0x2B464D45:
            {
            	// embedded EMF+ records
            	ObjectCache cache = buffer2[0].definition.format;
            	br=new BinaryReader(rec);
            	buffer2[0]=(new CommentRecord(buffer2[0]));
            	((CommentRecord)buffer2[0]).commentId = br.readUInt32() & 4294967295L;
                long size=((CommentRecord)buffer2[0]).dataSize;
                // Twelve bytes is one nested record header (type 2, flags 2, size 4, dataSize 4).
                // The loop runs while another such header can fit in the remaining size.
                if ((size & 4294967295L) >= 12)
                {
                    ResizableArray<MetafileRecord> records = new ResizableArray<MetafileRecord>(); 
                    do
                    {
                    	MetafileRecord record = new MetafileRecord(cache);

                        long start = rec.position();
                        record.offset = rec.position();
                        br=new BinaryReader(rec);
                        {
                        	short value = (short)br.readUInt16();
                        	// record.type is set only when the 16-bit value is a defined
                        	// EmfPlusRecordType; otherwise it keeps its initial value.
                        	if (EnumBase.isDefinedValue(ObjectConverter.typeOf(EmfPlusRecordType.class), value))
                        		record.type = value;
                        }
                        
                        record.flags = br.readInt16();
                        record.size = br.readInt32();
                        record.dataSize = br.readInt32();
                    	// Opcodes.pool reads any type that has no registered handler.
                    	Matcher2 reader= Opcodes.pool;
                    	{
                    		short type = record.type;
                            if (Opcodes.handlers.containsKey(type))
                            	reader=  Opcodes.handlers.get(type);
                    	}

                        MetafileRecord[] dbuffer = new MetafileRecord[]{record};
                        // A handler may replace dbuffer[0], and only records it accepts are kept.
                        // Either way, the stream is then advanced to the declared record end.
                        if (reader.matches(dbuffer, rec))
                        {
                            cache.items.appendItem(dbuffer[0]);
                            records.appendItem(dbuffer[0]);
                        }
                        // Bytes the handler left unread are skipped, so the next nested record
                        // starts at start + getSize(). A 40-byte record of which 28 bytes were
                        // read skips 12.
                        int size2 = (int)(rec.position() - start);
                        int diff = dbuffer[0].getSize() - size2;
                        if (diff > 0)
                            rec.seek(diff, 1);
                        else if (diff < 0)
                        {
                            // the error is only constructed; throwing null raises a NullPointerException
                            throw new InvalidDataException("Readed more bytes than the record size.");
                        }
                        // The remaining count drops by each record's declared size, kept in
                        // unsigned 32-bit range: 100 bytes minus a 40-byte record leaves 60.
                        size = (size & 4294967295L) - (dbuffer[0].getSize() & 4294967295L) & 4294967295L;
                    }
                    while ((size & 4294967295L) >= 12);
                    ((CommentRecord)buffer2[0]).records = records.toArray(new MetafileRecord[0]);
                }
                else
                	((CommentRecord)buffer2[0]).records = new MetafileRecord[0];
                break;
            }
            case 0x43494447:
            {
            	// public comment
            	br=new BinaryReader(rec);
            	// The public comment gets its own holder array because its sub-identifier selects
            	// a further subclass of CommentRecord3.
            	CommentRecord3[] buffer3=new CommentRecord3[]{new CommentRecord3(buffer2[0])};
            	buffer3[0].commentIdentifier = br.readUInt32() & 4294967295L;
            	buffer3[0].publicCommentIdentifier = br.readUInt32() & 4294967295L;
                // The unsigned value is cast to int, so 0x80000001 still matches as a negative
                // int.
                switch ((int)buffer3[0].publicCommentIdentifier)
                {
                    case 0x80000001:
                    {
                    	br=new BinaryReader(rec);
                    	buffer3[0]=(new WinMetafileHeader(buffer3[0]));
                    	((WinMetafileHeader)buffer3[0]).version = br.readUInt16() & 0xffff;
                        // The reserved and flags fields must both be zero. Any other value throws
                        // before the embedded metafile is read.
                        short reserved = br.readInt16();
                        if (reserved != 0)
                            throw new ArgumentOutOfRangeException("value");
                        ((WinMetafileHeader)buffer3[0]).reserved = reserved;
                        ((WinMetafileHeader)buffer3[0]).checksum = br.readUInt32();
                        int flags = br.readInt32();
                        if (flags != 0)
                            throw new ArgumentOutOfRangeException("value");
                        ((WinMetafileHeader)buffer3[0]).flags = flags;
                        ((WinMetafileHeader)buffer3[0]).winMetafileSize = br.readUInt32();
                        ((WinMetafileHeader)buffer3[0]).winMetafile = MetafileImage.loadMetafile(new MemoryStream (br.readBytes((int)((WinMetafileHeader)buffer3[0]).winMetafileSize)));
                        break;
                    }
                    case 0x00000040:
                    case 0x00000080:
                        throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
                    case 0x40000004:
                    {
                    	br=new BinaryReader(rec);
                    	buffer3[0]=(new CommentRgnRecord(buffer3[0]));
                    	Rectangle region = new Rectangle();
                    	region.left = br.readInt32();
                    	region.top = br.readInt32();
                    	region.right = br.readInt32();
                    	region.bottom = br.readInt32();
                    	((CommentRgnRecord)buffer3[0]).rgn = region;
                        // length rectangle entries follow, then one data block whose size is the
                        // sum of every entry's right field. For example, two entries with right 10
                        // and 6 read 16 bytes.
                        long length = br.readUInt32();
                        long totalLength = 0;
                    	((CommentRgnRecord)buffer3[0]).rgnSize = length;
                        ((CommentRgnRecord)buffer3[0]).rects = new FontKey[(int)(length & 4294967295L)];
                        for (int i = 0; (length & 4294967295L) > i; i++)
                        {
                            FontKey rgn = new FontKey();
                            rgn.flags = (int)br.readUInt32();
                            rgn.left = br.readUInt32();
                            rgn.right = br.readUInt32();
                            rgn.bottom = br.readUInt32();
                            totalLength = (totalLength & 4294967295L) + (rgn.right & 4294967295L) & 4294967295L;
                            ((CommentRgnRecord)buffer3[0]).rects[i] = rgn;
                        }
                        ((CommentRgnRecord)buffer3[0]).data = br.readBytes((int)totalLength);
                        break;
                    }
                    case 0x00000002:
                    {
                    	br=new BinaryReader(rec);
                    	// The text is size UTF-16 little-endian code units, so size * 2 bytes are
                    	// read and decoded.
                    	buffer3[0]=(new CommentTextRecord(buffer3[0]));
                    	Rectangle region = new Rectangle();
                    	region.left = br.readInt32();
                    	region.top = br.readInt32();
                    	region.right = br.readInt32();
                    	region.bottom = br.readInt32();
                    	((CommentTextRecord)buffer3[0]).region = region;
                    	((CommentTextRecord)buffer3[0]).size = br.readUInt32();
                    	((CommentTextRecord)buffer3[0]).text = CodePageEncoding.getUnicodeLittleEndian().decodeToString(br.readBytes((int)((CommentTextRecord)buffer3[0]).size * 2));
                        break;
                    }
                    case 0x00000003:
                    	// No further fields are read for this sub-identifier.
                    	buffer3[0]=(new CommentExtRecord(buffer3[0]));
                        break;
                    default:
                        // Any other sub-identifier throws instead of returning false.
                        throw new ArgumentOutOfRangeException("identefier");
                }
                // The public-comment result, whichever subclass it became, becomes the outer
                // result.
                buffer2[0]=buffer3[0];
                break;
            }
        }
        buffer[0]=buffer2[0];
		return true;
	}
}

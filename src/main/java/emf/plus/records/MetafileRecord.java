/*
 * Holds a record header (type, flags, size, dataSize) along with a shared object cache and the
 * stream offset. Subclasses override getPayloadSize, and updateSize turns that figure into the
 * padded size and dataSize, so payload fields need filling before updateSize runs. Flag helpers
 * read and write single bits or the low byte. headerEquals gives the header comparison that
 * several subclasses combine with their own fields.
 */
package emf.plus.records;

import com.aspose.slides.exceptions.NotSupportedException;
import f.g.b.yf0.cache.ObjectCache;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.enums.EmfPlusRecordType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class MetafileRecord extends CloneableNode {
    public short type;
    public short flags;
    public int size;
    public int dataSize;
    public ObjectCache context;
    public long offset;
    public short getFlags() {
        return this.flags;
    }
    public int getSize() {
        return this.size;
    }
    public int getDataSize() {
        return this.dataSize;
    }
    /** Whether bit number bit of the flags is set (e.g. 13, the closed-shape bit of line records). */
    public final boolean hasFlag(int bit) {
        return (this.flags >> bit & 1) != 0;
    }
    public final byte getFlagByte() {
        return (byte)(this.flags & 0xFF);
    }
    public final byte getLowFlags() {
        // Same value as getFlagByte: the low byte as a signed byte, so a low byte of 0xFF reads as
        // -1.
        return (byte)(this.flags & 0xFF);
    }
    public int getPayloadSize() {
        // Throws NotSupportedException, so updateSize works only on subclasses that override this.
        throw new NotSupportedException("Should be overridden in inheritors");
    }
    public void setDataSize(int value) {
        this.dataSize = value;
    }
    public void setSize(int value) {
        this.size = value;
    }
    public final boolean isFlagSet(int bit) {
        int flag = 1 << bit;
        return ((this.flags & flag) == flag);
    }
    public final void setFlag(int bit, boolean value) {
        int flag = 1 << bit;
        short flags = getFlags();
        // The cast keeps the low 16 bits, so setting bit 15 makes flags negative; clearing a bit
        // uses the inverted mask.
        this.flags = (short)(value ? (flags | flag) : (flags & ~flag));
    }
    public final void setLowFlags(byte value) {
        // Masking the value stops a negative byte from sign-extending over the high byte: flags
        // 0x1203 with value (byte)0xFF become 0x12FF.
        this.flags = (short)((this.flags & 0xFFFFFF00) | value & 0xFF);
    }
    public final boolean headerEquals(MetafileRecord other) {
        // context and offset are left out, so records read from different places can compare
        // equal.
        return (this.type == other.type && this.flags == other.flags && this.size == other.size && this.dataSize == other.dataSize);
    }
    public MetafileRecord() {}
    public MetafileRecord(ObjectCache context) {
        this.context = context;
    }
    public MetafileRecord(MetafileRecord origin) {
        // Copies the header, the cache and the offset, so a subclass built from an origin keeps
        // the origin's type unless it sets one itself.
        this.context = origin.context;
        this.type = origin.type;
        this.flags = origin.getFlags();
        this.size = origin.getSize();
        this.dataSize = origin.getDataSize();
        this.offset = origin.offset;
    }
    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this))
            return false;
        return headerEquals((MetafileRecord)obj);
    }
    @Override
    public int hashCode() {
        // The hash starts at 0, as context is not compared. type, flags, size and dataSize follow,
        // each with the ×397 xor step.
        int hash = 0;
        hash *= 397;
        hash ^= this.type;
        hash *= 397;
        hash ^= ValueConverter.packShortPair(this.flags);
        hash *= 397;
        hash ^= this.size;
        hash *= 397;
        return hash ^ this.dataSize;
    }
    @Override
    public String toString() {
        return StringUtils.format("Type: {0}, Flags: {1}, Size: {2}, DataSize: {3}, Offset: {4}", EnumFormatter.formatEnum(EmfPlusRecordType.class, this.type), Short.valueOf(this.flags), Integer.valueOf(this.size), Integer.valueOf(this.dataSize), Long.valueOf(this.offset));
    }
    public final void updateSize() {
        // Pad the payload to a 4-byte boundary and add the 12-byte record header.
        int payload = getPayloadSize();
        // A 30-byte payload leaves remainder 2 and is padded to 32, giving size 44 and dataSize
        // 32; a 0-byte payload gives size 12 and dataSize 0.
        int padding = payload % 4;
        if (padding != 0)
            payload += 4 - padding;
        payload += 12;
        setSize(payload);
        // dataSize is derived from the size just set, so it equals the padded payload.
        setDataSize(getSize() - 12);
    }
}

package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * Splits one 16-bit value into flags, versionBits and protectFlag, and packs them back on write.
 */
public class ProjectFlagsRecord extends RecordCodec
{
    public long flags;
    public byte versionBits;
    public byte protectFlag;
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        // Packs 12 bits of flags, 3 version bits and the top flag bit into one 16-bit value.
        binaryWriter.writeInt16((short)(0xFFFF & ((((int)(this.flags & 0xFFFFL) & 0xFFFF) + ((this.versionBits & 0xFF) << 12 & 0xFFFF) & 0xFFFF & 0xFFFF) + ((this.protectFlag & 0xFF) << 15 & 0xFFFF) & 0xFFFF)));
    }
    
    @Override
    public void read(final BinaryReader binaryReader) {
        // Example: 0x900A gives flags 10, versionBits 1 and protectFlag 1; write then sums 10 +
        // 4096 + 32768 = 36874, which is 0x900A again. After a read, protectFlag is only 0 or 1.
        final int n = binaryReader.readUInt16() & 0xFFFF;
        this.flags = ((n & 0xFFF) & 0xFFFFFFFFL);
        this.versionBits = (byte)(n >> 12 & 0x7);
        this.protectFlag = (byte)(n >> 15 & 0x1);
    }
}

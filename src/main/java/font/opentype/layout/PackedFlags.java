/*
 * Reads parts of a packed integer: its second byte and bit 4.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;

public class PackedFlags {
    public int value;

    /**
     * Bits 8 to 15, so a value of 0x1234 yields 0x12.
     */
    public final byte getHighByte() { return (byte)(ObjectConverter.toUInt16(value, 8) >> 8); }


    public final boolean hasFlag() { return (ObjectConverter.toInt32(this.value, 8) & ObjectConverter.toInt32(16, 8)) != 0; }


    public PackedFlags(int val) {
        this.value = val;
    }
}

/*
 * Splits one byte into its high nibble and low two bits while keeping the raw value, with equality
 * and hashing over all three.
 */
package app.image.header;

import app.wmf.math.ValueConverter;

public class PackedFlags {
    public byte raw;
    public byte high;
    public byte low;

    public PackedFlags(byte dibHeaderSize) {
        this.raw = dibHeaderSize;
        // Masking with 255 first makes the shift unsigned: 0xB7 gives high 0x0B, not a
        // sign-extended value.
        this.high = (byte) (((int) dibHeaderSize & 255) >> 4);
        // The & 15 is absorbed by & 3, so low keeps only bits 0 and 1; 0xB7 gives 3.
        this.low = (byte) ((int) dibHeaderSize & 15 & 3);
    }

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            flag = false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            flag = true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            flag = false;
        } else {
            flag = ((this.raw == ((PackedFlags) obj).raw) && this.high == ((PackedFlags) obj).high && this.low == ((PackedFlags) obj).low);
        }

        return flag;
    }

    @Override
    public int hashCode() {
        int num = this.raw & 255;
        num *= 397;
        num ^= (this.high & 255);
        num *= 397;
        return num ^ (this.low & 255);
    }
}

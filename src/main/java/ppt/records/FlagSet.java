/*
 * Bit-flag word kept in the inherited long value. Each setter sets or clears one power-of-two bit,
 * and each is-method tests one bit. Every setter masks the whole word with 0xFFFFFFFFL, so after
 * any set the word lies within the unsigned 32-bit range. Both constructors pass 127 and false to
 * RecordBase. The no-argument constructor starts the word at 0, and the other starts it at the
 * given flags.
 */
package ppt.records;

public class FlagSet extends RecordBase {

    /**
     * The compound assignment inside the ternary makes the change, and the outer assignment stores
     * the masked result. ~64 is an int widened with sign extension, so it clears only bit 64.
     * Example: with value 16, setBit64(true) gives 80 and setBit64(false) gives 16 again.
     */
    public final void setBit64(boolean value) {
this.value = (value ? (this.value |= 64) : (this.value &= ~64)) & 0xFFFFFFFFL;
    }

    public final void setBit32(boolean value) {
this.value = (value ? (this.value |= 32) : (this.value &= ~32)) & 0xFFFFFFFFL;
    }

    /**
     * True only when bit 256 is set; other bits have no effect, so both 0x1FF and 256 give true.
     */
    public final boolean isBit256() {
        return (this.value & 256 & 0xFFFFFFFFL) == 256;
    }

    public final void setBit524288(boolean value) {
this.value = (value ? (this.value |= 524288) : (this.value &= ~524288)) & 0xFFFFFFFFL;
    }

    public final void setBit262144(boolean value) {
this.value = (value ? (this.value |= 262144) : (this.value &= ~262144)) & 0xFFFFFFFFL;
    }

    public final boolean isBit524288() {
        return (this.value & 524288 & 0xFFFFFFFFL) == 524288;
    }

    public final boolean isBit128() {
        return (this.value & 128 & 0xFFFFFFFFL) == 128;
    }

    public final void setBit131072(boolean value) {
this.value = (value ? (this.value |= 131072) : (this.value &= ~131072)) & 0xFFFFFFFFL;
    }

    public final void setBit8(boolean value) {
this.value = (value ? (this.value |= 8) : (this.value &= ~8)) & 0xFFFFFFFFL;
    }

    public final void setBit33554432(boolean value) {
this.value = (value ? (this.value |= 33554432) : (this.value &= ~33554432)) & 0xFFFFFFFFL;
    }

    public final void setBit65536(boolean value) {
this.value = (value ? (this.value |= 65536) : (this.value &= ~65536)) & 0xFFFFFFFFL;
    }

    public final boolean isBit131072() {
        return (this.value & 131072 & 0xFFFFFFFFL) == 131072;
    }

    public final void setBit2(boolean value) {
this.value = (value ? (this.value |= 2) : (this.value &= ~2)) & 0xFFFFFFFFL;
    }

    public final void setBit1(boolean value) {
this.value = (value ? (this.value |= 1) : (this.value &= ~1)) & 0xFFFFFFFFL;
    }

    public final boolean isBit8() {
        return (this.value & 8 & 0xFFFFFFFFL) == 8;
    }

    public final void setBit8388608(boolean value) {
this.value = (value ? (this.value |= 8388608) : (this.value &= ~8388608)) & 0xFFFFFFFFL;
    }

    public final boolean isBit16777216() {
        return (this.value & 16777216 & 0xFFFFFFFFL) == 16777216;
    }

    public final void setBit16777216(boolean value) {
this.value = (value ? (this.value |= 16777216) : (this.value &= ~16777216)) & 0xFFFFFFFFL;
    }

    public final void setBit4194304(boolean value) {
this.value = (value ? (this.value |= 4194304) : (this.value &= ~4194304)) & 0xFFFFFFFFL;
    }

    public final boolean isBit8388608() {
        return (this.value & 8388608 & 0xFFFFFFFFL) == 8388608;
    }

    public final void setBit256(boolean value) {
this.value = (value ? (this.value |= 256) : (this.value &= ~256)) & 0xFFFFFFFFL;
    }

    public final void setBit2097152(boolean value) {
this.value = (value ? (this.value |= 2097152) : (this.value &= ~2097152)) & 0xFFFFFFFFL;
    }

    public final boolean isBit2() {
        return (this.value & 2 & 0xFFFFFFFFL) == 2;
    }

    public final void setBit128(boolean value) {
this.value = (value ? (this.value |= 128) : (this.value &= ~128)) & 0xFFFFFFFFL;
    }

    public final void setBit1048576(boolean value) {
this.value = (value ? (this.value |= 1048576) : (this.value &= ~1048576)) & 0xFFFFFFFFL;
    }

    /**
     * Starts with every bit cleared.
     */
    public FlagSet() {
        super(127, false, 0L);
    }

    /**
     * Starts from the flags word as given; the next setter call trims the whole word to its low 32
     * bits.
     */
    public FlagSet(long flags) {
        super(127, false, flags);
    }
}

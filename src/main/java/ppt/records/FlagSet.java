package ppt.records;

public class FlagSet extends RecordBase {

    public final void setBit64(boolean value) {
flags = (value ? (flags |= 64) : (flags &= ~64)) & 0xFFFFFFFFL;
    }

    public final void setBit32(boolean value) {
flags = (value ? (flags |= 32) : (flags &= ~32)) & 0xFFFFFFFFL;
    }

    public final boolean isBit256() {
        return (flags & 256 & 0xFFFFFFFFL) == 256;
    }

    public final void setBit524288(boolean value) {
flags = (value ? (flags |= 524288) : (flags &= ~524288)) & 0xFFFFFFFFL;
    }

    public final void setBit262144(boolean value) {
flags = (value ? (flags |= 262144) : (flags &= ~262144)) & 0xFFFFFFFFL;
    }

    public final boolean isBit524288() {
        return (flags & 524288 & 0xFFFFFFFFL) == 524288;
    }

    public final boolean isBit128() {
        return (flags & 128 & 0xFFFFFFFFL) == 128;
    }

    public final void setBit131072(boolean value) {
flags = (value ? (flags |= 131072) : (flags &= ~131072)) & 0xFFFFFFFFL;
    }

    public final void setBit8(boolean value) {
flags = (value ? (flags |= 8) : (flags &= ~8)) & 0xFFFFFFFFL;
    }

    public final void setBit33554432(boolean value) {
flags = (value ? (flags |= 33554432) : (flags &= ~33554432)) & 0xFFFFFFFFL;
    }

    public final void setBit65536(boolean value) {
flags = (value ? (flags |= 65536) : (flags &= ~65536)) & 0xFFFFFFFFL;
    }

    public final boolean isBit131072() {
        return (flags & 131072 & 0xFFFFFFFFL) == 131072;
    }

    public final void setBit2(boolean value) {
flags = (value ? (flags |= 2) : (flags &= ~2)) & 0xFFFFFFFFL;
    }

    public final void setBit1(boolean value) {
flags = (value ? (flags |= 1) : (flags &= ~1)) & 0xFFFFFFFFL;
    }

    public final boolean isBit8() {
        return (flags & 8 & 0xFFFFFFFFL) == 8;
    }

    public final void setBit8388608(boolean value) {
flags = (value ? (flags |= 8388608) : (flags &= ~8388608)) & 0xFFFFFFFFL;
    }

    public final boolean isBit16777216() {
        return (flags & 16777216 & 0xFFFFFFFFL) == 16777216;
    }

    public final void setBit16777216(boolean value) {
flags = (value ? (flags |= 16777216) : (flags &= ~16777216)) & 0xFFFFFFFFL;
    }

    public final void setBit4194304(boolean value) {
flags = (value ? (flags |= 4194304) : (flags &= ~4194304)) & 0xFFFFFFFFL;
    }

    public final boolean isBit8388608() {
        return (flags & 8388608 & 0xFFFFFFFFL) == 8388608;
    }

    public final void setBit256(boolean value) {
flags = (value ? (flags |= 256) : (flags &= ~256)) & 0xFFFFFFFFL;
    }

    public final void setBit2097152(boolean value) {
flags = (value ? (flags |= 2097152) : (flags &= ~2097152)) & 0xFFFFFFFFL;
    }

    public final boolean isBit2() {
        return (flags & 2 & 0xFFFFFFFFL) == 2;
    }

    public final void setBit128(boolean value) {
flags = (value ? (flags |= 128) : (flags &= ~128)) & 0xFFFFFFFFL;
    }

    public final void setBit1048576(boolean value) {
flags = (value ? (flags |= 1048576) : (flags &= ~1048576)) & 0xFFFFFFFFL;
    }

    public FlagSet() {
        super(127, false, 0L);
    }

    public FlagSet(long flags) {
        super(127, false, flags);
    }
}

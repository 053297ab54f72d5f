/*
 * Stores 16-bit samples in one or more banks of bankSize shorts; shortValues aliases the first
 * bank.
 */
package app.codec2;

public final class ShortBitmap extends SampleArray {
    public short[][] shortRows;
    public short[] shortValues;

    public ShortBitmap(final int bankSize) {
        super(1, bankSize);
        this.shortValues = new short[bankSize];
        this.shortRows = new short[1][];
        this.shortRows[0] = this.shortValues;
    }

    public ShortBitmap(final int bankSize, final int bank) {
        super(1, bankSize, bank);
        this.shortRows = new short[bank][];
        for (int i = 0; i < bank; i++) {
            this.shortRows[i] = new short[bankSize];
        }
        this.shortValues = this.shortRows[0];
    }

    @Override
    public final int getSample(final int pos) {
        // Values are read unsigned, so a stored -1 comes back as 65535. getSample reads bank 0 at
        // offset bitIndex, and getSampleAt reads bank n at offset bits[n].
        return this.shortValues[pos + this.bitIndex] & 0xFFFF;
    }

    @Override
    public final int getSampleAt(final int n, final int pos) {
        return this.shortRows[n][pos + this.bits[n]] & 0xFFFF;
    }

    @Override
    public final void setSample(final int n, final int pos, final int n2) {
        // Only the low 16 bits are kept: 70000 is stored as 4464.
        this.shortRows[n][pos + this.bits[n]] = (short) (n2 & 0xFFFF);
    }
}

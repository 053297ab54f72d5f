package font.opentype.layout;

/**
 * Provides bit-by-bit access over a byte buffer.
 * <p>
 * The reader can iterate bits from LSB-to-MSB or MSB-to-LSB depending on the
 * selected mode and maintains the current byte and bit index so callers can seek
 * arbitrarily within the backing array.
 */
public class BitReader {

    /**
     * Source data providing packed bits for consumption.
     */
    public byte[] data;

    /**
     * Current byte containing unconsumed bits.
     *
     * <p>
     * When {@link #reverse} is {@code true}, the value is consumed from the least
     * significant bit up to the most significant bit; otherwise iteration starts
     * from the MSB.
     */
    public int currentByte;

    /**
     * Offset of the next byte to fetch from {@link #data}.
     */
    public int position;

    /**
     * Index of the next bit to extract within {@link #currentByte}.
     */
    public int bitIndex;

    /**
     * Enables least significant bit first (reverse = true) or most significant bit
     * first iteration (reverse = false).
     */
    public boolean reverse;


    /**
     * Reads the next bit using the configured reverse flag.
     */
    public final boolean readBit() {
        // In LSB-first mode bitIndex starts at 7, so the first read overflows it, loads
        // data[position] and returns bit 0.
        if (reverse) {
            if (++bitIndex > 7) {
                // position advances one byte per eight bits. Reading beyond data.length throws
                // from the array access.
                currentByte = app.registry.ObjectConverter.toInt32(data[position++], 6);
                bitIndex = 0;
            }
            byte b = (byte) (1 << bitIndex);
            return (currentByte
                    & app.registry.ObjectConverter.toInt32(Byte.valueOf(b), 6)) == app.registry.ObjectConverter
                            .toInt32(Byte.valueOf(b), 6);
        } else {
            // In MSB-first mode bitIndex starts at 0, so the first read underflows it, loads a
            // byte and returns bit 7.
            if (--bitIndex < 0) {
                currentByte = app.registry.ObjectConverter.toInt32(data[position++], 6);
                bitIndex = 7;
            }
            byte b = (byte) (1 << bitIndex);
            return (currentByte
                    & app.registry.ObjectConverter.toInt32(Byte.valueOf(b), 6)) == app.registry.ObjectConverter
                            .toInt32(Byte.valueOf(b), 6);
        }
    }

    /**
     * Creates a new bit reader over the supplied buffer.
     */
    public BitReader(byte[] data, boolean reverse) {
        this.data = data;
        this.reverse = reverse;

        bitIndex = reverse ? 7 : 0;
    }

    /**
     * Seeks to the supplied absolute position, validating the range before updating internal state.
     */
    public final void seek(int value) {
        if (value < 0)
            throw new com.aspose.slides.exceptions.ArgumentException(
                    "Position cannot be less than zero");

        // A value equal to data.length is accepted, but the next readBit would then fail.
        if (value > data.length)
            throw new com.aspose.slides.exceptions.ArgumentException(
                    "Position is out of data bounds");

        position = value;
        // Resetting bitIndex forces the next readBit to load data[position] instead of reusing
        // currentByte.
        bitIndex = reverse ? 7 : 0;
    }
}

/*
 * Reads entryCount AxisOptions records from the stream, then dsResult minus entryCount
 * little-endian shorts; a dsResult below entryCount gives a negative array size and throws.
 */
package app.codec2;

public final class ReadVector {
    public AxisOptions[] entries;
    public short[] shortValues;

    public ReadVector(StreamReader reader, int entryCount, int dsResult) throws Exception {
        this.entries = new AxisOptions[entryCount];

        for (int i = 0; i < this.entries.length; ++i) {
            this.entries[i] = new AxisOptions(reader);
        }

        this.shortValues = new short[dsResult - entryCount];

        for (int i = 0; i < this.shortValues.length; ++i) {
            this.shortValues[i] = reader.readShortLittleEndian();
        }
    }
}

package font.tables2;

import app.util2.TableReader;

/**
 * Reads unsigned bytes from a table reader.
 */
public class UInt8Reader
{
    public final TableReader reader;

    public UInt8Reader(final TableReader reader)
    {
        this.reader = reader;
    }

    /**
     * Reads a single unsigned byte.
     */
    public final short readUInt8()
    {
        return (short)(this.reader.readByte() & 0xFF);
    }
}

/*
 * Holds the given byte and long arrays by reference, together with hit and miss counts.
 */
package app.chart;

public class SharedStringData
{
    public long hits;
    public long misses;
    public byte[] bytes;
    public long[] longs;

    public SharedStringData(byte[] bytes, long[] longs, long hits, long misses, byte kind, boolean compact, boolean readOnly)
    {
        this.hits = 0L;
        this.misses = 0L;
        this.hits = hits;
        this.misses = misses;
        this.bytes = bytes;
        this.longs = longs;
    }
}

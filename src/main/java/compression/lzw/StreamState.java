/*
 * Holds the per-stream state for decoding from a BitReader: whether the stream is owned, a 4-byte
 * header buffer, a byte total and the chosen InflateDecoder.
 */
package compression.lzw;

import f.g.b.yf0.cache2.SliceStream;
import bitstream.BitReader;

public class StreamState {
    public final boolean ownsStream;
    public final BitReader stream;
    public SliceStream streamContainer;
    public boolean active;
    public byte[] header;
    public long totalBytes;
    public InflateDecoder strategy;
    public boolean finished;
    public static final int[] bitSizeLimits;
    
    public StreamState(final BitReader stream, final boolean ownsStream) {
        this.header = new byte[4];
        this.active = true;
        this.stream = stream;
        this.ownsStream = ownsStream;
    }
    
    static {
        // Powers of two from 1 << 8 to 1 << 15.
        bitSizeLimits = new int[] { 256, 512, 1024, 2048, 4096, 8192, 16384, 32768 };
    }
}

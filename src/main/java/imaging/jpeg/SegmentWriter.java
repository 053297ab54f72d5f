package imaging.jpeg;

import app.io2.ByteStream;
import f.g.b.yf0.cache2.SliceStream;

public class SegmentWriter extends SliceStream {
    public SegmentWriter(ByteStream source) {
        super(source,false);
    }



    /// <summary>
    /// Writes a two-byte unsigned integer, high byte first.
    /// </summary>
    /// <param name="arg">The unsigned short to write.</param>

    public void writeWord(int arg) {
        this.checkNotDisposed();
        // Bits above 16 are dropped: 0x12345 is written as 0x23 then 0x45.
        int value = arg & 65535;
        this.writeByte((byte) (value >> 8));
        this.writeByte((byte) (value & 255));
    }
}

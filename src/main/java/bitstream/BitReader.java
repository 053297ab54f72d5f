/*
 * Reads bits LSB-first from one TIFF strip at a time. selectTable maps a value to a segment
 * through OffsetTable, opens a StreamSegmentReader over that strip's offset and byte count, and
 * clears the bit state. It must run before readBits or readBlock, because they pull chunks from
 * that reader. readBits tops up the inherited bit buffer one byte at a time and reports value,
 * status and message in a CacheKey. It removes no bits itself; the inherited discard does that.
 */
package bitstream;

import f.g.b.yf0.cache2.ReadResult;
import f.g.b.yf0.cache2.StreamSegmentReader;
import app.io2.ByteStream;
import f.g.b.yf0.offsets.OffsetTable;
import app.tiff.TiffIfd;
import f.g.b.yf0.tiffimage.TiffPixelDecoder;

public class BitReader extends BitBuffer {
    public final OffsetTable table;
    public final long[] lows;
    public final long[] highs;
    public final ByteStream input;

    public final int mode;
    public StreamSegmentReader reader;
    public byte[] buffer;
    public int bufferLength;
    public int tableIndex;

    public BitReader(ByteStream input, TiffIfd param, int tx1, int tx2, int insetSize) {
        this.input = input;
        // Tag 266 with default 1, kept to 16 bits; mode 1 reverses bits in chunks loaded by
        // readBits, and mode 2 in chunks loaded by readBlock.
        this.mode = param.getIntOrDefault(266, 1) & 0xFFFF;
        this.table = new OffsetTable(tx1, tx2, insetSize);
        this.lows = param.getStripOffsets();
        this.highs = param.getStripByteCounts();
    }

    public int symbolFor(int value) {
        // Returns the start offset of the segment after the one holding value, clamped to the last
        // entry; values at or below 0 use segment 0.
        int checkPoint = value <= 0 ? 0 : this.table.findSegment(value);
        checkPoint++;
        if (checkPoint >= table.offsets.length) checkPoint = checkPoint - 1;
        return this.table.offsets[checkPoint];
    }

    public int selectTable(int value) {
        int checkpoint = (value <= 0) ? 0 : table.findSegment(value);

        this.tableIndex = checkpoint;

        long low = lows[this.tableIndex];
        long high = highs[this.tableIndex];
        // Offsets and byte counts are read as unsigned 32-bit quantities.
        this.reader = new StreamSegmentReader(this.input, low & 0xFFFFFFFFL, high & 0xFFFFFFFFL);

        // Bits left over from the previous strip must not carry into this one.
        this.bitCount = 0;
        this.bytePos = 0;
        this.bits = 0L;
        this.buffer = null;
        this.bufferLength = 0;

        return table.offsets[this.tableIndex];
    }

    public CacheKey readBits(int n, boolean exact) {
        long mask;
        mask = 0xFFFFFFFFL;
        String errorMessage = null;
        int value = 0;
        boolean gotValue = false;
        int status = 0;

        // Each pass appends one byte above the bits already held, so with bitCount 3 and n 8 one
        // byte is loaded and bitCount becomes 11.
        while (this.bitCount < n) {
            if (this.bytePos >= this.bufferLength) {
                ReadResult r = reader.readNext().copy();
                status = r.status;
                if (status != 0) {
                    // End of data with bits still pending: return what is buffered
                    if (status == 1 && this.bitCount != 0) {
                        // Treats the request as satisfied so the partial bits come back with
                        // status 0.
                        this.bitCount = n;
                        value = (int) (this.bits & mask);
                        status = 0;
                    } else {
                        value = 0;
                    }

                    errorMessage = r.message;

                    gotValue = true;
                    break;
                } else {
                    this.buffer = r.data;
                    this.bufferLength = r.count;
                    this.bytePos = 0;
                    if (mode == 1) {
                        TiffPixelDecoder.reverseBits(r.data, 0, r.count);
                    }

                }
            }

            long v = (this.bits & mask) | ((this.buffer[this.bytePos++] & 0xFF & mask) << (this.bitCount & 0x1F));
            this.bits = v & mask;
            this.bitCount += 8;
        }
        if (!gotValue) {
            value = (int) (this.bits & mask);
            // Without exact the value may hold more than n bits, up to the 32 bits kept.
            if (exact) value = value & ((1 << n) - 1);

            status = 0;
        }


        CacheKey state = new CacheKey();
        state.family = errorMessage;
        state.size = value;
        state.weight = status;

        return state;
    }


    public ReadResult readBlock() {
        ReadResult r = reader.readNext().copy();
        if (r.status == 0) {
            this.buffer = r.data;
            this.bufferLength = r.count;
            if (this.mode == 2) {
                TiffPixelDecoder.reverseBits(r.data, 0, r.count);
            }
        } else {
            this.buffer = null;
            this.bufferLength = 0;
        }

        return r;
    }

}

/*
 * Compresses each TIFF strip on its own with LzwEncoder2. The BufferedPacker from
 * PixelPacker.create packs the pixels and passes the bytes to an LzwSink. The sink feeds them to
 * the encoder, which writes its output to the outer sink. The packer's seekTo calls count finished
 * rows. When a strip is complete, the sink ends the code stream, pads and writes the last bits,
 * advances the outer sink by the strip's rows and reinitializes the table for the next strip.
 */
package codec.strip;

import app.callback.ChunkSink;
import compression.lzw.LzwEncoder2;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;
import app.tiff.TiffIfd;

public class LzwPixelWriter extends PixelPacker
{
    public LzwSink sink;
    /**
     * Passed to the LzwEncoder2 constructor when the first decodeRow runs, so it only takes effect
     * if set before then.
     */
    public int bitCount;
    public BufferedPacker packer;

    public LzwPixelWriter(final TiffIfd ifd, final int wd, final int hh) {
        super(ifd, wd, hh);
    }

    public static class LzwSink implements ChunkSink
    {
        public final int chunkSize;
        public final LzwEncoder2 lzw;
        public int remaining;
        public int pending;
        public LzwSink(final LzwEncoder2 lzw, final int rem, final int bs) {
            super();
            this.chunkSize = bs;
            this.lzw = lzw;
            this.remaining = rem;
            this.pending = ValueConverter.min(bs, rem);
        }
        // Once a whole strip has been written, the encoder is flushed, its bits padded and the table reset.
        @Override
        public void seekTo(int offset) {
            this.pending -= offset;
            if (this.pending == 0) {
                final LzwEncoder2 lzw = this.lzw;
                final int chSize = ValueConverter.min(this.chunkSize, this.remaining);

                // Emits the code held for the pending prefix and then the end code, so the strip's
                // code stream is complete before its bytes are written out.
                lzw.emitCode(lzw.hashTable[lzw.currentPrefix]);
                lzw.emitCode(lzw.endCode);
                if (lzw.outputCount > 0) {
                    lzw.bufferProcessor.writeChunk(lzw.outputBuffer, lzw.outputCount);
                }
                lzw.outputCount = 0;
                if (lzw.bitCount > 0) {
                    lzw.outputCount = 1;
                    // Left-aligns the leftover bits in one byte: with bitCount 3 and accumulator
                    // 101b, the byte is 10100000b.
                    lzw.outputBuffer[0] = (byte)(lzw.bitAccumulator << 8 - lzw.bitCount);
                }
                lzw.bufferProcessor.writeChunk(lzw.outputBuffer, lzw.outputCount);
                lzw.bufferProcessor.seekTo(chSize);
                lzw.bitCount = 0;
                lzw.outputCount = 0;
                lzw.bitAccumulator = 0;
                this.remaining -= this.chunkSize;
                if (this.remaining > 0) {
                    this.pending = ValueConverter.min(this.chunkSize, this.remaining);
                    this.lzw.initializeTable();
                }
            }
        }
        @Override
        public void flushAll() {
            this.seekTo(1);
        }
        @Override
        public void writeChunk(byte[] buf, int cnt) {
            this.lzw.encode(buf, cnt);
        }
    }
    @Override
    public void decodeRow(final int[] pixels, final IntRectangle rectangle, final ChunkSink sink) {
        if (this.packer == null) {
            this.packer = create(this.options, this.width, this.height, this.getRowsPerStrip());
            final LzwEncoder2 lzw = new LzwEncoder2(sink, this.bitCount);
            lzw.initializeTable();
            this.sink = new LzwSink(lzw, this.height, this.getRowsPerStrip());
        }
        this.packer.flushTo(pixels, this.sink);
    }
}

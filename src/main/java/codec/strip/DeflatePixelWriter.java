/*
 * Compresses each TIFF strip on its own. The BufferedPacker from PixelPacker.create packs the
 * pixels, and a DeflateSink takes the packed bytes and feeds them to a CompressingStream that
 * writes into a MemoryStream. The packer's seekTo calls report finished rows. When a strip's rows
 * have all arrived, the sink finishes the compressor, sends the strip's compressed bytes to the
 * outer sink as one chunk, advances that sink by the strip's rows and starts a fresh stream.
 */
package codec.strip;

import app.callback.ChunkSink;
import compression.lzw.CompressingStream;
import app.drawing3.IntRectangle;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import app.tiff.TiffIfd;

public class DeflatePixelWriter extends PixelPacker
{
    public DeflateSink sink;

    public BufferedPacker packer;

    /**
     * Read only when the first decodeRow builds the state, so it must be set before then; it is
     * passed to CompressingStream as its level.
     */
    public int compressionLevel = 6;
    public final boolean fastMode;
    public DeflatePixelWriter(final TiffIfd ifd, final int ww, final int hh, final boolean ofastMode) {
        super(ifd, ww, hh);
        this.fastMode = ofastMode;
    }
    public static class DeflateState
    {
        public MemoryStream stream;
        public CompressingStream coder;
        public final ChunkSink sink;
        public final int level;
        public final boolean lastBlock;
        public DeflateState(final int ss, final ChunkSink sink, final int level, final boolean lastBlock) {
            super();
            this.sink = sink;
            this.level = level;
            this.lastBlock = lastBlock;
        }

        /**
         * Must run before any writeChunk, because the constructor leaves stream and coder null;
         * seekTo calls it again so that each new strip starts on an empty stream.
         */
        public void init() {
            this.stream = new MemoryStream(0);
            this.coder = new CompressingStream(this.stream, this.level, this.lastBlock, false);
        }
    }
    public static class DeflateSink implements ChunkSink
    {
        public final int chunkSize;
        public final DeflateState state;
        /**
         * remaining counts image rows not yet closed into a strip; pending counts the rows still
         * missing from the current strip.
         */
        public int remaining;
        public int pending;
        public DeflateSink(final DeflateState os, final int rem, final int bs) {
            super();
            this.chunkSize = bs;
            this.state = os;
            this.remaining = rem;
            this.pending = ValueConverter.min(bs, rem);
        }
        // Once a whole strip has been written, the compressed bytes go to the wrapped sink and a new stream starts.
        @Override
        public void seekTo(int offset) {
            // Example: height 10 with 4 rows per strip gives strips of 4, 4 and 2 rows; after the
            // third strip remaining is 0, so no new stream is started.
            this.pending -= offset;
            if (this.pending == 0) {
                final int chSize = ValueConverter.min(this.chunkSize, this.remaining);
                final DeflateState state = this.state;
                // Flushing and finishing the coder before toByteArray makes the stream hold the
                // strip's complete compressed data.
                state.coder.output.flush();
                state.coder.finishCompression();
                final byte[] bb = state.stream.toByteArray();
                state.sink.writeChunk(bb, bb.length);
                state.sink.seekTo(chSize);
                this.remaining -= chSize;
                if (this.remaining > 0) {
                    this.pending = ValueConverter.min(this.chunkSize, this.remaining);
                    this.state.init();
                }
            }
        }
        @Override
        public void flushAll() {
            // Closes a partly filled strip by counting its missing rows as done.
            if (this.pending > 0) {
                this.seekTo(this.pending);
            }
        }
        @Override
        public void writeChunk(byte[] buf, int cnt) {
            this.state.coder.write(buf, 0, cnt);
        }
    }
    @Override
    public void decodeRow(final int[] pixels, final IntRectangle rectangle, final ChunkSink sink) {
        if (this.packer == null) {
            final int pstride = this.getRowsPerStrip();
            this.packer = create(this.options, this.width, this.height, pstride);
            final DeflateState state = new DeflateState(pstride, sink, this.compressionLevel, this.fastMode);
            state.init();
            this.sink = new DeflateSink(state, this.height, this.getRowsPerStrip());
        }
        this.packer.flushTo(pixels, this.sink);
    }
}

/*
 * Represents one GIF image frame and writes it as an image descriptor, an optional local color
 * table and LZW-compressed pixel data. writeTo drives the output: writeImageDescriptor emits
 * position, size and flags, resolvePalette picks the frame's palette or else the image's, and
 * writeImage drives a FrameSink. The sink gets pixels either from the linked handler's renderFrame
 * or from the owner's loadPixels, and turns colors into palette indices for an LzwEncoder that is
 * handed the sink itself. writeChunk then forwards the encoded bytes to the output slice.
 */
package f.g.b.yf0.gif;

import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.CachedPalette;
import f.g.b.yf0.cache2.ColorTransformBase;
import f.g.b.yf0.cache2.ImageBase;
import f.g.b.yf0.cache2.ManagedStream;
import f.g.b.yf0.cache2.SliceStream;
import app.callback.ByteNodeVisitor;
import app.callback.ChunkSink;
import app.callback.IntSource;
import app.callback.NodeListener;
import app.callback.SplitVisitor;
import app.registry.ObjectConverter;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import compression.lzw.LzwEncoder;
import app.wmf.math.ValueConverter;
import app.gif.GifImage;
import app.gif.ImageSink;
import app.util.refs.ArrayUtil;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;

public final class GifFrame extends ColorTransformBase implements ImageSink {
    /**
     * These are the descriptor flags built by computePackedFlags: 0x80 means a local color table
     * is present, 0x40 means interlaced, 0x20 means sorted, and the low three bits hold the table
     * size exponent.
     */
    public byte packedFlags;

    public int left, top;

    public int width, height;

    /**
     * The constructor keeps this within 2..8, and writeImage writes it as the first byte of the
     * image data.
     */
    public byte lzwMinCodeSize;

    /**
     * Per-frame encoding state. It collects pixels as palette index bytes, compresses them and
     * writes the result into its own slice of the destination stream.
     */
    public static class FrameSink extends ManagedStream implements SplitVisitor, NodeListener, ByteNodeVisitor, ChunkSink {

        public final AbstractImageLoader owner;

        public final CachedPalette paletteCache;

        public final SliceStream output;

        public final LzwEncoder codec;

        /**
         * Set to the frame height by the constructor and passed to writeSymbol once the last pixel
         * has arrived.
         */
        public final int blockSize;

        /**
         * Counts the pixels still expected. It starts at width*height and drops with each visit or
         * visitBytes call, and the final flush runs only when it reaches exactly zero.
         */
        public int remaining;

        public int bufferPos;

        public byte[] buffer = null;

        /**
         * Positioning and flushing do nothing, because output is only appended through writeChunk.
         */
        @Override
        public void seekTo(final int position) {
        }

        @Override
        public void flushAll() {
        }

        @Override
        public void writeChunk(final byte[] data, final int count) {
            // Byte chunks go straight to the stream underlying the output slice.
            final SliceStream ss = output;
            ss.verifyNotDisposed();
            ss.stream.write(data, 0, count);
        }

        @Override
        public void onNode(final IntRectangle rectangle) {
            // A frame linked to an app.gif.GifFrame handler renders the area into this sink
            // itself. Otherwise the owner loads the pixels and calls back with colors.
            if (isDirect()) {
                ((app.gif.GifFrame) ((GifFrame) owner).m_handler).renderFrame(rectangle.duplicate(), this);
            } else {
                final IntRectangle area = rectangle.duplicate();
                owner.verifyNotDisposed();
                owner.loadPixels(area.duplicate(), true, this);
            }
        }

        /**
         * True only when owner is this package's GifFrame and its m_handler is an
         * app.gif.GifFrame.
         */
        public final boolean isDirect() {
            return ObjectConverter.isInstanceOfType(owner, GifFrame.class)
                    && ObjectConverter.isInstanceOfType(ObjectConverter.castOrNull(owner, GifFrame.class).m_handler,
                            app.gif.GifFrame.class);
        }

        @Override
        public void visit(final IntRectangle rect, final int[] colors, final IntPoint offset,
                final IntPoint scale) {
            // Copies as many colors as fit, encodes a full buffer, and repeats until this call's
            // colors are used up. Example with a 4x3 frame (buffer length 12) and calls of 4
            // colors: the first two calls fill slots 0..7, and the third fills slots 8..11,
            // encodes all 12 and resets bufferPos to 0.
            int bytesCount = ValueConverter.minInt(buffer.length - bufferPos, colors.length);
            int processedOffset = 0;

            do {

                for (int i = 0; i < bytesCount; i++) {
                    buffer[bufferPos++] = (byte) paletteCache.get(colors[processedOffset++]);
                }

                if (buffer.length - bufferPos == 0) {

                    codec.encode(buffer, bufferPos);
                    bufferPos = 0;
                }

                bytesCount = ValueConverter.minInt(buffer.length - bufferPos, colors.length - processedOffset);
            } while (bytesCount > 0);

            // In that example remaining goes 12, 8, 4, 0. At zero, the emptied buffer is encoded
            // with count 0 and writeSymbol receives blockSize.
            if ((remaining = (remaining - colors.length)) == 0) {

                codec.encode(buffer, bufferPos);
                codec.writeSymbol(blockSize);
            }
        }

        @Override
        public void visitBytes(final IntRectangle rect, final byte[] data, final IntPoint point,
                final IntPoint point2) {
            // Bytes that are already indexed bypass buffer and the palette cache.
            codec.encode(data, data.length);
            if ((remaining = (remaining - data.length)) == 0) {

                codec.writeSymbol(blockSize);
            }
        }

        @Override
        public void release() {
            output.dispose();
        }

        public FrameSink(final AbstractImageLoader owner, final SliceStream dest, final IntSource sourcePalette,
                final int minCodeSize, final int width, final int height) {
            buffer = null;
            this.owner = owner;
            paletteCache = new CachedPalette(sourcePalette);
            dest.verifyNotDisposed();
            final ByteStream destStream = dest.stream;
            // This is a new slice over the destination's underlying stream, so compressed bytes
            // follow whatever the destination has already written.
            output = new SliceStream(destStream, false);
            output.prepare();
            codec = new LzwEncoder(this, minCodeSize);
            codec.initializeTable();
            blockSize = height;
            remaining = width * height;
            // pixels are buffered only when the frame cannot render itself directly
            if (!isDirect())
                buffer = ArrayUtil.allocateBytes(remaining);
        }

    }

    public static void writeImage(final AbstractImageLoader loader, final SliceStream destination,
            final IntSource sourcePalette, final byte minCodeSize, final boolean interlaced) {
        // The code size byte must come before the compressed data, so it is written before the
        // sink is created.
        destination.verifyNotDisposed();
        destination.stream.writeByte(minCodeSize);

        // The loader is cast to this package's GifFrame to read its width and height.
        final FrameSink sink = (new FrameSink(loader, destination, sourcePalette, ObjectConverter.toInt32(minCodeSize, 6), ((GifFrame) loader).width, ((GifFrame) loader).height));

        try {
            // The interlace bit chooses the order in which rows of the frame bounds are fed to the
            // sink.
            if (interlaced) {
                ArrayUtil.traverseInterlaced(loader.getBounds().duplicate(), ((GifFrame) loader).width,
                        ((GifFrame) loader).height, sink);
            } else {
                final int intlLevelsStride = 0;
                final int startLevel = 0;
                ArrayUtil.traverseRows(loader.getBounds().duplicate().duplicate(),
                        sink, 0, startLevel, intlLevelsStride);
            }
        } finally {
            // The sink is disposed even when the traversal throws.
            sink.dispose();
        }

    }

    public static void writeImageDescriptor(final SliceStream destination, final IntRectangle frameArea,
            final byte flags) {
        // 0x2C is the GIF image separator. Four 16-bit values and the flags byte follow it.
        destination.writeByte((byte) 0x2c);

        final int frameLeft = frameArea.x;
        final int frameTop = frameArea.y;
        final int frameWidth = frameArea.width;
        final int frameHeight = frameArea.height;
        destination.write(ValueConverter.intToShortBytes(ObjectConverter.toUInt16(frameLeft, 9)));
        destination.write(ValueConverter.intToShortBytes(ObjectConverter.toUInt16(frameTop, 9)));
        destination.write(ValueConverter.intToShortBytes(ObjectConverter.toUInt16(frameWidth, 9)));
        destination.write(ValueConverter.intToShortBytes(ObjectConverter.toUInt16(frameHeight, 9)));

        destination.verifyNotDisposed();
        destination.stream.writeByte(flags);
    }

    /**
     * Returns the block just before this frame in the owning GifImage when that block is a
     * GraphicControlExtension. Returns null if the owner is not a GifImage, if this frame is first
     * or absent, or if the previous block is of another type.
     */
    public GraphicControlExtension findPreviousControl() {

        GraphicControlExtension previous = null;
        if (ObjectConverter.isInstanceOfType(owner, GifImage.class)) {

            final ImageSink[] blocks = ObjectConverter.castOrNull(owner, GifImage.class)
                    .getBlocks();
            for (int i = 0; i < blocks.length; i++) {

                if (blocks[i] == this) {

                    if (i > 0) {

                        final ImageSink block = blocks[i - 1];
                        if (ObjectConverter.isInstanceOfType(block, GraphicControlExtension.class)) {

                            previous = (GraphicControlExtension) block;
                        }
                    }
                    break;
                }
            }
        }
        return previous;
    }

    /**
     * The frame palette wins over the image palette. BadImageFormatException is thrown only when
     * both are null.
     */
    public static IntSource resolvePalette(final IntSource frameColors, final IntSource imageColors) {
        IntSource colorMap = frameColors;
        if (colorMap == null) {

            if (imageColors != null) {

                colorMap = imageColors;
            } else {

                colorMap = null;
            }
        }

        if (colorMap == null) {
            throw new BadImageFormatException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }

        return colorMap;
    }

    @Override
    public void consume(final ByteStream stream) {
        writeTo(stream);
    }

    @Override
    public void writeTo(final ByteStream stream) {
        verifyNotDisposed();
        final SliceStream ss = new SliceStream(stream, false);
        try {
            final GifFrame block = this;
            final IntRectangle frameArea = new IntRectangle(
                    ObjectConverter.toInt32(Integer.valueOf(block.left), 8),
                    ObjectConverter.toInt32(Integer.valueOf(block.top), 8), block.width, block.height);
            writeImageDescriptor(ss, frameArea, block.packedFlags);

            // The local table is written only when the frame has its own palette, which is when
            // computePackedFlags set 0x80.
            if (block.palette != null) {
                ArrayUtil.writePalette(ss, block.palette);
            }

            final ImageBase image = this.owner;
            final IntSource imageColors = image != null ? image.palette : null;

            // If neither palette exists, this throws after the descriptor bytes are already in the
            // stream.
            final IntSource sourcePalette = resolvePalette(block.palette, imageColors);
            verifyNotDisposed();
            // Interlacing is read from bit 0x40 of the stored flags, so editing packedFlags
            // changes the row order used.
            writeImage(this, ss, sourcePalette,
                    block.lzwMinCodeSize,
                    ((ObjectConverter.toInt32(Byte.valueOf(block.packedFlags), 6)) & 0x40) != 0);
        } finally {
            ss.dispose();
        }
    }

    /**
     * Builds the flags byte. A palette's count must be a power of two of at least 2, and the size
     * field becomes log2(count) - 1, counted by halving. Examples: 2 entries give 0; 256 halves
     * seven times down to 2, giving 7; 6 halves once to 3, which is odd, so it throws; 1 throws at
     * once.
     */
    public static byte computePackedFlags(final IntSource palette, final boolean sorted, final boolean interlaced) {
        byte packedFlags = 0;

        if (palette != null) {
            if (palette.count() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette",
                        "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            int colorCountLog2 = 0;
            int tmpCount = palette.count();
            while (tmpCount > 2) {
                if ((tmpCount & 1) == 1) {
                    throw new ArgumentOutOfRangeException("colorPalette",
                            "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }
                colorCountLog2++;
                tmpCount >>= 1;
            }

            packedFlags |= ObjectConverter.toInt32((byte) colorCountLog2, 6);
            packedFlags |= 0x80;
        }

        if (sorted) {
            packedFlags |= 0x20;
        }

        if (interlaced) {
            packedFlags |= 0x40;
        }
        return packedFlags;
    }

    public GifFrame(final app.gif.GifFrame handler, final int left, final int top, final int width, final int height,
            final IntSource pixelMap, final boolean isSorted, final boolean isInterlaced,
            final byte lzwCodeSize) {
        super(pixelMap);

        final int frameWidth = ObjectConverter.toInt32(width, 8);
        final int frameHeight = ObjectConverter.toInt32(height, 8);

        packedFlags = computePackedFlags(pixelMap, isSorted, isInterlaced);

        this.left = left;
        this.top = top;
        // Code sizes outside 2..8 are clamped, so 1 becomes 2 and 12 becomes 8.
        if (ObjectConverter.toInt32(lzwCodeSize, 6) > 8) {
            this.lzwMinCodeSize = 8;
        } else {
            if (ObjectConverter.toInt32(lzwCodeSize, 6) < 2) {
                this.lzwMinCodeSize = 2;
            } else {
                this.lzwMinCodeSize = lzwCodeSize;
            }
        }

        this.width = frameWidth;
        this.height = frameHeight;
        // Links this frame to the handler; FrameSink.isDirect later checks m_handler to choose
        // direct rendering.
        if (handler != null) {
            setHandler(handler);
            handler.frame = this;
        }

    }

    /**
     * Replaces the size that writeImage reads to size the sink and its traversal.
     */
    @Override
    public void storeOutput(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }
}

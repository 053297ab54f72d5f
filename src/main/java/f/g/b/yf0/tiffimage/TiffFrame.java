/*
 * Encodes one image frame as a TIFF image file directory plus strip data. writeFrame first checks
 * that the photometric interpretation, samples per pixel and compression in the options agree,
 * throwing BadImageFormatException otherwise, then fills in size and placeholder strip tags,
 * builds the directory writer and has the frame push its pixels through a FrameEncoder. The
 * encoder picks a row writer by compression code and feeds its output to a StripWriter, which
 * records each strip's offset and byte count as rows arrive. Those figures replace the
 * placeholders before the directory is written at the position where the frame began.
 */
package f.g.b.yf0.tiffimage;

import app.helpers.Calculations;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.ColorTransformBase;
import app.callback.ChunkSink;
import app.callback.Session;
import app.callback.SplitVisitor;
import codec.strip.BufferedDecoder;
import codec.strip.CompressedPixelWriter;
import codec.strip.DeflatePixelWriter;
import codec.strip.FaxDecoder;
import codec.strip.LzwPixelWriter;
import codec.strip.StripDecoder;
import app.registry.ObjectConverter;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.io2.ByteStream;
import app.util.refs.ArrayUtil;
import f.g.b.yf0.jpegext.ExtendedJpegMarker;
import app.wmf.math.ValueConverter;
import app.tags.values.SShortArray;
import app.tags.values.UShortArray;
import app.tiff.TiffIfd;
import app.image.tiff.constants.TiffCompression;
import app.image.tiff.constants.TiffPhotometric;
import app.text.EnumBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.exceptions.BadImageFormatException;

public final class TiffFrame extends ColorTransformBase {

    public ExtendedJpegMarker marker;
    public TiffIfd ifd;
    public int width;
    public int height;

    /**
     * The loader is used as a TiffFrame, so any other loader fails the cast after validation;
     * options is changed in place, gaining size and strip tags and, for compression 7, further
     * tags.
     */
    public static void writeFrame(AbstractImageLoader loader, ArrayStream stream, boolean isLastFrame,
                           TiffIfd options, ExtendedJpegMarker tiffrmjpe)
    {
        int[] bitsPerSample = options.getBitsPerSample();
        int photometric = options.getPhotometric();
        // Codes 0 and 1 are the MinIsWhite and MinIsBlack grays, 2 RGB, 3 palette and 6 YCbCr, as
        // the error texts name them; any other value is rejected.
        switch (photometric)
        {
            case 0:
            case 1:
            {
                if (bitsPerSample.length != 1)
                    throw new BadImageFormatException("The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
                break;
            }
            case 2:
            {
                if (bitsPerSample.length < 3)
                    throw new BadImageFormatException("The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
                break;
            }
            case 6:
            {
                if (bitsPerSample.length != 3)
                    throw new BadImageFormatException("The samples per pixel are invalid. Samples per pixels should be at least 3 for YCbCr images. TiffOptionsError.PhotometricSppMismatch");

                boolean b = (options.getCompression() == 7) || (options.getCompression() == 6);

                if (!b)
                    throw new BadImageFormatException(StringUtils.concatStrings("For  photometric ", EnumBase.getName(TiffPhotometric.class, photometric), " compression must be Jpeg only. TiffOptionsError.PhotometricCompressionMismatch"));

                break;
            }
            case 3:
            {
                if (bitsPerSample.length != 1)
                    throw new BadImageFormatException("The palette tiff images require samples per pixels to be equal 1.TiffOptionsError.PhotometricSppMismatch");

                int[] palette = options.getIntArray(320);
                if (palette == null)
                    throw new BadImageFormatException("The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");

                // The ColorMap must hold three entries per possible sample value: 8 bits per
                // sample needs 3 * 256 = 768 entries, 4 bits needs 3 * 16 = 48.
                int length = ObjectConverter.toInt32(3D * ValueConverter.powerOrNaN(2D, ObjectConverter.toDouble(bitsPerSample[0], 8)), 14);
                if (palette.length != length)
                    throw new BadImageFormatException("The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");

                break;
            }
            default:
                throw new BadImageFormatException(StringUtils.format("The Photometric={0} format is not supported at the moment.", EnumBase.getName(TiffPhotometric.class, photometric)));
        }

        int compression = options.getCompression();
        // Codes 2, 3, 4 and 32771 are limited to one-sample, one-bit gray images; 1, 5, 8, 32773
        // and 32946 pass with no further checks; 7 needs MinIsBlack, RGB or YCbCr. Any other code,
        // 6 included, is rejected here.
        switch (compression)
        {
            case 1:
            {
                break;
            }
            case 2:
            case 3:
            case 4:
            case 32771:
            {
                if (bitsPerSample.length != 1)
                    throw new BadImageFormatException(StringUtils.concatStrings("For compression ", EnumBase.getName(TiffCompression.class, compression), " expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"));
                if ((photometric != 1) && (photometric != 0))
                    throw new BadImageFormatException(StringUtils.concatStrings("For compression ", EnumBase.getName(TiffCompression.class, compression), " the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"));
                if (ObjectConverter.toUInt16(Integer.valueOf(bitsPerSample[0]), 8) != 1)
                    throw new BadImageFormatException(StringUtils.concatStrings("For compression ", EnumBase.getName(TiffCompression.class, compression), " expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"));
                break;
            }
            case 32773:
            case 32946:
            case 8:
            case 5:
            {
                break;
            }
            case 7:
            {
                boolean isValid = (photometric == 1) || (photometric == 2) || (photometric == 6);

                if (!isValid)
                    throw new BadImageFormatException(StringUtils.concatStrings("For compression ", EnumBase.getName(TiffCompression.class, compression), " the photometric should be MinIsBlack or RGB or YCbCr only. TiffOptionsError.PhotometricCompressionMismatch"));

                break;
            }
            default:
                throw new BadImageFormatException(StringUtils.format("The compression {0} is not supported at the moment.", compression));
        }

        TiffFrame frame = (TiffFrame)loader;

        options.setNumberTag(256, new long[] { frame.width }, false);
        options.setNumberTag(257, new long[] { frame.height }, false);

        // Rows per strip equal to the height puts all JPEG data in a single strip.
        if (options.getCompression() == 7)
        {
            options.setRowsPerStrip(frame.height);

            SShortArray subsampling = new SShortArray(530);
            subsampling.values = new short[] { 2, 2 };
            UShortArray planarConfiguration = new UShortArray(284);
            planarConfiguration.values = new int[] { 1 };
            options.putTag(subsampling);
            options.putTag(planarConfiguration);
        }

        // Byte counts and offsets start as single zero values; the real ones are only known after
        // encoding and are patched in below.
        options.setNumberTag(279, new long[] { 0 }, false);
        options.setNumberTag(273, new long[] { 0 }, false);
        // Without an explicit rows-per-strip value, 4294967295, the largest unsigned 32-bit
        // number, is stored, so the whole image goes into one strip.
        if (!options.tags.containsKey(278))
            options.setRowsPerStrip(4294967295L);

        IfdEntry[] array = null;
        IfdEntry[] array2 = null;
        if (tiffrmjpe != null)
        {
            array = tiffrmjpe.getValues(1);
            array2 = tiffrmjpe.getValues(2);
        }

        // The writer is built now, from the placeholder entries, because its size is needed to
        // place the pixel data.
        IfdWriter ifdWriter = new IfdWriter(options.tagList.toArray(new IfdEntry[0]), array, array2);

        long startPosition = stream.position();
        long ifdSize = ifdWriter.getIfdSize();
        // The strip data offset is derived through decodeLongChain from the directory size and the
        // current stream position.
        FrameEncoder codec = new FrameEncoder(options, Calculations.decodeLongChain(ifdSize, 10, ObjectConverter.toUInt32(ObjectConverter.toUInt32(startPosition, 11), 10), 10), stream, frame.width, frame.height);

        IntRectangle bounds = loader.getBounds().duplicate();
        loader.checkNotDisposed();
        // The whole frame bounds are pushed into codec, which compresses the pixels and writes
        // strips while filling in codec.strips.
        loader.loadPixels(bounds.duplicate(), true, codec);

        // The strip layout the encoder recorded is copied back into the options: byte counts,
        // offsets, and its strip size as rows per strip.
        options.setStripByteCounts(codec.strips.byteCounts);
        options.setNumberTag(273,codec.strips.offsets,false);
        options.setRowsPerStrip(codec.strips.stripSize);

        IfdEntry[] entries = new IfdEntry[3];

        entries[0] = options.getTag(278);
        entries[1] = options.getTag(279);
        entries[2] = options.getTag(273);

        // replace the placeholder strip entries with the values collected while encoding
        for (int i = 0; i < entries.length; i++)
        {
            IfdEntry val = entries[i];
            // Matching is by tag number read as unsigned 16-bit; an entry whose tag is not in the
            // writer's list is not added.
            for (int j = 0; j < ifdWriter.entries.size; j++)
            {
                if (ObjectConverter.toUInt16(Integer.valueOf(ifdWriter.entries.getAt(j).tag), 8) != ObjectConverter.toUInt16(Integer.valueOf(val.tag), 8))
                    continue;

                ifdWriter.entries.setItem(j, val);
                break;
            }
        }

        // The offset just past the last strip byte is handed to the directory writer together with
        // isLastFrame.
        long nextIfdOffset = codec.strips.offset;
        // The directory is written at startPosition only now, after the pixel data, because its
        // strip entries depend on the encoding.
        stream.seek(startPosition, 0);
        ifdWriter.write(stream, nextIfdOffset, isLastFrame);
    }

    @Override
    public void writeTo(ByteStream baseStream)
    {
        checkNotDisposed();

        // Default byte order, replaced by the owning TiffImage's when there is one, so a frame
        // inside an image writes in the image's order.
        int byteOrder = 18761;
        if (ObjectConverter.isInstanceOfType(owner, TiffImage.class))
        {
            TiffImage tiffImage = ObjectConverter.castOrNull(owner, TiffImage.class);
            tiffImage.checkNotDisposed();
            byteOrder = tiffImage.byteOrder;
        }

        // A frame written on its own is treated as the last frame.
        writeFrame(this, ArrayUtil.createArrayStream(baseStream, byteOrder), true, this.ifd, this.marker);
    }

    public TiffFrame(TiffIfd tiffIfd, int width, int height)
    {
        this.ifd = tiffIfd;
        this.width = width;
        this.height = height;
    }

    public TiffFrame(TiffIfd tiffIfd, int width, int height, Session info)
    {
        this.ifd = tiffIfd;
        this.width = width;
        this.height = height;
        super.setHandler(info);
    }

    /**
     * The new size is what the next writeFrame stores in tags 256 and 257.
     */
    @Override
    public void storeOutput(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public void release()
    {
        this.ifd = null;
        super.release();
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    @Override
    public int getWidth()
    {
        return width;
    }

    /**
     * Connects the loader's pixel callback to the compressor: each block of pixels goes to the
     * chosen row writer, whose output chunks go to a StripWriter starting at the given offset.
     */
    public static class FrameEncoder implements SplitVisitor {

        public final IntRowDecoder codec;
        public final StripWriter strips;

        @Override
        public void visit(IntRectangle bounds, int[] pixels, IntPoint tableIndex, IntPoint tableXY)
        {
            try
            {
                this.codec.decodeRow(pixels, bounds.duplicate(), this.strips);
            }
            catch (OutOfMemoryError e)
            {
                // Running out of memory while encoding is rethrown wrapped as a OutOfMemoryException exception with
                // the message "Fatal error".
                throw new OutOfMemoryException("Fatal error", e);
            }
        }

        public FrameEncoder(TiffIfd options, long offset, ArrayStream stream, int width, int height)
        {
            IntRowDecoder codec;

            switch (options.getCompression())
            {
                case 1:
                {
                    codec = new BufferedDecoder(options, width, height);
                    break;
                }
                case 32946:
                case 8:
                {
                    codec = new DeflatePixelWriter(options, width, height, true);

                    int samplesPerPixel_ = options.getSamplesPerPixel();
                    int bitsPerSample = options.getBitsPerSample()[0];
                    int samplesPerPixel = options.getSamplesPerPixel();

                    break;
                }
                case 32773:
                {
                    codec = new StripDecoder(options, width, height);
                    break;
                }
                case 2:
                case 3:
                case 4:
                {
                    codec = new FaxDecoder(options, width, height);
                    break;
                }
                case 5:
                {
                    LzwPixelWriter pixelWriter = new LzwPixelWriter(options, width, height);
                    codec = pixelWriter;

                    options.getPredictor();
                    int samplesPerPixel = ObjectConverter.toInt32(options.getSamplesPerPixel(), 8);
                    int bitsPerSample = ObjectConverter.toInt32(options.getBitsPerSample()[0], 8);
                    int samplesPerPixel_ = ObjectConverter.toInt32(options.getSamplesPerPixel(), 8);

                    pixelWriter.bitCount = 8;

                    break;
                }
                case 7:
                {
                    // Rows per strip equal to the height gives one strip for the JPEG data.
                    options.setRowsPerStrip(ObjectConverter.toUInt32(height, 9));

                    SShortArray tag = new SShortArray(530);
                    tag.values = new short[] { 2, 2 };
                    UShortArray tag2 = new UShortArray(284);
                    tag2.values = new int[] { 1 };
                    options.putTag(tag);
                    options.putTag(tag2);

                    codec = new CompressedPixelWriter(options, width, height);
                    break;
                }
                default:
                    throw new ArgumentOutOfRangeException(StringUtils.concatStrings("codec not supported - Codec #", EnumBase.getName(TiffCompression.class, options.getCompression())));
            }

            this.codec = codec;

            // The row count is the writer's height and rows per strip come from tag 278, read as
            // the unsigned 32-bit maximum when unset; tag 266 equal to 2 makes StripWriter reverse
            // the bits of every chunk.
            long rowsPerStrip = this.codec.height;
            long stripSize = options.getLongOrDefault(278, 4294967295L);
            this.strips = new StripWriter(stream, offset, rowsPerStrip, stripSize, (this.codec.options.getIntOrDefault(266, 1) & 0xffff) == 2);

        }

    }

    /**
     * Writes compressed chunks to consecutive positions from the start offset and cuts them into
     * strips by row count: position counts rows delivered, stripSize rows make one strip, and at
     * each strip boundary the bytes written since the previous boundary become that strip's byte
     * count and the current offset the next strip's start.
     */
    public static class StripWriter implements ChunkSink {

        public final ArrayStream writer;
        public long position;
        public final long stripSize;
        /**
         * Stream position where the next chunk is written; after encoding it lies just past the
         * last strip byte.
         */
        public long offset;
        public final boolean applyPredictor;
        public final long totalSize;

        public final long[] byteCounts;
        public final long[] offsets;

        @Override
        public void writeChunk(byte[] bytes, int length)
        {
            // The bits of the first length bytes are reversed before writing when tag 266 was 2.
            if (this.applyPredictor)
                TiffPixelDecoder.reverseBits(bytes, 0, length);

            // Seeking to offset before each write keeps the chunks contiguous even if other code
            // moved the stream in between.
            this.writer.seek(this.offset, 0);
            ArrayStream writer = this.writer;
            writer.checkNotDisposed();
            writer.stream.write(bytes, 0, length);

            this.offset += length;
            this.stripBytes += length;
        }

        public StripWriter(ArrayStream writer, long position, long totalSize, long stripSize, boolean predictor)
        {
            this.applyPredictor = predictor;
            this.writer = writer;
            this.offset = position;
            // A strip size of 0 means one strip for all rows.
            this.stripSize = stripSize != 0 ? stripSize : totalSize;
            // Strip count rounds up: 100 rows at 30 per strip gives 3 full strips plus one of 10
            // rows, so 4 entries; at 4294967295 per strip, 100 rows give 0 with remainder 100, so
            // 1 entry.
            long stripCount = totalSize / this.stripSize;
            int length = (int)(totalSize % this.stripSize != 0L ? stripCount + 1L : stripCount);
            this.offsets = new long[length];
            this.byteCounts = new long[length];
            // Only the first offset is known up front; the later ones are filled in as strips
            // close.
            this.offsets[0] = this.offset;
            this.totalSize = totalSize;
        }

        /**
         * stripIndex is the strip being filled and stripBytes the bytes written into it so far.
         */
        public long stripIndex;
        public long stripBytes;

        @Override
        public void seekTo(int offset)
        {
            // Advances by offset rows; with 30 rows per strip and 100 rows, strips close at
            // positions 30, 60 and 90, and the fourth at 100 through the total-size test.
            this.position += (long)offset;

            // a strip ends when it is full or the last row has been written
            if ((this.position % this.stripSize) == 0L || (this.position == this.totalSize))
            {
                this.byteCounts[(int)this.stripIndex++] = this.stripBytes;

                // No offset is stored past the last strip, keeping the index inside the arrays.
                if (this.stripIndex < this.offsets.length)
                    this.offsets[(int)this.stripIndex] = this.offset;

                this.stripBytes = 0L;
            }
        }

        @Override
        public void flushAll()
        {
            // Same bookkeeping as seekTo, for a step of a single row.
            this.position += 1L;
            if (((this.position % this.stripSize) == 0L || this.position == this.totalSize))
            {
                this.byteCounts[(int)this.stripIndex++] = this.stripBytes;

                if (this.stripIndex < this.offsets.length)
                    this.offsets[(int)this.stripIndex] = this.offset;

                this.stripBytes = 0L;
            }
        }
    }

}

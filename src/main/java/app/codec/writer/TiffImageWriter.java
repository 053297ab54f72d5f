/*
 * Encodes bitmaps as TIFF, either one image per write call or as a sequence of writeHeader,
 * writeImage for each frame, then finish. For each image, buildImageDirectory reads all pixels
 * into a single strip, fills a directory with predictor, resolution, planar, sample format and
 * size tags, and reports back the byte order that directory uses. That byte order is then written
 * into the file header, after which writeDirectory stores the frame. In a sequence, the first
 * frame creates the header and its stream, and the remaining frames share them through ifdWriter.
 */
package app.codec.writer;

import android.graphics.Bitmap;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import bitmap.pixels.BitmapImage;

import app.drawing3.IntRectangle;
import app.image.tiff.constants.TiffPlanarConfig;
import app.image.tiff.constants.TiffPredictor;
import app.image.tiff.constants.TiffResolutionUnit;
import f.g.b.yf0.tiffimage.Rational;
import f.g.b.yf0.tiffimage.TiffFrame;
import app.tiff.TiffIfd;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.ImageWriter;
import app.core.graphics.drawing.binary.ArrayStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.TypeRef;
import app.util.refs.ArrayUtil;
import app.wmf.lookup.TypeCache;

import java.io.IOException;

public class TiffImageWriter extends ImageWriter {
    /**
     * Set by writeHeader and cleared by finish; writeImage refuses to run without it.
     */
    public boolean prepared = false;
    /**
     * Byte order mark, carried from one frame's directory into the build of the next frame in a
     * sequence.
     */
    public int byteOrder = 0;
    public boolean firstFrame = false;
    public ArrayStream ifdWriter = null;
    public long[] stripOffsets = null;

    @Override
    public boolean supportsStreaming() {
        return true;
    }

    public final TiffFrame buildImageDirectory(ImageSource image, int[] byteOrderRef) {
        BitmapImage bitmapImage = (BitmapImage)image;
        int width = bitmapImage.getWidth();
        int height = bitmapImage.getHeight();
        int[] pixels = new int[width * height];
        Bitmap bitmap = bitmapImage.getBitmap();
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int initialByteOrder = byteOrderRef[0];
        TiffIfd ifd = new TiffIfd(3);
        // Rows per strip equals the height, so the whole image is stored as one strip.
        ifd.setRowsPerStrip((long) height);
        // Predictor
        ifd.setEnumTag(317, TypeCache.forClass( TiffPredictor.class ), 2 );
        // ResolutionUnit
        ifd.setEnumTag(296, TypeCache.forClass( TiffResolutionUnit.class ), 2 );
        // Densities are stored as rationals over 100, truncated after two decimals: 2.5 gives
        // 250/100 and 1.234 gives 123/100. A zero density leaves that tag out.
        float xDensity = bitmapImage.getDensityScale();
        float yDensity = bitmapImage.getVerticalDensityScale();

        // XResolution
        if (xDensity != 0.0F)
            ifd.setObjectTag(282, (TypeRef)null, new Rational(Float.valueOf(Float.valueOf(xDensity).floatValue() * 100.0F).longValue(), 100L ) );

        // YResolution
        if (yDensity != 0.0F)
            ifd.setObjectTag( 283, (TypeRef)null, new Rational(Float.valueOf(Float.valueOf(yDensity).floatValue() * 100.0F).longValue(), 100L ) );

        // PlanarConfiguration
        if (ifd.getPlanarConfiguration() != 1)
            ifd.setEnumTag(284, TypeCache.forClass( TiffPlanarConfig.class ), 1 );

        int[] sampleFormats = new int[] {2, 2, 2, 2};
        SystemArray sampleArray = SystemArray.wrap( sampleFormats);
        String suffix = "samples per pixel.";
        // The four SampleFormat entries must match this count; otherwise the exception below is
        // thrown before the size tags are set.
        int samplesPerPixel = ObjectConverter.toInt32(ifd.getSamplesPerPixel(), 8);

        if (sampleArray == null) {
            throw new ArgumentNullException("array");
        } else if (sampleArray.getLength() != samplesPerPixel) {
            throw new ArgumentOutOfRangeException("array",  StringUtils.concatStrings("The array length is not valid. Expected length equal to ", suffix));
        } else {
            int[] values = new int[4];

            for(int i = 0; i < 4; ++i)
                values[i] = sampleFormats[i];

            // SampleFormat, ImageWidth, ImageLength
            ifd.setIntArrayTag(339, values);
            // Width and height are set last, and then the frame takes the whole pixel buffer at
            // origin 0,0.
            ifd.setNumberTag(256, new long[]{width}, false );
            ifd.setNumberTag(257, new long[]{height}, false );
            TiffFrame frame = new TiffFrame(ifd, width, height);
            frame.storePixels( (new IntRectangle(0, 0, width, height)).duplicate(), pixels );
            // Out parameter: element 0 tells the caller which byte order the directory uses.
            byteOrderRef[0] = ifd.byteOrder;
            return frame;
        }
    }

    public final ArrayStream writeHeader(int order) {
        ArrayStream output = ArrayUtil.createStream(this.stream, order);

        output.checkNotDisposed();
        // Seeks to the start so the header always lands at byte 0, whatever was written before.
        output.stream.seek(0L, 0);
        output.writeShort((short)order);
        // TIFF magic number
        output.writeShort((short)42);
        // offset of the first image directory
        output.writeInt64(8L);
        return output;
    }

    public final void writeDirectory(ArrayStream output, TiffFrame frame, boolean sequence) {
        frame.checkNotDisposed();
        // Under the TIFF standard, an uncompressed frame is switched to LZW and old-style JPEG to
        // new-style JPEG; any other compression is left as it is.
        int compression = frame.ifd.getCompression();

        switch(compression) {
            case 1:
                frame.checkNotDisposed();
                frame.ifd.setCompression( 5 );
                break;
            case 6:
                frame.checkNotDisposed();
                frame.ifd.setCompression( 7 );
        }

        long[][] offsets = new long[][]{this.stripOffsets};
        frame.checkNotDisposed();
        // The XOR passes true for a single write and false within a sequence.
        TiffFrame.writeFrame(frame, output,  (sequence ^ true), frame.ifd, frame.marker);
        this.stripOffsets = offsets[0];
    }

    @Override
    public void write(ImageSource image) throws IOException {
        if (this.stream == null)
            throw new InvalidOperationException("output == null!");
        else if (image == null)
            throw new IllegalArgumentException("image == null!");
        else {
            // 19789 is the big-endian "MM" byte order mark
            int[] byteOrderRef = new int[] {this.byteOrder = 19789 };
            TiffFrame frame = this.buildImageDirectory(image, byteOrderRef);
            // The field takes the byte order reported by the directory, which may differ from the
            // MM seed, and the header is written in that order.
            ArrayStream output = this.writeHeader( this.byteOrder = byteOrderRef[0]  );
            this.writeDirectory(output, frame, false);
            output.dispose();
        }
    }

    @Override
    public void writeHeader() throws IOException {
        if (this.stream == null)
            throw new InvalidOperationException("stream is null");
        else {
            this.prepared = true;
            this.firstFrame = true;
            this.byteOrder = 0;
            this.ifdWriter = null;
        }
    }

    @Override
    public void writeImage(ImageSource image) throws IOException {
        if (!this.prepared)
            throw new InvalidOperationException("need to call prepareWriteSequence method");

        if (this.stream == null)
            throw new InvalidOperationException("output == null!");

        if (image == null)
            throw new IllegalArgumentException("image == null!");

        // Every frame after the first is built with the previous frame's byte order as its seed.
        int[] byteOrderRef = new int[]{this.byteOrder};
        TiffFrame frame = buildImageDirectory(image, byteOrderRef);
        this.byteOrder = byteOrderRef[0];

        if (this.firstFrame) {
            // Only the first frame writes the header; from then on ifdWriter carries every
            // directory of the sequence.
            this.ifdWriter = writeHeader(this.byteOrder);
            this.firstFrame = false;
        }

        this.writeDirectory(this.ifdWriter, frame, true);
    }

    @Override
    public void finish() throws IOException {
        // Resets all sequence state so that a new writeHeader starts fresh. When no frame was
        // written, ifdWriter is still null and nothing is disposed.
        this.firstFrame = false;
        this.prepared = false;
        this.byteOrder = 0;
        this.stripOffsets = null;
        if (this.ifdWriter != null)
            this.ifdWriter.dispose();
        this.ifdWriter = null;
    }
}

/*
 * Encodes bitmaps as GIF, either one image per write call or as a multi-frame sequence driven by
 * writeHeader, then writeImage for each frame, then finish. An image whose marker is a FontBinding
 * reuses data it already carries: a single write copies its whole source, and a sequence takes its
 * header, palette, extra blocks and frame from it. Other images are encoded from scratch. Their
 * distinct pixel colors become a palette padded to a power of two, followed by a GIF89a header,
 * that palette, a default graphic control extension and the frame. The three sequence fields are
 * shared across the sequence calls and are set up by writeHeader.
 */
package app.codec.writer;

import android.graphics.Bitmap;

import bitmap.pixels.BitmapImage;

import app.callback.IntSource;
import f.g.b.yf0.binding.FontBinding;
import f.g.b.yf0.cache2.ColorTable;
import f.g.b.yf0.cache2.SliceStream;
import app.gif.GifHeader;
import app.gif.ImageSink;
import f.g.b.yf0.gif.GifFrame;
import f.g.b.yf0.gif.GraphicControlExtension;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.ImageWriter;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;

import com.aspose.slides.exceptions.InvalidOperationException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class GifImageWriter extends ImageWriter {
    /**
     * Output slice shared by all frames of a sequence; writeHeader creates it and finish disposes
     * it.
     */
    public SliceStream sequenceOut;
    public boolean sequencePrepared = false;
    /**
     * Stays true until the first writeImage after writeHeader; only that call writes the header,
     * palette and extra blocks.
     */
    public boolean firstFrame = false;

    @Override
    public boolean supportsStreaming() {
        return true;
    }

    @Override
    public void write(ImageSource image) throws IOException {
        if (this.stream == null)
            throw new InvalidOperationException("output == null!");
        else if (image == null)
            throw new IllegalArgumentException("image == null!");
        else {
            BitmapImage bitmapImage = (BitmapImage)image;
            FontBinding binding = ObjectConverter.castOrNull(bitmapImage.marker, FontBinding.class);

            // With a binding, the stored source is copied as it is. No palette or frame is
            // rebuilt, and no trailer is added here.
            if (binding != null) {
                binding.fontSource.writeTo(this.stream);
                this.stream.flush();
            } else {
                SliceStream output = new SliceStream(this.stream, false);

                try {
                    IntSource palette = this.buildPalette(image, (FontBinding)null);

                    this.writeFrameHeader(image, (FontBinding)null, palette, output);

                    if (palette != null)
                        ArrayUtil.writePalette(output, palette);

                    this.writeFrameData(image, (FontBinding)null, palette, output);
                    // GIF trailer
                    output.writeByte((byte)59);
                    // Before the slice is disposed, the underlying stream is moved to just past
                    // the trailer, measured from where the slice began, so the next write to that
                    // stream starts after the GIF.
                    long position = output.getPosition();
                    output.checkNotDisposed();
                    output.stream.setPosition(position + output.startPosition);
                } finally {
                    output.dispose();
                }
            }
        }
    }

    @Override
    public void writeHeader() throws IOException {
        if (this.stream == null) {
            throw new InvalidOperationException("stream is null");
        } else {
            this.sequencePrepared = true;
            this.firstFrame = true;
            this.sequenceOut = new SliceStream(this.stream, false);
        }
    }

    @Override
    public void writeImage(ImageSource image) throws IOException {
        if (!this.sequencePrepared)
            throw new InvalidOperationException("need to call prepareWriteSequence method");
        else if (this.stream == null)
            throw new InvalidOperationException("output == null!");
        else if (image == null)
            throw new IllegalArgumentException("image == null!");
        else {
            BitmapImage bitmapImage = (BitmapImage)image;
            FontBinding binding = ObjectConverter.castOrNull(bitmapImage.marker, FontBinding.class);
            IntSource palette = this.buildPalette(image, binding);

            if (this.firstFrame) {
                // Header and palette come from the first frame only; the palettes of later frames
                // go only into their own frame data.
                this.writeFrameHeader(image, binding, palette, this.sequenceOut);

                if (palette != null)
                    ArrayUtil.writePalette(this.sequenceOut, palette);

                if (binding != null) {
                    Iterator iterator = binding.fontSource.blocks.iterator();

                    while (iterator.hasNext()) {
                        ImageSink sink = (ImageSink)iterator.next();

                        // control extensions and frames are written per frame
                        if (!(sink instanceof GraphicControlExtension) && !(sink instanceof GifFrame)) {
                            this.sequenceOut.checkNotDisposed();
                            // Every stored block other than control extensions and frames is
                            // copied once, right after the palette.
                            sink.consume(this.sequenceOut.stream);
                        }
                    }
                }

                this.firstFrame = false;
            }

            this.writeFrameData(image, binding, palette, this.sequenceOut);
        }
    }

    @Override
    public void finish() throws IOException {
        // GIF trailer
        this.sequenceOut.writeByte((byte)59);
        // finish requires an earlier writeHeader, since the trailer write above uses sequenceOut
        // directly.
        long position = this.sequenceOut.getPosition();
        this.sequenceOut.checkNotDisposed();
        this.sequenceOut.stream.setPosition(position + this.sequenceOut.startPosition);
        if (this.sequenceOut != null) {
            this.sequenceOut.dispose();
        }

        this.sequencePrepared = false;
    }

    public final IntSource buildPalette(ImageSource image, FontBinding binding) {
        IntSource palette = null;

        if (binding != null) {
            palette = binding.fontSource.palette;
        } else {
            BitmapImage bitmapImage = (BitmapImage)image;
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            // LinkedHashSet keeps colors in the order they are first met while scanning row by
            // row, so palette indexes follow that order and duplicate colors collapse into one
            // entry.
            HashSet colors = new LinkedHashSet();

            for(int y = 0; y < height; ++y )
                for (int x = 0; x < width; ++x) {
                    int color = bitmapImage.getPixel(x, y);
                    colors.add(color);
                }

            // An image with no pixels yields an empty array here; the padding below then turns it
            // into two zero entries.
            int[] colorArray = new int[colors.size()];

            int index = 0;
            Iterator iterator = colors.iterator();

            while (iterator.hasNext()) {
                colorArray[index] = (Integer) iterator.next();
                ++index;
            }

            palette = new ColorTable(colorArray, false);
        }

        if (palette == null)
            return null;

        // round the table size up to a power of two, at most 256 entries
        byte bits = 1;
        // size doubles from 2 while it is below the color count, and bits counts the doublings.
        // With 5 colors, size goes 2, 4, 8, so bits is 3 and the table has 8 entries, the last 3
        // of them zero.
        int size = 2;
        while (size < palette.count()) {
            size <<= 1;
            bits += 1;
        }

        int tableSize;
        // The mask reads bits as unsigned. With 300 colors, size reaches 512 and bits 9, so the
        // table is cut to 256 entries and the copy below drops every color after the 256th.
        if ( ( bits & 255 ) > 8 ) {
            tableSize = 256;
        } else {
            tableSize = size;
        }

        // A palette already at the right size is returned unchanged. A binding's palette is padded
        // or cut in the same way.
        if (tableSize != palette.count()) {
            int[] colors = palette.toArray();
            int[] padded = new int[tableSize];
            System.arraycopy(colors, 0, padded, 0,  Math.min(tableSize, colors.length));
            palette = new ColorTable(padded, false);
        }

        return palette;
    }

    public final void writeFrameHeader(ImageSource image, FontBinding binding, IntSource palette, SliceStream output) {
        GifHeader gifHeader = null;

        if (binding != null)
            gifHeader = binding.fontSource.parent;

        if (gifHeader == null) {
            byte packedFields;

            // A header is built only when the binding supplies none. The call gets the palette
            // count and true, or 0 and false when there is no palette.
            if (palette == null)
                packedFields = GifHeader.computePackedFields(0, false, false, (byte)0 );
            else
                packedFields = GifHeader.computePackedFields(palette.count(), true, false, (byte)0);

            BitmapImage bitmapImage = (BitmapImage)image;
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            // "GIF89a" signature
            gifHeader = new GifHeader(new byte[]{71, 73, 70, 56, 57, 97 }, width, height, packedFields, (byte)-1, (byte)0);
        }

        gifHeader.writeTo(output);
    }

    public final void writeFrameData(ImageSource image, FontBinding binding, IntSource palette, SliceStream output) {
        GifFrame frame;

        if (binding != null) {
            // The binding's frame, and its preceding control extension if one is found, are
            // written unchanged.
            frame = binding.fontMap;
            GraphicControlExtension control = frame.findPreviousControl();

            if (control != null) {
                output.checkNotDisposed();
                control.consume( output.stream );
            }
        } else {
            // Each image without a binding gets a new default control extension before its frame.
            GraphicControlExtension control = new GraphicControlExtension(0, false, (byte)-1, false, 0);

            output.checkNotDisposed();
            control.consume(output.stream);

            BitmapImage bitmapImage = (BitmapImage)image;
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            byte codeSize = 0;

            if (palette != null) {
                // This is the same doubling as in buildPalette, but here codeSize is clamped to 8
                // for tables larger than 256 entries.
                codeSize = 1;
                int size = 2;

                while (size < palette.count()) {
                    size <<= 1;
                    ++codeSize;
                }

                int tableSize;
                if ((codeSize & 255) > 8) {
                    codeSize = 8;
                    tableSize = 256;
                } else {
                    tableSize = size;
                }

                if (tableSize != palette.count()) {
                    int[] colors = palette.toArray();
                    int[] padded = new int[tableSize];
                    System.arraycopy(colors, 0, padded, 0, Math.min(tableSize, colors.length));
                    new ColorTable(padded, false);
                }

                // With a palette, codeSize is never below 2: a 2-color palette leaves 1, which is
                // raised to 2, and a 16-color palette gives 4. Without a palette it stays 0.
                if ((codeSize & 255) < 2 ) {
                    codeSize = 2;
                }
            }

            frame = new GifFrame(null, 0, 0, width, height, palette, false, false, codeSize);
            Bitmap bitmap = bitmapImage.getBitmap();
            // Pixels are read at the bitmap's own size, one int per pixel, row by row, with the
            // bitmap width as the stride.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            frame.storePixels(frame.getBounds().duplicate(), pixels);
        }

        output.checkNotDisposed();
        // Both paths end by writing the frame through the slice's underlying stream.
        frame.consume(output.stream);
    }
}

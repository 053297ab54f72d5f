/*
 * Reads a GIF stream into frames the first time any image is asked for, and caches the result
 * behind the parsed flag. parseFrames checks the signature, reads the logical screen descriptor
 * and optional global color table, then splits the remaining bytes into blocks until it reaches
 * the trailer or unrecognized data. When the file holds only frames and more than one of them,
 * those frames are flattened into a single full-screen frame. The frames are collected in block
 * order, each graphic control extension's transparent index is keyed to the frame that follows it,
 * and a shared GifFrameRenderer turns frames into bitmaps on demand.
 */
package app.imaging.decode;

import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.callback.IntSource;
import app.collections2.ResizableArray;
import app.gif.FormatHandler;
import app.gif.GifHeader;
import app.gif.ImageFormats;
import app.gif.ImageSink;
import app.helpers.Calculations;
import app.image.tiff.io.ImageCodecMarker;
import app.image.tiff.io.ImageReaderBase;
import app.image.tiff.io.ImageSource;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import bitmap.pixels.BitmapImage;
import bitmap.pixels.LazyBitmapImage;
import f.g.b.yf0.binding.FontBinding;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.gif.GifFrame;
import f.g.b.yf0.gif.GraphicControlExtension;
import f.g.b.yf0.gif.UnknownExtension;

import java.io.IOException;

public class GifImage extends ImageReaderBase {
    public boolean parsed = false;
    public app.gif.GifImage decoder = null;
    public ResizableArray<GifFrame> frames = new ResizableArray<GifFrame>();
    public int frameCount = 0;
    public GifFrameRenderer frameRenderer = null;

    /**
     * Maps a frame index to its transparent palette index, and only frames preceded by a control
     * extension with transparency get an entry.
     */
    public SparseIntArray transparency = new SparseIntArray();

    public GifImage() {

    }

    @Override
    public int readValue(boolean allowSearch) throws IOException {
        parseFrames();
        return frameCount;
    }

    @Override
    public ImageCodecMarker createIterator(int imageIndex) {
        parseFrames();
        if(imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0");
        }
        final GifFrame img = this.frames.getAt(imageIndex);
        // SparseIntArray.get yields 0 for a frame with no recorded transparent index, so such
        // frames are bound with index 0.
        return new FontBinding(this.decoder, img, transparency.get(imageIndex));
    }

    @Override
    public void setStream(ByteStream value) {
        // Any stream that is not already a MemoryStream is copied into one in 1024-byte chunks, so
        // parsing works on an in-memory copy of the data.
        if(!(value instanceof MemoryStream)) {
            MemoryStream memoryStream = new MemoryStream((int) value.getLength());
            byte buff[] = new byte[1024];
            int count;
            while((count = value.read(buff, 0, buff.length)) > 0) {
                memoryStream.write(buff, 0, count);
            }
            // Rewinds the copy so that parsing starts at the GIF signature and not at the end of
            // the written data.
            memoryStream.seek(0L, 0);
            this.stream = memoryStream;
            return;
        } else{
            this.stream = value;
        }
    }

    @Override
    public ImageSource readImage(int imageIndex) throws IOException {
        parseFrames();
        if(imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0");
        }
        // An index past the last frame yields null instead of an exception.
        if(imageIndex >= this.frameCount) {
            return null;
        }
        final GifFrameRenderer renderer = this.frameRenderer;
        // Frame 0 is rendered at once, while later frames are handed out as LazyBitmapImage
        // objects that keep the renderer and index and draw the frame only when needed.
        if(imageIndex == 0) {
            final Bitmap bitmap = renderer.renderFrame(imageIndex);
            return BitmapImage.fromBitmap(bitmap);
        } else{
            LazyBitmapImage img = new LazyBitmapImage();
            img.source = renderer;
            img.index = imageIndex;
            return img;
        }
    }

    public final void parseFrames() {
        if (parsed) return;
        if (this.stream == null) {
            throw new IllegalArgumentException("input object was not set");
        }
        // All header and block reads below go through this slice of the stored stream.
        final SliceStream buffer = new SliceStream(this.stream, false);
        buffer.prepare();
        // The first six bytes must spell the signature GIF87a or GIF89a, and any other version
        // fails before the descriptor is read.
        byte[] buff = new byte[6];
        int count;
        if((count = (buffer.readFully(buff))) != buff.length) {
            throw new BadImageFormatException(StringUtils.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", ObjectConverter.boxInt(buff.length), count));
        }
        if(ObjectConverter.toInt32(buff[0], 6) != 'G' ||
                ObjectConverter.toInt32(buff[1], 6) != 'I' ||
                ObjectConverter.toInt32(buff[2], 6) != 'F' ||
                ObjectConverter.toInt32(buff[3], 6) != '8' ||
                (ObjectConverter.toInt32(buff[4], 6) != '9' &&
                        ObjectConverter.toInt32(buff[4], 6) != '7') ||
                ObjectConverter.toInt32(buff[5], 6) != 'a') {
            throw new BadImageFormatException("The GIF version is not supported.");
        }
        // The seven-byte logical screen descriptor holds width at offset 0, height at offset 2,
        // then the packed fields, the background color index and the pixel aspect ratio.
        final byte[] descriptor = new byte[7];
        if((count = (buffer.readFully(descriptor))) != descriptor.length) {
            throw new BadImageFormatException(StringUtils.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", descriptor.length, count));
        }
        final int widthHeader = ValueConverter.readShortBigEndian(descriptor, 0);
        final int heightHeader = ValueConverter.readShortBigEndian(descriptor, 2);
        final byte packedFields = descriptor[4];
        final byte bgColorIndex = descriptor[5];
        final byte pixelAspectRatio = descriptor[6];
        // the header keeps the signature bytes read first
        final GifHeader header = new GifHeader(buff, widthHeader, heightHeader, packedFields, bgColorIndex, pixelAspectRatio);
        IntSource globalColorTable = null;
        if(header.hasGlobalColorTable()) {
            // The low three bits of the packed fields give the table size as 2 << n, so n = 7
            // yields 256 colors and n = 0 yields 2.
            final int tblCount = 2 << (ObjectConverter.toInt32(header.packedFields, 6) & 7);
            globalColorTable = ArrayUtil.readColorTable(buffer, tblCount);
        }
        final ResizableArray<ImageSink> blocks = new ResizableArray<ImageSink>();
        GifFrame firstFrame = null;
        boolean trailerFound = false;
        // Blocks are read until the stream is exhausted, the trailer is met, or a byte pair that
        // is neither a known block nor an extension stops the scan.
        for(;
            buffer.position() < buffer.length();
            ){
            // With one byte left, that byte is read as a possible trailer; the read uses up the
            // last byte, so the loop ends whether or not the byte is 0x3b.
            if(buffer.position() == buffer.length() - 1) {
                // 0x3b is the GIF trailer
                if(buffer.readByte() == 0x3b) {
                    trailerFound = true;
                    break;
                }
            } else{
                buffer.verifyNotDisposed();
                // A recognized block type builds its own sink from the buffer, using the global
                // color table for frames that have no local one.
                final FormatHandler format = ImageFormats.detect(buffer.stream);
                if(format != null) {
                    final ImageSink block = format.createSink(buffer, globalColorTable);
                    // The first image frame seen is remembered and passed to the decoder model.
                    if(ObjectConverter.isInstanceOfType(block, GifFrame.class) && firstFrame == null) {
                        firstFrame = ObjectConverter.castOrNull(block, GifFrame.class);
                    }
                    blocks.appendItem(block);
                } else{
                    byte[] header0 = new byte[2];
                    // An unrecognized pair whose first byte is the extension introducer 0x21 is
                    // kept as an UnknownExtension with its label and data sub-blocks, and anything
                    // else ends the scan with trailerFound still false.
                    if(buffer.readFully(header0) == header0.length && ObjectConverter.toInt32(header0[0], 6) == (0x21)) {
                        buff = ArrayUtil.readSubBlocks(buffer);
                        blocks.appendItem(new UnknownExtension(header0[1], buff));
                    } else{
                        break;
                    }
                }

            }
        }
        this.decoder = new app.gif.GifImage(header, blocks.toArray(new ImageSink[0]), globalColorTable, trailerFound, firstFrame);
        final ImageSink[] blocks0 = this.decoder.getBlocks();
        // Checks whether every block is an image frame, with no extensions or other blocks between
        // them.
        boolean includesOnlyFrames = true;
        for(ImageSink block : blocks0) {
            if(!(block instanceof GifFrame)) {
                includesOnlyFrames = false;
                break;
            }
        }
        // several frames without any other block are merged into one frame
        if(includesOnlyFrames && blocks0.length > 1) {
            this.decoder.verifyNotDisposed();
            // The decoder's block list is rebuilt as a default control extension followed by one
            // full-screen frame.
            this.decoder.blocks.clear();
            this.decoder.activeFrame = null;
            this.decoder.addBlock(new GraphicControlExtension());
            final GifFrame extendedFrame = new GifFrame(null, 0,
                    0, this.decoder.getHeight(),
                    this.decoder.getWidth(), null,
                    false, false, (byte) 8);
            // The canvas holds width times height ARGB values and starts as all zeros.
            final int[] paletteColors = new int[this.decoder.getHeight() * this.decoder.getWidth()];
            for(ImageSink block : blocks0) {
                if(block instanceof GifFrame) {
                    final GifFrame f = (GifFrame) block;
                    final int[] source = f.getArgbPixels(f.getBounds());
                    final int canvasWidth = extendedFrame.width;
                    // Canvas height is derived from the array length, and a zero width gives a
                    // zero height so no rows are copied and no division by zero happens.
                    final int canvasHeight = canvasWidth > 0 ? paletteColors.length / canvasWidth : 0;
                    f.verifyNotDisposed();
                    int ind = Math.max(f.top, 0);
                    final int yMax = Math.min(f.top + f.height, canvasHeight);
                    f.verifyNotDisposed();
                    final int xMin = Math.max(f.left, 0);
                    final int xMax = Math.min(f.left + f.width, canvasWidth);
                    // Only the part of the frame inside the canvas is copied: on a canvas 100
                    // wide, a frame with left 90 and width 20 gives xMin 90, xMax 100 and rows of
                    // 10 pixels.
                    final int rowLength = xMax - xMin;
                    if(rowLength > 0) {
                        for(int y = ind; y < yMax; y++) {
                            final int sourceLinearOffset = (y - f.top) * f.width + (xMin - f.left);
                            // Copying stops for this frame as soon as a row would start before, or
                            // run past, the end of the frame's pixel array.
                            if(sourceLinearOffset < 0 || sourceLinearOffset + rowLength > source.length) {
                                break;
                            }
                            // Later frames overwrite earlier ones wherever they overlap, because
                            // frames are copied in block order.
                            System.arraycopy(source, sourceLinearOffset, paletteColors, canvasWidth * y + xMin, rowLength);
                        }
                    }
                }
            }
            extendedFrame.storePixels(extendedFrame.getBounds(), paletteColors);
            this.decoder.addBlock(extendedFrame);
        }

        // Walks the final block list, so after a merge only the single combined frame is counted.
        for(ImageSink block : this.decoder.getBlocks()) {
            if(block instanceof GifFrame) {
                this.frames.appendItem((GifFrame) block);
                this.frameCount++;
            } else if(block instanceof GraphicControlExtension) {
                final GraphicControlExtension controlExtension = (GraphicControlExtension) block;
                if(controlExtension.hasTransparency()) {
                    // The key is the count of frames appended so far, which ties the extension to
                    // the next frame, and the mask turns a signed byte such as -1 into 255.
                    this.transparency.put(this.frameCount, (controlExtension.transparentIndex & 0xFF));
                }
            }
        }
        // The renderer shares the frames list and decoder built above, and parsed is set only
        // after all of this succeeds.
        this.frameRenderer = new GifFrameRenderer(this.decoder, this.frames);
        this.parsed = true;
    }
}

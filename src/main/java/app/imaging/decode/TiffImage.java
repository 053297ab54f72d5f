/*
 * Reads a TIFF stream into pages the first time a page count or image is requested, and caches the
 * result behind the parsed flag. parseTiff checks the byte-order mark and the magic number, then
 * follows the chain of image file directories. For each directory it builds a TiffFrame whose
 * reader decodes that page from the shared stream. JPEG tables found in one directory carry over
 * to later directories, and the directory tags are checked against a list of preserved tag ids.
 * readImage turns one page into an ARGB bitmap and sets its density from the resolution tags, and
 * runtime failures while walking the directories come out as BadImageFormatException.
 */
package app.imaging.decode;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.exceptions.BadImageFormatException;

import app.codec.ccitt.JpegRenderer;
import app.codec.ccitt.TiledRenderer;
import app.collections2.ResizableArray;
import app.drawing3.IntRectangle;
import app.image.tiff.constants.TiffCompression;
import app.image.tiff.io.ImageCodecMarker;
import app.image.tiff.io.ImageReaderBase;
import app.image.tiff.io.ImageSource;
import app.io2.ByteStream;
import app.jpeg.ExifReader;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.StringUtils;
import app.tiff.TiffIfd;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import bitmap.pixels.BitmapImage;
import f.g.b.yf0.cache2.SliceStream;
import f.g.b.yf0.jpegext.ExtendedJpegMarker;
import f.g.b.yf0.tiffimage.IfdEntry;
import f.g.b.yf0.tiffimage.TiffFrame;
import f.g.b.yf0.tiffimage.TiffFrameReader;
import app.core.graphics.drawing.binary.ArrayStream;
import app.core.graphics.drawing.binary.BigEndianArrayStream;

import java.io.IOException;

public class TiffImage extends ImageReaderBase {
    public boolean parsed = false;
    public f.g.b.yf0.tiffimage.TiffImage tiffPages = null;
    public int pageCount = 0;

    public TiffImage() {
    }

    @Override
    public int readValue(boolean allowSearch) throws IOException {
        parseTiff();
        return pageCount;
    }

    @Override
    public ImageCodecMarker createIterator(int imageIndex) {
        return null;
    }

    @Override
    public ImageSource readImage(int imageIndex) throws IOException {
        parseTiff();
        if(imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0");
        }
        final int maxRange = this.pageCount - 1;
        // An index past the last page yields null instead of an exception.
        if(imageIndex >= this.pageCount) {
            return null;
        }
        final TiffFrame frame = this.tiffPages.getFrames()[imageIndex];
        final int width = frame.width;
        final int height = frame.height;
        frame.verifyNotDisposed();
        final BitmapImage img = BitmapImage.create(width, height, 2498570);
        // The whole page is decoded in one call and copied row by row with a stride equal to the
        // width.
        final int[] colors = frame.getArgbPixels(new IntRectangle(0, 0, width, height));
        img.getBitmap().setPixels(colors, 0, width, 0, 0, width, height);

        frame.verifyNotDisposed();
        final TiffIfd xresIfd = frame.ifd;
        float xres = 0.0F;
        // A missing resolution, or one whose numerator is 0, counts as 0.
        if(xresIfd.getXResolution() != null && xresIfd.getXResolution().numerator != 0L) {
            xres = xresIfd.getXResolution().toFloat();
        }
        frame.verifyNotDisposed();
        final TiffIfd yresIfd = frame.ifd;
        float yres = 0.0F;
        if(yresIfd.getYResolution() != null && yresIfd.getYResolution().numerator != 0L) {
            yres = yresIfd.getYResolution().toFloat();
        }
        // The product is zero when either resolution is zero, so xres 300 with yres 0 leaves the
        // bitmap density unchanged, while xres 300 with yres 150 sets density 300.
        if(xres * yres != 0.0F) {
            // the larger resolution becomes the bitmap density
            img.getBitmap().setDensity((int) Math.max(xres, yres));
        }
        return img;
    }

    public final void parseTiff() throws IOException {
        if (parsed) return;
        if (this.stream == null) {
            throw new IllegalArgumentException("input object was not set");
        }
        final SliceStream buffer = new SliceStream(this.stream, false);
        TiffFrame[] pages = null;

        Object tagIds = null;
        tagIds = ExifReader.preservedTagIds;
        ArrayStream sb = null;
        boolean bigEndian = false;

        final int[] output = new int[1];
        buffer.verifyNotDisposed();
        // The first four bytes hold the two-byte byte-order mark followed by the two-byte magic
        // number.
        final byte[] buff = new byte[4];
        final ByteStream stream = buffer.stream;
        stream.read(buff, 0, buff.length);
        // checkByteOrder writes the byte-order mark it read into output[0], and that mark decides
        // how the magic number and the rest of the file are read.
        bigEndian = ExifReader.checkByteOrder(ValueConverter.readShortAt(buff, 0), true, output);
        final int byteAlignType = output[0];
        if(bigEndian) {
            // 0x4D4D ("MM") marks big-endian data, 0x2A is the TIFF magic number
            if((byteAlignType == 0x4D4D ? ArrayUtil.readInt16BigEndian(buff, 2) :
                    ValueConverter.readShortAt(buff, 2)) != 0x2A) {
                throw new BadImageFormatException("The tiff header is unknown. Probably it is not a tiff file format.");
            }
            // Rewinds so that the array stream covers the file from offset 0, which lets the
            // directory offsets stored in the file be used directly as seek positions.
            stream.seek(0L, 0);
            sb = ArrayUtil.toArrayStream(stream, byteAlignType);
        }

        long num2 = 0;
        byte[] num4 = null;
        final ResizableArray<TiffFrame> frames = new ResizableArray<TiffFrame>();
        // The offset of the first directory is stored right after the four-byte header.
        num2 = 4;
        try {
            do {
                sb.seek(num2, 0);
                ExifReader.IfdDirectory eh;
                IfdEntry[] byteOrder0;
                long orientation0;
                // Reads the next directory offset from the current link position; an offset at or
                // past the end of the data, or 0, ends the chain.
                final long num3 = sb.readInt64();
                num2 = ObjectConverter.toInt64(num3, 10);
                if(num2 >= sb.length()) {
                    break;
                }
                if(num2 > 0L) {
                    sb.seek(num2, 0);
                    // Strict mode is turned off only while the directory is read, and the finally
                    // block turns it back on even if reading throws.
                    sb.strict = false;
                    try {
                        eh = ExifReader.readIfd(sb, null);
                        byteOrder0 = eh.tags;
                        orientation0 = eh.offset;
                    } finally {
                        sb.strict = true;
                    }
                    final TiffIfd tagList4 = new TiffIfd(byteOrder0);
                    final ExifReader.TagSet tgs = ExifReader.readSubIfds(byteOrder0, sb, num2, null);
                    // each directory entry takes 12 bytes after the 2-byte entry count
                    final long next = orientation0 * 12L + 2L + num2;
                    sb.seek(next, 0);
                    ExifReader.fillStripByteCounts(tagList4, sb, num2, next);
                    // A directory with no entries ends parsing, and any frames already collected
                    // are kept.
                    if(byteOrder0.length > 0) {
                        // Reads tag 0x0101, the TIFF image length, defaulting to 0, together with
                        // the image width.
                        final int offsetByte = ObjectConverter.toInt32(tagList4.getLongOrDefault(0x0101, 0L), 10);
                        final int compression = ObjectConverter.toInt32(tagList4.getImageWidth(), 10);
                        // JPEG tables (tag 347) are kept for the following frames too
                        final byte[][] jpegTables = {num4};
                        // A directory that lacks tag 347 reuses the tables from an earlier
                        // directory, because jpegTables starts out holding num4.
                        for(IfdEntry entry : byteOrder0) {
                            if(ObjectConverter.toUInt16(Integer.valueOf(entry.tag), 8) == 347) {
                                jpegTables[0] = ObjectConverter.cast(entry.getValue(), byte[].class);
                                break;
                            }
                        }
                        num4 = jpegTables[0];
                        // The check only applies when a compression tag (259) is present and its
                        // value is missing from the preserved tag id list, so a directory without
                        // the tag is not checked.
                        if(tagList4.tags.containsKey(259) && ExifReader.preservedTagIds.indexOf(
                                tagList4.getCompression()) < 0) {
                            throw new NotSupportedException("Unsupported compression type " + EnumBase.getName(TiffCompression.class, tagList4.getCompression()));
                        }
                        // The frame reader gets its own copy of the directory tags, while the
                        // TiffFrame below keeps the original.
                        final TiffIfd cloneIfd = new TiffIfd(tagList4);
                        sb.verifyNotDisposed();

                        final TiffFrameReader element = new TiffFrameReader(
                                cloneIfd, compression,
                                offsetByte, sb.stream
                                , null);

                        final JpegRenderer jpegRenderer = ObjectConverter.castOrNull(element.decoder, JpegRenderer.class);
                        if(jpegRenderer != null) {
                            // A JPEG decoder receives the tables in effect for this directory.
                            jpegRenderer.data = num4;
                        }
                        if(ObjectConverter.isInstanceOfType(element.decoder, TiledRenderer.class)) {
                            final TiledRenderer tiledRenderer = ObjectConverter.castOrNull(element.decoder, TiledRenderer.class);
                            tiledRenderer.tiles = byteOrder0;
                            for(int i = 0; i < tiledRenderer.tiles.length; i++) {
                                // A tiled decoder gets every entry of the directory, and its
                                // offset is the first value of tag 513; if that tag appears more
                                // than once, the last one wins.
                                if(tiledRenderer.tiles[i].tag == 513) {
                                    tiledRenderer.offset = ObjectConverter.castOrNull(tiledRenderer.tiles[i].getValue(), long[].class)[0];
                                }
                            }
                        }
                        final TiffFrame frameElement = new TiffFrame(tagList4, compression, offsetByte, element);
                        // Sub-directory tags are attached only when any were found, with source,
                        // EXIF and GPS tags in marker slots 0, 1 and 2.
                        if(tgs.hasTags()) {
                            final ExtendedJpegMarker extendedMarker = new ExtendedJpegMarker();
                            extendedMarker.setTags(0, tgs.sourceTags);
                            extendedMarker.setTags(1, tgs.exifIfdTags);
                            extendedMarker.setTags(2, tgs.gpsIfdTags);
                            ObjectConverter.isInstanceOfType(sb, BigEndianArrayStream.class);
                            frameElement.marker = extendedMarker;
                        }
                        frames.appendItem(frameElement);
                        // Moves to the link position so that the next pass reads the following
                        // directory's offset from there.
                        num2 = next;
                    } else {
                        break;
                    }
                }
            } while(num2 > 0L);
            pages = new TiffFrame[frames.count];
            frames.copyTo(pages, 0);
        } catch(RuntimeException ex) {
            throw new BadImageFormatException(StringUtils.concatStrings("Unable to read file. Exception: ", ex.getMessage()));
        }
        final f.g.b.yf0.tiffimage.TiffImage img = new f.g.b.yf0.tiffimage.TiffImage(pages);
        // The frames decode from the stream later, so it stays attached to the page container that
        // holds them.
        img.attachStream(buffer);
        this.tiffPages = img;
        if(this.tiffPages == null) {
            throw new IOException("Unable to read tiff Image");
        }
        this.pageCount = this.tiffPages.getFrames().length;

        parsed = true;
    }
}

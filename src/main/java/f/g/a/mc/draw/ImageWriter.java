package f.g.a.mc.draw;

import app.codec2.BitmapSize;
import app.codec2.ByteBuffer2;
import app.codec2.ImageProbe;
import app.drawing3.FloatPoint;
import app.io2.ByteStream;
import app.util2.TableReader;
import f.g.b.yf0.tiff.ImageUtil;

import java.nio.charset.StandardCharsets;

/**
 * Recognises image formats by their signatures and reads the size and resolution stored in their
 * headers.
 */
public class ImageWriter {
    /** Resolution assumed when an image stores none. */
    public static final float defaultResolution = 96.0f;

    /** The picture carried in the PNG's "msOG" chunk (a GIF kept beside its PNG form), and where the PNG goes. */
    public byte[] source;
    public ByteStream target;

    public ImageWriter(byte[] source, ByteStream target) {
        this.source = source;
        this.target = target;
    }

    /**
     * Copies the PNG in png (from its position to its end) to target, with an "msOG" chunk holding
     * the 11-byte signature and source put in before the IEND chunk, as ProprietaryChunkReader
     * reads it back.
     */
    public void write(ByteStream png) throws Exception {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        byte[] block = new byte[8192];
        int read;
        while ((read = png.read(block, 0, block.length)) > 0) {
            all.write(block, 0, read);
        }
        byte[] data = all.toByteArray();
        // 8-byte signature, then chunks of length, type, data and CRC
        int pos = 8;
        int iend = data.length;
        while (pos + 8 <= data.length) {
            int length = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
            if (data[pos + 4] == 'I' && data[pos + 5] == 'E' && data[pos + 6] == 'N' && data[pos + 7] == 'D') {
                iend = pos;
                break;
            }
            pos += 12 + length;
        }
        this.target.write(data, 0, iend);
        byte[] chunk = new byte[4 + 11 + this.source.length];
        System.arraycopy("msOGMSOFFICE9.0".getBytes(StandardCharsets.ISO_8859_1), 0, chunk, 0, 15);
        System.arraycopy(this.source, 0, chunk, 15, this.source.length);
        int length = chunk.length - 4;
        this.target.write(new byte[] {(byte) (length >>> 24), (byte) (length >>> 16), (byte) (length >>> 8), (byte) length}, 0, 4);
        this.target.write(chunk, 0, chunk.length);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(chunk, 0, chunk.length);
        long value = crc.getValue();
        this.target.write(new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value}, 0, 4);
        this.target.write(data, iend, data.length - iend);
    }

    /** Writes image as a GIF (one frame) to target: the format the bitmap saver can't write. */
    public static void write(app.layout.model.RasterImage image, ByteStream target) throws Exception {
        ByteBuffer2 gif = new ByteBuffer2(0);
        app.codec2.BufferedSink sink = new app.codec2.BufferedSink(gif);
        app.codec2.GifEncoder encoder = new app.codec2.GifEncoder();
        encoder.looping = false;
        encoder.output = sink;
        encoder.writeString("GIF89a");
        encoder.header89a = true;
        encoder.writeFrame(image.bitmap.nativeBitmap);
        encoder.finish();
        target.write(gif.buffer, 0, gif.length);
    }

    public static boolean isEmf(byte[] data) {
        return data.length >= 44 && ImageUtil.isEmf(data);
    }

    public static boolean isWmf(byte[] data) {
        return isPlaceableWmf(data) || isPlainWmf(data);
    }

    public static boolean isPlaceableWmf(byte[] data) {
        return data.length >= 22 && ImageUtil.isWmfPlaceable(data);
    }

    /** A metafile header: type 1 (memory) or 2 (disk), nine header words, version 0x100 or 0x300. */
    public static boolean isPlainWmf(byte[] data) {
        if (data.length < 18) {
            return false;
        }
        int type = word(data, 0);
        int version = word(data, 4);
        return (type == 1 || type == 2) && word(data, 2) == 9 && (version == 0x100 || version == 0x300);
    }

    public static boolean isPict(byte[] data) {
        return data.length >= 14 && ImageUtil.isPict(data);
    }

    public static boolean isJpeg(byte[] data) {
        return data.length >= 3 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 && (data[2] & 0xFF) == 0xFF;
    }

    public static boolean isPng(byte[] data) {
        return data.length >= 8 && ImageUtil.isPng(data);
    }

    public static boolean isBmp(byte[] data) {
        return data.length >= 30 && ImageUtil.isBmp(data);
    }

    public static boolean isGif(byte[] data) {
        return startsWith(data, "GIF87a") || startsWith(data, "GIF89a");
    }

    public static boolean isTiff(byte[] data) {
        return data.length >= 4 && (startsWith(data, "II") && data[2] == 42 && data[3] == 0
                || startsWith(data, "MM") && data[2] == 0 && data[3] == 42);
    }

    /** Size from the IHDR chunk and resolution from pHYs; a missing resolution gives 96 dpi. */
    public static ImageInfo readPngInfo(byte[] data) throws Exception {
        BitmapSize size = ImageProbe.readPngSize(new ByteBuffer2(data, true));
        return ImageInfo.create(size.width, size.height,
                size.dpiX > 0 ? size.dpiX : defaultResolution, size.dpiY > 0 ? size.dpiY : defaultResolution);
    }

    /** Bounds and units per inch from the placeable header that precedes the metafile. */
    public static ImageInfo readPlaceableWmfInfo(byte[] data) {
        int left = (short) word(data, 6);
        int top = (short) word(data, 8);
        int right = (short) word(data, 10);
        int bottom = (short) word(data, 12);
        int unitsPerInch = word(data, 14);
        return new ImageInfo(left, top, right - left, bottom - top, unitsPerInch, unitsPerInch);
    }

    /**
     * Reads the density of a JFIF (APP0) or Exif (APP1) segment into info. Returns true when the
     * segment was consumed; otherwise the reader stays after the marker.
     */
    public static boolean readJpegSegment(int id, TableReader reader, ImageInfo info) {
        FloatPoint[] density = new FloatPoint[1];
        boolean consumed = ImageUtil.readJpegDensity(id, reader, density);
        if (density[0] != null) {
            info.horizontalResolution = density[0].getX();
            info.verticalResolution = density[0].getY();
        }
        return consumed;
    }

    /**
     * Recognises vector formats given as text or by a long signature: 6 for SVG, 7 for a StarView
     * metafile ("VCLMTF"), 0 otherwise. The stream position is left unchanged.
     */
    public static int detectVectorFormat(ByteStream stream, StreamReader reader, long signature) {
        if ((signature & 0xFFFFFFFFFFFFL) == 0x46544D4C4356L) {
            return 7;
        }
        long position = stream.getPosition();
        byte[] head = new byte[(int) Math.min(1024, stream.getLength() - position)];
        stream.read(head, 0, head.length);
        stream.setPosition(position);
        String text = new String(head, StandardCharsets.ISO_8859_1).trim();
        return text.startsWith("<") && text.contains("<svg") ? 6 : 0;
    }

    static int word(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    static boolean startsWith(byte[] data, String signature) {
        if (data.length < signature.length()) {
            return false;
        }
        for (int i = 0; i < signature.length(); i++) {
            if (data[i] != signature.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Writes a raster image as TIFF, passing one encoder parameter looked up from a class id and,
 * optionally, a second fixed one. render may replace the image with a halftoned copy. That copy is
 * kept in target, and dispose releases it only when render created it, so a caller's own image is
 * not disposed here.
 */
package app.drawing2;

import app.text.Callback;
import app.collections2.LookupMap;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.drawing3.IntRectangle;
import app.hatch.CodecRegistry;
import app.hatch.Halftoner;
import app.hatch.RawImage;
import app.image.model.BinaryWriter;
import app.image.model.BitmapInfo;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.ObjectId;
import app.io2.ByteStream;
import app.util.refs.ArrayUtil;
import app.util2.DpiUtil;

public class ImageRenderer implements Callback {
    /**
     * Maps a class id to the value given to the encoder: 1 to 6, 2 to 5, 5 to 2, while 3 and 4 map
     * to themselves.
     */
    public static final LookupMap<Integer, Integer> swapTable = new LookupMap<Integer, Integer>();
    public boolean replaced;
    public BaseImage target;
    public ItemCollection attributes;
    public boolean disposed = false;

    @Override
    public final void dispose() {
        if (!disposed) {
            if (replaced && (target != null)) {
                target.frames.dispose();
                target = null;
            }

            disposed = true;
        }
    }

    public final void render(RasterImage image0, ByteStream stream, int classId, boolean alpha) {
        RasterImage result = image0;
        // Modes 2 to 4 need a halftoned copy in pixel format 0x30101.
        if (((classId == 2) || (classId == 3) || (classId == 4)) && (image0.getPixelFormat() != 0x30101)) {
            // The halftoner reads the original pixels, and its output bytes are copied into the
            // new image's pixel buffer before that buffer is added as a frame.
            Halftoner dither = new Halftoner();
            dither.invert = true;
            RawImage rgros = Halftoner.load(result);
            result = new RasterImage(image0.getWidth(), image0.getHeight(), 0x30101);
            result.setResolution(DpiUtil.getHorizontalDpi(image0), DpiUtil.getVerticalDpi(image0));
            BitmapInfo status = result.getPixels(new IntRectangle(0, 0, result.getWidth(), result.getHeight()), 2, 0x30101);
            byte[] bytes = dither.halftone(rgros, status.colorCount);
            ArrayUtil.copyBytes(bytes, 0, status.data, bytes.length);
            result.addFrame(status);
        }

        target = result;
        ImageCodecInfo codec = CodecRegistry.findCodec(ImageFormat.getTiff());
        Integer[] mapped = {0};
        swapTable.tryGetValue(classId, mapped);
        // For classId 2 the parameter value becomes 5.
        long value = mapped[0].intValue();
        BinaryWriter payload = new BinaryWriter(ObjectId.emfId, value);
        ItemCollection chunks;
        // With alpha set, an extra parameter with value 18 comes first, followed by the class
        // parameter.
        if (alpha) {
            chunks = new ItemCollection(2);
            chunks.items[0] = new BinaryWriter(ObjectId.emfDualId, 18L);
            chunks.items[1] = payload;
        } else {
            chunks = new ItemCollection();
            chunks.items[0] = payload;
        }

        attributes = chunks;
        target.saveEncoded(stream, codec, attributes);
        // Set after saving so that dispose knows whether target is a copy made here.
        replaced = target != image0;
    }

    static {
        swapTable.put(1, 6);
        swapTable.put(2, 5);
        swapTable.put(5, 2);
        swapTable.put(3, 3);
        swapTable.put(4, 4);
    }
}

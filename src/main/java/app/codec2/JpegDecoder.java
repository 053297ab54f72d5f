package app.codec2;

import app.drawing3.IntRectangle;
import app.io2.MemoryStream;
import app.jpeg.ImageInfo;
import app.jpeg.JpegReader;
import f.g.b.yf0.cache2.SliceStream;
import imaging.jpeg.JpegSaver;

/** Decodes a strip or tile that holds a whole JPEG stream with the tree's JPEG reader and stores its RGB pixels. */
public final class JpegDecoder extends Decompressor {
    @Override
    public void decode() throws Exception {
        byte[] bytes = new byte[stripByteCount];
        input.seek(stripOffset);
        input.readFully(bytes);
        ImageInfo info = JpegReader.readJpeg(new SliceStream(new MemoryStream(bytes), false), null);
        JpegSaver image = new JpegSaver(info.width, info.height, info.colorSpace, info.decoder);
        info.decoder.sink = image;
        int[] pixels = image.readPixels(new IntRectangle(0, 0, info.width, info.height));
        int w = Math.min(info.width, directory.imageWidth - regionX);
        int h = Math.min(info.height, directory.imageHeight - regionY);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = pixels[y * info.width + x];
                colorSpace.store(regionX + x, regionY + y, 0, argb >> 16 & 0xff);
                if (colorSpace.gray) continue;
                colorSpace.store(regionX + x, regionY + y, 1, argb >> 8 & 0xff);
                colorSpace.store(regionX + x, regionY + y, 2, argb & 0xff);
            }
        }
    }
}

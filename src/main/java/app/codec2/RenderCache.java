/*
 * Returns an image entry unchanged when it can be used as it stands; otherwise returns a copy
 * carrying re-encoded bytes and reuses earlier results. Encoded bytes are stored in cache, keyed
 * by the source entry, and this class only adds to that map. A hit is either a direct lookup or a
 * scan for an entry with the same payload reference, bestScore, pixel colours and crop bounds. A
 * miss renders through RasterImage and stores the result.
 */
package app.codec2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RenderCache {
    public HashMap<DeflateFilter2, byte[]> cache = new HashMap<>();

    public final DeflateFilter2 getOrRender(DeflateFilter2 styleEntry) throws Exception {
        boolean needsRender;
        byte[] bytes;
        int type = ImageProbe.detectType(styleEntry.payload);
        BitmapSize size = ImageProbe.readInfoByType(styleEntry.payload, type);
        // Rendering is skipped only when all of these hold: the detected type is not preferred,
        // bestScore is the -Float.MAX_VALUE sentinel or at least 1, pixels is null, and mode is
        // empty or spans the whole bitmap. For example, (0, 0, 100, 50) on a 100 by 50 bitmap is
        // skipped.
        if (!ImageProbe.isPreferredType(type) && !(styleEntry.bestScore != -3.4028235E38f && styleEntry.bestScore < 1.0f) && styleEntry.pixels == null) {
            FloatRect rect = styleEntry.mode;
            if (rect.isEmpty() || (rect.x == 0.0f && rect.y == 0.0f && rect.width == size.width && rect.height == size.height)) {
                needsRender = false;
            } else {
                needsRender = true;
            }
        } else {
            needsRender = true;
        }
        if (!needsRender) {
            return styleEntry;
        }
        bytes = FieldOps2.lookup(this.cache, styleEntry);
        if (bytes == null) {
            Iterator<Map.Entry<DeflateFilter2, byte[]>> it = this.cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<DeflateFilter2, byte[]> next = it.next();
                DeflateFilter2 key = next.getKey();
                // An entry that is the same object matches at once; any other key must pass every
                // check below.
                if (key != styleEntry) {
                    // payload is compared by reference, so equal bytes held in separate arrays
                    // never match.
                    if (key.payload != styleEntry.payload || key.bestScore != styleEntry.bestScore) {
                        continue;
                    }
                    Color2[] keyPixels = key.pixels;
                    Color2[] entryPixels = styleEntry.pixels;
                    boolean samePixels;
                    // Two null arrays match; otherwise both lengths and each colour must agree.
                    if (keyPixels == null && entryPixels == null) {
                        samePixels = true;
                    } else if (keyPixels != null && entryPixels != null && keyPixels.length == entryPixels.length) {
                        samePixels = true;
                        for (int index = 0; index < keyPixels.length; index++) {
                            if (!Color2.areEqual(keyPixels[index], entryPixels[index])) {
                                samePixels = false;
                                break;
                            }
                        }
                    } else {
                        samePixels = false;
                    }
                    if (!samePixels) {
                        continue;
                    }
                    // Bounds are ignored only when both modes are empty.
                    if (key.mode.isEmpty() && styleEntry.mode.isEmpty() ? false : !FloatRect.sameBounds(key.mode, styleEntry.mode)) {
                        continue;
                    }
                }
                bytes = next.getValue();
                break;
            }
        }
        if (bytes == null) {
            RasterImage rasterImage = new RasterImage(styleEntry);
            // The finally blocks release the buffer and the image even when save throws, and in
            // that case nothing is cached.
            try {
                ByteBuffer2 byteBuffer2 = new ByteBuffer2(0);
                try {
                    rasterImage.save(byteBuffer2, 6);
                    bytes = StreamUtil.toByteArray(byteBuffer2);
                } finally {
                    byteBuffer2.close();
                }
            } finally {
                rasterImage.dispose();
            }
            this.cache.put(styleEntry, bytes);
        }
        // The result carries the found or rendered bytes, the source's channel and its matrix.
        DeflateFilter2 result = new DeflateFilter2(bytes, styleEntry.channel);
        result.matrix = styleEntry.matrix;
        return result;
    }
}

/*
 * Turns 8x8 two-colour hatch patterns into encoded images and caches them. A static initializer
 * reads a bundled resource of pattern bytes into maskData once. getMask builds a key from the
 * pattern index and both colours, and calls renderMask only on a cache miss, storing the result in
 * maskCache under cacheLock.
 */
package app.codec2;

import java.util.HashMap;

public final class HatchMasks
{
    // FIELDS
    public static HashMap<String, byte[]> maskCache;

    static
    {
        maskCache = new HashMap<String, byte[]>();
        cacheLock = new Object();
        // Any failure to load the resource is rethrown unchecked, which makes class initialization
        // fail.
        try
        {
            ByteStream2 maskData;
            maskData = FontLoader.loadDefaultResource("Aspose.Resources.HatchMasks.dat");
            try
            {
                HatchMasks.maskData = new byte[(int)maskData.getLength()];
                maskData.read(HatchMasks.maskData, 0, HatchMasks.maskData.length);
            }
            finally
            {
                maskData.flush();
            }
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    // GRAPHICS

    public static byte[] renderMask(ColorPair pair) throws Exception
    {
        int x;
        int y;
        byte[] rows;
        RasterImage img;

        rows = new byte[8];
        // Each pattern takes 8 consecutive bytes, so pattern key 3 is read from offsets 24 to 31.
        System.arraycopy(maskData, pair.key * 8, rows, 0, 8);
        img = new RasterImage(8, 8, 96.0F, 96.0F);
        try
        {
            // one byte per row, the highest bit is the leftmost pixel; rows are drawn bottom up
            for (y = 0; y < 8; ++y)
            {
                for (x = 0; x < 8; ++x)
                {
                    // For a row byte of 0x81, x=0 tests 0x80 and x=7 tests 0x01, so only the two
                    // edge pixels take pair.first and the rest take pair.second.
                    img.setPixel
                        (
                        x,
                        7 - y,
                        (rows[y] & 0xFF & (128 >> x)) > 0 ? pair.first : pair.second
                        );
                }
            }

            ByteBuffer2 pngStream;
            pngStream = new ByteBuffer2(0);
            img.save(pngStream, 6);
            return StreamUtil.toByteArray(pngStream);
        }
        finally
        {
            img.dispose();
        }
    }

    // FIELDS

    public static byte[] maskData;

    public static byte[] getMask(ColorPair pair) throws Exception
    {
        byte[] mask;

        String maskKey;
        // The key is the pattern index in decimal, then the second and first colour values in hex.
        // For example, key 3 with second 0xFF and first 0x10 gives "3FF10".
        maskKey = StringFormatter.format("{0}{1:X}{2:X}", pair.key, pair.second.value, pair.first.value);

        synchronized (HatchMasks.cacheLock)
        {
            mask = FieldOps2.lookupCached(maskCache, maskKey);
        }

        // The lookup is repeated under the lock, so two threads that miss together render and
        // store the entry only once. Rendering runs while the lock is held.
        if (mask == null) synchronized (HatchMasks.cacheLock)
        {
            mask = FieldOps2.lookupCached(maskCache, maskKey);
            if (mask == null)
            {
                mask = renderMask(pair);
                maskCache.put(maskKey, mask);
            }
        }

        return mask;
    }

    // FIELDS

    public static Object cacheLock;

}

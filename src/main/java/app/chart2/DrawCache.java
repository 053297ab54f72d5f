/*
 * Lets each thread mark one StyleGuid and then report an image's size in megabytes to UsageCounter
 * only if the same value comes back. cacheLayer stores a copy keyed by the current thread id
 * unless that thread already has one. isCached removes a matching entry, so each stored value lets
 * at most one recordSize or recordPictureSize report through. The shared lock object guards the
 * map.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.concurrent.ThreadContext;
import app.drawing3.RasterImage;
import app.io2.ByteStream;
import app.text.StyleGuid;
import blob.cache.BlobUtils;

public class DrawCache
{
    public static Object lock = new Object();
    public static LookupMap<Long, StyleGuid> cache = (LookupMap<Long, StyleGuid>)new LookupMap();

    public static void cacheLayer(StyleGuid ast)
    {
        long tid = ThreadContext.current().thread.getId();
        Object object = lock;

        synchronized (object)
        {
            if (!cache.containsKey(tid))
                cache.put(tid, ast.copy());
        }

    }

    public static void recordSize(StyleGuid result, RasterImage bitmap)
    {
        if (DrawCache.isCached(result.copy()))
        {
            double size = 0.0;
            if (bitmap != null)
            {
                // Width times height times 32 before conversion, e.g. a 1024 by 1024 bitmap gives
                // 33554432, which divided by 1048576 is 32.0.
                size = bitmap.getWidth() * bitmap.getHeight() * 32;
                size = size / 1048576.0;
            }

            UsageCounter.INSTANCE.record(size, true);
        }
    }

    public static void recordPictureSize(StyleGuid result, ByteStream stream)
    {
        if (DrawCache.isCached(result.copy()))
        {
            double size = 0.0;
            if (stream != null)
            {
                ByteStream buff;
                // A stream that cannot seek is first read into a buffer, which is closed after
                // measuring; this method never closes the caller's stream.
                if (stream.isSeekable())
                {
                    buff = stream;
                }
                else
                    buff = BlobUtils.readBuffer(stream, BlobUtils.BUFFER_SIZE);

                size = buff.length() / 1048576.0;
                if (buff != stream)
                    buff.close();
            }

            UsageCounter.INSTANCE.record(size, true);
        }
    }

    // true and forgets the entry when the current thread cached the same value
    public static boolean isCached(StyleGuid ast)
    {
        long tid = ThreadContext.current().thread.getId();
        Object object = lock;

        synchronized (object)
        {
            StyleGuid empty = new StyleGuid();
            StyleGuid[] result = new StyleGuid[]{empty};
            boolean inCache = cache.tryGetValue(Long.valueOf(tid), result) && StyleGuid.isSameGuid(result[0], ast);
            result[0].copyFrom(empty);

            if (inCache)
                cache.remove(tid);

            return inCache;
        }
    }
}

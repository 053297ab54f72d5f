/*
 * Parse context that numbers media files through the shared MediaCache2: each getCount call
 * advances the cache's counter.
 */
package app.chart2;

import app.contenttype.DocumentLoader;

public class MediaFileNumbering extends DocumentLoader.ParseContext
{
    public final MediaCache2 cache;

    public MediaFileNumbering(MediaCache2 cache)
    {
        this.cache = cache;
    }

    @Override
    public String getText()
    {
        return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
    }

    @Override
    public int getCount()
    {
        // Pre-increment, so a counter at 0 returns 1 first, and each call returns a new number.
        return ++cache.mediaFileCounter;
    }
}

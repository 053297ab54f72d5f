/*
 * Parse context whose count is supplied by the media cache's nextMediaNumber, so the numbering
 * comes from that shared cache.
 */
package app.chart2;

import app.contenttype.DocumentLoader;

public class ImageFileNumberProvider extends DocumentLoader.ParseContext
{
    public final MediaCache2 context;

    @Override
    public String getText()
    {
        return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
    }

    @Override
    public int getCount()
    {
        return context.nextMediaNumber();
    }

    public ImageFileNumberProvider(MediaCache2 context)
    {
        this.context = context;
    }
}

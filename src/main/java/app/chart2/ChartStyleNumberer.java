package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

/**
 * Grants unique sequential numbers to resources created for current serialization task.
 *
 */
public final class ChartStyleNumberer
    extends DocumentLoader.ParseContext
{
    public final MediaCache2 context;


    /**
     * Constructs the number serializer.
     */
    public ChartStyleNumberer(MediaCache2 context)
    {
        this.context = context;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount()
    {
        // Pre-increment, so a counter of 0 yields 1. Every numberer built on the same context
        // shares this sequence.
        return ++context.chartStyleCount;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getText()
    {
        StringBuilder sb = new StringBuilder();
        // Uses a fresh builder on every call. The fixed key string is passed as is.
        return PresentationCalculations.appendIdentityHash(context, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartStyleFileNumber()");
    }



}

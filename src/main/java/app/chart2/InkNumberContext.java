/*
 * Parse context that hands out ink file numbers from the shared MediaCache2 counter. getCount
 * pre-increments inkCounter, so the first call returns one more than the starting value. getText
 * builds a label from the context's identity hash and a fixed method name.
 */
package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class InkNumberContext extends ParseContext {
    public final MediaCache2 context;

    public InkNumberContext(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        return PresentationCalculations.appendIdentityHash(this.context, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextInkFileNumber()");
    }

    @Override
    public int getCount() {
        return ++this.context.inkCounter;
    }
}

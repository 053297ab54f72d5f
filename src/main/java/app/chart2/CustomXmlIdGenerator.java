/*
 * Supplies numbers and a text key for custom XML part naming from a counter held on the shared
 * serialization context.
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

public final class CustomXmlIdGenerator extends DocumentLoader.ParseContext {
    public final MediaCache2 context;

    public CustomXmlIdGenerator(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public String getText() {
        StringBuilder builder = new StringBuilder();
        // Builds the text from the context and a fixed label through appendIdentityHash.
        return PresentationCalculations.appendIdentityHash(context, builder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlFileNumber()");
    }

    @Override
    public int getCount() {
        // Pre-increment, so a counter at 0 yields 1 first; all generators on the same context
        // share one sequence.
        return ++this.context.customXmlCounter;
    }
}

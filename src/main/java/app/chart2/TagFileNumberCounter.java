/*
 * Hands out tag file numbers from a counter stored in the shared MediaCache2.
 */
package app.chart2;

public final class TagFileNumberCounter extends app.contenttype.DocumentLoader.ParseContext {
    public final MediaCache2 context;

    public TagFileNumberCounter(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Each call increments context.tagCounter before returning it, so every call consumes a
        // number.
        this.context.tagCounter += 0x00000001;
        return this.context.tagCounter;
    }

    @Override
    public String getText() {
        StringBuilder builder = new StringBuilder();
        return app.chart2.PresentationCalculations.appendIdentityHash(this.context, builder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextTagFileNumber()");
    }
}

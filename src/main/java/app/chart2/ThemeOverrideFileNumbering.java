/*
 * Hands out theme override file numbers from a counter on the warning log's resolver, so every
 * numbering built over the same resolver shares one sequence.
 */
package app.chart2;

public final class ThemeOverrideFileNumbering extends app.contenttype.DocumentLoader.ParseContext {
    public final WarningLog context;

    public ThemeOverrideFileNumbering(WarningLog context) {
        this.context = context;
    }

    @Override
    public String getText() {
        StringBuilder sb = new StringBuilder();
        return app.chart2.PresentationCalculations.appendIdentityHash(this.context.resolver, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()");
    }

    @Override
    public int getCount() {
        // Pre-increment: a counter at 4 becomes 5 and returns 5. Each call uses up a number.
        return ++this.context.resolver.themeOverrideCounter;
    }
}

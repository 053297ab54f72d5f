/*
 * Supplies theme override file numbers from a counter held on a MediaCache2, so all generators
 * over the same cache draw from one sequence.
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

/// <summary>
/// Supplies the next theme override file number of a serialization context.
/// </summary>
public final class ThemeOverrideNumberGenerator extends DocumentLoader.ParseContext {
    public final MediaCache2 context;

    public ThemeOverrideNumberGenerator(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Pre-increments before returning: a counter of 2 yields 3 and stores 3, so each call uses
        // up a number.
        return ++context.themeOverrideCounter;
    }

    @Override
    public String getText() {
        // The builder is passed to appendIdentityHash with a fixed method-name string, and only
        // that call's returned string is used.
        StringBuilder builder = new StringBuilder();
        String hashName = PresentationCalculations.appendIdentityHash(context, builder, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextThemeOverrideFileNumber()");
        return hashName;
    }
}

/*
 * Numbers chart colors files for the owning cache. Each getCount call increments the owner's
 * colorsFileCount and returns the new value, so no two calls return the same number.
 */
package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class ColorsFileCounter extends ParseContext {

    public final MediaCache2 owner;

    @Override
    public java.lang.String getText() {
        StringBuilder sb = new StringBuilder();
        return PresentationCalculations.appendIdentityHash(owner, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartColorsFileNumber()");
    }

    @Override
    public int getCount() {
        return ++owner.colorsFileCount;
    }

    public ColorsFileCounter(MediaCache2 owner) {
        super();
        this.owner = owner;
    }
}

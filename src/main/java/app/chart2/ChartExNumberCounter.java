/*
 * Hands out chart-ex file numbers from the MediaCache2 context it holds, and describes itself
 * through that context's identity hash.
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

public final class ChartExNumberCounter extends DocumentLoader.ParseContext {
    public final MediaCache2 pptxContext;

    public ChartExNumberCounter(MediaCache2 context) {
        pptxContext = context;
    }

    @Override
    public String getText() {
        StringBuilder builder = new StringBuilder();
        return PresentationCalculations.appendIdentityHash(this.pptxContext, builder,
                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextChartExFileNumber()");
    }

    @Override
    public int getCount() {
        MediaCache2 pptxContext = this.pptxContext;
        // The count is incremented before it is returned, so each call returns one more than the
        // previous call.
        pptxContext.chartExCount += 1;
        return pptxContext.chartExCount;
    }
}

/*
 * Numbers drawings from a shared MediaCache2 counter; getCount pre-increments it, so each call
 * returns a new value. getText appends a hash through appendIdentityHash with the context and a
 * fixed label.
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

public final class DrawingNumberGenerator extends DocumentLoader.ParseContext {
    public final MediaCache2 context;

    public DrawingNumberGenerator(MediaCache2 context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ++context.drawingCounter;
    }

    @Override
    public String getText() {
        StringBuilder s = new StringBuilder();
        return PresentationCalculations.appendIdentityHash(context, s, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextDrawingFileNumber()");
    }
}

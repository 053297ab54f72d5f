/*
 * Supplies numbering for custom XML property files drawn from one shared document counter.
 */
package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;
import app.helpers.Calculations;

public final class FileNumberGenerator extends ParseContext {
    public final MediaCache2 document;

    @Override
    public final int getCount()
    {
        // The pre-increment advances the shared counter before returning it, so a counter at 0
        // yields 1, then 2 on the next call.
        return ++this.document.customXmlPropsCounter;
    }

    @Override
    public final String getText()
    {
        // The text is built from the document's identity hash plus a fixed method label.
        StringBuilder sb = new StringBuilder();
        return PresentationCalculations.appendIdentityHash(this.document, sb,
                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()");
    }

    public FileNumberGenerator(MediaCache2 document) {
        super();
        this.document = document;
    }
}

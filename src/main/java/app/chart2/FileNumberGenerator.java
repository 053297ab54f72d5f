package app.chart2;

import app.contenttype.ParseContext;
import app.helpers.Calculations;

public final class FileNumberGenerator extends ParseContext {
    public final EmbeddedWorkbook document;

    @Override
    public final int getCount()
    {
        // Pre-increment advances the document's shared counter and returns the new value, so a
        // counter at 0 yields 1.
        return ++this.document.counter;
    }

    @Override
    public final String getText()
    {
        StringBuilder sb = new StringBuilder();
        // The text is built from the document with a fixed member name as context.
        return PresentationCalculations.appendIdentityHash(this.document, sb,
                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextCustomXmlPropsFileNumber()");
    }

    public FileNumberGenerator(EmbeddedWorkbook document) {
        super();
        this.document = document;
    }
}

/*
 * Supplies parse-context values from a shared MediaCache2: getCount draws the next number from the
 * context's nextId counter, and getText builds a key from the context's identity hash.
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

public final class NotesFileNumberGenerator extends DocumentLoader.ParseContext
{
    public final MediaCache2 context;

    public NotesFileNumberGenerator( MediaCache2 context )
    {
        this.context = context;
    }

    @Override
    public String getText()
    {
        StringBuilder sb = new StringBuilder();

        return PresentationCalculations.appendIdentityHash(this.context, sb, "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextNotesFileNumber()");
    }

    @Override
    public int getCount( )
    {
        // Pre-increment: with nextId at 4 this returns 5 and leaves 5 stored, so each call on the
        // same context gives a new number.
        return ++this.context.nextId;
    }
}

/*
 * Parse context bound to one MediaCache2. getText returns the prefix that
 * PresentationCalculations.appendIdentityHash produces from the workbook, a fresh StringBuilder
 * and a fixed method-name string. getCount returns workbook.nextImageNumber().
 */
package app.chart2;

import app.contenttype.DocumentLoader;
import app.helpers.Calculations;

public final class OleFileNumberSequence extends DocumentLoader.ParseContext
{

    public final MediaCache2 workbook;

    public OleFileNumberSequence(MediaCache2 workbook)
    {
        this.workbook = workbook;
    }

    @Override
    public String getText()
    {
        StringBuilder sb = new StringBuilder();
        String keyPrefix = PresentationCalculations.appendIdentityHash(workbook, sb,
                "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextOleObjectFileNumber()");
        return keyPrefix;
    }

    @Override
    public int getCount()
    {
        return workbook.nextImageNumber();
    }
}

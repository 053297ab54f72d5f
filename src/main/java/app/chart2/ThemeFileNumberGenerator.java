/*
 * Parse context whose text joins the identity hash of its WarningLog with a fixed suffix, and
 * whose getCount returns 1 on every call without touching the context.
 */
package app.chart2;

import app.contenttype.DocumentLoader;

public final class ThemeFileNumberGenerator extends DocumentLoader.ParseContext
{
    public final WarningLog context;

    public ThemeFileNumberGenerator( WarningLog context )
    {
        this.context = context;
    }

    @Override
    public String getText()
    {
        return System.identityHashCode( this.context ) + "Aspose.Slides.PptSerialization.PptSerializationContext.GetNextThemeFileNumber()";
    }

    @Override
    public int getCount( )
    {
        return 1;
    }
}

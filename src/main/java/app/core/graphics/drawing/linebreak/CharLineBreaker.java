package app.core.graphics.drawing.linebreak;

import app.text.layout3.TextLayoutEngine;
import app.text.layout3.TextLine;

/**
 * Lays out a line as a single run, cut at {@link #findNextBreak(TextLine)} unless
 * clipping is off or the width is unlimited.
 */
public class CharLineBreaker extends BaseLineBreaker
{
    @Override
    public void applyLimit()
    {
        int lineBreak = state.text.indexOf( state.lineBreak, state.start );
        // The line end includes the separator character when one is found.
        state.end = ( lineBreak == -1 ) ? state.text.length() :  ( lineBreak + 1 );

        int textEnd = ( state.paragraph == null ? false : state.paragraph.isNoClip() )
                || isUnlimited() ? state.end : findNextBreak( state );

        // findNextBreak may pass the separator, so the run is capped at the line end.
        state.addRun( state.start, Math.min(textEnd, state.end), 0 );
    }

    public CharLineBreaker( TextLayoutEngine measurer, TextLine state )
    {
        super( measurer, state );
    }

    @Override
    public int measureFit( TextLine state )
    {
        return measurer.glyphMetrics.findBreak( state.start, maxWidth );
    }
}

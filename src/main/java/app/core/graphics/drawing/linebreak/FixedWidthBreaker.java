package app.core.graphics.drawing.linebreak;

import app.text.layout3.TextLayoutEngine;
import app.text.layout3.TextLine;

/**
 * Lays out a line as a single run that ends at the line separator or, for a limited
 * width, at the fitting break.
 */
public class FixedWidthBreaker extends BaseLineBreaker
{
    public FixedWidthBreaker( TextLayoutEngine measurer, TextLine state )
    {
        super( measurer, state );
    }

    @Override
    public int measureFit( TextLine state )
    {
        return measurer.glyphMetrics.findBreak( state.start, maxWidth );
    }

    @Override
    public void applyLimit()
    {
        int lineBreak = state.text.indexOf( state.lineBreak, state.start );
        if ( isUnlimited() )
        {
            // Consume till line-break
            state.end = ( lineBreak == -1 ) ? state.text.length() :  ( lineBreak + 1 );
        }
        else
        {
            // Scan for max fit
            state.end = findNextBreak( state );

            // A break at or past the separator ends the line just after the separator.
            if ( lineBreak != -1 )
                state.end =  (state.end >= lineBreak ? lineBreak + 1 : state.end );
        }

        // A single run at offset zero; tabs are not expanded here.
        state.addRun( state.start, state.end, 0 );
    }
}

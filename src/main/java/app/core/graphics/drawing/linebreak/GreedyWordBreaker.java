/*
 * Extends FixedWidthBreaker with tab handling: findTabBreak serves as the fit measure, and lines
 * that reach the tab path are laid out as segments through layoutUpTo.
 */
package app.core.graphics.drawing.linebreak;

import app.text.layout3.TextLayoutEngine;
import app.text.layout3.TextLine;

/**
 * Tab-aware variant of {@link FixedWidthBreaker}.
 */
public class GreedyWordBreaker extends FixedWidthBreaker
{
    public GreedyWordBreaker( TextLayoutEngine measurer, TextLine state )
    {
        super( measurer, state );
    }

    @Override
    public int measureFit( TextLine state )
    {
        return findTabBreak( state );
    }

    @Override
    public void applyLimit()
    {
        int lineBreak = state.text.indexOf( state.lineBreak, state.start );
        if ( lineBreak == -1 )
            lineBreak = state.text.length();

        // The next tab lies beyond this line
        int tab = state.text.indexOf( "\t", state.start );
        // When the text has no tab at all, indexOf returns -1, which is not beyond lineBreak, so
        // the tab-aware path below still runs.
        if ( tab > lineBreak )
        {
            super.applyLimit();
            return;
        }

        if ( isUnlimited() )
            state.end = Math.min( lineBreak + 1, state.text.length() );
        else
        {
            int wb = findNextBreak( state );
            // The end is clamped to just past the separator and to the text length, since
            // lineBreak + 1 exceeds the length when no separator was found.
            state.end = Math.min( wb, lineBreak + 1 );
            state.end = Math.min( state.end, state.text.length() );
        }

        layoutUpTo( state.end );
    }
}

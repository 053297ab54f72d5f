/*
 * Extends CharLineBreaker with tab handling, using findTabBreak as the fit measure and layoutUpTo
 * to lay out tab segments.
 */
package app.core.graphics.drawing.linebreak;

import app.text.layout3.TextLayoutEngine;
import app.text.layout3.TextLine;

/**
 * Tab-aware variant of {@link CharLineBreaker}.
 */
public class WordLineBreaker extends CharLineBreaker
{
    public WordLineBreaker( TextLayoutEngine measurer, TextLine state )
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
        if ( tab > lineBreak )
        {
            super.applyLimit();
            return;
        }

        // state.end always reaches past the separator; the width limit only shortens the laid-out
        // text through textEnd.
        state.end = Math.min( lineBreak + 1, state.text.length() );

        // A no-clip paragraph or an unlimited width lays out the whole line.
        int textEnd = ( state.paragraph == null ? false : state.paragraph.isNoClip() )
                || isUnlimited() ? state.end : Math.min( findNextBreak( state ), state.end );
        layoutUpTo( textEnd );
    }
}

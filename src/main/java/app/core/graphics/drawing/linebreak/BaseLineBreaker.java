/*
 * Base for breakers that decide where a TextLine ends under a width limit, measuring text with a
 * TextLayoutEngine. The constructor fixes maxWidth once from the line width, so state must be the
 * line being laid out when the breaker is built. Subclasses supply measureFit and applyLimit.
 * applyLimit sets state.end and adds runs, using findNextBreak to move a measured fit back to a
 * word boundary. The tab-aware subclasses also use findTabBreak and layoutUpTo to step through tab
 * stops.
 */
package app.core.graphics.drawing.linebreak;

import app.text.ShapeRenderUtil;
import app.text.layout3.TextLayoutEngine;
import app.text.layout3.TextLine;

public abstract class BaseLineBreaker
{
    public TextLayoutEngine measurer;
    public TextLine state;
    public float maxWidth = -1f;

    public boolean isUnlimited()
    {
        // A width of zero, NaN, infinity or exactly Integer.MAX_VALUE all mean no limit.
        return state.width == 0f || Float.isNaN(state.width) || Float.isInfinite(state.width) ||
                state.width == Integer.MAX_VALUE;
    }

    public BaseLineBreaker( TextLayoutEngine measurer, TextLine state )
    {
        this.measurer = measurer;
        // state must be assigned before isUnlimited reads it below.
        this.state = state;

        float maxWidthAllowed;
        if ( isUnlimited() )
            maxWidthAllowed = Integer.MAX_VALUE;
        else
        {
            // Two scale units are taken off, and unless genericTypographic is set the rest is
            // divided by 1.003; e.g. width 200 and scale 5 give 190 / 1.003 ≈ 189.4.
            maxWidthAllowed =
                    ( state.width -
                      TextLayoutEngine.computeScale( measurer.context, measurer.frame, measurer.font ) * 2.0f ) /
                            ( ( measurer.frame.genericTypographic ? 0 : 0.003f ) + 1.0f );

            // The limit never drops below the widest single character
            float maxWidthNeeded = 0.0f;
            for ( int i = 0; i < state.text.length(); i++ )
                maxWidthNeeded = Math.max( maxWidthNeeded, measurer.measureRange( i, i + 1 ) );

            maxWidthAllowed = Math.max( maxWidthAllowed, maxWidthNeeded );
        }

        this.maxWidth = maxWidthAllowed;
    }

    public abstract int measureFit( TextLine state );

    public int findNextBreak( TextLine line )
    {
        int fit = measureFit( line );
        if ( fit >= line.text.length() )
            return fit;

        // When measurer.fits(true) is false, the measured fit is returned without moving to a word
        // boundary.
        if ( !measurer.fits( true ) )
            return fit;

        int current = fit;

        if ( ( state.paragraph == null ? false : state.paragraph.isNoWrap() ) ||
                ShapeRenderUtil.isWhitespace( line.text.charAt( fit ) ) )
        {
            //  No wrapping or already at whitespace: keep the fitted position
        }
        else
        {
            // Rewind to the start of the current word
            for ( current = fit; current > line.start; current-- )
            {
                // The loop stops just after the last whitespace before fit, or at line.start.
                if ( ShapeRenderUtil.isWhitespace( line.text.charAt( current - 1 ) ) )
                    break;
            }
        }

        // Reaching line.start means one word fills the whole line, so the measured fit is kept and
        // the word is split; otherwise, e.g. "hello world" with fit 8 rewinds to 6, the start of
        // "world".
        if ( current > line.start )
            fit = current;

        // A whitespace at the break stays on this line, so fit 5 in "hello world" becomes 6.
        if ( ShapeRenderUtil.isWhitespace( line.text.charAt( fit ) ) )
            fit++;

        return fit;
    }

    public float getWidthUpTo( TextLine state, int index )
    {
        // Starts at the indent and adds one tab stop width per index 0..index, repeating the last
        // stop past the array end; e.g. indent 10, stops {20, 30} and index 3 give 120.
        float width = state.indent;

        for ( int i = 0; i <= index; i++ )
        {
            if ( i >= state.tabStops.length )
                width += state.tabStops[ state.tabStops.length - 1 ];
            else
                width += state.tabStops[ i ];
        }

        return width;
    }

    public int findTabBreak( TextLine state )
    {
        float length = 0.0f;
        float width = 0.0f;
        float maxWidth = this.maxWidth;
        int index1 = 0;
        int index2 = state.start;
        int end = state.text.indexOf( state.lineBreak, state.start );
        if ( end == -1 )
            end = state.text.length();
        for ( int num = state.text.indexOf( "\t", state.start );
            num != -1 && num < end;
            num = state.text.indexOf( "\t", index2 ) )
        {
            // The text since the previous tab is measured on top of the current width; if it
            // overflows, the scan stops and the break is searched inside that segment.
            if ( index2 < num )
            {
                length =
                    this.measurer.measureRange( index2, num ) + width;
                if ( length > (double) maxWidth )
                {
                    break;
                }
                // The position advances to the farther of the text end and the next tab stop, e.g.
                // 20 units of text before a stop at 50 yield 50.
                width = Math.max( length, getWidthUpTo( state, index1 ) );
            }
            else
                width = Math.max( getWidthUpTo( state, index1 ), width );
            index1++;
            index2 = num + 1;
            if ( width > (double) maxWidth )
            {
                return num + 1;
            }
        }
        // The width left after the last tab stop bounds the break search from that segment's
        // start.
        return this.measurer.glyphMetrics.findBreak( index2, maxWidth - width );
    }

    public void layoutUpTo( int textEnd)
    {
        float tabOffset = 0.0f;
        int index = 0;
        int i = state.start;

        for ( int t = state.text.indexOf( "\t", state.start ); t != -1 && t < textEnd; t = this.state.text.indexOf( "\t", i ), index++ )
        {
            if ( i < t )
            {
                state.addRun( i, t, tabOffset );
                float nextTabOffset = measurer.measureRange( i, t );
                // Each run starts at tabOffset; the offset then moves to the farther of the run's
                // end and the next tab stop, as in findTabBreak, and the tab character itself gets
                // no run.
                tabOffset = Math.max( getWidthUpTo( state, index ), nextTabOffset + tabOffset );
            }
            else
                tabOffset = Math.max( getWidthUpTo( state, index ), tabOffset );
            i = t + 1;
        }
        // The text after the last tab, up to textEnd, forms the final run.
        if ( i < textEnd )
            state.addRun( i, textEnd, tabOffset );
    }

    public abstract void applyLimit();
}

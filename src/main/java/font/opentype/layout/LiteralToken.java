/*
 * Collects a run of text as a Rule: a match may start at any ASCII letter, each byte visited is
 * decoded as ASCII and appended to buffer, and emit copies the result into text. The only end
 * marker is a single space, and reset clears both for reuse.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import graphics.core.regex.RegexUtil;

public class LiteralToken extends Rule{

    /**
     * Checked against one decoded character at a time in matchStart.
     */
    public static RegexUtil letterPattern = new RegexUtil("[a-zA-Z]", 0);

    public String text;

    public TextBuilder buffer;

    public LiteralToken(Rule parent, byte[] input)
    {
        super( parent, input );

        this.startMarkers = new byte[0][];
        this.endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString(" ") };

        this.buffer = new TextBuilder(null);
    }

    @Override
    public void reset()
    {
        this.text = null;
        // A fresh builder, so text from an earlier match does not carry into the next one.
        this.buffer = new TextBuilder(null);

        super.reset();
    }

    @Override
    public void emit()
    {
        // text is set before the Rule emit runs, so it is already filled during that call.
        this.text = this.buffer.toString();

        super.emit();
    }

    @Override
    public void onByte( int index )
    {
        this.buffer.appendString(
                CodePageEncoding.getAscii().decodeToString( new byte[] { this.data[index] } )
        );

        super.onByte( index );
    }

    @Override
    public boolean matchStart( int offset, byte[][] matchBytes, int[] matchOffset )
    {
        if( letterPattern.matches( CodePageEncoding.getAscii().decodeToString( new byte[] { this.data[offset] } ) ) ) {
            matchOffset[0] = offset;
            // The match begins at the letter itself with an empty marker; any other byte falls
            // back to the Rule start check.
            matchBytes[0] = new byte[] { };
            return true;
        }

        return super.matchStart( offset, matchBytes, matchOffset );
    }
}

/*
 * Parser rule for one line starting with CC and ending at CR LF, CR or LF, with no children. Each
 * byte passed to onByte is decoded as ASCII into buffer, and emit turns the buffer into text for
 * the parent.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class NewlineSplitter extends ParserBase
{
    public NewlineSplitter(ParserConfig byteSource, ParserBase parent)
    {
        super(byteSource, parent);

        startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("CC") };

        endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("\r\n"),
                CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n") };
        super.setChildren(new Rule[0]);
    }

    public String text;

    public TextBuilder buffer;

    @Override
    public void reset()
    {
        // text stays null until the next emit.
        text = null;
        buffer = new TextBuilder(null);
        super.reset();
    }

    @Override
    public void emit()
    {
        // text is set before super.emit, so a parent whose visit reads text, such as
        // CompositeHandler, sees the finished line.
        text = buffer.toString();
        super.emit();
    }

    @Override
    public void visit(Object who)
    {

    }

    @Override
    public void onByte(int time)
    {
        buffer.appendString(
                CodePageEncoding.getAscii().decodeToString(new byte[] { data[time] }));
        super.onByte(time);
    }
}

/*
 * Leaf rule that collects the bytes of a character-code entry. The entry opens with "C" or "CH"
 * and runs until a CR LF, CR or LF ending. Each byte is decoded as ASCII into a builder, and emit
 * turns the builder into text.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class CharCodeReader extends ParserBase {
    public String text;
    public TextBuilder builder;


    @Override
    public void reset() {
        text = null;
        // A fresh builder per reset keeps codes from earlier entries out of the next one.
        builder = new TextBuilder(null);
        super.reset();
    }

    public CharCodeReader(ParserConfig config, ParserBase parent) {
        super(config, parent);
        startMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("C"), CodePageEncoding.getAscii().encodeString("CH") };
        endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("\r\n"), CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n") };
        // There are no child rules, so visit has nothing to collect.
        super.setChildren(new Rule[0]);
    }


    @Override
    public void emit() {
        text = builder.toString();
        super.emit();
    }

    @Override
    public void onByte(int bytesPassed) {
        // Decoding one byte at a time works because ASCII maps each byte to one character.
        builder.appendString(CodePageEncoding.getAscii().decodeToString(new byte[]{ data[bytesPassed] }));
        super.onByte(bytesPassed);
    }

    @Override
    public void visit(Object obj) {
    }
}

package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class CharCodeReader extends ParserBase {
    public String text;
    public TextBuilder builder;


    @Override
    public void initialize() {
        text = null;
        builder = new TextBuilder(null);
        super.initialize();
    }

    public CharCodeReader(ParserConfig config, ParserBase parent) {
        super(config, parent);
        // A line starting with C or CH runs to the first CR LF, CR or LF.
        startTokens = new byte[][] { CodePageEncoding.getAscii().encodeString("C"), CodePageEncoding.getAscii().encodeString("CH") };
        endTokens = new byte[][] { CodePageEncoding.getAscii().encodeString("\r\n"), CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n") };
        super.setRules(new Rule[0]);
    }


    @Override
    public void finish() {
        // text stays null until finish runs.
        text = builder.toString();
        super.finish();
    }

    @Override
    public void processByte(int bytesPassed) {
        // Each byte is decoded on its own as ASCII, so one byte always adds one decoded unit.
        builder.appendString(CodePageEncoding.getAscii().decodeToString(new byte[]{ buffer[bytesPassed] }));
        super.processByte(bytesPassed);
    }

    @Override
    public void onChildParsed(Object obj) {
    }
}

/*
 * Parser rule that starts at an ASCII "KPX" marker and ends at a CR LF, CR or LF line end. It
 * turns every byte it is fed into ASCII text, and emit stores the collected line in text. It has
 * no child rules, so visit has nothing to do.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;

public class KerningPairParser extends ParserBase
{
	public KerningPairParser(ParserConfig e, ParserBase t)
	{
        super(e, t);

		startMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("KPX")};
        endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("\r\n"), CodePageEncoding.getAscii().encodeString("\r"), CodePageEncoding.getAscii().encodeString("\n")};
		setChildren(new Rule[] { });
    }

	public String text;
	public TextBuilder builder;
	
	@Override
	public void reset()
	{
		text = null;

		// reset has to run before the first onByte, because the builder is only created here.
		builder = new TextBuilder(null);
        super.reset();
	}

	@Override
	public void emit()
	{
		text = builder.toString();
        super.emit();
	}

	@Override
	public void onByte(int input_)
	{
		builder.appendString(CodePageEncoding.getAscii().decodeToString(new byte[] { this.data[input_] }));
		super.onByte(input_);
	}
    
	@Override
	public void visit(Object element)
	{

	}

}

/*
 * Parser rule that spans from an ASCII "array" marker to def, readonly def, or ND or |- followed
 * by a line end. It gathers into arrayData each element that its token and charstring child rules
 * recognise. inclusive is set to true for this rule.
 */
package font.opentype.layout;

import app.registry.ObjectConverter;
import app.encoding.CodePageEncoding;

public class PostScriptArrayParser extends ParserBase
{
	public PostScriptArrayParser(ParserConfig e, ParserBase t)
	{
        super(e, t);

		inclusive = true;

        startMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("array")};
		endMarkers = new byte[][] {CodePageEncoding.getAscii().encodeString("def"), CodePageEncoding.getAscii().encodeString("readonly def"), CodePageEncoding.getAscii().encodeString("ND\r"), CodePageEncoding.getAscii().encodeString("ND\n"), CodePageEncoding.getAscii().encodeString("|-\r"), CodePageEncoding.getAscii().encodeString("|-\n")};
		setChildren(new Rule[] { new TokenMatcher(e, this), new Type1CharstringParser(e, this) });
    }
    
	public GlyphDataHolder arrayData;

	@Override
	public void visit(Object element)
	{
		// A charstring result appends its hintState and switches the token matcher off. A token
		// result appends its result object unchanged.
		Type1CharstringParser charstringParser = ObjectConverter.castOrNull(element, Type1CharstringParser.class);
		if (charstringParser != null)
		{
			((TokenMatcher)children[0]).enabled = false;
			arrayData.glyphData.getInnerList().appendItem(charstringParser.hintState);
		}
		else
		{
			TokenMatcher tokenMatcher = ObjectConverter.castOrNull(element, TokenMatcher.class);
			if (tokenMatcher != null)
			{
				arrayData.glyphData.getInnerList().appendItem(tokenMatcher.result);
			}
		}
	}

	@Override
	public void onByte(int input)
	{
		super.onByte(input);
	}

	@Override
	public void reset()
	{
		// A fresh holder for each match keeps the elements of one array apart from those of the
		// next.
		this.arrayData = new GlyphDataHolder();
        super.reset();
	}


}

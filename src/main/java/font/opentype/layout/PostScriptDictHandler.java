/*
 * A parser rule for a PostScript dictionary block that opens with "dict begin" or "dict dup begin"
 * and closes with "end", with a single Type1Lexer as its child. Each visited Type1Lexer adds its
 * va to glyphState. reset installs a fresh StateHolder2 before the base reset, so items gathered
 * for an earlier block are not carried over.
 */
package font.opentype.layout;

import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

public class PostScriptDictHandler extends ParserBase
{
	public PostScriptDictHandler(ParserConfig aconfig, ParserBase parent, boolean supportComments)
	{
		super(aconfig, parent);
		inclusive = true;
		startMarkers = new byte[][] {
				CodePageEncoding.getAscii().encodeString("dict begin"),
				CodePageEncoding.getAscii().encodeString("dict dup begin")
		};
		endMarkers = new byte[][] { CodePageEncoding.getAscii().encodeString("end") };
		super.setChildren(new Rule[] { new Type1Lexer(aconfig, this, supportComments, false) });
	}

	@Override
	public void visit(Object vbyte)
	{
		// Only Type1Lexer visits are recorded; any other visited object is ignored.
		Type1Lexer lexer = ObjectConverter.castOrNull(vbyte, Type1Lexer.class);
		if (lexer != null)
			glyphState.state.addItem(lexer.va);
	}

	@Override
	public void onByte(int vbyte)
	{
		super.onByte(vbyte);
	}

	@Override
	public void reset()
	{
		// Created here rather than at construction, so glyphState is null until the first reset.
		glyphState = new StateHolder2();
		super.reset();
	}

	public StateHolder2 glyphState;
}

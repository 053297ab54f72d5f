/*
 * Writes a run's text as ODF markup, but only when no text box is being written. Characters 30 and
 * 31 become a non-breaking hyphen (U+2011) and a soft hyphen. The text is then split by
 * wordPattern into plain text, space runs as text:s, tabs as text:tab and vertical tabs as
 * text:line-break, optionally inside a text:span.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.RegexGroups;
import app.codec2.RegexMatcher;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;

/**
Writes the text of a run as ODF text markup.
*/
@SuppressWarnings(value = { "incomplete-switch" })
public final class TextBoundaryWriter {
	public TextBoundaryWriter(OdtDocumentWriter context)
	{
		this.context = context;
		spanStyles = new StyleWriter(this.context);
		fieldWriter = new FrameWriter(this.context);
	}
	public static NameMatcher wordPattern = new NameMatcher(
		"(" + ControlChars2.tabChar + ")|" + // g1
		"(" + ControlChars2.verticalTabChar + ")|" + // g2
		"((" + ControlChars2.spaceChar + "){1,})|" + // g3&4
		"([^" + ControlChars2.tabChar + ControlChars2.spaceChar + ControlChars2.verticalTabChar + "]*)", // g5
	0);
	// True when the tab, vertical-tab or space-run group matched, so the token is whitespace
	// rather than plain text.
	public static boolean hasTextContent(RegexGroups eu)
	{
		return StringUtil.isNotEmpty(eu.group(2).text) || StringUtil.isNotEmpty(eu.group(1).text) || StringUtil.isNotEmpty(eu.group(3).text);
	}
	public StyleWriter spanStyles;
	public FrameWriter fieldWriter;
	public OdtDocumentWriter context;
	// True at the last character of a run with no next node, at the first character of a run with
	// no previous node, while the current node is a TextLine, or when the next node is a
	// ReversedSymbol.
	public final boolean isBoundary(Run3 run0, int index)
	{
		return index == run0.getText().length() - 1 && run0.getNextNode() == null || index == 0 && run0.getPreviousNode() == null || context.currentNode instanceof TextLine || run0.getNextNode() instanceof ReversedSymbol;
	}
	// Separates page-break, shift-out and alternate carriage-return characters, with group 4
	// holding the text between them.
	public static NameMatcher tokenPattern = new NameMatcher(
		"(" + ControlChars2.pageBreakChar + ")|" + // g1
		"(" + ControlChars2.shiftOutChar + ")|" + // g2
		"(" + ControlChars2.carriageReturnAltChar + ")|" + // g3
		"([^" + ControlChars2.pageBreakChar + ControlChars2.shiftOutChar + ControlChars2.carriageReturnAltChar + "]*)", // g4
	0);
	public final boolean needsSpanWrap(Run3 node)
	{
		Paragraph t = node.getTextFrame();
		// No span is written when a frame follows the text, or when both the index and page-break
		// flags are set.
		return !FrameWriter.isFrameAfterText(t, t) && (!context.inIndexFlag || !context.inPageBreakFlag);
	}
	public final void closeSpan()
	{
		context.xmlWriter.writeEndTag("text:span");
	}
	public final void openSpan()
	{
		OdfRootWriter i = context.xmlWriter;
		i.writeStartTag("text:span");
		// Each span takes the next generated text style name from spanStyles.
		i.writeAttribute("text:style-name", spanStyles.nextTextName());
		i.writeContent(">", false);
	}
	public final void writeText(Run3 node)
	{
		if (!context.inTextBoxFlag)
		{
			boolean spanWrap = needsSpanWrap(node);
			if (spanWrap)
			{
				openSpan();
			}
			XmlWriter ix = context.xmlWriter;
			String text = node.getText();
			if (text != null)
			{
				text = StringUtils2.replaceChar(text, (char)30, (char)8209);
				text = text.replace((char)31, (char)0xad);
			}
			for (RegexMatcher du : wordPattern.findAll(text))
			{
				RegexGroups eu = du.getToken();
				String content = eu.group(5).text;
				if (StringUtil.isNotEmpty(content))
				{
					ix.writeText(content);
				}
				content = eu.group(3).text;
				if (StringUtil.isNotEmpty(content))
				{
					int k = content.length();
					if (k > 0)
					{
						// Example: three spaces give <text:s text:c="3"/>, while a single space
						// gives <text:s/>.
						context.xmlWriter.writeContent(k == 1 ? "<text:s/>" : StringUtils2.format("<text:s text:c=\"{0}\"/>", k), false);
					}
				}
				if (StringUtil.isNotEmpty(eu.group(1).text))
				{
					context.xmlWriter.writeContent("<text:tab/>", false);
				}
				if (StringUtil.isNotEmpty(eu.group(2).text))
				{
					ix.writeContent("<text:line-break/>", false);
				}
			}
			if (spanWrap)
			{
				closeSpan();
			}
		}
	}
}

/*
 * Parses a hyperlink element: reads its dest, bookmark, target and screenTip attributes, lets the
 * inner parser handle the content, then attaches the link. When the content ends in a shape, the
 * link becomes attributes on that shape; otherwise the content is framed by field nodes around a
 * HyperlinkField code.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class HyperlinkParser extends ElementVisitor2
{
	@Override
	public final void visit(AbstractDocumentBuilder input) throws Exception
	{
		AttributeReader attributes = input.getReader();
		String dest = "";
		String bookmark = "";
		String screenTip = "";
		String target = "";
		// Get attributes.
		while (attributes.moveNext())
			switch (HyperlinkParser.attributeNames.lookupId(attributes.getName()))
			{
				// Unknown attribute names are logged and skipped; ids 0 to 3 follow the name order
				// in attributeNames.
				default:
					input.logMessage(16777216, 13, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", attributes.getName()));
					break;

				case 0:// dest
					dest = attributes.getValue();
					break;

				case 1:// bookmark
					bookmark = attributes.getValue();
					break;

				case 2:// target
					target = attributes.getValue();
					break;

				case 3:// screenTip
					screenTip = attributes.getValue();
					break;

			}

		// The last child is taken before writeEnd, so that the begin node can later be inserted
		// right after it, ahead of the newly parsed content.
		Node2 lastChild = input.currentNode.lastChild;
		this.innerParser.writeEnd(input);
		ShapeNode shape2 = (ShapeNode)(ShapeNode.class.isInstance(input.currentNode.lastChild) ? input.currentNode.lastChild : null);

		if (shape2 != null)
		{
			// The address combines dest and bookmark; target and tip are set only when non-empty,
			// since all four attributes default to empty strings.
			String url = app.codec2.UriUtil.combineAddress(dest, bookmark);
			shape2.attributes.setAttribute(898, url);
			if (StringUtil.isNotEmpty(target)) shape2.attributes.setAttribute(4120, target);
			if (StringUtil.isNotEmpty(screenTip)) shape2.attributes.setAttribute(909, screenTip);
		}
		else
		{
            // Insert begin container
            TextLine begin = new TextLine(input.getDocument(), new ChartDefaults2(), 88);
			// Begin, code text and end form a chain, each inserted after the previous one; break1
			// then goes after whatever is last, which places it after the parsed content.
			input.insertAfter(input.currentNode, begin, lastChild, true);

            // Insert text body container
            HyperlinkField code = new HyperlinkField(dest, bookmark, screenTip, target);
            TextSpan2 body = new TextSpan2(input.getDocument(), code.toString());
			input.insertAfter(input.currentNode, body, begin, true);

            // Insert end container
			ContentNode end = new ContentNode(input.getDocument(), new ChartDefaults2(), 88);
			input.insertAfter(input.currentNode, end, body, true);

            ReversedSymbol break1 = new ReversedSymbol(input.getDocument(), new ChartDefaults2(), 88, true);
			input.insertAfter(input.currentNode, break1, input.currentNode.lastChild, true);
		}
	}

	public TagDispatcher innerParser;
	public static final NameTable attributeNames = new NameTable("dest", "bookmark", "target", "screenTip");
}

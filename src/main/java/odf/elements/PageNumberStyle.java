/*
 * Reads and writes a page-number style element with five optional attributes and any text content.
 * Each attribute is matched first by local name and then by resolved prefixed name. Values go into
 * fields whose sentinel defaults, set by setDefaults, mark an attribute as absent, so writeContent
 * leaves that attribute out.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageNumberStyle extends ElementBase
{
	public static final AttributeNames ATTR_NAMES = new AttributeNames(
		"style:num-format", "style:num-letter-sync", "text:fixed", "text:page-adjust",
		"text:select-page");
	
	public PageNumberStyle()
	{
		initialize();
	}
	
	public PageNumberStyle(XmlReader r)
	{
		// Sentinels must be in place before parsing, since attributes missing from the input keep
		// these values and are then skipped on write.
		setDefaults();
		readContent(r);
	}
	
	@Override
	public void readContent(XmlReader r)
	{
		String rootName = r.getName();
		
		while (r.moveToNextAttribute())
		{
			if ("xmlns".equals(r.getAttributeName()))
				continue;
			
			boolean result = true;
			
			switch (ATTR_NAMES.indexOf(r.getAttributeLocalName()))
			{
				case 0:
					numFormat = r.getValue();
					break;
				case 1:
					// Flags are kept as bytes: -1 means unset, and writeContent writes "true" only
					// for 1 and "false" for any other set value.
					numLetterSync = parseBoolean(r.getValue());
					break;
				case 2:
					fixed = parseBoolean(r.getValue());
					break;
				case 3:
					pageAdjust = XmlValues.parseInt(r.getValue());
					break;
				case 4:
					// A name not found in REF_POSITIONS becomes 0, the same as absent, so an
					// unknown select-page value is dropped on output.
					String t0 = r.getValue();
					selectPage = RefPositionNames.REF_POSITIONS.containsName(t0)
						? RefPositionNames.REF_POSITIONS.indexOf(t0) : 0;
					break;
				
				default:
					result = false;
			}
			
			if (!result)
			{
				switch (ATTR_NAMES.indexOf(resolvePrefixedName(r)))
				{
					case 0:
						numFormat = r.getValue();
						break;
					case 1:
						numLetterSync = parseBoolean(r.getValue());
						break;
					case 2:
						fixed = parseBoolean(r.getValue());
						break;
					case 3:
						pageAdjust = XmlValues.parseInt(r.getValue());
						break;
					case 4:
						String t1 = r.getValue();
						selectPage = RefPositionNames.REF_POSITIONS.containsName(t1)
							? RefPositionNames.REF_POSITIONS.indexOf(t1) : 0;
						break;
				}
			}
		}
		
		r.moveToElement();
		if (r.isEmptyElement())
			return;
		
		// walks the child nodes up to the closing tag of this element
		// (node types: 1 = element start, 3/13/14 = text and white space, 15 = element end)
		nextNode:
		for (;;)
		{
			boolean seenContent = false;
			
			// Child elements are skipped whole, text and whitespace nodes are appended to text,
			// and the loop ends at the end tag named rootName.
			while (((seenContent && !r.isAtEnd()) || r.read())
				&& (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), rootName)))
			{
				if (r.getNodeType() == 1)
				{
					ATTR_NAMES.indexOf(r.getName());
					r.skip();
					seenContent = true;
					continue;
				}
				
				if (r.getNodeType() == 3
					|| r.getNodeType() == 13
					|| r.getNodeType() == 14)
				{
					text = StringUtils.concatNonNull(text, r.getValue());
				}
				
				continue nextNode;
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
	{
		w.writeStartElement(prefix, name, null);
		
		if (numFormat != null)
			w.writeAttribute("style:num-format", numFormat);
		
		if (numLetterSync != -1)
			w.writeAttribute("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
		
		if (fixed != -1)
			w.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		
		// A page-adjust of 0 cannot be told apart from absent, so an explicit 0 is not written
		// back.
		if (pageAdjust != 0)
			w.writeAttribute("text:page-adjust", XmlValues.formatInt(pageAdjust));
		
		// selectPage holds the value returned by indexOf, so subtracting baseIndex turns it into a
		// position in names.
		if (selectPage != 0)
			w.writeAttribute("text:select-page",
				RefPositionNames.REF_POSITIONS.names[selectPage - RefPositionNames.REF_POSITIONS.baseIndex]);
		
		if (text != null)
			w.writeText(text);
		
		w.endElement(false);
	}
	
	@Override
	public void setDefaults()
	{
		numLetterSync = -1;
		fixed = -1;
		pageAdjust = 0;
		selectPage = 0;
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void initHandlers()
	{
	}
	
	public String numFormat;
	public byte numLetterSync;
	public byte fixed;
	public int pageAdjust;
	public int selectPage;
	public String text;
}

/*
 * Turns SVG markup into a tree of SvgNode objects under a synthetic "root" node and folds CSS
 * style declarations into element attributes. parse reads from the first "<svg" onward with an
 * XmlReader. It keeps a stack of open nodes so each element or text node attaches to the node on
 * top. applyStyle splits the font shorthand into separate font-* attributes through FONT_PATTERN.
 */
package svg.loader;

import app.collections2.LookupMap;
import app.collections2.Stack2;
import app.io2.TextReader;
import app.svg.dom.AttributeMap;
import app.svg.dom.ElementFactory;
import app.text.StringUtils;
import graphics.core.regex.RegexUtil;
import xml.namespace.writer.XmlReader;

import java.util.regex.Matcher;

public class SvgLoader
{
	/**
	 * applyStyle reads group 1 (style keyword), 3 (weight), 4 (size with its unit) and 8 (family
	 * list). Groups 2 and 6 are matched only so the later parts line up. Every part is optional,
	 * so the pattern can match the empty string.
	 */
	public static final RegexUtil FONT_PATTERN = new RegexUtil(
		"\\s*(normal|italic|oblique)?\\s*(normal|small\\-caps)?\\s*(normal|bold|100|200|300|400|500|600|700|800|900)?\\s*(\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(/+normal|\\d+(px|%|pt|em|mm|in|cm)?)?\\s*(([^,]*(\\s|,)*)*);?",
		74
	);

	public static app.svg.dom.ChildLocator parse(String src)
	{
		app.svg.dom.ChildLocator doc = new app.svg.dom.ChildLocator();
		String fixed = StringUtils.replace(src, "xlink:href", "xlinkhref");

		try
		{
			doc.node = new app.svg.dom.SvgNode("root", new AttributeMap(), null);
			// The third argument is a length, total minus the start index, so everything from
			// "<svg" to the end is kept and anything before it is dropped.
			String svgContent = StringUtils.trim(StringUtils.substring(fixed, StringUtils.indexOf(fixed, "<svg"), fixed.length() - StringUtils.indexOf(fixed, "<svg")));
			XmlReader reader = new XmlReader(new TextReader(svgContent));
			Stack2<app.svg.dom.SvgNode> stack = new Stack2<>();
			stack.push(doc.node);

			while (reader.read())
			{
				LookupMap<String, String> attrs = new LookupMap<>();
				if (reader.isStartElement())
				{
					String style = StringUtils.EMPTY;

					while (reader.moveToNextAttribute())
					{
						if ("xlinkhref".equals(reader.getAttributeName()))
						{
							attrs.put("xlink:href", reader.getAttributeValue());
						}
						else if ("style".equals(reader.getAttributeName()))
						{
							style = reader.getAttributeValue();
						}
						else
						{
							attrs.put(reader.getAttributeName(), reader.getAttributeValue());
						}
					}

					if (!StringUtils.isNullOrEmpty(style))
					{
						// Runs after the attribute loop, so a style declaration replaces an
						// attribute of the same name whatever their order in the markup.
						applyStyle(attrs, style);
					}

					reader.skip();
				}

				// node types 3, 4 and 13 become raw text elements
				if (reader.getNodeType() != 3 && reader.getNodeType() != 4 && reader.getNodeType() != 13)
				{
					if (reader.getNodeType() == 1)
					{
						app.svg.dom.SvgNode node = ElementFactory.createElement(reader.getLocalName());
						node.attributes = new AttributeMap(attrs);
						node.parent = stack.peek();
						// Children are keyed by the current count, so keys run 0, 1, 2 in document
						// order.
						stack.peek().children.put(stack.peek().children.size(), node);
						// Only elements with content are pushed; a self-closing element stays a
						// leaf and its next sibling attaches to the same parent.
						if (!reader.isEmptyElement())
						{
							stack.push(node);
						}
					}
					else if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), stack.peek().tagName))
					{
						// Pops only when the local name equals the top node's tagName; an
						// unmatched end node leaves the stack unchanged.
						stack.pop();
					}
				}
				else
				{
					svg.text.RawTextElement text = new svg.text.RawTextElement();
					text.attributes = new AttributeMap(attrs);
					text.parent = stack.peek();
					text.text = reader.getAttributeValue();
					if (reader.getAttributeName() != null && !StringUtils.equalsNullSafe(reader.getAttributeName(), "svg") && stack.peek() != null)
					{
						stack.peek().children.put(stack.peek().children.size(), text);
					}
				}
			}
		}
		catch (RuntimeException ignored)
		{
			// a parse error leaves the document as built so far
		}

		return doc;
	}

	public static void applyStyle(LookupMap<String, String> attrs, String styleCss)
	{
		String name = StringUtils.EMPTY;
		String[] parts = StringUtils.splitByStrings(styleCss, new String[] {";", "\r", "\n", "\t"}, 1);

		for (String style : parts)
		{
			String[] kv = StringUtils.splitByStrings(style, new String[] {":"}, 1);
			if (kv.length >= 2)
			{
				if ("font".equals(StringUtils.toLower(kv[0])))
				{
					// Example: for "italic bold 12px Arial", group 1 is "italic", 3 is "bold", 4
					// is "12px" and 8 is "Arial". These give font-style, font-weight, font-size
					// and font-family.
					Matcher m = FONT_PATTERN.pattern.matcher(kv[1]);
					String itemValue;
					if (m.find())
					{
						itemValue = m.group(1);
						// A style of "normal" is not written, so any existing font-style stays.
						if (itemValue != null && ("italic".equals(itemValue) || "oblique".equals(itemValue)))
						{
							if (attrs.containsKey("font-style"))
							{
								attrs.remove("font-style");
							}

							attrs.put("font-style", itemValue);
						}

						itemValue = m.group(3);
						if (itemValue != null)
						{
							if (attrs.containsKey("font-weight"))
							{
								attrs.remove("font-weight");
							}

							attrs.put("font-weight", itemValue);
						}

						itemValue = m.group(4);
						if (itemValue != null)
						{
							if (attrs.containsKey("font-size"))
							{
								attrs.remove("font-size");
							}

							attrs.put("font-size", itemValue);
						}

						itemValue = m.group(8);
						if (itemValue != null)
						{
							if (attrs.containsKey("font-family"))
							{
								attrs.remove("font-family");
							}

							attrs.put("font-family", itemValue);
						}
					}
				}
				else
				{
					name = StringUtils.trim(kv[0]);
					String value = StringUtils.trim(kv[1]);
					if (attrs.containsKey(name))
					{
						attrs.remove(name);
					}

					attrs.put(name, value);
				}
			}
		}
	}
}

/*
 * Holds one XML attribute's name, value, prefix and local name, and defines an ordering between
 * attributes.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class XmlAttribute2
{

	public String localName;

	public String prefix;

	public String value;
	
	public String name;

	public XmlAttribute2(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public XmlAttribute2(AttributeReader reader)
	{
		this.name = reader.getName();
		this.value = reader.getValue();
		this.localName = reader.getLocalName();
		this.prefix = reader.getPrefix();
	}

	public final int compareOrder(XmlAttribute2 attribute)
	{
		int i;
		// Namespace declarations sort by full name, then by value.
		if (isXmlns())
		{
			i = StringUtils2.compareNullSafe(this.name, attribute.name);
			if (i == 0)
			{
				return StringUtils2.compareNullSafe(this.value, attribute.value);
			}
			return i;
		} else
		{
			// For other attributes, equal local names fall back to the full name. An attribute
			// with a local name sorts before one without: -1 for this pair and 1 when reversed.
			if (StringUtils2.equalsNullSafe(this.localName, attribute.localName))
			{
				return StringUtils2.compareNullSafe(this.name, attribute.name);
			}
			if (!StringUtil.isNullOrEmpty(this.localName))
			{
				if (StringUtil.isNullOrEmpty(attribute.localName))
				{
					return -1;
				} else
				{
					return 0;
				}
			}
			if (!StringUtil.isNullOrEmpty(attribute.localName))
			{
				return 1;
			} else
			{
				return StringUtils2.compareNullSafe(this.localName, attribute.localName);
			}
		}
	}

	public final boolean isXmlns()
	{
		// The two-argument constructor leaves prefix null, so for those attributes only a name of
		// "xmlns" marks a declaration.
		return "xmlns".equals(this.prefix) || "xmlns".equals(this.name);
	}

}

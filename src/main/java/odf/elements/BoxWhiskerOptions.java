/*
 * Models an element with five optional boolean flags, each stored as a tri-state byte so that an
 * absent attribute can be told apart from an explicit 0. readContent fills the flags from
 * attributes, matching by local name first and then by prefixed name, and skips every child
 * element. writeContent emits only the flags that were set. initDefaults must run before reading,
 * so that unset flags are -1 rather than the byte default 0, which would be written back as "0".
 */
package odf.elements;

public class BoxWhiskerOptions extends ElementBase
{
	public static final app.registry.AttributeNames CHILD_NAMES	= new app.registry.AttributeNames(
		"connectorLines",
		"meanLine",
		"meanMarker",
		"nonoutliers",
		"outliers"
	);

	// Each value is 1, 0, or -1 when the attribute is not set
	public byte connectorLines;

	public byte meanLine;

	public byte meanMarker;

	public byte nonoutliers;

	public byte outliers;

	public BoxWhiskerOptions(final xml.namespace.writer.XmlReader reader)
	{
		this.initDefaults();
		this.readContent(reader);
	}

	public BoxWhiskerOptions()
	{
		this.initialize();
	}

	@Override
	public void readContent(final xml.namespace.writer.XmlReader reader)
	{
		// Remembered so the child loop stops at the closing tag with this local name.
		String elementName	= reader.getLocalName();

		for(;reader.hasNextAttribute();)
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;

			boolean wasReadAttribute = false;

			switch(CHILD_NAMES.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
				{
					this.connectorLines = parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 1:
				{
					this.meanLine = parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 2:
				{
					this.meanMarker = parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 3:
				{
					this.nonoutliers = parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
				case 4:
				{
					this.outliers = parseBoolean(reader.getValue());
					wasReadAttribute = true;
					break;
				}
			}

			// Attributes not matched by their local name are retried with the prefixed name
			if(!wasReadAttribute)
			{
				switch(CHILD_NAMES.indexOf(resolvePrefixedName(reader)))
				{
					case 0:
					{
						this.connectorLines = parseBoolean(reader.getValue());
						break;
					}
					case 1:
					{
						this.meanLine = parseBoolean(reader.getValue());
						break;
					}
					case 2:
					{
						this.meanMarker = parseBoolean(reader.getValue());
						break;
					}
					case 3:
					{
						this.nonoutliers = parseBoolean(reader.getValue());
						break;
					}
					case 4:
					{
						this.outliers = parseBoolean(reader.getValue());
						break;
					}
				}
			}
		}

		reader.moveToContent();

		if(reader.isEmptyElement()) return;

		// When skip has already moved the reader past a child, skipReadNext is true and readNext
		// is not called again, unless the reader is at the end. Otherwise readNext advances one
		// node, and the loop ends when it returns false.
		for(boolean skipReadNext = false;skipReadNext && !reader.isAtEnd() || reader.readNext();)
		{
			skipReadNext	= false;

			if(reader.getNodeType() == 15 /* EndElement */ && app.text.StringUtils.equalsNullSafe(reader.getLocalName(),  elementName))	return;
			if(reader.getNodeType() != 1 /* StartElement */)	continue;

			// No child names are handled here, so every start element falls to default and is
			// skipped whole.
			switch(CHILD_NAMES.indexOf(reader.getLocalName()))
			{
				default:
				{
					reader.skip();
					skipReadNext	= true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, final app.media.chunks.OoxmlRelationshipWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// A flag is written as "1" only when it equals 1; any other set value, such as 0, is
		// written as "0".
		if(this.connectorLines != (byte)-1) writer.writeAttribute("connectorLines", this.connectorLines == 1	? "1"	: "0");
		if(this.meanLine != (byte)-1) writer.writeAttribute("meanLine", this.meanLine == 1	? "1"	: "0");
		if(this.meanMarker != (byte)-1) writer.writeAttribute("meanMarker", this.meanMarker == 1	? "1"	: "0");
		if(this.nonoutliers != (byte)-1) writer.writeAttribute("nonoutliers", this.nonoutliers == 1	? "1"	: "0");
		if(this.outliers != (byte)-1) writer.writeAttribute("outliers", this.outliers == 1	? "1"	: "0");

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults()
	{
		this.connectorLines = -1;
		this.meanLine = -1;
		this.meanMarker = -1;
		this.nonoutliers = -1;
		this.outliers = -1;
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	public static abstract class BoxWhiskerFactory extends app.text.MemberInfoBase
	{
	}
}

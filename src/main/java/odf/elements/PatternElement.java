/*
 * Reads and writes an element whose pattern and dir attributes are stored as integer codes.
 * ClipShapeTable turns the pattern name into an index, Direction2 turns dir into a code, and
 * writing converts both back to names. Values equal to the defaults, strip and in, are left out on
 * write, and child elements are skipped on read.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PatternElement extends ElementBase
{
	// Constants
	public static final int DEFAULT_PATTERN = ClipShapeTable.shapeIndex("strip");
	public static final int DEFAULT_DIR = Direction2.parseDirection("in");
	// Fields
	public static final AttributeNames ATTRIBUTES = new AttributeNames(
			"pattern",
			"dir"
		);
	// Fields
	public int pattern;
	public int dir;

	// Constructors
	public PatternElement()
	{
		super();
		initialize();
	}

	public PatternElement(XmlReader xmlr)
	{
		super();
		// setDefaults runs before readContent, so an attribute missing from the input keeps its
		// default code.
		setDefaults();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
		this.pattern = PatternElement.DEFAULT_PATTERN;
		this.dir = PatternElement.DEFAULT_DIR;
	}

	@Override
	public void readContent(XmlReader xmlr)
	{
		boolean needsRead;
		String startName = xmlr.getLocalName();

		while (xmlr.moveToNextAttribute())
		{
			if ("xmlns".equals(xmlr.getAttributePrefix()))
			{
				continue;
			}
			needsRead = false;
			switch (PatternElement.ATTRIBUTES.indexOf(xmlr.getAttributeLocalName()))
			{
				case 0:
					this.pattern = ClipShapeTable.shapeIndex(xmlr.getValue());
					needsRead = true;
					break;
				case 1:
					this.dir = Direction2.parseDirection(xmlr.getValue());
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (PatternElement.ATTRIBUTES.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 0:
						this.pattern = ClipShapeTable.shapeIndex(xmlr.getValue());
						break;
					case 1:
						this.dir = Direction2.parseDirection(xmlr.getValue());
						break;
				}
			}
		}
		xmlr.moveToElement();

		if (xmlr.isEmptyElement())
		{
			return;
		}

		needsRead = false;
		// event type 15 closes this element, 1 opens a child element
		while ((needsRead && !xmlr.isEof()) || xmlr.next())
		{
			needsRead = false;
			if (xmlr.getEventType() == 15 && StringUtils.equalsNullSafe(xmlr.getLocalName(), startName))
			{
				break;
			}

			if (xmlr.getEventType() == 1)
			{
				switch (PatternElement.ATTRIBUTES.indexOf(xmlr.getLocalName()))
				{
				}
				xmlr.skipElement();
				needsRead = true;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter relWriter, String elementName)
	{
		relWriter.writeStart(
				prefix, elementName, null);

		// Because the default is omitted, an element read with pattern strip is written back
		// without the attribute, and a later read restores strip through setDefaults.
		if (this.pattern != PatternElement.DEFAULT_PATTERN)
		{
			NameTable2 nameTable = ClipShapeTable.SHAPES;
			// names is indexed by pattern minus baseIndex, so with a base of 1 a pattern code of 3
			// writes names[2].
			relWriter.writeAttribute("pattern", nameTable.names[this.pattern - nameTable.baseIndex]);
		}
		if (this.dir != PatternElement.DEFAULT_DIR)
		{
			relWriter.writeAttribute("dir", Direction2.directionName(this.dir));
		}

		relWriter.writeEnd(false);
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}
}

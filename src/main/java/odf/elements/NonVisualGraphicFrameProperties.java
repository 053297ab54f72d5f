/*
 * Holds the two non-visual property children of a graphic frame and exposes them through
 * getChildNode and getEffectNode. readContent fills each field from the child with the matching
 * local name and skips others. writeContent emits both under the "cdr" prefix in a fixed order.
 * The reader constructor sets a field only when its child appears, while the no-arg constructor
 * goes through initialize.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NonVisualGraphicFrameProperties extends ContentNodeBase
{
	@Override
	public NonVisualDrawingProps getChildNode()
	{
		return cNvPr;
	}

	@Override
	public GraphicFrameProperties getEffectNode()
	{
		return cNvGraphicFramePr;
	}

	public NonVisualDrawingProps cNvPr;
	public GraphicFrameProperties cNvGraphicFramePr;

	public static final AttributeNames NAMES = new AttributeNames(new String[] { "cNvPr", "cNvGraphicFramePr" });

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
	{
		// Both fields must be non-null here, since each is written unconditionally, cNvPr first.
		writer.writeStartElement(prefix, name, null);
		cNvPr.writeContent("cdr", writer, "cNvPr");
		cNvGraphicFramePr.writeContent("cdr", writer, "cNvGraphicFramePr");
		writer.endElement(false);
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String parentName = reader.getLocalName();
		// A self-closing element leaves both fields as they were, which for the reader constructor
		// means unset.
		if (reader.isEmptyElement())
		{
			return;
		}

		outer:
		while (true)
		{
			boolean skipped = false;

			// node type 15 is an end element, 1 an element
			while (((skipped && !reader.isEndOfElement()) || reader.hasNext())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName)))
			{
				if (reader.getNodeType() != 1)
				{
					continue outer;
				}

				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						// A repeated child replaces the earlier one, so the last occurrence wins.
						cNvPr = new NonVisualDrawingProps(reader);
						continue outer;
					case 1:
						cNvGraphicFramePr = new GraphicFrameProperties(reader);
						continue outer;
					default:
						reader.skip();
						skipped = true;
						break;
				}
			}
			return;
		}
	}

	@Override
	public void initDefaults()
	{
		// Creates empty instances of both children so writeContent has something to emit.
		cNvPr = new NonVisualDrawingProps();
		cNvGraphicFramePr = new GraphicFrameProperties();
	}

	@Override
	public void initHandlers()
	{
	}

	public NonVisualGraphicFrameProperties(XmlReader reader)
	{
		readContent(reader);
	}

	public NonVisualGraphicFrameProperties()
	{
		initialize();
	}
}

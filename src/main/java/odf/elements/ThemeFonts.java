/*
 * Reads and writes a pair of non-visual child properties, the cNvPr drawing properties and the
 * cNvGrpSpPr group locks. readContent assigns each recognised child to its field and skips any
 * other element. writeContent emits both children in a fixed order under the cdr prefix. Because
 * writing dereferences both fields, each must be set beforehand, either by reading that child or
 * through initDefaults.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ThemeFonts extends ContainerElement2
{
	public static final AttributeNames NV_PROP_NAMES;

	public NonVisualDrawingProps nonVisualDrawingProps;

	public GroupShapeLocks nonVisualGroupProps;

	/**
	 * Only readContent runs here. A child absent from the input leaves its field null.
	 */
	public ThemeFonts(XmlReader reader)
	{
		this.readContent(reader);
	}

	@Override
	public void writeContent(String paramString1, OoxmlRelationshipWriter writer, String paramString2)
	{
		writer.writeStartElement(paramString1, paramString2, (String) null);

		// cNvPr is always written first, then cNvGrpSpPr, whatever order they had in the input.
		this.nonVisualDrawingProps.writeContent("cdr", writer, "cNvPr");

		this.nonVisualGroupProps.writeContent("cdr", writer, "cNvGrpSpPr");

		writer.writeEndElement(false);
	}

	public ThemeFonts()
	{
		this.initialize();
	}

	@Override
	public void setDefaults() { }

	@Override
	public void readContent(XmlReader reader)
	{
		String str1 = reader.getLocalName();

		if (reader.isEmptyElement())
		{
			return;
		}

		// once a child was skipped, the reader is only advanced when hasNextSibling() holds
		boolean skipped = false;

		while ((skipped && !reader.isEof()) || reader.hasMoreNodes())
		{
			if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), str1)))
			{
				break;
			}

			skipped = false;

			if (reader.getNodeType() == 1)
			{
				String str2 = reader.getLocalName();

				// A repeated cNvPr or cNvGrpSpPr replaces the value read earlier.
				switch (NV_PROP_NAMES.indexOf(str2))
				{
					case 0:
						this.nonVisualDrawingProps = new NonVisualDrawingProps(reader);

						break;
					case 1:
						this.nonVisualGroupProps = new GroupShapeLocks(reader);

						break;
					default:
						reader.skip();

						skipped = true;
				}
			}
		}
	}

	@Override
	public void initDefaults()
	{
		// Creates both children so that writeContent has non-null values to write.
		this.nonVisualDrawingProps = new NonVisualDrawingProps();
		this.nonVisualGroupProps = new GroupShapeLocks();
	}

	@Override
	public void initHandlers() { }

	// getChildContext
	@Override
	public NonVisualDrawingProps getChildContext() { return this.nonVisualDrawingProps; }

	// getStyleContext
	@Override
	public GroupShapeLocks getStyleContext() { return this.nonVisualGroupProps; }

	static
	{
		NV_PROP_NAMES = new AttributeNames("cNvPr", "cNvGrpSpPr");
	}
}

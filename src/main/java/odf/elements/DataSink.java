/*
 * Holds two optional child elements, read from the geoChildEntitiesQuery and geoChildEntities
 * children, and writes them back in that fixed order under the cx prefix. readContent reads no
 * attributes. It walks the children, builds a GeoEntity or a GeoHierarchy for each matching local
 * name and skips anything else, so unknown children are dropped on write.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataSink extends ElementBase
{
	public GeoEntity geoEntity;
	/**
	 * Filled from the geoChildEntities child; it stays null when that child is absent and is then
	 * not written.
	 */
	public GeoHierarchy cellRenderer;
	public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames(
	new String[] {
		"geoChildEntitiesQuery",
		"geoChildEntities"
	});

	public DataSink(XmlReader reader)
	{
		readContent(reader);
	}

	public DataSink()
	{
		super();
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String name = reader.getLocalName();
		// No attribute loop runs here, so the reader still stands on the element itself when this
		// check is made.
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean readNextAtFirst = false;

		// after skip() the reader already stands on the next node
		while ((readNextAtFirst && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)))
		{
			readNextAtFirst = false;
			if (reader.getNodeType() != 1)
			{
				continue;
			}

			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					geoEntity = new GeoEntity(reader);
					break;
				}

				case 1:
				{
					cellRenderer = new GeoHierarchy(reader);
					break;
				}

				default:
				{
					reader.skip();
					readNextAtFirst = true;
					break;
				}

			}
		}
	}

	@Override
	public void writeContent(String tagPrefix, OoxmlRelationshipWriter writer, String elementName)
	{
		writer.writeStartElement(tagPrefix, elementName, null);

		// Absent children stay null and are left out, which gives an empty element when neither
		// was read.
		if (geoEntity != null)
		{
			GeoEntity entity = geoEntity;
			String name = "geoChildEntitiesQuery";
			String prefix = "cx";
			entity.writeContent(prefix, writer, name);
		}

		if (cellRenderer != null)
		{
			cellRenderer.writeContent("cx", writer, "geoChildEntities");
		}

		writer.writeEndElement(false);
	}
}

/*
 * Reads and writes a set of draw:layer children. Each layer child is parsed into a
 * DrawDisplayAttrs and kept in document order. writeContent emits the layers back as draw:layer
 * elements between the set's own start and end tags, and any other child element is skipped on
 * reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class LayerSet extends ElementBase
{
	/**
	 * This table holds a single name, so index 0 is the only possible layer match.
	 */
	public static final app.registry.AttributeNames layerAttribute = new app.registry.AttributeNames("layer");
	public app.collections2.ResizableArray<DrawDisplayAttrs> layers;

	public LayerSet(XmlReader odr)
	{
		// setDefaults creates the list before readContent appends to it.
		setDefaults();
		readContent(odr);
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		for (DrawDisplayAttrs layer : this.layers)
		{
			layer.writeContent("draw", writer, "layer");
		}

		writer.writeEndElement(false);
	}

	public LayerSet()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		this.layers = new app.collections2.ResizableArray<DrawDisplayAttrs>();
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		String ename = odr.getLocalName();

		// now read elements
		if (odr.isEmptyElement())
		{
			return;
		}

		// process element data
		bRead = false;
		// bRead signals that skip already advanced the reader, so the next node is examined
		// without another read.
		while ((bRead == true && odr.isEof() == false) || odr.read())
		{
			bRead = false;

			// 15: end element
			if (odr.getNodeType() == 15 && app.text.StringUtils.equalsNullSafe(odr.getLocalName(), ename))
			{
				break;
			}

			// 1: element
			if (odr.getNodeType() == 1)
			{
				switch (layerAttribute.indexOf(odr.getLocalName()))
				{
					case 0:
						//draw:layer
						DrawDisplayAttrs layer = new DrawDisplayAttrs(odr);
						this.layers.appendItem(layer);
						break;
					default:
						odr.skip();
						bRead = true;
						break;
				}
			}
		}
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

/*
 * Reads and writes an element that carries one Algorithm attribute. readContent fills the
 * algorithm field from that attribute and discards any child elements. writeContent emits the
 * element with that attribute and no children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AlgorithmElement extends ElementBase
{
	// Fields
	public static final AttributeNames ALGORITHM = new AttributeNames(
			"Algorithm"
		);
	// Fields
	public String algorithm;

	// Constructors
	public AlgorithmElement()
	{
		super();
		initialize();
	}

	public AlgorithmElement(XmlReader xmlr)
	{
		super();
		readContent(xmlr);
	}

	// Methods
	@Override
	public void setDefaults()
	{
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
			// Matching is tried first on the bare local name; only when that misses is the name
			// from resolvePrefixedName tried against the same table.
			needsRead = false;
			switch (AlgorithmElement.ALGORITHM.indexOf(xmlr.getAttributeLocalName()))
			{
				case 0:
					this.algorithm = xmlr.getValue();
					needsRead = true;
					break;
			}
			if (!(needsRead))
			{
				switch (AlgorithmElement.ALGORITHM.indexOf(this.resolvePrefixedName(xmlr)))
				{
					case 0:
						this.algorithm = xmlr.getValue();
						break;
				}
			}
		}
		// Returns from the attribute list to the element node, so the empty check and the child
		// loop see the element itself.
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
				switch (AlgorithmElement.ALGORITHM.indexOf(xmlr.getLocalName()))
				{
				}
				// skipElement moves the reader past the child, so needsRead makes the next pass
				// test the node it lands on instead of calling next() and stepping over it.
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

		relWriter.writeAttribute("Algorithm", this.algorithm);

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

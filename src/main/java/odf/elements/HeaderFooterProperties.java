/*
 * Holds header and footer settings, four boolean flags read from attributes and six texts read
 * from child elements, and writes them back in the same form. One AttributeNames table serves
 * both, with indexes 0 to 5 for the text elements and 6 to 9 for the flag attributes. readContent
 * gathers each text element's content into its field and skips other children; writeContent writes
 * flags only when they differ from the values set in setDefaults, then each non-null text as a
 * child element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class HeaderFooterProperties extends ElementBase
{
	/**
	 * Reordering entries would shift the case numbers in both readContent switches.
	 */
	public static final AttributeNames HEADER_FOOTER_ATTRIBUTES = new AttributeNames
		("oddHeader", "oddFooter", "evenHeader", "evenFooter", "firstHeader", "firstFooter", "differentOddEven", "differentFirst", "scaleWithDoc", "alignWithMargins");
	
	public boolean differentOddEven;
	public boolean differentFirst;
	public boolean scaleWithDoc;
	public boolean alignWithMargins;
	
	public String oddHeader;
	public String oddFooter;
	public String evenHeader;
	public String evenFooter;
	public String firstHeader;
	public String firstFooter;
	
	/**
	 * scaleWithDoc and alignWithMargins default to true, the other two flags to false;
	 * writeContent compares against these same values.
	 */
	@Override
	public void setDefaults()
	{
		differentOddEven = false;
		differentFirst   = false;
		scaleWithDoc     = true;
		alignWithMargins = true;
	}
	
	@Override
	public void initHandlers ()
	{
		
	}

	@Override
	public void initDefaults ()
	{
		
	}
	
	/**
	 * Defaults are set first because only flags present as attributes are assigned while reading.
	 */
	public HeaderFooterProperties (XmlReader reader)
	{
		setDefaults();

		readContent (reader);
	}

	@Override
	public void readContent (XmlReader reader)
	{
		String currentElement = reader.getName();

		boolean parsed = true;
		String attributeNamespace;
		while (reader.nextAttribute())
		{
			attributeNamespace = reader.getAttributePrefix();
			if (!"xmlns".equals(attributeNamespace))
			{
				parsed = true;
				
				switch (HEADER_FOOTER_ATTRIBUTES.indexOf(reader.getAttributeName()))
				{
					case 6:
						differentOddEven = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					case 7:
						differentFirst = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					case 8:
						scaleWithDoc = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					case 9:
						alignWithMargins = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					default:
						parsed = false; break;
				}
				
				if (!parsed)
					switch (HEADER_FOOTER_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
					{
						case 6:
							differentOddEven = XmlValues.parseBoolean(reader.getAttributeValue()); break;
						case 7:
							differentFirst = XmlValues.parseBoolean(reader.getAttributeValue()); break;
						case 8:
							scaleWithDoc = XmlValues.parseBoolean(reader.getAttributeValue()); break;
						case 9:
							alignWithMargins = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					}
				
			}
		}
		
		reader.endAttributes();
		
		if (reader.isElementEnd()) return;
		
		// Event 15 closes an element, event 1 opens a child; text children are joined, others skipped
		boolean skipped = false; 
		while ((skipped && !reader.isConsumed()) || reader.next())
		{
			// Only an end event naming this element stops reading; the inner text loops stop on
			// their own end events before control returns here.
			if ((reader.getEventType() == 15) && StringUtils.equalsNullSafe(reader.getName(), currentElement)) break;

			skipped = false;

			if (reader.getEventType() == 1)
			{
				int elementType = HEADER_FOOTER_ATTRIBUTES.indexOf(reader.getName());
				
				switch (elementType)
				{
					case 0:
						// Text collection starts from the start element's text and, unless the
						// element is self-closing, advances event by event appending each text
						// with concatNonNull until the first end event, whichever element that end
						// belongs to.
						String headerText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								headerText = StringUtils.concatNonNull(headerText, reader.getText());
							}
						}
						oddHeader = headerText;
						// continue returns to the outer loop with skipped false, so the reader
						// advances past the end event just reached.
						continue;
					case 1:
						String footerText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								footerText = StringUtils.concatNonNull(footerText, reader.getText());
							}
						}
						oddFooter = footerText;
						continue;
					case 2:
						String evenHeaderText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								evenHeaderText = StringUtils.concatNonNull(evenHeaderText, reader.getText());
							}
						}
						evenHeader = evenHeaderText;
						continue;
					case 3:
						String evenFooterText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								evenFooterText = StringUtils.concatNonNull(evenFooterText, reader.getText());
							}
						}
						evenFooter = evenFooterText;
						continue;
					case 4:
						String firstHeaderText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								firstHeaderText = StringUtils.concatNonNull(firstHeaderText, reader.getText());
							}
						}
						firstHeader = firstHeaderText;
						continue;
					case 5:
						String firstFooterText = reader.getText();
						if (!reader.isElementEnd())
						{
							while (reader.getEventType() != 15)
							{
								reader.next();
								firstFooterText = StringUtils.concatNonNull(firstFooterText, reader.getText());
							}
						}
						firstFooter = firstFooterText;
						continue;
					// Unknown children are skipped whole; the skipped flag lets the outer loop
					// examine the event after the skip without advancing again.
					default: reader.skipElement(); skipped = true; continue;
				}
			}

		}
	}
	
	@Override
	public void writeContent (String outputPrefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(outputPrefix, name, null);

		// Flags are written as 1 or 0; for example differentOddEven true gives
		// differentOddEven="1", while false leaves the attribute out.
		if (differentOddEven != false)
			writer.writeAttribute("differentOddEven", differentOddEven ? "1" : "0");

		if (differentFirst != false)
			writer.writeAttribute("differentFirst", differentFirst ? "1" : "0");
		
		if (scaleWithDoc != true)
			writer.writeAttribute("scaleWithDoc", scaleWithDoc ? "1" : "0");

		if (alignWithMargins != true)
			writer.writeAttribute("alignWithMargins", alignWithMargins ? "1" : "0");
		
		if (oddHeader != null)
		{
			// Each text goes out as its own child element with the ssml prefix, independent of
			// outputPrefix; the final argument true is passed through to writeStringElement.
			writeStringElement ("ssml", writer, "oddHeader", oddHeader, true);
		}
		
		if (oddFooter != null)
		{
			writeStringElement ("ssml", writer, "oddFooter", oddFooter, true);
		}
		
		if (evenHeader != null)
		{
			writeStringElement ("ssml", writer, "evenHeader", evenHeader, true);
		}
		
		if (evenFooter != null)
		{
			writeStringElement ("ssml", writer, "evenFooter", evenFooter, true);
		}
		
		if (firstHeader != null)
		{
			writeStringElement ("ssml", writer, "firstHeader", firstHeader, true);
		}
		
		if (firstFooter != null)
		{
			writeStringElement ("ssml", writer, "firstFooter", firstFooter, true);
		}
		
		writer.endElement(false);
	}
	
	/**
	 * Abstract hook whose subclasses act on a HeaderFooterProperties instance through applyTo.
	 */
	public static abstract class PropertiesApplier extends MemberInfoBase
	{
		public abstract void applyTo (HeaderFooterProperties tp);
	}
	
}

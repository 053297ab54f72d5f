/*
 * Holds a locale element. readContent keeps the number:language and number:country attribute
 * values and gathers the element's text content, skipping any child elements. writeContent writes
 * the attributes back, followed by the gathered text. Before each attribute that is present, the
 * writer is checked for the text namespace, and a prefix declaration is added when it returns
 * null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class NumberLocale extends ElementBase
{
	public static final app.registry.AttributeNames attributeNames = new app.registry.AttributeNames("number:language", "number:country");
	public String language;
	public String country;
	public String text;

	public NumberLocale(XmlReader odr)
	{
		// The reader constructor goes straight to readContent, and all three fields start as null.
		readContent(odr);
	}

	@Override
	public void readContent(XmlReader odr)
	{
		boolean bRead;
		int lcv;
		String ename = odr.getLocalName();

		// first get attributes
		while (odr.moveToNextAttribute())
		{
			if ("xmlns".equals(odr.getPrefix()))
			{
				continue;
			}

			bRead = false;

			// Attributes are matched first by the name as written, then through
			// resolvePrefixedName. An attribute that matches neither is ignored.
			switch (attributeNames.indexOf(odr.getName()))
			{
				case 0
					// number:language
				:
					this.language = odr.getValue();
					bRead = true;
					break;
				case 1
					// number:country
				:
					this.country = odr.getValue();
					bRead = true;
					break;
			}

			if (!bRead)
			{
				lcv = attributeNames.indexOf(resolvePrefixedName(odr));
				switch (lcv)
				{
					case 0
						// number:language
					:
						this.language = odr.getValue();
						break;
					case 1
						// number:country
					:
						this.country = odr.getValue();
						break;
				}
			}
		}

		odr.moveToElement();

		// return if empty
		if (odr.isEmptyElement())
		{
			return;
		}

		// process element data
		bRead = false;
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
				// The table holds only attribute names, so no case applies here and every child
				// element is skipped.
				switch (attributeNames.indexOf(odr.getLocalName()))
				{
					default:
						odr.skip();
						bRead = true;
						break;
				}
			}
			else
			{
				// 3: text, 13: whitespace, 14: significant whitespace
				if (odr.getNodeType() == 3 || odr.getNodeType() == 13 || odr.getNodeType() == 14)
				{
					// Text and whitespace nodes are appended to text in arrival order, so text
					// stays null when the element has none.
					this.text = app.text.StringUtils.concatNonNull(this.text, odr.getValue());
				}
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String lname)
	{
		writer.writeStartElement(ns, lname, null);

		// write optional attribute Language
		if (this.language != null)
		{
			String odfTextNS = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
			// When the writer has no mapping for the text namespace URI, an xmlns declaration
			// binding the odftext prefix to it is written before the attribute.
			if (writer.strictToTransitional(odfTextNS) == null)
			{
				writer.writeMappedAttribute("xmlns", "odftext", null, odfTextNS);
			}

			writer.writeAttribute("number:language", this.language);
		}

		if (this.country != null)
		{
			String odfTextNS = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
			if (writer.strictToTransitional(odfTextNS) == null)
			{
				writer.writeMappedAttribute("xmlns", "odftext", null, odfTextNS);
			}

			writer.writeAttribute("number:country", this.country);
		}

		// write the text
		if (this.text != null)
		{
			// The text is written after the attributes, because an attribute cannot follow element
			// content.
			writer.writeString(this.text);
		}

		// end root element
		writer.writeEndElement(false);
	}

	public NumberLocale()
	{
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
}

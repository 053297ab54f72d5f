/*
 * Parses and writes a key-info element made of an Id attribute, a KeyName text child and an
 * X509Data child. readContent first scans the attributes, skipping namespace declarations. It
 * matches Id by its qualified name and then by the name resolvePrefixedName gives. It then walks
 * the child elements up to the matching end tag and skips unknown ones. writeContent writes Id,
 * KeyName and X509Data in that order, each only when non-null, with the child elements unprefixed.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class KeyInfoParser extends ElementBase
{
	public static final AttributeNames KEY_INFO_NAMES = new AttributeNames("KeyName", "X509Data", "Id");

	public String keyName;
	public X509DataElement x509DataElement;
	public String keyId;

	public KeyInfoParser(XmlReader reader)
	{
		this.initHandlers();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemName;
		String value;

		elemName = reader.getLocalName();

		while (reader.moveToNextAttribute())
		{
			boolean extractItem;

			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}

			extractItem = false;

			// Id sits at index 2 of the shared table, and the child switch has no case 2, so an
			// element named Id is skipped.
			if (KEY_INFO_NAMES.indexOf(reader.getName()) == 2)
			{
				this.keyId = reader.getValue();
				extractItem = true;
			}

			if (extractItem == false)
			{
				// Used as a fallback when the written name did not match: the same lookup is
				// retried with the name resolvePrefixedName returns.
				if (KEY_INFO_NAMES.indexOf(this.resolvePrefixedName(reader)) == 2)
				{
					this.keyId = reader.getValue();
				}
			}
		}

		// Returns from the attributes to the element node so that isEmptyElement and the child
		// loop test the element itself.
		reader.moveToElement();
		if (reader.isEmptyElement())
		{
			return;
		}

		// node type 1 is an element start, 15 an element end; after a skip the reader already stands on the next node
		boolean unknownElem = false;
		while ((unknownElem && !reader.isEof() || reader.read())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName)))
		{
			unknownElem = false;

			if (reader.getNodeType() != 1)
			{
				continue;
			}

			int index = KEY_INFO_NAMES.indexOf(reader.getLocalName());
			switch (index)
			{
				case 0:
					// readString supplies the first piece of text. The do-while(false) lets an
					// empty element break out early; otherwise further pieces are read and joined
					// with concatNonNull until an end node appears.
					value = reader.readString();
					do
					{
						if (reader.isEmptyElement())
						{
							break;
						}

						while (reader.getNodeType() != 15)
						{
							reader.read();
							value = StringUtils.concatNonNull(value, reader.readString());
						}
					}
					while (false);

					this.keyName = value;
					break;
				case 1:
					this.x509DataElement = new X509DataElement(reader);
					break;
				default:
					reader.skip();
					unknownElem = true;
					break;
			}
		}
	}

	@Override
	public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
	{
		writer.writeStartElement(nsPrefix, elemName, null);

		if (this.keyId != null)
		{
			writer.writeAttribute("Id", this.keyId);
		}

		if (this.keyName != null)
		{
			this.writeStringElement("", writer, "KeyName", this.keyName, false);
		}

		if (this.x509DataElement != null)
		{
			this.x509DataElement.writeContent("", writer, "X509Data");
		}

		writer.writeEndElement(false);
	}

	public X509DataElement.X509DataBase x509DataFactory;

	public KeyInfoParser()
	{
		this.initialize();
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
		this.x509DataFactory = new X509DataElement.X509DataBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dsig_CT_DigestValueElementData.AddX509DataInternal()";
			}
		};
	}

	public abstract static class KeyInfoBase extends MemberInfoBase
	{
	}
}

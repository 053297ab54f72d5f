/*
 * Parses and writes an element with an optional Id attribute and up to two children,
 * SignedSignatureProperties and SignedDataObjectProperties, each parsed by its own class.
 * readContent matches attributes by local name, with a fallback lookup on resolvePrefixedName, and
 * matches children by their full name. writeContent emits the Id and then the children, in that
 * fixed order, with the xd prefix. The callback fields only carry descriptive text.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignedPropertiesElement2 extends ElementBase
{
	/**
	 * Indexes 0 and 1 are child elements, and index 2 is the Id attribute.
	 */
	public static final AttributeNames signedPropsNames =
		new AttributeNames("SignedSignatureProperties", "SignedDataObjectProperties", "Id");
	public SignedSignaturePropertiesParser signedSignatureProps;
	public SignedDataObjectProperties signedDataObjectProps;
	public String id;
	public SignedSignaturePropertiesParser.SignaturePropertiesBase signedSignatureCallback;
	public SignedDataObjectProperties.SignedDataObjectPropertiesBase signedDataObjectCallback;


	public SignedPropertiesElement2(XmlReader stream)
	{
		// The callbacks are built before parsing. setDefaults is not called, so id and both
		// children stay null unless the input supplies them.
		initHandlers();
		readContent(stream);
	}


	@Override public void readContent(XmlReader reader)
	{
		String startName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			boolean processed = false;
			if (!"xmlns".equals(reader.getAttributeName()))
			{
				switch (signedPropsNames.find(reader.getAttributeLocalName()))
				{
					case 2: id = reader.getAttributeValue(); processed = true; break;

					default: break;
				}
				if (processed) continue;

				switch (signedPropsNames.find(resolvePrefixedName(reader)))
				{
					case 2: id = reader.getAttributeValue(); break;

					default: break;
				}
			}
		}
		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// node type 15 is an end element, 1 a start element
		boolean processed = false;
		while (true)
		{
			if (processed && !reader.isEndOfElement() || reader.hasNext())
			{
				if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), startName)))
				{
					processed = false;
					if (reader.getNodeType() != 1) continue;

					// Children are looked up by getName rather than by local name, unlike the
					// attributes above, so the name the reader reports has to match the table
					// entry.
					switch (signedPropsNames.find(reader.getName()))
					{
						// A repeated child replaces the one read before.
						case 0: signedSignatureProps = new SignedSignaturePropertiesParser(reader);continue;
						case 1: signedDataObjectProps = new SignedDataObjectProperties(reader);continue;

						default: processed = true; reader.skipElement(); continue;
					}
				}
			}
			break;
		}
	}


	@Override public void writeContent(String prefix, OoxmlRelationshipWriter stream, String name)
	{
		stream.writeStartElement(prefix, name, null);
		// Null fields are left out, so an element with nothing read writes only its start and end.
		if (id != null) stream.writeAttribute("Id", id);
		if (signedSignatureProps != null) signedSignatureProps.writeContent("xd", stream, "SignedSignatureProperties");
		if (signedDataObjectProps != null) signedDataObjectProps.writeContent("xd", stream, "SignedDataObjectProperties");
		stream.endElement(false);
	}


	public SignedPropertiesElement2()
	{
		initialize();
	}


	@Override public void initDefaults()
	{
	}


	@Override public void initHandlers()
	{
		signedSignatureCallback = new SignedSignaturePropertiesParser.SignaturePropertiesBase()
		{
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_SignedPropertiesElementData.AddSignedSignaturePropertiesInternal()";
			}

		};

		signedDataObjectCallback = new SignedDataObjectProperties.SignedDataObjectPropertiesBase()
		{
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_SignedPropertiesElementData.AddSignedDataObjectPropertiesInternal()";
			}

		};
	}


	@Override public void setDefaults()
	{
	}


	public abstract static class SignedSignatureCallback extends MemberInfoBase
	{
	}
}

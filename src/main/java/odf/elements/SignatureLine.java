/*
 * Reads and writes a signature-line element with a type value, several boolean-style flags, two
 * GUIDs, and free-text signer and instruction strings. setDefaults copies the static defaults into
 * the two GUID fields, so each constructor creates them first. readContent replaces fields from
 * attributes matched by local or prefixed name and skips child content. writeContent writes each
 * attribute only when it differs from its default, formatting GUIDs in upper case inside braces.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SignatureLine extends ElementBase
{
	/**
	 * Both defaults are separate copies of StyleGuid.EMPTY, so a field still equal to its default
	 * after reading is not written.
	 */
	public static final StyleGuid defaultSignatureId;
	public static final StyleGuid defaultProviderId;
	public static final AttributeNames attributeNames;
	/**
	 * A number from EditModeValues.parseValue; 0 is the default and is never written.
	 */
	public int extType;
	/**
	 * This flag and the three that follow come from BooleanValues.parseValue; 0 means unset and is
	 * left out on write.
	 */
	public int signatureLine;
	public int instructionsSet;
	public int allowComments;
	public int showSignDate;
	/**
	 * Replaced by a new StyleGuid when an id attribute is read; otherwise it holds the copied
	 * default.
	 */
	public StyleGuid signatureId;
	public StyleGuid providerId;
	/**
	 * setDefaults gives the text fields no default, and each one is written only when it is not
	 * null.
	 */
	public String suggestedSigner;
	public String suggestedSigner2;
	public String suggestedSignerEmail;
	public String signingInstructions;
	public String addlXml;
	public String sigProviderUrl;
	/**
	 * Both GUID objects are created before setDefaults, which copies the defaults into them.
	 */
	public SignatureLine(final XmlReader reader)
	{
		signatureId = new StyleGuid();
		providerId = new StyleGuid();
		setDefaults();
		readContent(reader);
	}
	@Override
	public void readContent(final XmlReader reader)
	{
		final String elemName = reader.getElementName();
		while(reader.hasNextAttribute())
		{
			if("xmlns".equals(reader.getAttributePrefix())) continue;
			boolean done = false;
			// Local names are matched first. Entries with a prefix, such as v:ext and
			// o:suggestedsigner, match only in the second switch, by the name resolvePrefixedName
			// builds.
			switch(SignatureLine.attributeNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					extType = EditModeValues.parseValue(reader.getAttributeValue());
					done = true;
					break;
				case 1:
					signatureLine = BooleanValues.parseValue(reader.getAttributeValue());
					done = true;
					break;
				case 2:
					// A new object is made rather than copying into the existing one, so the
					// default copy from setDefaults is dropped.
					signatureId = new StyleGuid(reader.getAttributeValue());
					done = true;
					break;
				case 3:
					providerId = new StyleGuid(reader.getAttributeValue());
					done = true;
					break;
				case 4:
					instructionsSet = BooleanValues.parseValue(reader.getAttributeValue());
					done = true;
					break;
				case 5:
					allowComments = BooleanValues.parseValue(reader.getAttributeValue());
					done = true;
					break;
				case 6:
					showSignDate = BooleanValues.parseValue(reader.getAttributeValue());
					done = true;
					break;
				case 7:
					suggestedSigner = reader.getAttributeValue();
					done = true;
					break;
				case 8:
					suggestedSigner2 = reader.getAttributeValue();
					done = true;
					break;
				case 9:
					suggestedSignerEmail = reader.getAttributeValue();
					done = true;
					break;
				case 10:
					signingInstructions = reader.getAttributeValue();
					done = true;
					break;
				case 11:
					addlXml = reader.getAttributeValue();
					done = true;
					break;
				case 12:
					sigProviderUrl = reader.getAttributeValue();
					done = true;
					break;
			}
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			switch(SignatureLine.attributeNames.indexOf(prefixedName))
			{
				case 0:
					extType = EditModeValues.parseValue(reader.getAttributeValue());
					break;
				case 1:
					signatureLine = BooleanValues.parseValue(reader.getAttributeValue());
					break;
				case 2:
					signatureId = new StyleGuid(reader.getAttributeValue());
					break;
				case 3:
					providerId = new StyleGuid(reader.getAttributeValue());
					break;
				case 4:
					instructionsSet = BooleanValues.parseValue(reader.getAttributeValue());
					break;
				case 5:
					allowComments = BooleanValues.parseValue(reader.getAttributeValue());
					break;
				case 6:
					showSignDate = BooleanValues.parseValue(reader.getAttributeValue());
					break;
				case 7:
					suggestedSigner = reader.getAttributeValue();
					break;
				case 8:
					suggestedSigner2 = reader.getAttributeValue();
					break;
				case 9:
					suggestedSignerEmail = reader.getAttributeValue();
					break;
				case 10:
					signingInstructions = reader.getAttributeValue();
					break;
				case 11:
					addlXml = reader.getAttributeValue();
					break;
				case 12:
					sigProviderUrl = reader.getAttributeValue();
					break;
			}
		}
		reader.moveToContent();
		if(reader.isEmptyElement()) return;
		// skip child elements up to the end tag of this element
		boolean inReadLoop = false;
		while((inReadLoop && !reader.isEndOfElement()) || reader.hasMoreContent())
		{
			inReadLoop = false;
			// Child content is skipped up to the event of type 15 that carries this element's
			// saved name.
			if(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elemName))
				return;
			else if(reader.getEventType() == 1)
			{
				SignatureLine.attributeNames.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		if(extType != 0) writer.writeAttribute("v:ext", EditModeValues.getValueName(extType));
		if(signatureLine != 0) writer.writeAttribute("issignatureline", BooleanValues.valueName(signatureLine));
		// The GUID is formatted from a copy, upper-cased and wrapped in braces. It is written only
		// when StyleGuid.notEqual finds it differs from the default.
		if(StyleGuid.notEqual(signatureId, SignatureLine.defaultSignatureId)) writer.writeAttribute("id", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(signatureId.copy())), "}"));
		// Same rule and format as id, applied to the provider GUID.
		if(StyleGuid.notEqual(providerId, SignatureLine.defaultProviderId)) writer.writeAttribute("provid", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(providerId.copy())), "}"));
		if(instructionsSet != 0) writer.writeAttribute("signinginstructionsset", BooleanValues.valueName(instructionsSet));
		if(allowComments != 0) writer.writeAttribute("allowcomments", BooleanValues.valueName(allowComments));
		if(showSignDate != 0) writer.writeAttribute("showsigndate", BooleanValues.valueName(showSignDate));
		// Each string attribute is written only when its field is not null, whatever its text.
		if(suggestedSigner != null) writer.writeAttribute("o:suggestedsigner", suggestedSigner);
		if(suggestedSigner2 != null) writer.writeAttribute("o:suggestedsigner2", suggestedSigner2);
		if(suggestedSignerEmail != null) writer.writeAttribute("o:suggestedsigneremail", suggestedSignerEmail);
		if(signingInstructions != null) writer.writeAttribute("signinginstructions", signingInstructions);
		if(addlXml != null) writer.writeAttribute("addlxml", addlXml);
		if(sigProviderUrl != null) writer.writeAttribute("sigprovurl", sigProviderUrl);
		writer.endElement(false);
	}
	public SignatureLine()
	{
		// As in the reader constructor, both GUIDs are created before initialize runs.
		signatureId = new StyleGuid();
		providerId = new StyleGuid();
		initialize();
	}
	@Override
	public void setDefaults()
	{
		extType = 0;
		signatureLine = 0;
		// Neither static default is assigned directly; its value goes into the instance's own GUID
		// through copyTo.
		SignatureLine.defaultSignatureId.copyTo(signatureId);
		SignatureLine.defaultProviderId.copyTo(providerId);
		instructionsSet = 0;
		allowComments = 0;
		showSignDate = 0;
	}
	@Override
	public void initDefaults()
	{
	}
	@Override
	public void initHandlers()
	{
	}
	static
	{
		defaultSignatureId = StyleGuid.EMPTY.copy();
		defaultProviderId = StyleGuid.EMPTY.copy();
		// The order fixes the case numbers in both switches of readContent: v:ext is 0 and
		// sigprovurl is 12.
		attributeNames = new AttributeNames("v:ext", "issignatureline", "id", "provid", "signinginstructionsset", "allowcomments", "showsigndate", "o:suggestedsigner", "o:suggestedsigner2", "o:suggestedsigneremail", "signinginstructions", "addlxml", "sigprovurl");
	}
}

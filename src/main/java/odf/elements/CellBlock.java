/*
 * Holds one required r:id relationship reference, read from markup and written back as the
 * element's only attribute. readContent matches the attribute by local name, then by prefixed
 * name, and skips any child content. writeContent checks that relId was set and declares the r
 * prefix when needed before writing it.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellBlock extends ElementBase
{
	public static final AttributeNames relIdAttr;
	public String relId;
	public CellBlock(final XmlReader reader)
	{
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
			switch(relIdAttr.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					relId = reader.getAttributeValue();
					done = true;
					break;
			}
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			// This is the second chance for the attribute: the table entry is the prefixed r:id,
			// so a match can come through the name resolvePrefixedName builds.
			if(relIdAttr.indexOf(prefixedName) == 0) relId = reader.getAttributeValue();
		}
		reader.moveToContent();
		if(reader.isEmptyElement()) return;
		// skip child elements up to the end tag of this element
		boolean inReadLoop = false;
		while((inReadLoop && !reader.isEndOfElement()) || reader.hasMoreContent())
		{
			inReadLoop = false;
			if(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elemName))
				return;
			else if(reader.getEventType() == 1)
			{
				relIdAttr.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		// relId must be set before writing; a null value is reported through DebugLog with this
		// message.
		DebugLog.checkWithMessage(relId != null, "Required property \"R_Id\" is uninitialized.");
		// When the writer's strictToTransitional lookup of the relationships namespace returns
		// null, an xmlns mapping of r to that namespace is written here, so the r:id below has a
		// declared prefix.
		if(writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttribute("r:id", relId);
		writer.endElement(false);
	}
	public CellBlock()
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
	static
	{
		relIdAttr = new AttributeNames("r:id");
	}
}

/*
 * Models an embedded-object element with a program id, display aspect, link, update mode,
 * auto-load flag, shape number and optional relationship. On read, the aspect and update-mode
 * attributes become table numbers through DrawAspectLookup and the OleUpdateModes table. On write,
 * they become names again by subtracting each table's baseIndex. readContent matches attributes by
 * local name, then by prefixed name, and skips child content. writeContent leaves out values equal
 * to their defaults, always writes shapeId, and writes r:id with its namespace only when relId is
 * set.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OleObject2 extends ElementBase
{
	/**
	 * Aspect number looked up once for DVASPECT_CONTENT; setDefaults uses it as the default and
	 * writeContent omits it.
	 */
	public static final int defaultAspect;
	public static final AttributeNames attrNames;
	public String progId;
	public int dvAspect;
	public String link;
	public int oleUpdate;
	public boolean autoLoad;
	/**
	 * Unsigned 32-bit value kept in a long.
	 */
	public long shapeId;
	public String relId;
	public OleObject2(final XmlReader reader)
	{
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
			switch(OleObject2.attrNames.indexOf(reader.getAttributeLocalName()))
			{
				case 0:
					progId = reader.getAttributeValue();
					done = true;
					break;
				case 1:
					dvAspect = DrawAspectLookup.lookupAspect(reader.getAttributeValue());
					done = true;
					break;
				case 2:
					link = reader.getAttributeValue();
					done = true;
					break;
				case 3:
					final String name = reader.getAttributeValue();
					// A name not in the update-mode table reads as 0, the same as a missing
					// attribute, so writeContent leaves it out.
					oleUpdate = (OleUpdateModes.oleUpdateModes.containsName(name) ? OleUpdateModes.oleUpdateModes.indexOf(name) : 0);
					done = true;
					break;
				case 4:
					autoLoad = XmlValues.parseBoolean(reader.getAttributeValue());
					done = true;
					break;
				case 5:
					// Masking keeps the low 32 bits as a non-negative long, so an int result of -1
					// is stored as 4294967295.
					shapeId = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
					done = true;
					break;
				case 6:
					relId = reader.getAttributeValue();
					done = true;
					break;
			}
			if(done) continue;
			final String prefixedName = resolvePrefixedName(reader);
			switch(OleObject2.attrNames.indexOf(prefixedName))
			{
				case 0:
					progId = reader.getAttributeValue();
					break;
				case 1:
					dvAspect = DrawAspectLookup.lookupAspect(reader.getAttributeValue());
					break;
				case 2:
					link = reader.getAttributeValue();
					break;
				case 3:
					final String name2 = reader.getAttributeValue();
					oleUpdate = (OleUpdateModes.oleUpdateModes.containsName(name2) ? OleUpdateModes.oleUpdateModes.indexOf(name2) : 0);
					break;
				case 4:
					autoLoad = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					shapeId = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
					break;
				case 6:
					relId = reader.getAttributeValue();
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
			if(reader.getEventType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elemName))
				return;
			else if(reader.getEventType() == 1)
			{
				OleObject2.attrNames.indexOf(reader.getElementName());
				reader.next();
				inReadLoop = true;
			}
		}
	}
	@Override
	public void writeContent(final String namespacePrefix, final OoxmlRelationshipWriter writer, final String elementName)
	{
		writer.startElement(namespacePrefix, elementName, null);
		if(progId != null) writer.writeAttribute("progId", progId);
		if(dvAspect != OleObject2.defaultAspect)
		{
			final NameTable2 aspects = DrawAspectLookup.aspectNames;
			// dvAspect is a table number, and subtracting baseIndex gives the array slot; with a
			// base of 1, the number 2 reads names[1].
			writer.writeAttribute("dvAspect", aspects.names[dvAspect - aspects.baseIndex]);
		}
		if(link != null) writer.writeAttribute("link", link);
		if(oleUpdate != 0)
		{
			final NameTable2 modes = OleUpdateModes.oleUpdateModes;
			writer.writeAttribute("oleUpdate", modes.names[oleUpdate - modes.baseIndex]);
		}
		if(autoLoad) writer.writeAttribute("autoLoad", autoLoad ? "1" : "0");
		writer.writeAttribute("shapeId", XmlValues.formatUnsignedInt(shapeId));
		// r:id is optional here, so the xmlns mapping for the r prefix is written only along with
		// it, and only when strictToTransitional returns null for the relationships namespace.
		if(relId != null)
		{
			if(writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
				writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			writer.writeAttribute("r:id", relId);
		}
		writer.endElement(false);
	}
	public OleObject2()
	{
		initialize();
	}
	@Override
	public void setDefaults()
	{
		// Fields that a reader run does not touch keep these values, which are exactly the ones
		// writeContent skips.
		dvAspect = OleObject2.defaultAspect;
		oleUpdate = 0;
		autoLoad = false;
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
		defaultAspect = DrawAspectLookup.lookupAspect("DVASPECT_CONTENT");
		attrNames = new AttributeNames("progId", "dvAspect", "link", "oleUpdate", "autoLoad", "shapeId", "r:id");
	}
}

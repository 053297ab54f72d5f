/*
 * Models a color-mapping override holding one of two children: masterClrMapping, kept as a
 * SkipElement2, or overrideClrMapping, parsed as a ColorScheme. The reader constructor wires the
 * factory and reads children. Each recognized child replaces the stored entry, and the rest are
 * skipped. The factory creates the entry on demand and refuses a second one. On write, the master
 * choice becomes an empty a:masterClrMapping element, while the override choice delegates to the
 * ColorScheme.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorMappingOverrideElement extends ElementBase
{
	/**
	 * The chosen child; its name must match its value's type, because writeContent casts according
	 * to the name's index in KEYS.
	 */
	public StyleEntry colorMapping;
	public StyleEntry.StyleFactory factory;
	/**
	 * Positions 0 and 1 are the case labels used by the factory, the reader and the writer.
	 */
	public static final AttributeNames KEYS = new AttributeNames("masterClrMapping", "overrideClrMapping");
	
	public ColorMappingOverrideElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initHandlers()
	{
		// Unknown names throw. Any call after colorMapping is set also throws, even for the same
		// name, so each element gets one entry through this path.
		factory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{
			    if (colorMapping != null) {
                    throw new com.aspose.slides.exceptions.Exception("ColorMappingOverride already is initialized.");
                }
                StyleEntry entry;
                switch (KEYS.indexOf(name))
				{
				case 0: 
					entry = new StyleEntry("masterClrMapping", new SkipElement2());
					break;
				case 1: 
					entry = new StyleEntry("overrideClrMapping", new ColorScheme());
					break;
				default: 
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
				return colorMapping = entry;
			}

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorMappingOverrideElementData.AddColorMappingOverrideInternal(System.String)";
            }
		};
	}

	@Override
	public void initDefaults()
	{
	}

	/**
	 * Only the factory is prepared before reading; setDefaults and initDefaults are empty in this
	 * class and are not called.
	 */
	public ColorMappingOverrideElement(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String elemLocalName = reader.getLocalName();
		if (reader.isEmptyElement()) {
            return;
        }
        // after a skip the reader already stands on the next node and is not read again
        boolean completed = false;
        while ((completed && !reader.isEof()) || reader.read())
        {
            completed = false;
            int nodeType = reader.getNodeType();
            if (nodeType != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemLocalName))
            {
                if (nodeType != 1) {
                    continue;
                }
                String localName = reader.getLocalName();
                // Example: a masterClrMapping child gives index 0 and is parsed into a
                // SkipElement2. On write only an empty tag is emitted for it, so none of its
                // content is written back.
                switch (KEYS.indexOf(localName))
                {
                case 0: 
                    colorMapping = new StyleEntry("masterClrMapping", new SkipElement2(reader));
                    break;
                case 1: 
                    colorMapping = new StyleEntry("overrideClrMapping", new ColorScheme(reader));
                    break;
                default: 
                    reader.skip();
                    completed = true;
                }
            } else {
                return;
            }
        }
        return;
	}

	@Override
	public void writeContent(String localName, OoxmlRelationshipWriter result, String elementLocalName)
	{
		result.writeStartElement(localName, elementLocalName, null);
		if (colorMapping != null)
		{
			switch (KEYS.indexOf(colorMapping.name))
			{
			case 0: 
				// the master mapping is written as an empty element
				SkipElement2 masterMapping = (SkipElement2) colorMapping.value;
				// A master entry with a null value throws here rather than writing a bare element.
				if (masterMapping == null) {
					throw new NullPointerException();
				}
				result.writeStartElement("a", colorMapping.name, null);
				result.writeEndElement(false);
				break;
			case 1: 
				((ColorScheme) colorMapping.value).writeContent("a", result, colorMapping.name);
                break;
            }
		}
		result.writeEndElement(false);
	}
	
	/**
	 * Subclasses supply a new ColorMappingOverrideElement through create.
	 */
	public abstract static class Provider2 extends MemberInfoBase
	{
	    public abstract ColorMappingOverrideElement create();
	}
}

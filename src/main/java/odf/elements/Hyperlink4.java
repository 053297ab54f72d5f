/*
 * Parses an element's xlink:href and xlink:type attributes from an XmlReader into public fields
 * and writes them back as one element. The reading constructor runs readContent, which takes the
 * attributes first and then skips every child element up to this element's closing node.
 * writeContent always emits href and emits type only when it differs from the parsed value of
 * "simple".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Description:
 * attributes that are used to enable the containing element to 
 *  serve as a simple XLink.
 */
public class Hyperlink4 extends ElementBase
{
	public Hyperlink4(XmlReader in)
	{
		readContent(in);
	}

    @Override
    public void readContent(XmlReader xmlReader)
    {
        // Kept so the child loop stops at the node of type 15 bearing this element's name.
        String rootName = xmlReader.getName();
        int state;
        for (;;)
        {
            if (!xmlReader.nextAttribute())
            	break;
            if ("xmlns".equals(xmlReader.getAttributePrefix()))
            	continue;
            state = 0;
            // The reported name is tried first, with index 0 being xlink:href and 1 xlink:type;
            // state 1 marks a hit so the resolved-name lookup below is skipped.
            switch (attributes.indexOfOrDefault(xmlReader.getAttributeName()))
            {
                case 0:
                    href = xmlReader.getAttributeValue();
                    state = 1;
                    break;
                case 1:
                    type = SimpleModeValues.parseMode(xmlReader.getAttributeValue());
                    state = 1;
                    break;
            }
            if (state == 0)
            {
                // Only on a miss is the name rebuilt by resolvePrefixedName and matched against
                // the same table.
                switch (attributes.indexOfOrDefault(resolvePrefixedName(xmlReader)))
                {
	                case 0:
                        href = xmlReader.getAttributeValue();
	                    break;
	                case 1:
                        type = SimpleModeValues.parseMode(xmlReader.getAttributeValue());
	                    break;
                }
            }
        }
        xmlReader.finishStartTag();
        // A self-closing element has no children or closing node to consume.
        if (xmlReader.isEmptyElement())
        	return;
        // state is 1 while the reader already stands past a skipped element
        state = 0;
        // After skipElement the reader already sits on the next node, so with state 1 atEnd is
        // tested instead of read, which would step over that node.
        while ((state != 0 && !xmlReader.atEnd()) || xmlReader.read())
        {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getName(), rootName))
            	break;
            state = 0;
            if (xmlReader.getNodeType() == 1)
            {
                switch (attributes.indexOfOrDefault(xmlReader.getName()))
                {
                    default:
                        xmlReader.skipElement();
                        state = 1;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter xmlWriter, String rootName)
    {
        xmlWriter.writeStartElement(name, rootName, null);
        xmlWriter.writeAttribute("xlink:href", href);
        // A parsed type="simple" equals the default, so it round-trips as no type attribute.
        if (type != defaultType)
        {
            xmlWriter.writeAttribute("xlink:type", SimpleModeValues.formatMode(type));
        }
        xmlWriter.writeEndElement(false);
    }

    public static final int defaultType = SimpleModeValues.parseMode("simple");
    public static final AttributeNames attributes = new AttributeNames("xlink:href", "xlink:type");

        public String href;
        public int type = defaultType;

        @Override
    	public void setDefaults()
    	{
    		// Only type is reset; href keeps its value.
    		type = defaultType;
    	}
    	
    	@Override
    	public void initHandlers() {}
    	@Override
    	public void initDefaults() {}
 
        
	}

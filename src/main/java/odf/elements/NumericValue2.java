/*
 * Holds one double read from a val attribute and writes it back as an element carrying that val.
 * The reading constructor sets value to NaN before readContent, so an element without val leaves
 * NaN, and child elements are skipped without being stored.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NumericValue2 extends ElementBase
{
    public NumericValue2(XmlReader in)
    {
        // NaN marks a missing val; readContent overwrites it only when the attribute is present.
        value = Double.NaN;
        
        readContent(in);
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String rootName = xmlReader.getName();
        int state;
        for (;;)
        {
            if (!xmlReader.nextAttribute())
                break;
            if ("xmlns".equals(xmlReader.getAttributePrefix()))
            	continue;
            state = 0;
            // Index 0, val, is the sole entry; the resolved prefixed name is tried only when the
            // reported name misses.
            switch (attributes.indexOfOrDefault(xmlReader.getAttributeName()))
            {
                case 0:
                    value = parseDouble(xmlReader.getAttributeValue());
                    state = 1;
                    break;
            }
            if (state == 0)
            {
                switch (attributes.indexOfOrDefault(resolvePrefixedName(xmlReader)))
                {
	                case 0:
                        value = parseDouble(xmlReader.getAttributeValue());
	                    break;
                }
            }
        }
        xmlReader.finishStartTag();
        if (xmlReader.isEmptyElement())
        	return;
        // state is 1 while the reader already stands past a skipped element
        state = 0;
        // With state 1 the reader already sits on the node after a skipped child, so atEnd is
        // checked in place of read to avoid stepping over it.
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
        // val is written unconditionally, including while value is still NaN.
        xmlWriter.writeAttribute("val", XmlValues.formatDouble(value));
        xmlWriter.writeEndElement(false);
    }

    /**
     * Subclasses supply create; build is a final entry point that only forwards to it.
     */
    public abstract static class ValueFactory extends MemberInfoBase
    {
        public abstract NumericValue2 create();
        public final NumericValue2 build() { return create(); }
    }

    public static final AttributeNames attributes = new AttributeNames("val");

    /**
     * Unlike the reading constructor, this one calls initialize rather than assigning value
     * itself.
     */
    public NumericValue2()
    {
        initialize();
    }
    public double value;

	@Override
	public void setDefaults()
	{
		// The same NaN the reading constructor uses for an absent val.
		value = Double.NaN;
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

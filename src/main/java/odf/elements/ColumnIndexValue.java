/*
 * Holds one enumeration index taken from the element's "val" attribute and writes it back as an
 * element with that attribute. BarDirection converts the attribute text to an index when reading
 * and supplies the name table used to turn the index back into text when writing. Child content is
 * read past and dropped.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColumnIndexValue extends ElementBase
{
    public static final AttributeNames VAL_ATTRIBUTE = new AttributeNames("val");

    public int value;
    
    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }
    
    /**
     * setDefaults runs before reading, so an element without "val" keeps the index of "col".
     */
    public ColumnIndexValue(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public ColumnIndexValue()
    {
        initialize();
    }
    
    @Override
    public void setDefaults()
    {
        value = BarDirection.barOrColIndex("col");
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String endTagName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            boolean has = false;
            // The qualified name is tried first; if it does not match, the name from
            // resolvePrefixedName gets a second lookup.
            int index = VAL_ATTRIBUTE.indexOf(reader.getName());
            switch (index)
            {
                case 0:
                    value = BarDirection.barOrColIndex(reader.getValue());
                    has = true;
                    break;
            }
            if (has)
                continue;
            String name = this.resolvePrefixedName(reader);
            index = VAL_ATTRIBUTE.indexOf(name);
            switch (index)
            {
                case 0:
                    value = BarDirection.barOrColIndex(reader.getValue());
                    break;
            }
        }
        // Returns from the attribute list to the element so isEmptyElement reports on the element
        // itself.
        reader.moveToElement();
        if (reader.isEmptyElement())
            return;
        // Child elements are not used; skip them until the matching end tag.
        readLoop:
        while (true)
        {
            boolean lastReadSucceeded = false;
            // After skip the reader already sits on the next node, so the flag stops read from
            // being called and passing over that node; restarting the outer loop clears the flag
            // and forces a fresh read.
            while (lastReadSucceeded && !reader.isEOF() || reader.read())
            {
                // An end node whose local name matches the element being read ends this element.
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                    return;

                if (reader.getNodeType() != 1)
                    continue readLoop;
                VAL_ATTRIBUTE.indexOf(reader.getLocalName());
                {
                	reader.skip();
                    lastReadSucceeded = true;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        NameTable2 table = BarDirection.NAMES;
        // The name table is indexed from its base, so with a baseIndex of 1 an index value of 3
        // writes names[2].
        writer.writeAttribute("val", table.names[value - table.baseIndex]);
        writer.writeEndElement(false);
    }
}

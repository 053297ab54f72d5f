/*
 * Reads the local "val" attribute of an element and stores it as an index into the
 * DataLabelPositions.positions name table, then turns that index back into the name on write.
 * Element and end-tag matching use local names, so the prefix plays no part. The nested factory
 * lets subclasses supply instances through build().
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FormatValueAttr extends ElementBase
{
public static final AttributeNames VALUE_NAME = new AttributeNames("val");
/**
 * Holds the index exactly as positions.indexOf returns it, with baseIndex already included, so the
 * name in array slot k is stored as k + baseIndex.
 */
public int value;

public FormatValueAttr(XmlReader reader)
{
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    // Local name, so the closing tag is recognised whatever prefix it carries.
    String elementName = reader.getLocalName();
    while (reader.nextAttribute())
    {
        boolean handled = false;
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        if (VALUE_NAME.indexOf(reader.getAttributeName()) == 0)
        {
            String strX = reader.getValue();
            // The string is not converted by a parser: the stored value is just its position in
            // the shared name table.
            value = DataLabelPositions.positions.indexOf(strX);
            handled = true;
        }
        if (handled) continue;
        if (VALUE_NAME.indexOf(resolvePrefixedName(reader)) == 0) {
            String strX = reader.getValue();
            value = DataLabelPositions.positions.indexOf(strX);
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
    boolean elemNodeHandled = false;
    // event type 1 opens a child element, 15 closes an element
    while((elemNodeHandled && !reader.needsAdvance() || reader.next()) &&
        (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(),elementName)) )
    {
    if(reader.getEventType() == 1)
        {
        VALUE_NAME.indexOf(reader.getLocalName());
        reader.skipElement();
        elemNodeHandled = true;
        continue;
        }
    elemNodeHandled = false;
    }
}
@Override
public void writeContent(String dialectNs, OoxmlRelationshipWriter writerOb, String name)
{
    writerOb.startElement(dialectNs,name,null);
    // Subtracting baseIndex turns the stored index back into an array slot in names.
    writerOb.writeAttribute("val",DataLabelPositions.positions.names[value - DataLabelPositions.positions.baseIndex]);
    writerOb.endElement(false);
}

public FormatValueAttr()
{
    initialize();
}

@Override
public void setDefaults() {}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}

/**
 * Factory base: each concrete subclass says how a FormatValueAttr is built.
 */
static public abstract class FormatValueAttrFactory extends MemberInfoBase
{
    abstract public FormatValueAttr build();
}
}

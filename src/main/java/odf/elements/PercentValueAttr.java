/*
 * Reads an unsigned 32-bit "val" attribute whose default is 100 and writes it back only when it
 * differs from that default. readContent matches the attribute by raw name and then by
 * prefix-resolved name, then skips any child elements up to its own end tag. Both the reading
 * constructor and setDefaults set the default to 100.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class PercentValueAttr extends ElementBase
{
public static final AttributeNames VALUE_NAME = new AttributeNames("val");
/**
 * Kept as a long so the full unsigned 32-bit range fits without a sign.
 */
public long value;

public PercentValueAttr(XmlReader reader)
{
    // Default set before parsing, so an element with no val reads as 100.
    value = 100L;
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getLocalName();
    while (reader.nextAttribute())
    {
        boolean handled = false;
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        if (VALUE_NAME.indexOf(reader.getAttributeName()) == 0)
        {
            // The mask keeps the low 32 bits as an unsigned number; for example, a parsed -1
            // becomes 4294967295.
            value = XmlValues.parseLong(reader.getValue()) & 0xffffffffL;
            handled = true;
        }
        if (handled) continue;
        if (VALUE_NAME.indexOf(resolvePrefixedName(reader)) == 0) {
            value = XmlValues.parseLong(reader.getValue()) & 0xffffffffL;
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
    // Masked the same way before the compare, so a stored 100 is left out and the default comes
    // back on the next read.
    if((0xffffffffL&value) != 100L)
        {
        writerOb.writeAttribute("val",XmlValues.formatLong(value));
        }
    writerOb.endElement(false);
}

public PercentValueAttr()
{
    initialize();
}

@Override
public void setDefaults()
{
    value = 100L;
}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}

static public abstract class PercentValueAttrFactory extends MemberInfoBase
{
}
}

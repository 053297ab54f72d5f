/*
 * Reads an element whose only attribute is text:change-id into changeId, and writes it back under
 * whatever element name the caller passes. readContent first tries each attribute by its raw name
 * and then by its prefix-resolved name. It then reads the body up to the element's own end tag and
 * skips every child element. writeContent emits one element holding that attribute.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class ChangeIdAttr extends ElementBase
{
public static final AttributeNames ATTRS = new AttributeNames("text:change-id");
public String changeId;

public ChangeIdAttr(XmlReader reader)
{
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getName();
    while (reader.nextAttribute())
    {
        boolean handled = false;
        // Namespace declarations are skipped so an xmlns attribute can never be taken for
        // text:change-id.
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        if (ATTRS.indexOf(reader.getAttributeName()) == 0)
        {
            changeId = reader.getValue();
            handled = true;
        }
        if (handled) continue;
        // Second try, for when the raw name did not match but the resolved prefixed name does.
        if (ATTRS.indexOf(resolvePrefixedName(reader)) == 0) {
            changeId = reader.getValue();
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
    // After skipElement the reader may already sit on the next event, so next() is called again
    // only when needsAdvance says so. The loop stops at an end tag named like this element, or
    // when next() returns false.
    boolean elemNodeHandled = false;
    // event type 1 opens a child element, 15 closes an element
    while((elemNodeHandled && !reader.needsAdvance() || reader.next()) &&
        (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getName(),elementName)) )
    {
    if(reader.getEventType() == 1)
        {
        ATTRS.indexOf(reader.getName());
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
    // changeId is written as it stands; there is no absent check like the one some sibling classes
    // have.
    writerOb.writeAttribute("text:change-id",changeId);
    writerOb.endElement(false);
}

public ChangeIdAttr()
{
    initialize();
}

@Override
public void setDefaults() {}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}
}

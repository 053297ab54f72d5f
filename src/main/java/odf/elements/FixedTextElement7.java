/*
 * Reads an element with an optional text:fixed flag plus text content, and writes it back. fixed
 * is a three-state byte: -1 means no attribute, 1 means true, and any other value is written as
 * false. readContent sets the flag from the attributes, then appends every text-bearing event in
 * the body to text, skipping child elements. writeContent emits the flag only when present and the
 * text only when non-null.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class FixedTextElement7 extends ElementBase
{
public static final AttributeNames ATTRS = new AttributeNames("text:fixed");
public String text;
/**
 * Starts at -1 in both constructors (via setDefaults in the other), so a missing attribute stays
 * distinguishable from false.
 */
public byte fixed;

public FixedTextElement7(XmlReader reader)
{
    // Set before reading so an element without text:fixed keeps the absent marker.
    fixed = -1;
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getName();
    while (reader.nextAttribute())
    {
        boolean handled = false;
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        if (ATTRS.indexOf(reader.getAttributeName()) == 0)
        {
            fixed = parseBoolean(reader.getValue());
            handled = true;
        }
        if (handled) continue;
        if (ATTRS.indexOf(resolvePrefixedName(reader)) == 0) {
            fixed = parseBoolean(reader.getValue());
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
    boolean elemNodeHandled = false;
    // event type 1 opens a child element, 15 closes an element, 3, 13 and 14 carry text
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
    else if(reader.getEventType() == 3 || 
    (reader.getEventType() == 13) || (reader.getEventType() == 14))
        {
        // Pieces are appended in document order, so text broken across several text, whitespace or
        // CDATA events is joined back into one string.
        String str1 = text;
        str1 = StringUtils.concatStrings(str1,reader.getValue());
        text = str1;
        }
    elemNodeHandled = false;
    }
}
@Override
public void writeContent(String dialectNs, OoxmlRelationshipWriter writerOb, String name)
{
    writerOb.startElement(dialectNs,name,null);
    // -1 means absent; for example, a read "true" that gave 1 writes "true", while 0 writes
    // "false".
    if(fixed != (byte)-1)
        {
        writerOb.writeAttribute("text:fixed",(fixed == (byte)1) ? "true" : "false");
        }
    if(text != null)
        {
        writerOb.writeText(text);
        }
    writerOb.endElement(false);
}

public FixedTextElement7()
{
    initialize();
}

@Override
public void setDefaults()
{
    fixed = -1;
}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}
}

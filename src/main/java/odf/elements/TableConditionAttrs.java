/*
 * Reads a table condition element's four attributes and writes back only those that differ from
 * their absent state. direction holds an index into CrossTableRefs.refNames, with 0 for none.
 * containsError is a plain boolean; markedInvalid is a three-state byte where -1 means absent.
 * Attributes are matched by raw name, then by prefix-resolved name, and child elements of the body
 * are skipped up to the element's own end tag.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class TableConditionAttrs extends ElementBase
{
public static final AttributeNames ATTRS = new AttributeNames("table:cell-range-address", "table:direction",
        "table:contains-error", "table:marked-invalid");
public String cellRangeAddress;
public int direction;
public boolean containsError;
/**
 * -1 after setDefaults means absent; 1 is written as true and any other value as false.
 */
public byte markedInvalid;

public TableConditionAttrs(XmlReader reader)
{
    // Runs before readContent, so any defaults it sets are replaced only by attributes that are
    // actually present.
    applyDefaults();
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getName();
    while (reader.nextAttribute())
    {
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        boolean handled = false;
        AttributeNames an = ATTRS;
        switch (an.indexOf(reader.getAttributeName()))
        {
        case 0:
            cellRangeAddress = reader.getValue();
            handled = true;
            break;
        case 1:
            String strX = reader.getValue();
            // A name not in refNames maps to 0, which writeContent treats as absent, so an
            // unrecognised direction is dropped on output.
            direction = CrossTableRefs.refNames.containsName(strX) ? CrossTableRefs.refNames.indexOf(strX) : 0;
            handled = true;
            break;
        case 2:
            containsError = XmlValues.parseBoolean(reader.getValue());
            handled = true;
            break;
        case 3:
            // Unlike containsError, this uses the base class parseBoolean, which yields the byte
            // form.
            markedInvalid = parseBoolean(reader.getValue());
            handled = true;
            break;
        }
        if (handled) continue;
        an = ATTRS;
        switch (an.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
            cellRangeAddress = reader.getValue();
            break;
        case 1:
            String strX = reader.getValue();
            // Same rule as the raw-name branch: unknown names fall back to 0.
            direction = CrossTableRefs.refNames.containsName(strX) ?
            CrossTableRefs.refNames.indexOf(strX) : 0;
            break;
        case 2:
            containsError = XmlValues.parseBoolean(reader.getValue());
            break;
        case 3:
            markedInvalid = parseBoolean(reader.getValue());
            break;
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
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
    String value;
    if(cellRangeAddress != null)
        writerOb.writeAttribute("table:cell-range-address",cellRangeAddress);
    // Non-zero directions are turned back into names by subtracting baseIndex from the stored
    // index.
    if(direction != 0)
        {
        value = CrossTableRefs.refNames.names[direction -CrossTableRefs.refNames.baseIndex];
        writerOb.writeAttribute("table:direction",value);
        }
    // Only a true value gets here, so the attribute is always written as "true"; false and absent
    // look the same on output.
    if(containsError != false)
        {
        value = containsError ? "true" : "false";
        writerOb.writeAttribute("table:contains-error",value);
        }
    // Left out when absent, so an explicit false read from input is still written out.
    if(markedInvalid != (byte)-1)
        {
        value = (markedInvalid == (byte) 1) ? "true" : "false";
        writerOb.writeAttribute("table:marked-invalid",value);
        }
    writerOb.endElement(false);
}

public TableConditionAttrs()
{
    initialize();
}

@Override
public void setDefaults()
{
    direction = 0;
    containsError = false;
    markedInvalid = -1;
}

@Override
public void initDefaults() {}

@Override
public void initHandlers() {}
}

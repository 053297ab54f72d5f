/*
 * Reads a database source element's five table:* attributes into string fields and writes them
 * back out. readContent matches each attribute first by raw name and then by prefix-resolved name,
 * using the index of that name in ATTRS. It then consumes the body up to the element's own end
 * tag, skipping every child element. On output the first three attributes are always written, and
 * user name and password only when set.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class DatabaseSourceAttrs extends ElementBase
{
/**
 * Index order here fixes the case numbers in both switches: 0 name, 1 source name, 2 object name,
 * 3 user name, 4 password.
 */
public static final AttributeNames ATTRS = new AttributeNames("table:name", "table:source-name",
        "table:object-name", "table:user-name", "table:password");
public String name;
public String sourceName;
public String objectName;
public String userName;
public String password;

public DatabaseSourceAttrs(XmlReader reader)
{
    readContent(reader);
}

@Override
public void readContent(XmlReader reader)
{
    String elementName = reader.getName();
    while (reader.nextAttribute())
    {
        // Namespace declarations never reach the switches.
        if ("xmlns".equals(reader.getAttributePrefix())) continue;
        boolean handled = false;
        AttributeNames an = ATTRS;
        // An attribute that is not in ATTRS matches no case, so handled stays false and the
        // resolved-name switch below gets a try.
        switch (an.indexOf(reader.getAttributeName()))
        {
        case 0:
            name = reader.getValue();
            handled = true;
            break;
        case 1:
            sourceName = reader.getValue();
            handled = true;
            break;
        case 2:
            objectName = reader.getValue();
            handled = true;
            break;
        case 3:
            userName = reader.getValue();
            handled = true;
            break;
        case 4:
            password = reader.getValue();
            handled = true;
            break;
        }
        if (handled) continue;
        an = ATTRS;
        // Same mapping as above, but on the prefix-resolved name; a name neither switch knows is
        // ignored.
        switch (an.indexOf(resolvePrefixedName(reader)))
        {
        case 0:
            name = reader.getValue();
            break;
        case 1:
            sourceName = reader.getValue();
            break;
        case 2:
            objectName = reader.getValue();
            break;
        case 3:
            userName = reader.getValue();
            break;
        case 4:
            password = reader.getValue();
            break;
        }
    }
    reader.endAttributes();
    if(reader.isEmptyElement()) 
        return;
    // elemNodeHandled stops next() from running again right after skipElement, unless needsAdvance
    // reports that the reader still has to move on.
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
    // this.name is needed because the parameter name, the element's tag, shadows the field.
    writerOb.writeAttribute("table:name",this.name);
    writerOb.writeAttribute("table:source-name",sourceName);
    writerOb.writeAttribute("table:object-name",objectName);
    // Null means the attribute was absent on input, so it is left out on output.
    if(userName != null)
        writerOb.writeAttribute("table:user-name",userName);
    if(password != null)
        writerOb.writeAttribute("table:password",password);
    writerOb.endElement(false);
}

public DatabaseSourceAttrs()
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

package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * A bar shape element ("shape"): one "val" attribute naming the shape of the bars, stored as its
 * index in ShapeKindAttr.VALUES; "box" by default.
 */
public class EnumValueElement extends ElementBase
{
    public static final AttributeNames valKeys = new AttributeNames("val");

    public int value;

    public EnumValueElement(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public EnumValueElement()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String name = reader.getName();
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            if (valKeys.indexOf(reader.getAttributeLocalName()) == 0 || valKeys.indexOf(resolvePrefixedName(reader)) == 0)
                value = ShapeKindAttr.parseShape(reader.getAttributeValue());
        }
        reader.moveToContent();
        if (reader.isEmpty())
            return;
        boolean skipped = false;
        while (skipped && !reader.isEof() || reader.hasNextNode())
        {
            skipped = false;
            if (reader.nodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), name))
                return;
            if (reader.nodeType() == 1)
            {
                // Children carry no data and are skipped whole.
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("val", ShapeKindAttr.VALUES.names[value - ShapeKindAttr.VALUES.baseIndex]);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        value = ShapeKindAttr.parseShape("box");
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}

    public static abstract class EnumValueElementBuilder extends MemberInfoBase
    {
        public abstract EnumValueElement create();
    }
}

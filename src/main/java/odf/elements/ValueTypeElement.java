package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Holds a single "val" attribute, stored as its index in AxisCrossBetween.CROSS_BETWEEN_VALUES.
 * Children are ignored.
 */
public class ValueTypeElement extends ElementBase
{
    public static final AttributeNames valKeys = new AttributeNames("val");

    public ValueTypeElement(XmlReader reader)
    {
        // -1 marks "no value read". This is the same value setDefaults gives.
        valueType = -1;
        readContent(reader);
    }

    public ValueTypeElement()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        String str6 = reader.getLocalName();
        while (reader.hasNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            flag = false;
            switch (index = valKeys.indexOf(reader.getAttributeLocalName()))
            {
                case 0:
                    String str = reader.getAttributeValue();
                    // The stored number is whatever indexOf returns for the string. writeContent
                    // turns it back into a name.
                    valueType = AxisCrossBetween.CROSS_BETWEEN_VALUES.indexOf(str);
                    flag = true;
                    break;

            }
            if (!flag)
                switch (index = valKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        String str2 = reader.getAttributeValue();
                        valueType = AxisCrossBetween.CROSS_BETWEEN_VALUES.indexOf(str2);
                        break;
                }
        }
        reader.moveToContent();
        if (reader.isEmpty())
            return;
        // set after a skip, when the reader already stands on the next node
        flag = false;
        // && binds tighter than ||. After a skip, the current node is examined without calling
        // hasNextNode.
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), str6))
                        return;
                    break;
                case 1: // element
                    // No child carries data. Every child element is skipped whole.
                    index = valKeys.indexOf(reader.getLocalName());
                    reader.skip();
                    flag = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        NameTable2 values = AxisCrossBetween.CROSS_BETWEEN_VALUES;
        // The stored index is shifted by the table offset. With offset 1, a valueType of 3 writes
        // names[2].
        writer.writeAttribute("val", values.names[valueType - values.baseIndex]);
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults()
    {
        valueType = -1;
    }

    @Override
    public void initDefaults() {}

    public static abstract class ValueTypeFactory extends MemberInfoBase
    {
    }

    public int valueType;
}

/*
 * Holds a chart grouping kind as an int code that is read from and written to the "val" attribute.
 * ChartTypeMapper.parseGrouping turns the text into the code, and GROUPING_VALUES turns the code
 * back into text, so the two must stay in step. The reading constructor calls setDefaults first,
 * so an element without val keeps the "clustered" code. Children are skipped.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class Grouping extends ElementBase
{
    public static final AttributeNames valKeys = new AttributeNames("val");

    public Grouping(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    public Grouping()
    {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        boolean flag;

        // Uses the local name, so the end tag is recognised whatever prefix the element carries.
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
                    // The attribute text is stored only in coded form; the original string is not
                    // kept.
                    grouping = ChartTypeMapper.parseGrouping(str);
                    flag = true;
                    break;

            }
            if (!flag)
                switch (index = valKeys.indexOf(resolvePrefixedName(reader)))
                {
                    case 0:
                        String str2 = reader.getAttributeValue();
                        grouping = ChartTypeMapper.parseGrouping(str2);
                        break;
                }
        }
        reader.moveToContent();
        if (reader.isEmpty())
            return;
        // set after a skip, when the reader already stands on the next node
        flag = false;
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
                    // No child is kept; each is skipped and flag stops the loop from advancing
                    // past the node the skip reached.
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
        NameTable2 values = ChartTypeMapper.GROUPING_VALUES;
        // Codes below the table's baseIndex have no name and are left out; otherwise the code
        // indexes names from baseIndex, so a code equal to baseIndex writes names[0] and baseIndex
        // + 2 writes names[2].
        if (grouping >= values.baseIndex)
            writer.writeAttribute("val", values.names[grouping - values.baseIndex]);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Takes the default from the mapper rather than from a literal number, keeping it tied to
        // the same table used for reading and writing.
        grouping = ChartTypeMapper.parseGrouping("clustered");
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults()
    {
    }

    /**
     * Abstract producer of Grouping instances; subclasses supply create.
     */
    public static abstract class GroupingFactory extends MemberInfoBase
    {
        public abstract Grouping create();
    }

    public int grouping;
}

/*
 * Holds a list of row elements read from a container element and writes them back in the same
 * order. The reader constructor creates the empty list, sets up a callback field and then parses.
 * Only children named row become RowElement objects appended to rows; other children and all
 * attributes are ignored.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class RowContainer extends ElementBase
{
    public RowContainer(XmlReader reader)
    {
        // The list must exist before readContent runs, since each parsed row is appended to it.
        this.setDefaults();
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Rows are written in list order, each with the fixed prefix ssml and the name row,
        // whatever prefix this element was given.
        ResizableArray.ListEnumerator<RowElement> rowIterator = this.rows.iterator();

        try
        {
            while (rowIterator.hasNext())
            {
                RowElement row = rowIterator.next();
                row.writeContent("ssml", writer, "row");
            }
        }
        finally
        {
            if (Callback.class.isInstance(rowIterator))
            {
                ;
            }
        }

        writer.writeEndElement(false);
    }

    public RowContainer()
    {
        this.initialize();
    }

    @Override
    public void setDefaults()
    {
        this.rows = new ResizableArray();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        // An empty container element leaves rows as the empty list from setDefaults.
        if (!reader.isEmptyElement())
        {
            boolean skipped = false;

            // After skip() the reader already stands on the next node, so no further read is needed
            do
            {
                if ((!skipped || reader.isEof()) && !reader.read())
                {
                    break;
                }

                // 15 = end element
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break;
                }

                skipped = false;

                // 1 = start element
                if (reader.getNodeType() == 1)
                {
                    AttributeNames names = rowAttributeNames;
                    String childName = reader.getLocalName();
                    int childIndex = names.indexOf(childName);

                    if (childIndex == 0)
                    {
                        // The RowElement constructor consumes the whole row element, so the loop's
                        // next read starts after it and rows keep document order.
                        RowElement row = new RowElement(reader);
                        this.rows.appendItem(row);
                    }
                    else
                    {
                        reader.skip();
                        skipped = true;
                    }
                }
            }
            while (true);
        }
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers()
    {
        // Replaced on each call. Its getText returns a fixed descriptive string.
        this.addRowCallback = new RowElement.RowElementBase()
        {
            @Override
            public String getText()
            {
                return "Examplecorp.Slideware.PptxSerialization.PartParser.XmlParser.sml_CT_SheetDataElementData.AddRowInternal()";
            }
        };
    }

    /**
     * There is a single entry, so index 0 means a row child and every other result leads to a
     * skip.
     */
    public static final AttributeNames rowAttributeNames = new AttributeNames(new String[] {"row"});
    public ResizableArray<RowElement> rows;
    public RowElement.RowElementBase addRowCallback;
}

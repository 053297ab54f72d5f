/*
 * Holds a DDE source paired with a table, read from and written as one element with a dde-source
 * child and a table child. readContent scans the children, building a DdeLinkElement or Table for
 * each known name and skipping the rest; writeContent emits both children in that fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DdeSourceTable extends ElementBase
{

    public DdeLinkElement ddeSource;
    public Table tableSource;
    /**
     * Index 0 is dde-source and 1 is table; the cases in readContent rely on this order.
     */
    public static final AttributeNames ddeKeys = new AttributeNames("dde-source", "table");

    public DdeSourceTable(XmlReader xmlReader)
    {
        readContent(xmlReader);
    }

    public DdeSourceTable()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Both children are written without null checks, so ddeSource and tableSource must be set;
        // initDefaults fills them with empty instances, the reading constructor does not.
        writer.writeStartElement(prefix, localName, null);
        ddeSource.writeContent("office", writer, "dde-source");
        tableSource.writeContent("table", writer, "table");
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            boolean nextRead = false;
            // When nextRead is set the skip has already moved the reader, so no extra read is
            // made; the scan ends when reading fails or at node type 15 with this element's own
            // name.
            while((nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)))
            {
                // Other node kinds restart the outer loop, which clears nextRead and reads the
                // next node.
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                switch(ddeKeys.lookup(localname))
                {
                    case 0:
                        // A repeated child of the same name overwrites the earlier one.
                        ddeSource = new DdeLinkElement(xmlReader);
                        continue label0;

                    case 1:
                        tableSource = new Table(xmlReader);
                        continue label0;

                    default:
                        // unknown child elements are skipped
                        xmlReader.skip();
                        nextRead = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void initDefaults()
    {
        ddeSource = new DdeLinkElement();
        tableSource = new Table();
    }

    @Override
    public void initHandlers()
    {
    }

}

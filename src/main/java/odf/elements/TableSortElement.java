/*
 * Holds a table sort setting: a sort mode, an optional data field and an order. readContent maps
 * the mode through TrackingValues.valueNames and the order through SortOrder, and skips child
 * elements; writeContent always writes mode and order, turning the integers back into names, and
 * writes the data field only when present.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableSortElement extends ElementBase
{

    /**
     * Index into TrackingValues.valueNames; 0 is both the default and the result of an unlisted
     * mode name.
     */
    public int sortMode;
    public String dataField;
    /**
     * Value from SortOrder.parse, turned back into text by SortOrder.toName.
     */
    public int order;

    /**
     * Only a reading constructor exists; setDefaults zeroes mode and order before attributes are
     * applied.
     */
    public TableSortElement(XmlReader xmlReader)
    {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        NameTable2 valuenames = TrackingValues.valueNames;
        // The mode name is taken as names[sortMode - baseIndex], so sortMode must fall inside the
        // table's index range or the array access throws.
        writer.writeAttribute("table:sort-mode", valuenames.names[sortMode - valuenames.baseIndex]);
        if(dataField != null)
            writer.writeAttribute("table:data-field", dataField);
        // order is written even when the source had no table:order, as SortOrder.toName of the
        // default 0.
        String ordervalue = SortOrder.toName(order);
        writer.writeAttribute("table:order", ordervalue);
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        sortMode = 0;
        order = 0;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        while(xmlReader.moveToNextAttribute())
        {
            if("xmlns".equals(xmlReader.getPrefix()))
                continue;
            boolean handled = true;
            // Case numbers follow sortKeys: 0 sort-mode, 1 data-field, 2 order.
            switch(sortKeys.lookup(xmlReader.getName()))
            {
                case 0:
                {
                    String trackingvaluestr1 = xmlReader.getValue();
                    // containsName is checked first so an unlisted mode leaves 0 instead of going
                    // to indexOf.
                    sortMode = TrackingValues.valueNames.containsName(trackingvaluestr1) ? TrackingValues.valueNames.indexOf(trackingvaluestr1) : 0;
                    break;
                }

                case 1:
                    dataField = xmlReader.getValue();
                    break;

                case 2:
                    order = SortOrder.parse(xmlReader.getValue());
                    break;

                default:
                    handled = false;
                    break;
            }
            if(handled)
                continue;
            // retry with the namespace-resolved attribute name
            switch(sortKeys.lookup(resolvePrefixedName(xmlReader)))
            {
                case 0:
                {
                    String trackingvaluestr = xmlReader.getValue();
                    sortMode = TrackingValues.valueNames.containsName(trackingvaluestr) ? TrackingValues.valueNames.indexOf(trackingvaluestr) : 0;
                    break;
                }

                case 1:
                    dataField = xmlReader.getValue();
                    break;

                case 2:
                    order = SortOrder.parse(xmlReader.getValue());
                    break;
            }
        }
        xmlReader.moveToElement();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            for(boolean nextRead = false; (nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)); nextRead = true)
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                sortKeys.lookup(localname);
                // Any child element is consumed whole and not stored.
                xmlReader.skip();
            }
            return;
        }
    }

    /**
     * The order here fixes the case numbers used in readContent.
     */
    public static final AttributeNames sortKeys = new AttributeNames("table:sort-mode", "table:data-field", "table:order");

}

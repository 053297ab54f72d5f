/*
 * Reads and writes a chart data settings element. Its attributes carry an aggregate function index
 * and three flags, and a dataRefs child becomes a DataReferenceElement. The reader constructor
 * runs setDefaults before readContent, so any attribute missing from the input keeps its default.
 * writeContent in turn emits only values that differ from those defaults. The function is held as
 * an index into AggregateFunctions and turned back into a name on output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChartDataSettings extends ElementBase {
    /**
     * Index of "sum" in AggregateFunctions; writeContent leaves out the function attribute while
     * the field equals it.
     */
    public static final int DEFAULT_FUNCTION = AggregateFunctions.indexOf("sum");
    /**
     * The order of these names drives both switches: 0 is the dataRefs child element and 1 to 4
     * are the attributes. A name absent from the list falls to the default branch.
     */
    public static final AttributeNames DATA_ATTRS = new AttributeNames("dataRefs", "function", "leftLabels", "topLabels", "link");
    public int function;
    public boolean leftLabels;
    public boolean topLabels;
    public boolean link;
    public DataReferenceElement dataRefs;

    public ChartDataSettings(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Local name of the start element; the child loop stops at the end element with this name.
        String end = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            String prefix = reader.getPrefix();
            // Attributes with the xmlns prefix are namespace declarations, not data, so they are
            // passed over.
            if (!"xmlns".equals(prefix)) {
                String localName = reader.getName();
                // The name is first tried exactly as the reader reports it. Only when that finds
                // no attribute is the name from resolvePrefixedName tried.
                int index = DATA_ATTRS.indexOf(localName);
                boolean handled = true;
                switch (index) {
                    case 1:
                        this.function = AggregateFunctions.indexOf(reader.getValue());
                        break;
                    case 2:
                        this.leftLabels = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 3:
                        this.topLabels = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 4:
                        this.link = XmlValues.parseBoolean(reader.getValue());
                        break;
                    default:
                        handled = false;
                        break;
                }
                if (!handled) {
                    // Second lookup for names the raw form missed. A name unmatched here too is
                    // ignored, and the field keeps its default.
                    int index2 = DATA_ATTRS.indexOf(resolvePrefixedName(reader));
                    switch (index2) {
                        case 1:
                            this.function = AggregateFunctions.indexOf(reader.getValue());
                            break;
                        case 2:
                            this.leftLabels = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 3:
                            this.topLabels = XmlValues.parseBoolean(reader.getValue());
                            break;
                        case 4:
                            this.link = XmlValues.parseBoolean(reader.getValue());
                            break;
                    }
                }
            }
        }
        // Return from the attributes to the element itself so that isEmptyElement and read act on
        // the element.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // After a skip the reader may already stand on the next node; node type 1 is an element, 15 an end element.
        boolean skipped = false;
        while ((skipped && !reader.needsRead() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), end))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                String localName2 = reader.getLocalName();
                int index3 = DATA_ATTRS.indexOf(localName2);
                switch (index3) {
                    case 0:
                        // The DataReferenceElement constructor consumes the whole child; a second
                        // dataRefs child replaces the first.
                        this.dataRefs = new DataReferenceElement(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        String str;
        writer.writeStartElement(prefix, elementName, null);
        if (this.function != DEFAULT_FUNCTION) {
            // The stored index minus the table's baseIndex gives the array slot; for example, with
            // baseIndex 1 an index of 3 reads names[2].
            String localName = AggregateFunctions.aggregateNames.names[this.function - AggregateFunctions.aggregateNames.baseIndex];
            writer.writeAttribute("function", localName);
        }
        // A flag is written only when true, and so always as "1"; false is the default and is left
        // out.
        if (this.leftLabels) {
            if (this.leftLabels) {
                str = "1";
            } else {
                str = "0";
            }
            writer.writeAttribute("leftLabels", str);
        }
        if (this.topLabels) {
            writer.writeAttribute("topLabels", this.topLabels ? "1" : "0");
        }
        if (this.link) {
            writer.writeAttribute("link", this.link ? "1" : "0");
        }
        if (this.dataRefs != null) {
            // The dataRefs child is always written with the prefix "ssml", whatever prefix this
            // element itself uses.
            this.dataRefs.writeContent("ssml", writer, "dataRefs");
        }
        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.function = DEFAULT_FUNCTION;
        this.leftLabels = false;
        this.topLabels = false;
        this.link = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public static abstract class ChartDataSettingsBase extends MemberInfoBase {
    }
}

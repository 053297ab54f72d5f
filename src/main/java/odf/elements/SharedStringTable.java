/*
 * Holds a list of SharedStringItem entries together with count and uniqueCount attributes and an
 * optional extension list. It reads and writes them in the SpreadsheetML main namespace under the
 * "ssml" prefix. Reading appends each si child to items in document order and keeps the last
 * extLst. Writing emits each count only when it differs from the 0xffffffffL default, then every
 * item in order, then extLst. The reader constructor must create items through setDefaults before
 * readContent can append to it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SharedStringTable extends ElementBase {
    /**
     * Child names and attribute names share one table: indices 0 and 1 are children, and 2 and 3
     * are attributes.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("si", "extLst", "count", "uniqueCount");

    /**
     * Unsigned 32-bit values held in a long; 0xffffffffL is the default and keeps the attribute
     * out of the output.
     */
    public long count;
    public long uniqueCount;
    public ResizableArray<SharedStringItem> items;
    public ExtensionListElement extLst;

    public SharedStringItem.ElementParser siAppender;
    public ExtensionListElement.ExtensionListener extLstSetter;

    public SharedStringTable(XmlReader reader) {
        // setDefaults must come first because it creates the items array that readContent appends
        // to.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public SharedStringTable() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (ATTRIBUTES.indexOf(reader.getName())) {
                // parseInt yields an int and the mask makes it unsigned: "-1" becomes 4294967295,
                // which equals the default, so it is not written back.
                case 2: count = 0xffffffffL & XmlValues.parseInt(reader.getValue()); break;
                case 3: uniqueCount = 0xffffffffL & XmlValues.parseInt(reader.getValue()); break;
                default:
                    // Tried only when the written name matched nothing, under the name from
                    // resolvePrefixedName.
                    switch (ATTRIBUTES.indexOf(this.resolvePrefixedName(reader))) {
                        case 2: count = 0xffffffffL & XmlValues.parseInt(reader.getValue()); break;
                        case 3: uniqueCount = 0xffffffffL & XmlValues.parseInt(reader.getValue()); break;
                        default:
                    }
            }
        }
        reader.moveToElement();

        if (reader.isEmptyElement()) return;

        // Set after a child was skipped; the reader then already stands on the next node.
        boolean skipped = false;
        // After a skip the reader already stands on the next node, so read runs only when nothing
        // was skipped or the input has ended.
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: {
                        SharedStringItem si = new SharedStringItem(reader);
                        // Items are appended, so duplicates are kept and their order follows the
                        // input.
                        items.appendItem(si);
                        break;
                    }
                    // A second extLst replaces the first.
                    case 1: extLst = new ExtensionListElement(reader); break;
                    default: reader.skip(); skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String childName) {
        writer.writeStartElement("ssml", childName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");

        long count_ = count;
        // Only the low 32 bits are compared, and the attribute is left out only when they are all
        // set.
        if ((0xffffffffL & count_) != 0xffffffffL) writer.writeAttribute("count", XmlValues.formatLong(count_));

        long uniqueCount_ = uniqueCount;
        if ((0xffffffffL & uniqueCount_) != 0xffffffffL) writer.writeAttribute("uniqueCount", XmlValues.formatLong(uniqueCount_));

        // Items are written in list order, after both count attributes and before extLst.
        var siEnumerator = items.getEnumerator();
        try {
            while (siEnumerator.hasNext()) {
                SharedStringItem si = siEnumerator.next();
                si.writeContent("ssml", writer, "si");
            }
        } finally {
            Callback.class.isInstance(siEnumerator);
        }

        ExtensionListElement extLst_ = extLst;
        if (extLst_ != null) extLst_.writeContent("ssml", writer, "extLst");

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        count = 0xffffffffL;
        uniqueCount = 0xffffffffL;
        items = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The handler overrides only getText, which returns a fixed string; it never appends to
        // items.
        siAppender = new SharedStringItem.ElementParser() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SstElementData.AppendSiInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_RstElementData)";
            }
        };

        extLstSetter = new ExtensionListElement.ExtensionListener() {
            // setExtensions replaces extLst with the list it is given, without checking for an
            // existing one.
            @Override
            public void setExtensions(ExtensionListElement extensions) { extLst = extensions; }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_SstElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }
        };
    }
}

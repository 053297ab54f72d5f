/*
 * Reads and writes one slide id list entry: a numeric id, a relationship id and an optional extLst
 * child. On write it declares the relationships namespace under the prefix r when the writer has
 * no prefix for it in scope, then writes r:id. extLstSetter lets outside code attach an extension
 * list node to the entry.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class SlideIdEntry extends ElementBase {

    /**
     * A long, so the whole unsigned 32-bit range fits without going negative.
     */
    public long slideId;
    public String relId;
    public ExtensionList4 extLst;
    public ChainedNode.ParentSetter extLstSetter;

    public SlideIdEntry(XmlReader reader) {
        // No setDefaults call here; fields keep Java defaults, so slideId is 0 and relId null
        // until read.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isAttributeParsed = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Index 0 is the extLst child and 1 and 2 the attributes; a miss on the reported name
            // is retried with resolvePrefixedName.
            int Num = ATTRS.indexOf(reader.getName());
            if (Num == 1) {
                // The mask keeps the low 32 bits as a non-negative long, so a result that comes
                // back as the int -1 is stored as 4294967295.
                slideId = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                isAttributeParsed = true;
            } else if (Num == 2) {
                relId = reader.getValue();
                isAttributeParsed = true;
            }

            if (!isAttributeParsed) {
                int num = ATTRS.indexOf(resolvePrefixedName(reader));
                if (num == 1) {
                    slideId = XmlValues.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                } else if (num == 2) {
                    relId = reader.getValue();
                }
            }
        }

        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        boolean lastStepWasSkip = false;
        while (true) {
            if ((lastStepWasSkip && !reader.isEof()) == false && reader.read() == false) {
                return;
            }
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                return;
            }
            lastStepWasSkip = false;

            if (reader.getNodeType() == 1) {
                String name = reader.getLocalName();
                int num = ATTRS.indexOf(name);

                switch (num) {
                    case 0:
                        // A later extLst replaces an earlier one.
                        extLst = new ExtensionList4(reader);
                        break;
                    default:
                        reader.skip();
                        lastStepWasSkip = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // id is written every time, as 0 when the attribute was never read.
        writer.writeAttribute("id", XmlValues.formatLong(slideId));
        String ns = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
        // Declares xmlns:r only when no prefix for the relationships namespace is in scope, so
        // nested entries do not repeat the declaration.
        if (writer.lookupPrefix(ns) == null) {
            writer.writeMappedAttribute("xmlns", "r", null, ns);
        }
        writer.writeAttribute("r:id", relId);
        if (extLst != null) extLst.writeContent("p", writer, "extLst");

        writer.writeEndElement(false);
    }

    public static abstract class SlideIdEntryHandler extends MemberInfoBase {}

    public static final AttributeNames ATTRS;

    static {
        ATTRS = new AttributeNames(
                "extLst",
                "id",
                "r:id"
        );
    }

    public SlideIdEntry() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideIdListEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void setParent(ChainedNode sourceEntry) {
                // Casts the given node to ExtensionList4, so a node of any other type throws
                // ClassCastException.
                extLst = (ExtensionList4) sourceEntry;
            }
        };
    }
}

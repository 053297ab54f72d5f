/*
 * Holds a list of tablePart child elements, each parsed as a RelationshipRef, plus an optional
 * count attribute. readContent reads count, then appends every tablePart child in document order
 * and skips other children until the matching end tag. writeContent writes count if it is set,
 * then each stored part in the same order with prefix ssml. The value 4294967295 serves as the
 * unset marker for count.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableParts extends ElementBase {
    public static final AttributeNames TABLE_PART_ATTRS = new AttributeNames("tablePart", "count");
    public long count;
    public ResizableArray<RelationshipRef> tableParts;
    /**
     * partListener only supplies a fixed description through getText and stores nothing.
     */
    public RelationshipRef.Handler partListener;

    @Override
    public void setDefaults() {
        // 4294967295, the largest unsigned 32-bit value, marks count as absent, and writeContent
        // leaves the attribute out when it sees it.
        count = 4294967295L;
        tableParts = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        partListener = new RelationshipRef.Handler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_TablePartsElementData.AddTablePartInternal()";
            }
        };
    }

    public TableParts() {
        initialize();
    }

    public TableParts(XmlReader reader) {
        // setDefaults must run before readContent. It creates the tableParts list that each
        // tablePart child is appended to, which would otherwise be null.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getLocalName();
        boolean hasAttrs;
        do {
            hasAttrs = reader.moveToNextAttribute();
            if (!hasAttrs) break;
            java.lang.String xmlNsAttrName = reader.getPrefix();
            if ("xmlns".equals(xmlNsAttrName)) continue;
            java.lang.String attrName = reader.getName();
            hasAttrs = false;
            int attrIndex = TABLE_PART_ATTRS.indexOf(attrName);
            if (attrIndex == 1) {
                hasAttrs = true;
                // The mask keeps only the low 32 bits as a non-negative long, so an int result of
                // -1 becomes 4294967295.
                count = 4294967295L & XmlValues.parseUInt32(reader.getValue());
            }
            if (!hasAttrs) {
                java.lang.String prefixedName = resolvePrefixedName(reader);
                int innerAttrIndex = TABLE_PART_ATTRS.indexOf(prefixedName);
                if (innerAttrIndex == 1)
                    count = 4294967295L & XmlValues.parseUInt32(reader.getValue());
            }
        } while (true);
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // reused as a "skipped" flag: true only right after skip(), which already moved the reader on
        hasAttrs = false;
        do {
            while (hasAttrs && !reader.isEof() || reader.read()) {
                switch (reader.getNodeType()) {
                    case 1: {
                        java.lang.String elementName = reader.getLocalName();
                        int elemIndex = TABLE_PART_ATTRS.indexOf(elementName);
                        if (elemIndex == 0) {
                            // RelationshipRef reads the whole child from the reader, so no skip is
                            // needed and the flag is cleared.
                            RelationshipRef ctRel = new RelationshipRef(reader);
                            tableParts.appendItem(ctRel);
                            hasAttrs = false;
                            break;
                        }
                        // Other children are skipped together with their content.
                        reader.skip();
                        hasAttrs = true;
                        break;
                    }
                    case 15: {
                        java.lang.String endTagName = reader.getLocalName();
                        // Only the end tag named like this element stops the loop.
                        if (StringUtils.equalsNullSafe(endTagName, tagName)) return;
                        hasAttrs = false;
                        break;
                    }
                    default:
                        hasAttrs = false;
                }
            }
            return;
        } while (true);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        partWriter.writeStartElement(prefix, localName, null);
        // A count parsed as exactly 4294967295 equals the marker and is also not written.
        if ((count & 4294967295L) != 4294967295L) {
            partWriter.writeAttribute("count", XmlValues.formatUInt32(count));
        }
        ResizableArray<RelationshipRef> tableParts = this.tableParts;
        ResizableArray.ListEnumerator<RelationshipRef> listEnumerator = tableParts.iterator();
        try {
            while (listEnumerator.hasNext()) {
                RelationshipRef curPart = listEnumerator.next();
                // Every part is written with element name tablePart and prefix ssml, whatever
                // prefix this element uses.
                curPart.writeContent("ssml", partWriter, "tablePart");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        partWriter.writeEndElement(false);
    }

    public abstract static class TablePartsBase extends MemberInfoBase {
    }
}

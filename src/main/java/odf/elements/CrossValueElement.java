/*
 * Stores one enumerated value, read from an element's val attribute as an index from
 * ValueIndexLookup, and writes it back as the matching name from ValueIndexLookup.valueTable.
 * Parsing reads the attributes, then skips each child element until the end tag whose local name
 * matches the start tag. Writing leaves val out when the value equals defaultCross.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CrossValueElement extends ElementBase {

    /**
     * An index as returned by lookupIndex. writeContent subtracts table.baseIndex from it, so it
     * must fall inside the table's range.
     */
    public int                            crossValue;
    
    /**
     * Resolved once when the class loads. It is both the starting value and the value that
     * writeContent leaves unwritten.
     */
    public static final int defaultCross = ValueIndexLookup.lookupIndex("cross");
    public static final AttributeNames valName = new AttributeNames("val");

    public CrossValueElement() {
        super();
        initialize();
    }
    /**
     * Sets the default before parsing, so an element with no val attribute keeps defaultCross.
     * This constructor does not call initialize.
     */
    public CrossValueElement(XmlReader reader) {
        super();
        crossValue = defaultCross;
        readContent(reader);
    }

    @Override public void writeContent(String prefix,
                                      OoxmlRelationshipWriter writer, String ns) {
        writer.writeStart(prefix, ns, null);
        if (crossValue != defaultCross) {
            NameTable2 table = ValueIndexLookup.valueTable;
            // Names start at baseIndex, so crossValue minus baseIndex gives the array slot. With a
            // base of 1, an index of 3 reads names[2].
            writer.writeAttribute("val",
                                  table.names[crossValue - table.baseIndex]);
        }
        writer.writeEnd(false);
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        crossValue = defaultCross;
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean attrFound = false;
        String name = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            attrFound = false;
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            // indexOf returning 0 means the name matched val. The resolved prefixed name is tried
            // only when the local name did not match.
            if (valName.indexOf(reader.getAttributeLocalName()) == 0) {
                crossValue = ValueIndexLookup.lookupIndex(reader.getValue());
                attrFound = true;
            }
            if (attrFound)
                continue;
            if (valName.indexOf(resolvePrefixedName(reader)) == 0)
                crossValue = ValueIndexLookup.lookupIndex(reader.getValue());
        }
        reader.moveToElementContent();
        if (reader.isEmptyElement())
            return;
        // node types: 1 = element, 15 = end element
        for (boolean advanced = false; 
                advanced && !reader.isEndOfElement() || reader.hasNext();) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                break;
            }
            if (reader.getNodeType() != 1) {
                advanced = false;
                continue;
            }
            advanced = true;
            // No child names are handled, so every child element goes to skipElement.
            switch (valName.indexOf(reader.getLocalName())) {
                default:
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Factory base used by owners that create this element on demand. build forwards to create.
     */
    public abstract static class Builder extends MemberInfoBase {
        public abstract CrossValueElement create();
        public final CrossValueElement build() { return create(); }
    }

}

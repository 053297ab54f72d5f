/*
 * Reads an element that may hold a dataModel child and a useDef flag, and writes the same shape
 * back. Attributes come first, each matched by local name and then by prefixed name. Children
 * follow up to the element's end tag; only dataModel is parsed and the rest are skipped. When
 * writing, the flag appears only when true and the data model only when present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataModelRef extends ElementBase
{
    public static final AttributeNames dataModelAttrs;
    public DataModel dataModel;
    /**
     * False unless a useDef attribute parses to true; the constructor taking a reader sets it
     * before parsing.
     */
    public boolean useDef;
    
    public DataModelRef(final XmlReader cntx) {
        this.useDef = false;
        this.readContent(cntx);
    }
    
    @Override
    public void setDefaults() {
        this.useDef = false;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        while (cntx.moveToNextAttribute()) {
            if ("xmlns".equals(cntx.attributePrefix())) {
                continue;
            }
            boolean involvedInError = false;
            switch (DataModelRef.dataModelAttrs.indexOf(cntx.attributeLocalName())) {
                case 1: {
                    this.useDef = XmlValues.parseBool(cntx.attributeValue());
                    involvedInError = true;
                    break;
                }
            }
            if (!involvedInError) {
                switch (DataModelRef.dataModelAttrs.indexOf(resolvePrefixedName(cntx))) {
                    case 1: {
                        this.useDef = XmlValues.parseBool(cntx.attributeValue());
                        involvedInError = true;
                        break;
                    }
                }
            }
        }
        cntx.moveToContent();
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                // The table serves both roles: index 0 is the dataModel child and index 1 the
                // useDef attribute, so a child element named useDef goes to default and is
                // skipped.
                switch (DataModelRef.dataModelAttrs.indexOf(cntx.name())) {
                    case 0: {
                        this.dataModel = new DataModel(cntx);
                        continue nextNode;
                    }
                    default: {
                        cntx.skip();
                        skipped = true;
                    }
                }
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        // The attribute is written only inside this check, so its value here is always "1"; a
        // false flag is left out, which matches the default read back when the attribute is
        // absent.
        if (this.useDef) {
            wrt.writeAttribute("useDef", this.useDef ? "1" : "0");
        }
        if (this.dataModel != null) {
            // The child is written under the dgm prefix whatever prefix this element itself uses.
            this.dataModel.writeContent("dgm", wrt, "dataModel");
        }
        wrt.writeEndElement(false);
    }
    
    static {
        dataModelAttrs = new AttributeNames("dataModel", "useDef");
    }
}

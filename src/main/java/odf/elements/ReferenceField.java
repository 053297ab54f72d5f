/*
 * Reads a reference field made of a target name, a reference format kept as an index into
 * TargetNameTable, and the element's text. Text nodes are concatenated into text, and child
 * elements are skipped. writeContent writes back only what is set: refName when non-null, the
 * format when its index is non-zero, and the text when non-null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ReferenceField extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    public String refName;
    /**
     * An index into TargetNameTable. 0 is the unset value, and writeContent omits the attribute
     * for it.
     */
    public int referenceFormat;
    public String text;
    
    static {
        ATTRIBUTES = new AttributeNames("text:ref-name", "text:reference-format");
    }
    
    public ReferenceField(final XmlReader r) {
        this.referenceFormat = 0;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // The qualified name, matched against end tags to stop the child loop.
        final String name = r.getName();
        while (r.moveToNextAttribute()) {
            int handled = 0;
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            switch (ReferenceField.ATTRIBUTES.indexOf(r.getAttributeLocalName())) {
                case 0: {
                    this.refName = r.getValue();
                    handled = 1;
                    break;
                }
                case 1: {
                    // The value is turned into its TargetNameTable index, and nameAt turns it back
                    // on write.
                    this.referenceFormat = TargetNameTable.indexOf(r.getValue());
                    handled = 1;
                    break;
                }
            }
            if (handled != 0) {
                continue;
            }
            // Reached only when the local-name switch matched nothing.
            switch (ReferenceField.ATTRIBUTES.indexOf(this.resolvePrefixedName(r))) {
                case 0: {
                    this.refName = r.getValue();
                    break;
                }
                case 1: {
                    this.referenceFormat = TargetNameTable.indexOf(r.getValue());
                    break;
                }
            }
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag, collecting text and skipping child elements.
        outer:
        while (true) {
            int skipped = 0;
            // After skipElement, skipped is set, so the next pass reads only if the reader sits at
            // an element end. Text and other nodes go through continue outer, which clears skipped
            // so the next node is read.
            while ((skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getName(), name))) {
                if (r.getNodeType() == 1) {
                    ReferenceField.ATTRIBUTES.indexOf(r.getName());
                    r.skipElement();
                    skipped = 1;
                    continue;
                }
                if (r.getNodeType() != 3 && r.getNodeType() != 13 && r.getNodeType() != 14) {
                    continue outer;
                }
                // Nodes of types 3, 13 and 14 are appended in order. Text split by a skipped
                // child, as in a, <x/>, b, is stored as the two parts joined.
                this.text = StringUtils.concatNonNull(this.text, r.getValue());
                continue outer;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        if (this.refName != null) {
            wr.writeAttribute("text:ref-name", this.refName);
        }
        if (this.referenceFormat != 0) {
            wr.writeAttribute("text:reference-format", TargetNameTable.nameAt(this.referenceFormat));
        }
        if (this.text != null) {
            wr.writeText(this.text);
        }
        wr.writeEndElement(false);
    }
    
    public ReferenceField() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.referenceFormat = 0;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}

/*
 * Reads and writes an element that carries one boolean flag in a "val" attribute. readContent
 * rejects any attribute whose looked-up name is not "val", parses val into enabled, and then
 * consumes the element body without keeping any child. writeContent always emits val as "1" or
 * "0", so input with no val attribute, which leaves enabled true, is written back as "1".
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BoolValue2 extends ElementBase {
    public static final AttributeNames ATTRIBUTES;
    /**
     * True unless a val attribute parses otherwise; both the reader constructor and setDefaults
     * start it at true.
     */
    public boolean enabled;
    
    static {
        ATTRIBUTES = new AttributeNames("val");
    }
    
    public BoolValue2(final XmlReader r) {
        this.enabled = true;
        this.readContent(r);
    }
    
    @Override
    public void readContent(final XmlReader r) {
        final String name = r.getLocalName();
        final String ns = r.getNamespaceUri();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName()) || r.getAttributeName().startsWith("xmlns:")) {
                continue;
            }
            // The qualified name is looked up when the attribute's own value equals the element's
            // namespace URI; otherwise the local name is used. Any result other than index 0
            // throws, including a name the table does not hold.
            final int num = BoolValue2.ATTRIBUTES.indexOf(StringUtils.equalsNullSafe(r.getAttributeValue(r.getAttributeName()), ns) ? r.getName() : r.getAttributeLocalName());
            if (num != 0) {
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown attribute \"", r.getAttributeLocalName(), "\""));
            }
            this.enabled = XmlValues.parseBooleanValue(r.getValue());
        }
        r.moveToContent();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag, skipping child elements.
        outer:
        while (true) {
            // The skipped flag stops an extra read after skipElement has already moved the reader
            // on, unless that left it at an element end. continue outer resets the flag to 0, so
            // the next pass reads. The loop stops on node type 15 with this element's local name,
            // or when read fails.
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                BoolValue2.ATTRIBUTES.indexOf(r.getLocalName());
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        wr.writeAttribute("val", this.enabled ? "1" : "0");
        wr.writeEndElement(false);
    }
    
    public BoolValue2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.enabled = true;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    public abstract static class ValueApplier extends MemberInfoBase
    {
        public abstract void apply(final BoolValue2 p0);
    }
    
    public abstract static class ValueCreator extends MemberInfoBase
    {
        public abstract BoolValue2 create();

        /** The form of {@link #create} that some callers use. */
        public final BoolValue2 build() { return create(); }
    }
}
